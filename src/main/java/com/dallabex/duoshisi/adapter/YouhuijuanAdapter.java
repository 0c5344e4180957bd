/*
 * Feeds YouhuijuanBean entries to a list widget through BaseAdapter, one youhuijuan_item row per
 * entry. getView inflates a row only when no recycled view is offered. It caches the row's text
 * views in a ViewHolder stored as the view's tag. On every call it rewrites all text from the
 * entry at that position. Item ids are the positions themselves.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.YouhuijuanBean;

import java.util.List;

public class YouhuijuanAdapter extends BaseAdapter {

    private List<YouhuijuanBean> list;
    private Context context;


    public YouhuijuanAdapter(Context context, List<YouhuijuanBean> list) {

        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts straight from the constructor's list, so callers that change that list must call
        // notifyDataSetChanged for the widget to query it again.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = View.inflate(context, R.layout.youhuijuan_item, null);
            viewHolder = new ViewHolder();
            viewHolder.jianprice = (TextView) convertView.findViewById(R.id.jianprice);//减免
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);//专享优惠券
            viewHolder.manuse = (TextView) convertView.findViewById(R.id.manuse);//满多少可用
            viewHolder.youhuinum = (TextView) convertView.findViewById(R.id.youhuinum);//优惠券数量
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);//有效期
            viewHolder.txtv_delete = (TextView) convertView.findViewById(R.id.txtv_delete);
            convertView.setTag(viewHolder);

        } else {

            // Reusing the tagged holder skips findViewById on recycled rows, but every field is
            // still reset below because the view showed another entry before.
            viewHolder = (ViewHolder) convertView.getTag();

        }

        viewHolder.jianprice.setText("￥"+list.get(position).getJianprice());
        viewHolder.name.setText(list.get(position).getShopname() + "专享优惠券");
        viewHolder.manuse.setText("满" + list.get(position).getManprice() + "元可用");
        // For shengnum 3 and num 10 this shows "优惠券数量3/10".
        viewHolder.youhuinum.setText("优惠券数量" + list.get(position).getShengnum() + "/" + list.get(position).getNum());
        viewHolder.time.setText("有效期：" + list.get(position).getTime());
        viewHolder.txtv_delete.setVisibility(View.GONE);

        return convertView;

    }

    class ViewHolder {

        TextView jianprice, name, manuse, time, youhuinum, txtv_delete;
    }

    public interface Callback {

        public void onclick(View view, int position);
    }

}
