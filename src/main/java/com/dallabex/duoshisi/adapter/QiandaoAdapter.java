/*
 * Shows check-in markers in RecyclerView rows: each list string is a status, where "0" loads the
 * not-checked-in image and "1" loads the checked-in image into the row's ImageView through Glide.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QiandaoAdapter extends CommonAdapter<String>{
    private Context context;
    private List<String> list;

    public QiandaoAdapter(Context context, int layoutResId, List<String> datas) {
        super(context, layoutResId, datas);
        this.context = context;
        list= datas;
    }

    private ImageView qiandao;
    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        qiandao = (ImageView) holder.getView(R.id.qiandao);
        // Any other value loads nothing, so a recycled view keeps its earlier image; list entries
        // must not be null.
        if(list.get(position).equals("0")){
            Glide.with(context).load(R.mipmap.weiqian).into(qiandao);
        }else if(list.get(position).equals("1")){
            Glide.with(context).load(R.mipmap.yiqian).into(qiandao);
        }
    }
}
