/*
 * Shows background choices in RecyclerView rows, one per string in the list. Glide loads each
 * string into a rounded image view with a placeholder while loading. Clicks on the image report
 * the view and the position to the Callback's onclick.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.CustomRoundAngleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SelectBackAdapter extends CommonAdapter<String> {
    private List<String> list;
    private Context context;
    private Callback mCallback;

    public SelectBackAdapter(Context context, int layoutResId, List<String> datas, Callback callback) {
        super(context, layoutResId, datas);
        this.list = datas;
        this.context = context;
        this.mCallback = callback;
    }


    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        CustomRoundAngleImageView imageback = (CustomRoundAngleImageView) holder.getView(R.id.imageback);
        // The placeholder shows at once, so a recycled row does not show its previous picture
        // while the new one loads.
        Glide.with(context).load(list.get(position)).placeholder(R.mipmap.jz).into(imageback);
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This Callback's method is named onclick, not click as in the other adapters.
                mCallback.onclick(imageback, position);
            }
        });
    }

    public interface Callback {
        void onclick(View view, int postion);
    }
}
