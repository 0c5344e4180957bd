/*
 * Binds question-and-answer entries into RecyclerView rows through CommonAdapter, writing each
 * entry's question and answer into the row's two text views. It reads from the list passed to the
 * constructor, so changes to that list appear on the next bind.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.ProblemBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProblemAdapter extends CommonAdapter<ProblemBean>{
    private Context context;
    private List<ProblemBean> list;

    public ProblemAdapter(Context context, int layoutResId, List<ProblemBean> datas) {
        super(context, layoutResId, datas);
        this.context = context;
        list= datas;
    }

    @Override
    protected void convert(ViewHolder holder, ProblemBean problemBean, int position) {
        holder.setText(R.id.wenti,list.get(position).getQuestion());
        holder.setText(R.id.daan,list.get(position).getAnswer());
    }
}
