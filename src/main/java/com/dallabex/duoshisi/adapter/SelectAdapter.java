/*
 * Lists coupons for selection in RecyclerView rows through CommonAdapter, showing the amount, the
 * minimum spend, the name and the validity, and sending clicks on the row container to the
 * Callback with the position. The fields match those of MyquanAdapter, but both status labels are
 * hidden.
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

public class SelectAdapter extends CommonAdapter<Getquanbean> {
    private Callback mCallback;
    private List<Getquanbean> list;
    private Context context;
    public SelectAdapter(Context context, int layoutResId, List<Getquanbean> datas, Callback callback) {
        super(context, layoutResId, datas);
        this.mCallback = callback;
        this.list = datas;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Getquanbean getquanbean, int position) {
        LinearLayout lina = (LinearLayout) holder.getView(R.id.lina);
        holder.setText(R.id.jianprice,"￥"+list.get(position).getPrice());
        // For example, a manprice of 100 gives the line 满100元可用.
        holder.setText(R.id.manuse,"满"+list.get(position).getManprice()+"元可用");
        holder.setText(R.id.name,list.get(position).getName()+"优惠券");
        holder.setText(R.id.time,"有效期:"+list.get(position).getTime());
        TextView wling = (TextView) holder.getView(R.id.wling);
        TextView yling = (TextView) holder.getView(R.id.yling);
        // Both labels are hidden on every bind, so a reused holder can never show either one.
        wling.setVisibility(View.GONE);
        yling.setVisibility(View.GONE);

        lina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the position of this bind and is replaced on the next
                // bind.
                mCallback.click(lina,position);
            }
        });

    }
    public interface Callback{
        void click(View view,int postion);
    }

}
