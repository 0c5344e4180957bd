/*
 * Binds appointment rows with a name, contact number, time, order number and avatar, plus a
 * confirm button and a cancel button whose presence and labels depend on the list mode fixed at
 * construction. Modes 0 and 1 can show both buttons, while modes 2 and 3 hide them. Taps on the
 * whole row and on each button all reach the same Callback method with the clicked view and the
 * row position, so the receiver tells them apart by the view. UpdateList redraws after the shared
 * list changes.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.YuyueBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GlyuyueAdapter extends CommonAdapter<YuyueBean> {
    private List<YuyueBean> list;
    private Context context;
    private TextView quxiao;
    private CircleImageView circle;
    private Callback mCallback;
    private TextView queren;
    private RelativeLayout rlayout;
    /**
     * List mode taken from the constructor's type argument; convert reads it, and nothing changes
     * it after construction.
     */
    private int leixing;

    public GlyuyueAdapter(Context context, int layoutId, int type, List<YuyueBean> datas, Callback callback) {
        super(context, layoutId, datas);
        this.context = context;
        this.list = datas;
        leixing = type;
        mCallback = callback;
    }


    @Override
    protected void convert(ViewHolder holder, YuyueBean yuyueBean, final int position) {
        // These fields are reassigned on every bind; the listeners below pass the clicked view
        // rather than the fields.
        queren = holder.getView(R.id.queren);
        quxiao = holder.getView(R.id.quxiao);
        rlayout = holder.getView(R.id.rlayout);
        switch (leixing) {
            case 0:
                // In mode 0 the buttons appear only when the bean's gongneng string equals "1",
                // labelled 完成 (finish) and 撤销 (revoke). A null gongneng throws.
                if (list.get(position).getGongneng().equals("1")) {
                    queren.setVisibility(View.VISIBLE);
                    quxiao.setVisibility(View.VISIBLE);
                    queren.setText("完成");
                    quxiao.setText("撤销");
                } else {
                    queren.setVisibility(View.GONE);
                    quxiao.setVisibility(View.GONE);
                }

                break;
            // Mode 1 always shows both buttons, labelled 确认 (confirm) and 撤销.
            case 1:
                queren.setVisibility(View.VISIBLE);
                quxiao.setVisibility(View.VISIBLE);
                queren.setText("确认");
                quxiao.setText("撤销");
                break;
            case 2:
                queren.setVisibility(View.GONE);
                quxiao.setVisibility(View.GONE);
                break;
            case 3:
                queren.setVisibility(View.GONE);
                quxiao.setVisibility(View.GONE);
                break;
            // Any other mode sets nothing, so the buttons keep whatever visibility and text the
            // recycled view last had.
            default:
                break;
        }

        // Each listener passes the clicked view itself, so the callback receives this row's view
        // alongside this row's position.
        rlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(v, position);
            }
        });

        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(v, position);
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(v, position);
            }
        });
        holder.setText(R.id.name, list.get(position).getName());
        // Phone and order number get the prefixes 联系方式: (contact) and 订单号: (order number), so an
        // order number of 123 displays as 订单号:123.
        holder.setText(R.id.phone, "联系方式:" + list.get(position).getPhone());
        holder.setText(R.id.time, list.get(position).getTime());
        holder.setText(R.id.dingdannum, "订单号:" + list.get(position).getOrder_no());
        circle = holder.getView(R.id.circle);
        // The avatar is loaded into the circle view fetched just above for this row.
        Glide.with(context).load(list.get(position).getImg()).into(circle);
        holder.getView(R.id.address);

    }

    /**
     * The argument contributes only its size, one less than which is the index refreshed when
     * isUpdateAll is false.
     */
    public void UpdateList(List<YuyueBean> list, boolean isUpdateAll) {
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(list.size() - 1);
        }
    }

    public interface Callback {
        public void click(View view, int postion);
    }

}
