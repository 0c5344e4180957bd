/*
 * Fills each row of a chat message list with the item's time and content text; it declares a click
 * callback type but attaches no listeners.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.bean.ChatxtmessageBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChatxtmessageAdapter extends CommonAdapter<ChatxtmessageBean> {

    private Context context;
    private List<ChatxtmessageBean> list;

    public ChatxtmessageAdapter(Context context, int layoutId, List<ChatxtmessageBean> datas) {
        super(context, layoutId, datas);
        this.list=datas;
        this.context=context;

    }

    @Override
    protected void convert(ViewHolder holder, ChatxtmessageBean chatxtmessageBean, final int position) {
        // Reads the item by position from the list passed to the constructor, not from the bean
        // argument.
        holder.setText(R.id.msg_data, list.get(position).getTime());
        holder.setText(R.id.msg_content, list.get(position).getContent());

    }

    public interface Callback {
        void click(View view, int position);
    }
}
