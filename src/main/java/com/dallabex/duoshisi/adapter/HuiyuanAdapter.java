/*
 * Binds member rows showing a name, a phone number and a Glide-loaded round avatar, read by
 * position from the caller's list. It has no click handling, and UpdateList lets the owner redraw
 * after changing that list.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.HuiyuanBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HuiyuanAdapter extends CommonAdapter<HuiyuanBean> {
    private Context context;
    private List<HuiyuanBean> list;
    /**
     * Reassigned to the current row's avatar view on every bind, so it does not track a single
     * row.
     */
    private CircleImageView circleImageView;

    public HuiyuanAdapter(Context context, int layoutId, List<HuiyuanBean> datas) {
        super(context, layoutId, datas);
        this.list = datas;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, HuiyuanBean huiyuanBean, int position) {
        circleImageView=holder.getView(R.id.cirheadimg);
        // Name and phone are set from the bean at this position, overwriting a recycled row's
        // text.
        holder.setText(R.id.name,list.get(position).getName());
        holder.setText(R.id.phone,list.get(position).getPhone());
        Glide.with(context).load(list.get(position).getImg()).into(circleImageView);
    }
    /**
     * The list's contents are ignored; false refreshes the row at index size - 1.
     */
    public void UpdateList(List<HuiyuanBean> list, boolean isUpdateAll) {
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(list.size() - 1);
        }
    }
}
