/*
 * Binds product rows: title, price, shop name, follower count and image come from each bean. The
 * leixing mode fixed at construction decides the action button's label and whether the delete and
 * share icons appear; the follow area is always hidden. Taps on the delete, follow, share and
 * action views go to the supplied Callback along with the row's position, and the caller decides
 * what each means. The view fields are overwritten on every bind.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.DeleashangpinBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DeleashangpinAdapter extends CommonAdapter<DeleashangpinBean> {

    private Context context;
    private Callback mCallback;
    private List<DeleashangpinBean> list;
    private LinearLayout llbianji;
    /**
     * Display mode chosen by the caller; only 1, 2 and 3 change the row's controls.
     */
    private int leixing;
    private ImageView shanchu;
    private TextView xiajia;
    private LinearLayout llguanzhu;
    private ImageView fenxiang;


    public DeleashangpinAdapter(Context context, int layoutId, List<DeleashangpinBean> datas, int leixing, Callback mCallback) {
        super(context, layoutId, datas);
        this.list=datas;
        this.context=context;
        this.mCallback=mCallback;
        this.leixing=leixing;

    }

    @Override
    protected void convert(ViewHolder holder, DeleashangpinBean deleashangpinBean, final int position) {


        // These fields are reassigned for each row as it is bound, so they always point at the
        // most recently bound row's views.
        shanchu = ((ImageView)holder.getView(R.id.shanchu));
        llguanzhu = ((LinearLayout)holder.getView(R.id.llguanzhu));
        fenxiang = ((ImageView)holder.getView(R.id.fenxiang));
        llbianji = ((LinearLayout)holder.getView(R.id.llbiaji));
        xiajia = ((TextView)holder.getView(R.id.xiajia));

        holder.setText(R.id.guanzhunum, list.get(position).getGuanzhu());
        holder.setText(R.id.title, list.get(position).getTitle());
        holder.setText(R.id.price, list.get(position).getPrice());
        holder.setText(R.id.dianname, list.get(position).getName());

        ImageView img=(ImageView) holder.getView(R.id.img);
        // Glide loads the image URL or path asynchronously into the row's image view.
        Glide.with(context).load(list.get(position).getImg()).into(img);

        // Mode 1 shows delete and share, mode 2 shows share only, and mode 3 hides both; the label
        // text differs per mode. Any other value leaves label and visibility as the layout or a
        // recycled row set them.
        switch (leixing){
            case 1:
                holder.setText(R.id.xiajia, "下架");
                shanchu.setVisibility(View.VISIBLE);
                llguanzhu.setVisibility(View.GONE);
                fenxiang.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.setText(R.id.xiajia, "上架");
                fenxiang.setVisibility(View.VISIBLE);
                shanchu.setVisibility(View.GONE);
                llguanzhu.setVisibility(View.GONE);
                break;
            case 3:
                holder.setText(R.id.xiajia, "恢复");
                shanchu.setVisibility(View.GONE);
                llguanzhu.setVisibility(View.GONE);
                fenxiang.setVisibility(View.GONE);
                break;
        }

        // Each listener captures the row's position so the callback knows which item was tapped.
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(shanchu,position);
            }
        });

        llguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(llguanzhu,position);
            }
        });
        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(fenxiang,position);
            }
        });

        llbianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(xiajia,position);
            }
        });

    }
    //更新列表
    public void UpdateList(List<DeleashangpinBean> list, boolean isUpdateAll) {
        // When true, every row is redrawn. Otherwise only the row at the last index of the given
        // list is refreshed, e.g. a 10-item list refreshes position 9, which suits an item
        // appended at the end.
        if (isUpdateAll == true) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(list.size() - 1);
        }
    }
    /**
     * Implemented by the owner to react to a tapped view at a given adapter position.
     */
    public interface Callback {
        void click(View view, int position);
    }
}
