/*
 * Binds each shop row of a RecyclerView list: the shop's name, avatar and banner picture, plus up
 * to three of its goods with picture, name and price, all loaded through Glide. The adapter keeps
 * the list reference the caller passes in and reads every row from it by position, so callers
 * change that list and then call UpdateList to redraw. Taps on a row's outer layout go to the
 * Callback given at construction, together with the position the row had when it was last bound.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.DianpuBean;
import com.dallabex.duoshisi.utile.CustomRoundAngleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DianpulistAdapter extends CommonAdapter<DianpuBean> {
    private Context context;
    /**
     * The caller's own list object rather than a copy, so edits the caller makes to it appear on
     * the next bind.
     */
    private List<DianpuBean> list;
    /**
     * Dereferenced on every row tap, so a callback must be supplied whenever rows can be tapped.
     */
    private Callback mCallback;

    public DianpulistAdapter(Context context, int layoutId, List<DianpuBean> datas, Callback callback) {
        super(context, layoutId, datas);
        this.list = datas;
        this.context = context;
        mCallback=callback;
    }

    @Override
    protected void convert(ViewHolder holder, DianpuBean dianpuListbean, final int position) {
        // Final because the anonymous click listener below captures it.
        final LinearLayout lldianpu = holder.getView(R.id.lldianpu);
        CustomRoundAngleImageView dianpu = (CustomRoundAngleImageView) holder.getView(R.id.dianpuback);
        final CircleImageView circleview =  holder.getView(R.id.circleview);
        CircleImageView zhubaoimg1 = holder.getView(R.id.zhubaoimg1);
        CircleImageView zhubaoimg2 = holder.getView(R.id.zhubaoimg2);
        CircleImageView zhubaoimg3 = holder.getView(R.id.zhubaoimg3);
        holder.setText(R.id.name, list.get(position).getShop_name());
        Glide.with(context).load(list.get(position).getShop_headpic_url()).into(circleview);
        Glide.with(context).load(list.get(position).getShop_bgpic_url()).into(dianpu);
        // A shop whose goods list has fewer than three entries gets no picture, name or price in
        // the remaining slots, which also clears those left over from a reused row.
        Glide.with(context).load(list.get(position).getGoodslist().size() > 0 ? list.get(position).getGoodslist().get(0).getGoods_pic_url() : null).into(zhubaoimg1);
        Glide.with(context).load(list.get(position).getGoodslist().size() > 1 ? list.get(position).getGoodslist().get(1).getGoods_pic_url() : null).into(zhubaoimg2);
        Glide.with(context).load(list.get(position).getGoodslist().size() > 2 ? list.get(position).getGoodslist().get(2).getGoods_pic_url() : null).into(zhubaoimg3);
        // Names and prices fall back to an empty string so a reused row's old text is overwritten;
        // for a shop with two goods, zhubaoname3 and zhubaoprice3 become empty.
        holder.setText(R.id.zhubaoname1, list.get(position).getGoodslist().size() > 0 ? list.get(position).getGoodslist().get(0).getGoods_name() : "");
        holder.setText(R.id.zhubaoname2, list.get(position).getGoodslist().size() > 1 ? list.get(position).getGoodslist().get(1).getGoods_name() : "");
        holder.setText(R.id.zhubaoname3, list.get(position).getGoodslist().size() > 2 ? list.get(position).getGoodslist().get(2).getGoods_name() : "");
        holder.setText(R.id.zhubaoprice1, list.get(position).getGoodslist().size() > 0 ? list.get(position).getGoodslist().get(0).getGoods_price() : "");
        holder.setText(R.id.zhubaoprice2, list.get(position).getGoodslist().size() > 1 ? list.get(position).getGoodslist().get(1).getGoods_price() : "");
        holder.setText(R.id.zhubaoprice3, list.get(position).getGoodslist().size() > 2 ? list.get(position).getGoodslist().get(2).getGoods_price() : "");
        // The listener is replaced on every bind and reports the position captured here, so the
        // fourth row reports 3.
        lldianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(lldianpu,position);
            }
        });
    }
    /**
     * The list argument is used only for its size; with isUpdateAll false it refreshes the last
     * row, which for a list of 5 is position 4.
     */
    public void UpdateList(List<DianpuBean> list, boolean isUpdateAll) {
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(list.size() - 1);
        }
    }
    /**
     * Implemented by the owner of the list; it receives the tapped layout and the row position.
     */
    public interface Callback {
        public void click(View view, int postion);
    }

}
