/*
 * Shows a paged list of messages fetched by POST with the shop id and page number, choosing the
 * endpoint and title from the biao extra. getJson is the single loader: type 0 is the first load,
 * 1 a pull-to-refresh that first resets page to 1, and 2 a load-more that appends. Successful
 * non-empty pages advance page, so the next load-more asks for the following page. The first or
 * refreshed page also stores the top row's id under msgid plus biao.
 */
package com.dallabex.duoshisi.chat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.ChatxtmessageAdapter;
import com.dallabex.duoshisi.bean.ChatxtmessageBean;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message list: "biao" 1 shows the system messages, 2 the in-app notices, newest first. The
 * newest id shown is remembered so the messages tab can count what is new.
 */
public class ChatmsgActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    private List<ChatxtmessageBean> list;
    private ChatxtmessageAdapter chatxtmessageAdapter;
    /**
     * Either 1 or 2 from the intent. It stays the same for the whole screen and also forms the
     * stored key, msgid1 or msgid2.
     */
    private int biao;
    private String url;
    /**
     * Next page to request, starting at 1. It only grows after a non-empty successful response, so
     * a failed or empty load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatmsg);
        ButterKnife.bind(this);
        // Any value other than 2, including a missing extra that defaults to 1, selects system
        // messages.
        biao = getIntent().getIntExtra("biao", 1);
        if (biao == 2) {
            title.setText("站内信");
            url = StringUtile.URL + StringUtile.ZHANNEIXIN;
        } else {
            title.setText("系统消息");
            url = StringUtile.URL + StringUtile.XITONGXIAOXI;
        }
        list = new ArrayList<>();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        chatxtmessageAdapter = new ChatxtmessageAdapter(this, R.layout.chatxtmessage_item, list);
        recycle.setAdapter(chatxtmessageAdapter);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        // Type 0 behaves like a refresh except that page is not reset, which is fine because it is
        // still 1 here.
        getJson(0);
        pullRefresh();
    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before getJson builds the request, since the page parameter is read when
                // the request is made. For example, after two pages page is 3, and without this
                // reset a refresh would fetch page 3.
                page = 1;
                getJson(1);
                // The spinner closes at once, before the response arrives, so it does not reflect
                // the network wait.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    private void getJson(final int type) {
        OkHttpUtils.post()
                .url(url)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("chatmsg", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // An empty first page or refresh shows the placeholder. An empty
                                // load-more keeps the list and only shows the server message, for
                                // example when asking for page 3 of a two-page list.
                                if (type != 2 && jsonArray.length() == 0) {
                                    llzanwu.setVisibility(View.VISIBLE);
                                    recycle.setVisibility(View.GONE);
                                } else if (type == 2 && jsonArray.length() == 0) {
                                    Toast.makeText(ChatmsgActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (type != 2) {
                                        // Replacing rather than appending keeps a refresh from
                                        // duplicating rows already shown.
                                        list.clear();
                                        llzanwu.setVisibility(View.GONE);
                                        recycle.setVisibility(View.VISIBLE);
                                        // The first row is the newest; ChatFragment counts the rows above it as new.
                                        SharedPreferences.Editor ed = getSharedPreferences(StringUtile.USRE_INFO, MODE_PRIVATE).edit();
                                        ed.putString("msgid" + biao, jsonArray.getJSONObject(0).getString("id"));
                                        ed.commit();
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        list.add(new ChatxtmessageBean(object.getString("createtime"), object.getString("content")));
                                    }
                                    // Example: a first load of page 1 with ten rows leaves page at
                                    // 2, and the next load-more posts page=2.
                                    page++;
                                    chatxtmessageAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(ChatmsgActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
