/*
 * Binds coupon entries into RecyclerView rows through CommonAdapter, which calls convert with a
 * row's ViewHolder and position. Each row shows the discount amount, the minimum spend, the name
 * and the validity period. The "use" label is shown and the other label is hidden. Clicks on the
 * row container go to the Callback with the row position. Rows read from the list passed to the
 * constructor, so callers change that list and then call UpdateList.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.Getquanbean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyquanAdapter extends CommonAdapter<Getquanbean> {
    private Callback mCallback;
    private List<Getquanbean> list;
    private Context context;

    public MyquanAdapter(Context context, int layoutResId, List<Getquanbean> datas, Callback callback) {
        super(context, layoutResId, datas);
        mCallback = callback;
        this.context = context;
        this.list = datas;
    }

    @Override
    protected void convert(ViewHolder holder, Getquanbean getquanbean, int position) {
        LinearLayout lina = (LinearLayout) holder.getView(R.id.lina);
        // Text comes from the list kept at construction, so changes made in place to that list
        // appear on the next bind.
        holder.setText(R.id.jianprice, "￥" + list.get(position).getPrice());
        holder.setText(R.id.manuse, "满" + list.get(position).getManprice() + "元可用");
        holder.setText(R.id.name, list.get(position).getName() + "优惠券");
        holder.setText(R.id.time, "有效期:" + list.get(position).getTime());
        TextView wling = (TextView) holder.getView(R.id.wling);
        TextView yling = (TextView) holder.getView(R.id.yling);
        // Both labels are set on every bind because holders are recycled; otherwise a holder could
        // keep the label state of an earlier row.
        wling.setVisibility(View.VISIBLE);
        yling.setVisibility(View.GONE);
        wling.setText("去使用");


        lina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind installs a new listener in place of the old one, so the reported
                // position is the one this holder was last bound to.
                mCallback.click(lina, position);
            }
        });

    }

    public interface Callback {
        void click(View view, int postion);
    }

    /**
     * With isUpdateAll false, the index passed is one less than the size of the given list, not of
     * the adapter's own list.
     */
    public void UpdateList(List<Getquanbean> list, boolean isUpdateAll) {
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(list.size() - 1);
        }
    }

}
