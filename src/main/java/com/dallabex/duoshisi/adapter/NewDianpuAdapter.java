/*
 * Feeds shop entries to a list widget through BaseAdapter. getView inflates a row only when no
 * recycled view is given and otherwise reuses the ViewHolder stored in the view's tag. For each
 * position it fills the name, the main business and the monthly deal count, loads the avatar with
 * Glide, and fills up to three goods thumbnails from the shop's goods list. ViewHolder fields are
 * filled by ButterKnife through NewDianpuAdapter$ViewHolder$$ViewBinder.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.NewDianpubean;
import com.dallabex.duoshisi.utile.CustomRoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewDianpuAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewDianpubean> list;

    /**
     * The list is kept by reference, so the caller edits it and then calls notifyDataSetChanged so
     * that getCount and getView see the new data.
     */
    public NewDianpuAdapter(Context mContext, List<NewDianpubean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not stay with its entry when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null root, the row's own root layout attributes are not turned into layout
            // params at inflation time.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dianpunewlist_item, null);
            viewHolder = new ViewHolder(convertView);
            // The else branch below relies on every row being created here with its holder stored
            // as the tag.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getName());
        viewHolder.zhuying.setText(list.get(position).getZhuying());
        // The count follows the monthly-deal label; for example, a value of 35 is shown after the
        // label as 35.
        viewHolder.chengjiaonum.setText("月成交:"+list.get(position).getChengjiaonum());

        Glide.with(mContext).load(list.get(position).getHeadimg()).into(viewHolder.circleview);

        // Shops with fewer than three goods load null into the remaining thumbnails, which also
        // clears images left over from a reused row.
        Glide.with(mContext).load((list.get(position)).getGoodslist().size() > 0 ? (list.get(position)).getGoodslist().get(0).getGoods_pic_url() : null).into(viewHolder.img1);
        Glide.with(mContext).load((list.get(position)).getGoodslist().size() > 1 ? (list.get(position)).getGoodslist().get(1).getGoods_pic_url() : null).into(viewHolder.img2);
        Glide.with(mContext).load((list.get(position)).getGoodslist().size() > 2 ? (list.get(position)).getGoodslist().get(2).getGoods_pic_url() : null).into(viewHolder.img3);


        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.circleview)
        CircleImageView circleview;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.zhuying)
        TextView zhuying;
        @BindView(R.id.chengjiaonum)
        TextView chengjiaonum;
        @BindView(R.id.jindian)
        ImageView jindian;
        @BindView(R.id.img1)
        CustomRoundAngleImageView img1;
        @BindView(R.id.img2)
        CustomRoundAngleImageView img2;
        @BindView(R.id.img3)
        CustomRoundAngleImageView img3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
