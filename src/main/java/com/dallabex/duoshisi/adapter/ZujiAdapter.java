/*
 * Binds ShangpinListbean items into recycler rows showing name, location, contact, shop name and a
 * "￥"-prefixed price, with the image loaded by Glide into a CustomRoundAngleImageView. A tap on
 * the image is passed with its position to the Callback. The usequan icon appears unless usecoupon
 * is "0".
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.ShangpinListbean;
import com.dallabex.duoshisi.utile.CustomRoundAngleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ZujiAdapter extends CommonAdapter<ShangpinListbean> {


    private Context context;
    private CustomRoundAngleImageView img;
    private List<ShangpinListbean> list;
    private Callback mCallback;

    public ZujiAdapter(Context context, int layoutId, List<ShangpinListbean> datas, Callback mCallback) {
        super(context, layoutId, datas);
        this.context = context;
        this.list = datas;
        this.mCallback = mCallback;
    }

    @Override
    protected void convert(ViewHolder holder, ShangpinListbean shangpinListbean, final int position) {

        img = (CustomRoundAngleImageView) holder.getView(R.id.img);
        holder.setText(R.id.shangpiname, list.get(position).getName());
        holder.setText(R.id.adress, "位置:" + list.get(position).getAdress());
        holder.setText(R.id.phonenum, "联系方式:" + list.get(position).getPhonenum());
        holder.setText(R.id.dianpuname, list.get(position).getShopname());
        holder.setText(R.id.price, "￥" + list.get(position).getPrice());
        // Glide loads asynchronously, so the row text shows first and the image arrives when
        // ready.
        Glide.with(context).load(list.get(position).getImgurl()).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(img, position);
            }
        });
        ImageView quan = (ImageView) holder.getView(R.id.usequan);
        // Both branches set visibility because rows are recycled; any value other than "0",
        // including an empty string, shows the icon, and a null value throws NullPointerException.
        if (list.get(position).getUsecoupon().equals("0")) {
            quan.setVisibility(View.GONE);
        } else {
            quan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新数据
     */
    public void UpdateList(List<ShangpinListbean> list, boolean isUpdateAll) {
        // With isUpdateAll false, only index list.size() - 1 is notified.
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            // For 10 items this notifies position 9; only the argument's size is used, and the
            // data stays the constructor's list.
            notifyItemChanged(list.size() - 1);
        }
    }

    public interface Callback {
        void click(View v, int position);

    }
}
