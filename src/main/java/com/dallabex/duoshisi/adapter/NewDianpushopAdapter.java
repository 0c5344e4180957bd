/*
 * Binds goods entries into RecyclerView rows through CommonAdapter. Each row shows the name, the
 * price and the image, and shows the coupon icon unless the entry's usecoupon value is "0". Image
 * clicks go to the Callback with the row position. The image and icon views are kept in adapter
 * fields that each convert call overwrites.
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

public class NewDianpushopAdapter extends CommonAdapter<ShangpinListbean>{
    private List<ShangpinListbean> list;
    private Context context;
    private Callback mCallback;
    private ImageView usequan;


    public NewDianpushopAdapter(Context context, int layoutResId, List<ShangpinListbean> datas, Callback callback) {
        super(context, layoutResId, datas);
        this.list = datas;
        this.context = context;
        this.mCallback = callback;
    }

    private CustomRoundAngleImageView img;
    @Override
    protected void convert(ViewHolder holder, ShangpinListbean shangpinListbean, int position) {
        img = (CustomRoundAngleImageView) holder.getView(R.id.img);
        holder.setText(R.id.shangpiname,list.get(position).getName());
        // For a price of "12.5" the row reads "￥12.5元".
        holder.setText(R.id.price,"￥"+list.get(position).getPrice()+"元");
        usequan = (ImageView) holder.getView(R.id.usequan);
        // Any value other than "0", including an empty string, shows the icon. getUsecoupon must
        // not return null here.
        if(list.get(position).getUsecoupon().equals("0")){
            usequan.setVisibility(View.GONE);
        }else {
            usequan.setVisibility(View.VISIBLE);

        }


        Glide.with(context).load(list.get(position).getImgurl()).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed at bind time, while the view argument is read from the img
                // field when the click happens.
                mCallback.click(img,position);
            }
        });

    }



    public interface Callback{
        void click(View view,int postion);
    }
}
