/*
 * Binds goods entries into RecyclerView rows by extending RecyclerView.Adapter directly.
 * onCreateViewHolder inflates the goods row and caches its views in SampleViewHolder.
 * onBindViewHolder then fills the name, shop, address, phone, price, image and coupon icon for one
 * position. Image clicks go to the Callback with the position. The list is kept by reference and
 * getItemCount reads its current size, so callers edit it and then call UpdateList.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.ShangpinListbean;
import com.dallabex.duoshisi.utile.CustomRoundAngleImageView;

import java.util.List;

public class ShangpinListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<ShangpinListbean> list;
    private Callback callback;

    public ShangpinListAdapter(Context context, List<ShangpinListbean> list, Callback mcallback) {
        this.context = context;
        this.list = list;
        this.callback = mcallback;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params, while RecyclerView itself adds the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shangpinlist_item, parent, false);
        return new SampleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only SampleViewHolder is ever created, so this cast matches for every bind.
        final SampleViewHolder viewHolder = (SampleViewHolder) holder;
        // position is final so the anonymous listener can capture it; each bind replaces the
        // listener, keeping it tied to the current row.
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.click(viewHolder.img, position);

            }
        });
        viewHolder.shangpiname.setText(list.get(position).getName());
        viewHolder.dianpuname.setText(list.get(position).getShopname());
        viewHolder.adress.setText("位置:" + list.get(position).getAdress());
        viewHolder.phonenum.setText("联系方式" + list.get(position).getPhonenum());
        // For a price of "30" the text reads "￥30".
        viewHolder.price.setText("￥" + list.get(position).getPrice());
        Glide.with(context).load(list.get(position).getImgurl()).into(viewHolder.img);
        // Both branches set visibility because holders are recycled; getUsecoupon must not return
        // null.
        if (list.get(position).getUsecoupon().equals("0")) {
            viewHolder.quan.setVisibility(View.GONE);
        }else {
            viewHolder.quan.setVisibility(View.VISIBLE);

        }


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter; the views are looked up once per
     * inflated row, not once per bind.
     */
    public static class SampleViewHolder extends RecyclerView.ViewHolder {

        private CustomRoundAngleImageView img;
        private TextView shangpiname, dianpuname, adress, phonenum, price;
        private ImageView quan;

        public SampleViewHolder(View itemView) {
            super(itemView);
            img = (CustomRoundAngleImageView) itemView.findViewById(R.id.img);
            shangpiname = (TextView) itemView.findViewById(R.id.shangpiname);
            dianpuname = (TextView) itemView.findViewById(R.id.dianpuname);
            adress = (TextView) itemView.findViewById(R.id.adress);
            phonenum = (TextView) itemView.findViewById(R.id.phonenum);
            price = (TextView) itemView.findViewById(R.id.price);
            // The quan field holds the view with the usequan id.
            quan = (ImageView) itemView.findViewById(R.id.usequan);


        }
    }



    /**
     * With isUpdateAll false, the notified index is the last of the argument list.
     */
    public void UpdateList(List<ShangpinListbean> list, boolean isUpdateAll) {
        if (isUpdateAll) {
            // Rebinds all rows; needed after entries are inserted, removed or reordered.
            notifyDataSetChanged();
        } else {
            // For an argument list of 8 entries this rebinds index 7 only.
            notifyItemChanged(list.size() - 1);
        }
    }

    public interface Callback {
        void click(View view, int postion);
    }
}
