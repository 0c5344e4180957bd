/*
 * Feeds a grid with one cell per DianFenleiBean, showing the bean's name and loading its image URL
 * with Glide. Cells are recycled through a ViewHolder stored as the view's tag, so findViewById
 * runs only when a new cell is inflated. The list is held by reference, so changes to it appear
 * after notifyDataSetChanged.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.DianFenleiBean;

import java.util.List;

/**
 * Category grid of the home page: icon above name.
 */
public class DianpufenGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<DianFenleiBean> list;

    public DianpufenGridViewAdapter(Context context, List<DianFenleiBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dianpufen, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            // The holder travels with the view; when this view comes back as convertView, its tag
            // already holds the holder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getIconName());
        // Glide is given the recycled ImageView each time, so the new load replaces any load still
        // pending for the cell's previous position.
        Glide.with(context).load(list.get(position).getImg()).into(viewHolder.img);
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
    }
}
