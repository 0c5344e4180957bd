/*
 * Binds a list of Tuijianbean items into recycler rows through the CommonAdapter base, filling
 * title, price, name and guanzhu text and loading the image with Glide. Each row's xiajia label
 * shows "推荐" when the item type is "0" and "已推荐" otherwise. A tap on that label goes, with the row
 * position, to the Callback given at construction, which decides what happens. UpdateList only
 * triggers redraws: the data is always the constructor's list, which callers change in place.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.Tuijianbean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TuijianAdapter extends CommonAdapter<Tuijianbean> {


    /**
     * Same list object the base adapter holds, so convert reads each item through it by position.
     */
    private List<Tuijianbean> list;
    private Context context;
    private LinearLayout llguanzhu;
    private ImageView shanchu, fenxiang;
    private Callback mCallback;
    private TextView xiajia;
    private LinearLayout llbianji;

    public TuijianAdapter(Context context, int layoutId, List<Tuijianbean> datas, Callback mCallback) {
        super(context, layoutId, datas);
        this.list = datas;
        this.context = context;
        this.mCallback = mCallback;

    }

    @Override
    protected void convert(ViewHolder holder, final Tuijianbean tuijianbean, final int position) {

        shanchu = (ImageView) holder.getView(R.id.shanchu);
        llguanzhu = (LinearLayout) holder.getView(R.id.llguanzhu);
        fenxiang = (ImageView) holder.getView(R.id.fenxiang);
        xiajia = (TextView) holder.getView(R.id.xiajia);
        holder.setText(R.id.title, list.get(position).getTitle());
        holder.setText(R.id.price, list.get(position).getPrice());
        holder.setText(R.id.dianname, list.get(position).getName());
        holder.setText(R.id.guanzhunum, list.get(position).getGuanzhu());
        ImageView img = (ImageView) holder.getView(R.id.img);
        Glide.with(context).load(list.get(position).getImg()).into(img);
        // Hidden on every bind, so a recycled row never shows these icons.
        shanchu.setVisibility(View.GONE);//删除
        fenxiang.setVisibility(View.GONE);//分享
        // Any type other than "0", including an empty string, falls to "已推荐"; a null type throws
        // NullPointerException.
        if (list.get(position).getType().equals("0")) {
            xiajia.setText("推荐");
        } else {
            xiajia.setText("已推荐");
        }

        xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(xiajia, position);
            }
        });


    }

    /**
     * 刷新数据
     */
    public void UpdateList(List<Tuijianbean> list, boolean isUpdateAll) {
        // With isUpdateAll false, only the single index list.size() - 1 is notified, not the whole
        // list.
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            // For a list of 5 items this notifies position 4; the list argument supplies only that
            // size, and the adapter keeps showing its own list.
            notifyItemChanged(list.size() - 1);
        }
    }

    public interface Callback {
        void click(View v, int position);

    }

}
