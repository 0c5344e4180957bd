/*
 * Loads sign data for the stored shop id and lets the user send a sign request. On start it posts
 * to getsign and fills the points text, the streak text, the qiandao image and a horizontal list
 * from the JSON reply. Tapping qiandao posts to shopsign only while todaysign is "0", and that
 * reply is parsed the same way, so it refreshes the whole screen. todaysign is shared state set by
 * both replies and stays null until the first reply arrives. Both requests run asynchronously, and
 * their callbacks check that the activity still exists before touching views.
 */
package com.dallabex.duoshisi.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.QiandaoAdapter;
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

public class QiandaoActivity extends AppCompatActivity {

    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.qiandao)
    ImageView qiandao;
    @BindView(R.id.lianxu)
    TextView lianxu;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.imback)
    ImageView imback;
    private LinearLayoutManager layoutManager;
    private List<String> list;
    /**
     * Last todaysign value from the server, kept as a string; the code checks it only against "1"
     * and "0", and it is null before any reply.
     */
    String todaysign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandao);
        ButterKnife.bind(this);
        // Starts the fetch only; the reply, not this call, fills the views and sets the adapter.
        getQianmsg();
        initData();
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the items from the "sign" array out in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(layoutManager);
    }

    /**
     * 获取签到签到内容
     */
    private void getQianmsg() {
        // Sends tshop_id, read from SharedPreferences under StringUtile.SHOP_ID, as the only
        // parameter.
        OkHttpUtils.post().url(StringUtile.URL + "index/shop/getsign")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("qiandaosmg", response);
                // isDestroyed exists only from API 17, so older devices skip the check; on newer
                // ones a reply that arrives after the screen closed is dropped before Glide or the
                // views are used.
                if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply with any other code changes nothing. A missing key or malformed body
                    // throws JSONException, which is printed and stops the update at that point,
                    // keeping whatever was already set.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        todaysign = object.getString("todaysign");
                        // "1" selects the qiandaochenggong image; any other value, including "0",
                        // selects yijianqiandao.
                        if (todaysign.equals("1")) {
                            Glide.with(QiandaoActivity.this).load(R.mipmap.qiandaochenggong).into(qiandao);
                        } else {
                            Glide.with(QiandaoActivity.this).load(R.mipmap.yijianqiandao).into(qiandao);
                        }
                        // For example, signdays 5 and signscore 120 render as 已连续签到5天 and
                        // 我的积分:120.
                        lianxu.setText("已连续签到" + object.getString("signdays") + "天");
                        jifen.setText("我的积分:" + object.getString("signscore"));
                        // Each reply builds a new list and a new adapter that replace the old ones
                        // rather than updating them in place.
                        list = new ArrayList<>();
                        JSONArray jsonArray = object.getJSONArray("sign");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getString(i));
                        }
                        QiandaoAdapter qiandaoAdapter = new QiandaoAdapter(QiandaoActivity.this, R.layout.qiandao_item, list);
                        recycle.setAdapter(qiandaoAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 签到
     */
    private void qiandao() {
        // Same request as getQianmsg but sent to shopsign. Its reply is handled identically, so
        // the screen shows the new state without a second fetch.
        OkHttpUtils.post().url(StringUtile.URL + "index/shop/shopsign")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("qiandao", response);
                if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // The returned value updates the shared todaysign, which decides whether
                        // further taps in onViewClicked send anything.
                        todaysign = object.getString("todaysign");
                        if (todaysign.equals("1")) {
                            Glide.with(QiandaoActivity.this).load(R.mipmap.qiandaochenggong).into(qiandao);
                        } else {
                            Glide.with(QiandaoActivity.this).load(R.mipmap.yijianqiandao).into(qiandao);
                        }
                        lianxu.setText("已连续签到" + object.getString("signdays") + "天");
                        jifen.setText("我的积分:" + object.getString("signscore"));
                        list = new ArrayList<>();
                        JSONArray jsonArray = object.getJSONArray("sign");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getString(i));
                        }
                        QiandaoAdapter qiandaoAdapter = new QiandaoAdapter(QiandaoActivity.this, R.layout.qiandao_item, list);
                        recycle.setAdapter(qiandaoAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.qiandao, R.id.imback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qiandao:
                // Putting the constant first keeps a null todaysign safe: before any reply, or
                // once the value is "1", a tap sends nothing.
                if("0".equals(todaysign)){
                    qiandao();
                }
                break;
            case R.id.imback:
                // Closes the screen; replies still pending afterwards are stopped by the
                // isDestroyed check.
                finish();
                break;
        }
    }
}
