/*
 * Binds coupon rows showing the discount amount, the minimum spend, the coupon name, the validity
 * period and the remaining count, each built into a display string from the bean. The bean's type
 * string selects the claim state, and only unclaimed coupons pass taps on the row's layout to the
 * Callback with the row position. Callers redraw through UpdateList after changing the shared
 * list.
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

public class GetQuanAdapter extends CommonAdapter<Getquanbean> {
    private Context context;
    private List<Getquanbean> list;
    private Callback mCallback;

    public GetQuanAdapter(Context context, int layoutId, List<Getquanbean> datas, Callback callback) {
        super(context, layoutId, datas);
        this.context = context;
        this.list = datas;
        mCallback = callback;
    }


    @Override
    protected void convert(ViewHolder holder, Getquanbean getquanbean, final int position) {
        final LinearLayout lina = holder.getView(R.id.lina);
        // With a price of 10 and a minimum of 100 these read "￥10" and "满100元可用", meaning usable
        // once spending reaches 100 yuan.
        holder.setText(R.id.jianprice, "￥" + list.get(position).getPrice());
        holder.setText(R.id.manuse, "满" + list.get(position).getManprice() + "元可用");
        holder.setText(R.id.name, list.get(position).getName() + "优惠券");
        holder.setText(R.id.time, "有效期:" + list.get(position).getTime());
        TextView shengnum = holder.getView(R.id.shengnum);
        TextView wling = holder.getView(R.id.wling);
        TextView yling = holder.getView(R.id.yling);
        // Set visible on every bind, so the remaining count always shows, for example "剩余优惠券数量:5张"
        // when 5 are left.
        shengnum.setVisibility(View.VISIBLE);
        shengnum.setText("剩余优惠券数量:" + list.get(position).getMargin() + "张");
        // The type string is parsed as a decimal integer; a non-numeric value throws
        // NumberFormatException and ends the bind. Any value other than 0 counts as claimed.
        int type = Integer.valueOf(list.get(position).getType());
        // Only type 0 (unclaimed) gets a click listener; the else branch clears it, so
        // a recycled view does not keep a listener from an earlier type 0 row.
        if (type == 0) {
            wling.setVisibility(View.VISIBLE);
            yling.setVisibility(View.GONE);
            lina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.click(lina, position);
                }
            });
        } else {
            wling.setVisibility(View.GONE);
            yling.setVisibility(View.VISIBLE);
            lina.setOnClickListener(null);
        }


    }

    /**
     * Only the list's size is used; false refreshes index size - 1.
     */
    public void UpdateList(List<Getquanbean> list, boolean isUpdateAll) {
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(list.size() - 1);
        }
    }

    public interface Callback {
        public void click(View view, int postion);
    }

}
