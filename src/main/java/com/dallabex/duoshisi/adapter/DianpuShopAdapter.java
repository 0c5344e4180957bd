/*
 * Binds a shop's product rows for display only. Editing, delete, follow, share, the action label
 * and the follower count are hidden on every bind. Title, yen-prefixed price, shop name and image
 * are filled from the bean. A reservation icon appears unless the item's usecoupon value is "0".
 * Taps on the image and on that icon go to the supplied Callback with the row's position, so the
 * caller tells them apart by view.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.DeleashangpinBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//店铺商品
public class DianpuShopAdapter extends CommonAdapter<DeleashangpinBean> {

    private Context context;
    private List<DeleashangpinBean> list;
    private ImageView imbian;
    private ImageView shanchu;
    private LinearLayout llguanzhu;
    private ImageView fenxiang;
    private LinearLayout llbianji;
    private TextView xiajia;
    private Callback mCallback;
    /**
     * Not read or written by any method shown here.
     */
    private int posit;
    private ImageView img;
    private ImageView yuyue;

    public DianpuShopAdapter(Context context, int layoutId, List<DeleashangpinBean> datas, Callback callback) {
        super(context, layoutId, datas);
        this.list=datas;
        this.context=context;
        mCallback=callback;

    }

    @Override
    protected void convert(final ViewHolder holder, final DeleashangpinBean deleashangpinBean, final int position) {

        img=(ImageView) holder.getView(R.id.img);
        imbian = ((ImageView)holder.getView(R.id.imbian));
        shanchu = ((ImageView)holder.getView(R.id.shanchu));
        llguanzhu = ((LinearLayout)holder.getView(R.id.llguanzhu));
        fenxiang = ((ImageView)holder.getView(R.id.fenxiang));
        llbianji = ((LinearLayout)holder.getView(R.id.llbiaji));
        // Hidden on every bind because recycled rows may come from a layout where these controls
        // were shown.
        imbian.setVisibility(View.GONE);
        shanchu.setVisibility(View.GONE);
        xiajia = ((TextView)holder.getView(R.id.xiajia));
        xiajia.setVisibility(View.GONE);
        yuyue = ((ImageView)holder.getView(R.id.shangpinyue));
        // Made visible here, but the usecoupon check at the end of convert has the final say.
        yuyue.setVisibility(View.VISIBLE);

        TextView guanzhunum = ((TextView)holder.getView(R.id.guanzhunum));
        guanzhunum.setVisibility(View.GONE);

        holder.setText(R.id.title, list.get(position).getTitle());
        // Prefixes the yen sign, e.g. a price of "25" shows as "￥25".
        holder.setText(R.id.price, "￥"+list.get(position).getPrice());
        holder.setText(R.id.dianname, list.get(position).getName());
        llguanzhu.setVisibility(View.GONE);
        fenxiang.setVisibility(View.GONE);

        Glide.with(context).load(list.get(position).getImg()).into(img);

       yuyue.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               mCallback.click(yuyue,position);
           }
       });

        // Image and reservation taps share one callback; the receiver distinguishes them by the
        // view passed in.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(img,position);
            }
        });

        // Only the exact string "0" hides the icon; any other value shows it.
        if(list.get(position).getUsecoupon().equals("0")){
            yuyue.setVisibility(View.GONE);
        }else{
            yuyue.setVisibility(View.VISIBLE);
        }

    }

    //更新列表
    public void UpdateList(List<DeleashangpinBean> list, boolean isUpdateAll) {
        // True redraws all rows. False refreshes only the last index of the given list, e.g.
        // position 4 for a five-item list.
        if (isUpdateAll == true) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(list.size() - 1);
        }
    }

    /**
     * Receives the tapped view and its adapter position.
     */
    public interface Callback {
        void click(View view, int position);
    }

}
