/*
 * Lists the names of DianFenleiBean entries, one text row each. Items come straight from the list
 * passed in, and position is used as the id.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.DianFenleiBean;

import java.util.List;

/**
 * Names of the materials or categories in the side filter drawer.
 */
public class FenleiCelaAdapter extends BaseAdapter {
    private Context context;
    private List<DianFenleiBean> list;

    public FenleiCelaAdapter(Context context, List<DianFenleiBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips only inflation. The name view is looked up again on every call,
        // since no holder is kept.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fenlei_cela, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(list.get(position).getIconName());
        return convertView;
    }
}
