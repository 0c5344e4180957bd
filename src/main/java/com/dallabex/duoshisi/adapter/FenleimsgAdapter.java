/*
 * Binds items that each show a name and a Glide-loaded picture, read by position from the caller's
 * list. Taps on the picture go to the Callback with the row position. There is no UpdateList
 * helper here.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.FenleimsgBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FenleimsgAdapter extends CommonAdapter<FenleimsgBean> {
    private Context context;
    private List<FenleimsgBean> list;
    private Callback mCallback;
    /**
     * Overwritten with the current row's image view on each bind, so it does not belong to any one
     * row.
     */
    private ImageView img;

    public FenleimsgAdapter(Context context, int layoutId, List<FenleimsgBean> datas, Callback callback) {
        super(context, layoutId, datas);
        list = datas;
        this.context = context;
        mCallback = callback;
    }


    @Override
    protected void convert(ViewHolder holder, FenleimsgBean fenleimsgBean, final int position) {
        holder.setText(R.id.text, list.get(position).getName());
        img = holder.getView(R.id.img);
        Glide.with(context).load(list.get(position).getImg()).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                mCallback.click(img, position);
            }
        });
    }

    public interface Callback {
        public void click(View view, int position);
    }

}
