/*
 * Fills recycler rows with YuyueBean entries (name, address, phone, time, order number and a round
 * avatar loaded by Glide). It decides per row which of two action labels, queren and quxiao,
 * appear. The leixing value fixed at construction picks the case, and for 0 and 3 the entry's
 * gongneng field also matters. Taps on quxiao, on the row layout and, in case 3, on an unrated
 * queren all go to the one Callback with the row position. The caller tells them apart by which
 * view arrives.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.YuyueBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class YuyueAdapter extends CommonAdapter<YuyueBean> {

    private Context context;
    private List<YuyueBean> list;
    private Callback mCallback;
    /**
     * Read in convert's switch, where only 0 to 3 have cases.
     */
    private int leixing;
    private CircleImageView circle;
    private TextView quxiao, queren;
    private RelativeLayout rlayout;

    public YuyueAdapter(Context context, int layoutId, int leixing, List<YuyueBean> datas, Callback mCallback) {
        super(context, layoutId, datas);

        this.context = context;
        this.list = datas;
        this.leixing = leixing;
        this.mCallback = mCallback;
    }

    @Override
    protected void convert(ViewHolder holder, YuyueBean yuyueBean, final int position) {

        LinearLayout lladdress = (LinearLayout) holder.getView(R.id.lladdress);
        lladdress.setVisibility(View.VISIBLE);
        queren = (TextView) holder.getView(R.id.queren);
        quxiao = (TextView) holder.getView(R.id.quxiao);
        // Any other leixing value matches no case and leaves both labels as the recycled row last
        // had them.
        switch (leixing) {
            case 0:
                queren.setVisibility(View.GONE);//隐藏确认按钮
                // Case 0: gongneng "1" hides quxiao; any other value shows it as "撤销".
                if (list.get(position).getGongneng().equals("1")) {
                    quxiao.setVisibility(View.GONE);//隐藏取消按钮
                } else {
                    quxiao.setVisibility(View.VISIBLE);//显示取消按钮
                    quxiao.setText("撤销");
                }
                break;
            case 1:
                queren.setVisibility(View.GONE);//隐藏确认按钮
                quxiao.setVisibility(View.VISIBLE);//显示取消按钮
                quxiao.setText("撤销");
                break;
            case 2:
                queren.setVisibility(View.GONE);//隐藏确认按钮
                quxiao.setVisibility(View.GONE);//隐藏取消按钮
                break;
            case 3:
                queren.setVisibility(View.VISIBLE);//显示确认按钮
                quxiao.setVisibility(View.GONE);//隐藏取消按钮
                // Only gongneng "0" gets a click listener. Otherwise the listener is cleared,
                // because a recycled row may still carry the one set while it showed an unrated
                // entry.
                if (list.get(position).getGongneng().equals("0")) {
                    queren.setText("评价");//评价
                    queren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallback.click(queren, position);
                        }
                    });

                } else {
                    queren.setText("已评价");//已评价
                    queren.setOnClickListener(null);
                }
                break;
        }


        /*取消*/
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Attached in every case, but a GONE view gets no taps, so this fires only where a
                // case above made quxiao visible.
                mCallback.click(quxiao, position);

            }
        });

        rlayout = (RelativeLayout) holder.getView(R.id.rlayout);
        rlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whole-row taps arrive as the rlayout view, whatever leixing is.
                mCallback.click(rlayout, position);
            }
        });

        holder.setText(R.id.name, list.get(position).getName());
        holder.setText(R.id.address, list.get(position).getAddress());
        holder.setText(R.id.phone, "联系方式:" + list.get(position).getPhone());
        holder.setText(R.id.time, list.get(position).getTime());
        holder.setText(R.id.dingdannum, "订单号:" + list.get(position).getOrder_no());
         circle=(CircleImageView)holder.getView(R.id.circle);
        Glide.with(context).load(list.get(position).getImg()).into(circle);

    }


    /**
     * 刷新数据
     */
    public void UpdateList(List<YuyueBean> list, boolean isUpdateAll) {
        // With isUpdateAll false, only index list.size() - 1 is notified.
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            // For a list of 3 items this notifies position 2; only the argument's size is used,
            // and the data stays the constructor's list.
            notifyItemChanged(list.size() - 1);
        }
    }

    public interface Callback {
        void click(View v, int position);

    }


}
