/*
 * Binds review entries into RecyclerView rows through CommonAdapter, setting the reviewer name,
 * the time and the text, and loading the reviewer's avatar into a round image with Glide. After
 * the caller changes the list given to the constructor, UpdateList triggers either a full refresh
 * or a refresh of one row.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.PingjiaBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PingjiaAdapter extends CommonAdapter<PingjiaBean> {

    private List<PingjiaBean> list;
    private Context context;
    public PingjiaAdapter(Context context, int layoutResId, List<PingjiaBean> datas) {
        super(context, layoutResId, datas);
        this.list = datas;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, PingjiaBean pingjiaBean, int position) {
        holder.setText(R.id.name,list.get(position).getName());
        holder.setText(R.id.time,list.get(position).getTime());
        // All three texts are set on every bind, which overwrites values left in a recycled
        // holder.
        holder.setText(R.id.content,list.get(position).getContent());

        CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.cirheadimg);
        // Glide replaces any pending load on this view, so a reused holder shows this reviewer's
        // avatar.
        Glide.with(context).load(list.get(position).getHeadimg()).into(circleImageView);

    }
    /**
     * The list argument is only used for its size, in the partial-update branch, which refreshes
     * the last row.
     */
    public void UpdateList(List<PingjiaBean> list , boolean isUpdateAll){
        if (isUpdateAll){
            // Rebinds every row; needed when rows were added or removed, not only changed.
            notifyDataSetChanged();
        }else {
            notifyItemChanged(list.size() - 1);
        }
    }

}
