/*
 * Shows the shop's coupons in a pull-to-refresh list and opens the shop page when a coupon is
 * tapped. initData binds the list, adapter and refresh listeners, then loads the first page.
 * getJson posts the shop id and current page, parses the coupon array into the shared list and
 * hands it to the adapter through setDapter. The page counter is shared state across three load
 * kinds: 0 for the first load, 1 for pull-down refresh (which resets it to 1) and 2 for load-more
 * (which appends). The back image closes the screen, and the lingquan text opens
 * LingququanActivity.
 */
package com.dallabex.duoshisi.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.MyquanAdapter;
import com.dallabex.duoshisi.bean.Getquanbean;
import com.dallabex.duoshisi.dianpu.DianpuActivity;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyquanActivity extends AppCompatActivity {


    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.lingquan)
    TextView lingquan;
    private RecyclerView.LayoutManager layoutManager;
    private MyquanAdapter myquanAdapter;
    /**
     * A single list instance is created in initData and shared with the adapter and the tap
     * callback, so positions reported by the adapter index directly into it.
     */
    private List<Getquanbean> list;
    private Getquanbean getquanbean;
    /**
     * Next page to request: it starts at 1, advances only after a non-empty successful response,
     * and is reset to 1 on refresh. Example: the first load sends 1 and leaves 2, a load-more
     * sends 2 and leaves 3, and an empty load-more leaves 3 so the next one asks for page 3 again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myquan);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.setText("我的优惠券");
        layoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        list = new ArrayList<Getquanbean>();

        // The tap position indexes the activity's list, and that coupon's getId() value is passed
        // to DianpuActivity as the shop_id extra.
        myquanAdapter = new MyquanAdapter(this, R.layout.getquan_item, list, new MyquanAdapter.Callback() {
            @Override
            public void click(View view, int point) {
                Intent intent = new Intent(MyquanActivity.this, DianpuActivity.class);
                intent.putExtra("shop_id", list.get(point).getId());
                startActivity(intent);
            }
        });

        recycle.setAdapter(myquanAdapter);
        // The adapter already exists before this first request, so any later response can update
        // it regardless of load kind.
        getJson(0);

        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {//下拉刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so the refresh asks for page 1 and its response
                // replaces the list instead of extending it.
                page = 1;
                getJson(1);
                // The header is finished as soon as getJson returns, not when onResponse handles
                // the reply.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {//加载更多监听
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    /**
     * type decides how a successful page is merged: 0 and 1 replace the list contents and 2
     * appends. The shop id comes from shared preferences and is sent with the current page as form
     * parameters.
     */
    private void getJson(final int type) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + "index/coupon/getMyCouponList")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("myyouhuiquan", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other code, or a body that is not JSON, leaves the list and page
                            // unchanged; JSON errors are only printed.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // An empty first page or refresh shows the empty view; a later
                                // page with rows hides it again.
                                if (type != 2 && jsonArray.length() == 0) {
                                    // The null check skips the visibility switch once the bound
                                    // views have been cleared.
                                    if (llzanwu != null) {
                                        llzanwu.setVisibility(View.VISIBLE);
                                        recycle.setVisibility(View.GONE);
                                    }
                                } else if (type == 2 && jsonArray.length() == 0) {
                                    // An empty load-more keeps the rows already shown and only
                                    // displays the server's message.
                                    Toast.makeText(MyquanActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (type != 2) {
                                        // The list is cleared only here, after rows are known to
                                        // exist, so a refresh that returns nothing keeps the old
                                        // rows hidden behind the empty view.
                                        list.clear();
                                        if (llzanwu != null) {
                                            llzanwu.setVisibility(View.GONE);
                                            recycle.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String shop_id = object.getString("shop_id");
                                        String shop_name = object.getString("shop_name");
                                        String amount = object.getString("amount");
                                        String use_amount = object.getString("use_amount");
                                        String use_starttime = object.getString("use_starttime");
                                        String use_endtime = object.getString("use_endtime");
                                        // The start and end times are joined with "至" into one
                                        // validity string for the bean.
                                        getquanbean = new Getquanbean(shop_id, shop_name, amount, use_amount, use_starttime + "至" + use_endtime, "", "");
                                        list.add(getquanbean);
                                    }
                                    // Incremented once per non-empty page whatever the load kind,
                                    // so after a refresh the next load-more asks for page 2.
                                    page++;
                                    setDapter(list, type);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Passes the same shared list back to the adapter; the flag is true for a first load or
     * refresh and false for load-more.
     */
    private void setDapter(List<Getquanbean> getquanlist, int type) {
        if (type != 2) {
            myquanAdapter.UpdateList(getquanlist, true);
        } else {
            myquanAdapter.UpdateList(getquanlist, false);
        }
    }

    @OnClick({R.id.ivbackleft, R.id.lingquan})
    public void onViewClicked(View view) {
        // Both clickable views share this handler and are told apart by id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.lingquan:
                startActivity(new Intent(MyquanActivity.this, LingququanActivity.class));
                break;
        }
    }
}
