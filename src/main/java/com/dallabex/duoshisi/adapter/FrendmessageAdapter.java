/*
 * Binds friend or message rows showing a name, an unread-count badge and, in one mode, the message
 * text. The type chosen at construction sets the mode for every row: type 2 shows each bean's
 * message, and any other value hides it. The adapter registers no click callbacks.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.FrendmessageBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FrendmessageAdapter extends CommonAdapter<FrendmessageBean> {
    private Context context;
    private List<FrendmessageBean> list;
    private int type;
    public FrendmessageAdapter(Context context, int layoutId, List<FrendmessageBean> datas,int type) {
        super(context, layoutId, datas);
        this.list = datas;
        this.context = context;
        this.type=type;
    }


    @Override
    protected void convert(ViewHolder holder, FrendmessageBean frendmessageBean, int position) {
        holder.setText(R.id.name,list.get(position).getName());
        TextView textnum=holder.getView(R.id.textnum);
        // A count of 0 hides the badge; otherwise the badge is shown with the number as text, so 5
        // becomes "5". Both branches set visibility, so a reused view's badge is reset.
        if (list.get(position).getNum()==0){
            textnum.setVisibility(View.GONE);
        }else {
            textnum.setVisibility(View.VISIBLE);
            textnum.setText(list.get(position).getNum()+"");
        }
        TextView content=holder.getView(R.id.content);
        // The content line is shown or hidden on every bind, so a recycled view follows the
        // adapter's mode.
        if (type==2){
            content.setVisibility(View.VISIBLE);
            content.setText(list.get(position).getMessage());
        }else {
            content.setVisibility(View.GONE);
        }


    }

}
