/*
 * Adapts a list of image URLs to a grid, one Glide-loaded picture per cell. The list is held by
 * reference, and positions double as ids.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;

import java.util.List;

/**
 * Shows the goods' saved pictures (URLs) in a grid.
 */
public class ImgAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;

    public ImgAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a recycled cell only inflation is skipped. The image view is found again, and Glide
        // replaces any load still aimed at it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_img, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        Glide.with(context).load(list.get(position)).into(img);
        return convertView;
    }
}
