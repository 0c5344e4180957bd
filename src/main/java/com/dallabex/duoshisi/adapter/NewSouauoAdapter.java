/*
 * Binds shop entries into RecyclerView rows through CommonAdapter. Each row shows the name, the
 * main business, the monthly deal volume and a round avatar, plus up to three goods thumbnails
 * from the first entries of the shop's goods list. Clicking the row container sends that view and
 * the position to the Callback. Rows read from the list passed to the constructor, so callers edit
 * that list and then call UpdateList to refresh all rows or a single one.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.NewDianpubean;
import com.dallabex.duoshisi.utile.CustomRoundAngleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewSouauoAdapter extends CommonAdapter<NewDianpubean> {
    private Context mContext;
    private List<NewDianpubean> list;
    private Callback mCallback;

    public NewSouauoAdapter(Context context, int layoutResId, List<NewDianpubean> datas, Callback callback) {
        super(context, layoutResId, datas);
        mContext = context;
        this.list = datas;
        this.mCallback = callback;
    }


    @Override
    protected void convert(ViewHolder holder, NewDianpubean newDianpubean, int position) {
        holder.setText(R.id.name, list.get(position).getName());
        holder.setText(R.id.zhuying, list.get(position).getZhuying());
        // The count follows the monthly-volume label, for example a value of 120 is shown right
        // after the label.
        holder.setText(R.id.chengjiaonum, "月成交量:" + list.get(position).getChengjiaonum());
        // The click listener goes on this container rather than on the holder's item view.
        LinearLayout llayout = (LinearLayout) holder.getView(R.id.llayout);

        CircleImageView circleview = (CircleImageView) holder.getView(R.id.circleview);
        CustomRoundAngleImageView img1 = (CustomRoundAngleImageView) holder.getView(R.id.img1);
        CustomRoundAngleImageView img2 = (CustomRoundAngleImageView) holder.getView(R.id.img2);
        CustomRoundAngleImageView img3 = (CustomRoundAngleImageView) holder.getView(R.id.img3);

        // Glide cancels an earlier request on the same target when a new one starts, so a recycled
        // row ends up showing this position's avatar.
        Glide.with(mContext).load(list.get(position).getHeadimg()).into(circleview);

        // Shops with fewer than three goods load null into the remaining thumbnails, which also
        // clears images left over from a reused row.
        Glide.with(mContext).load((list.get(position)).getGoodslist().size() > 0 ? (list.get(position)).getGoodslist().get(0).getGoods_pic_url() : null).into(img1);
        Glide.with(mContext).load((list.get(position)).getGoodslist().size() > 1 ? (list.get(position)).getGoodslist().get(1).getGoods_pic_url() : null).into(img2);
        Glide.with(mContext).load((list.get(position)).getGoodslist().size() > 2 ? (list.get(position)).getGoodslist().get(2).getGoods_pic_url() : null).into(img3);

        llayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind installs a new listener, so the position passed stays matched to the
                // data the row currently shows.
                mCallback.click(llayout, position);
            }
        });
    }

    public interface Callback {
        void click(View view, int postion);
    }

    /**
     * With isUpdateAll false, the notified index is the last of the argument list.
     */
    public void UpdateList(List<NewDianpubean> list, boolean isUpdateAll) {
        // A full refresh rebinds every visible row and is the branch for inserts, removals or
        // reordering.
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            // For an argument list of 5 shops this rebinds index 4 only.
            notifyItemChanged(list.size() - 1);
        }
    }

}
