/*
 * Binds followed-item rows with a name, address, phone, price and avatar, plus an action icon
 * whose picture and whose phone or price line depend on the mode fixed at construction. Four views
 * in each row pass themselves and the row position to one Callback method: the avatar, the delete
 * icon, the action icon and the whole layout. The receiver must therefore tell them apart by the
 * view. UpdateList redraws after the shared list changes.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.GuanzhuBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GuanzhuAdapter extends CommonAdapter<GuanzhuBean> {
    private Context context;
    private List<GuanzhuBean> list;
    private Callback mCallback;
    /**
     * Mode from the constructor: 1 selects the yuyue icon with the price line, and any other value
     * selects the jindianpu icon with the phone line.
     */
    private int leixing;

    public GuanzhuAdapter(Context context, int layoutId, List<GuanzhuBean> datas,int leixing, Callback callback) {
        super(context, layoutId, datas);
        this.context = context;
        this.list = datas;
        mCallback = callback;
        this.leixing=leixing;

    }


    @Override
    protected void convert(ViewHolder holder, GuanzhuBean guanzhuBean, final int position) {
        final RelativeLayout rlguabzhu = holder.getView(R.id.rlguabzhu);
        holder.setText(R.id.name, list.get(position).getName());
        // Each field gets a fixed label: 地址: (address), 联系方式: (contact) and 价格:￥ (price), so a
        // price of 50 shows as 价格:￥50.
        holder.setText(R.id.adress, "地址:" + list.get(position).getAddress());
        holder.setText(R.id.phonenum, "联系方式:" + list.get(position).getPhone());
        holder.setText(R.id.price, "价格:￥" + list.get(position).getPrice());

        final CircleImageView circularImageView = holder.getView(R.id.circleview);
        final ImageView shanchu = holder.getView(R.id.shanchu);
        final ImageView yuyue = holder.getView(R.id.yuyue);
        LinearLayout llphone=holder.getView(R.id.phone);
        LinearLayout jiage=holder.getView(R.id.jiage);
        // Both branches set the icon and both visibilities, so a recycled row always shows exactly
        // one of the phone and price lines.
        if (leixing==1){
            Glide.with(context).load(R.mipmap.yuyue).into(yuyue);
            llphone.setVisibility(View.GONE);
            jiage.setVisibility(View.VISIBLE);
        }else {
            Glide.with(context).load(R.mipmap.jindianpu).into(yuyue);
            llphone.setVisibility(View.VISIBLE);
            jiage.setVisibility(View.GONE);
        }

        Glide.with(context).load(list.get(position).getImg()).into(circularImageView);
        // Listeners are replaced on each bind and capture that bind's position, so each tap
        // reports the row as last bound.
        circularImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(circularImageView, position);
            }
        });
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(shanchu, position);
            }
        });
        yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(yuyue, position);
            }
        });
        rlguabzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(rlguabzhu, position);
            }
        });

    }

    /**
     * Only the list's size is read; for 4 items with false, position 3 is refreshed.
     */
    public void UpdateList(List<GuanzhuBean> list, boolean isUpdateAll) {
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(list.size() - 1);
        }
    }

    /**
     * One method for all four tappable views, so implementations branch on the view they receive.
     */
    public interface Callback {
        public void click(View view, int postion);
    }

}
