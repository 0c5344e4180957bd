/*
 * Binds each post row: author name, time, text and avatar, plus a nine-image grid built from the
 * post's picture URLs. On every bind a new list of ImageInfo entries is built and wrapped in a
 * fresh NineGridViewClickAdapter, so the grid always matches the row being shown. Rows are read by
 * position from the caller's own list and redrawn through UpdateList.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.DongtaiBean;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DongtaiAdapter extends CommonAdapter<DongtaiBean> {
    private Context context;
    private List<DongtaiBean> list;
    private Callback mCallback;
    public DongtaiAdapter(Context context, int layoutId, List<DongtaiBean> datas,Callback callback) {
        super(context, layoutId, datas);
        mCallback=callback;
        this.list = datas;
        this.context = context;
    }


    @Override
    protected void convert(ViewHolder holder, DongtaiBean dongtaiBean, int position) {
        holder.setText(R.id.content, list.get(position).getContent());
        holder.setText(R.id.name, list.get(position).getName());
        holder.setText(R.id.time, list.get(position).getTime());
        NineGridView nineGridView = holder.getView(R.id.ninegridview);
        CircleImageView circleview = holder.getView(R.id.circleview);
        Glide.with(context).load(list.get(position).getHeadimg()).into(circleview);
        // Each URL serves as both thumbnail and full-size image, so a post with two pictures
        // yields two entries whose two URLs are identical.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // The loop needs a non-null picture list; an empty one gives an empty grid.
        List<String> imageDetails = list.get(position).getImglist();
        for (String imageDetail : imageDetails) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageDetail);
            info.setBigImageUrl(imageDetail);
            imageInfo.add(info);
            // Each URL is logged under the tag "image" on every bind, so scrolling back over a row
            // logs it again.
            Log.i("image",imageDetail);
        }
        nineGridView.setAdapter(new NineGridViewClickAdapter(context, imageInfo,imageDetails));

    }
    /**
     * Only the list's size is read; false refreshes the last row, not any particular changed
     * row.
     */
    public void UpdateList(List<DongtaiBean> list, boolean isUpdateAll) {
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(list.size() - 1);
        }
    }
    public interface Callback{
        public void onclick(View view,int position);
    }
}
