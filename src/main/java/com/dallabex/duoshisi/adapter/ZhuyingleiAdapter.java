/*
 * Lists ZhuyingleiBean names and marks each one whose biao equals 1 as selected, drawing it in
 * R.color.textpinke; any other value is drawn black. The adapter only reads biao, so a new choice
 * shows only after the bean changes and the list is refreshed.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.ZhuyingleiBean;

import java.util.List;

/**
 * Main-business choices; a selected one (biao 1) is drawn in the accent colour.
 */
public class ZhuyingleiAdapter extends BaseAdapter {
    private List<ZhuyingleiBean> list;
    private Context context;

    public ZhuyingleiAdapter(List<ZhuyingleiBean> list, Context context) {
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_zhuyinglei, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(list.get(position).getName());
        // Both the selected state and the colour are set on every call, so a recycled row never
        // keeps the look of its previous item.
        boolean selected = list.get(position).getBiao() == 1;
        name.setSelected(selected);
        name.setTextColor(ContextCompat.getColor(context, selected ? R.color.textpinke : R.color.black));
        return convertView;
    }
}
