/*
 * Binds a list of category labels whose text colour marks the chosen entry: a bean whose colour
 * flag is true gets the fenleitext colour, any other gets black. Taps on a label send the label
 * and its position to the Callback. The owner changes the flags in the shared list and then
 * redraws through UpdateList.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.FenleilistBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FenleiListAdapter extends CommonAdapter<FenleilistBean> {
    private Context context;
    private List<FenleilistBean> list;
    private Callback mCallback;

    public FenleiListAdapter(Context context, int layoutId, List<FenleilistBean> datas, Callback callback) {
        super(context, layoutId, datas);
        this.list = datas;
        this.context = context;
        mCallback = callback;
    }

    @Override
    protected void convert(ViewHolder holder, FenleilistBean fenleilistBean, final int position) {
        holder.setText(R.id.text, list.get(position).getLeixing());
        final TextView textView = holder.getView(R.id.text);

        // Both branches set a colour, so a recycled label never keeps the highlight of the row it
        // showed before.
        if (list.get(position).getColor() == true) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.fenleitext));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        // The position is fixed at bind time, so the label bound at index 2 reports 2.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onclick(textView, position);
            }
        });
    }

    /**
     * For a list of 3 with isUpdateAll false, position 2 is refreshed rather than a changed row.
     */
    public void UpdateList(List<FenleilistBean> list, boolean isUpdateAll) {
        if (isUpdateAll) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(list.size() - 1);
        }
    }

    public interface Callback {
        public void onclick(View view, int position);
    }

}
