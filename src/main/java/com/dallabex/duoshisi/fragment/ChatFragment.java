package com.dallabex.duoshisi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.FrendmessageAdapter;
import com.dallabex.duoshisi.bean.FrendmessageBean;
import com.dallabex.duoshisi.chat.ChatmsgActivity;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息 tab: one row for the system messages and one for the in-app notices, each with the newest
 * text and the count of messages newer than the last one seen; a row opens its list.
 */
public class ChatFragment extends Fragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    Unbinder unbinder;
    private List<FrendmessageBean> list;
    private FrendmessageAdapter frendmessageAdapter;
    /**
     * Row i lists the messages of urls[i] and opens ChatmsgActivity with biao i + 1.
     */
    private String[] names = {"系统消息", "站内信"};
    private String[] urls = {StringUtile.XITONGXIAOXI, StringUtile.ZHANNEIXIN};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        title.setText("消息");
        list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new FrendmessageBean(names[i], 0, ""));
        }
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        frendmessageAdapter = new FrendmessageAdapter(getContext(), R.layout.frendmessage_item, list, 2);
        recycle.setAdapter(frendmessageAdapter);
        // The adapter has no click callback, so each row view gets its listener when attached.
        recycle.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = recycle.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            startActivity(new Intent(getContext(), ChatmsgActivity.class).putExtra("biao", position + 1));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on return from ChatmsgActivity, which has updated the last seen id.
        for (int i = 0; i < urls.length; i++) {
            getJson(i);
        }
    }

    private void getJson(final int position) {
        OkHttpUtils.post()
                .url(StringUtile.URL + urls[position])
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("page", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("chatfragment", response);
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                String msgid = SharedPreferencesUtil.getshare(getContext(), "msgid" + (position + 1));
                                // Rows come newest first: the new ones are those above the last seen id.
                                int num = 0;
                                while (num < jsonArray.length() && !jsonArray.getJSONObject(num).getString("id").equals(msgid)) {
                                    num++;
                                }
                                String message = jsonArray.length() == 0 ? "" : jsonArray.getJSONObject(0).getString("content");
                                list.set(position, new FrendmessageBean(names[position], num, message));
                                frendmessageAdapter.notifyItemChanged(position);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
