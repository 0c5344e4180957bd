/*
 * Shows a paged list of coupons loaded from the server and lets the user claim one by tapping it.
 * getJson posts the current page number, parses the returned items into Getquanbean rows and hands
 * them to the adapter. It either replaces or appends them, depending on whether the call came from
 * the first load, a pull-to-refresh or a load-more. page, list and the adapter are shared by these
 * callbacks, so page only moves forward on a non-empty successful response and is reset to 1 by
 * refresh. lingquQuan indexes into the same list by the row position the adapter reports and
 * updates that row when the claim succeeds.
 */
package com.dallabex.duoshisi.my;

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
import com.dallabex.duoshisi.adapter.GetQuanAdapter;
import com.dallabex.duoshisi.bean.Getquanbean;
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

//这是个获取优惠券的类
public class LingququanActivity extends AppCompatActivity {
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
    /**
     * The same list object is given to the adapter constructor and to UpdateList, and lingquQuan
     * reads coupon ids from it by position.
     */
    private List<Getquanbean> list;
    private GetQuanAdapter getQuanAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds only the last bean parsed; every bean is also added to list.
     */
    private Getquanbean getquanbean;
    /**
     * Next page to request: starts at 1, grows by one after each non-empty successful load, and is
     * set back to 1 by refresh.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingququan);
        // Binding must happen before initData, which uses title, recycle and the refresh layout.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.setText("领取优惠券");
        layoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        list = new ArrayList<>();
        // The callback's point is the tapped row's position, used directly as an index into list.
        getQuanAdapter = new GetQuanAdapter(this, R.layout.getquan_item, list, new GetQuanAdapter.Callback() {
            @Override
            public void click(View view, int point) {
                lingquQuan(point);
            }
        });
        recycle.setAdapter(getQuanAdapter);
        // Type 0 is the first load, 1 is refresh and 2 is load-more; types 0 and 1 replace the
        // list contents and type 2 appends to them.
        getJson(0);
        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page is reset before the request because getJson sends whatever page holds at
                // call time.
                page = 1;
                getJson(1);
                // The refresh indicator closes at once; the list changes later, when the response
                // arrives.
                refreshlayout.finishRefresh(true);
            }
        });

        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(true);
                // page is not changed here: the previous successful load already advanced it. For
                // example, after the first load of page 1 it is 2, so this asks for page 2.
                getJson(2);
            }
        });
    }

    /**
     * Builds a POST with the stored shop id and the current page, and reports back through type so
     * the response handler knows whether to replace or append.
     */
    private void getJson(final int type) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL+"/index/coupon/getCouponList")
                .addParams("tuser_id", SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID))
                .addParams("page", page+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("quanlist", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any code other than 200 leaves the screen unchanged.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // An empty result on first load or refresh shows the empty-state
                                // layout in place of the list; list itself is not cleared in this
                                // branch.
                                if (type != 2&&jsonArray.length()==0){
                                    if (llzanwu!=null){
                                        llzanwu.setVisibility(View.VISIBLE);
                                        recycle.setVisibility(View.GONE);
                                    }
                                } else if (type == 2&&jsonArray.length()==0) {
                                    Toast.makeText(LingququanActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (type != 2) {
                                        // Clearing first makes refresh and the first load replace
                                        // the rows instead of adding to them.
                                        list.clear();
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String id = object.getString("id");
                                        String amount = object.getString("amount");
                                        String use_amount = object.getString("use_amount");
                                        String use_starttime = object.getString("use_starttime");
                                        String use_endtime = object.getString("use_endtime");
                                        String shop_name = object.getString("shop_name");
                                        String isgain = object.getString("isgain");
                                        String margin = object.getString("margin");
                                        // The validity text joins use_starttime and use_endtime
                                        // with "至" between them.
                                        getquanbean = new Getquanbean(id,shop_name, amount, use_amount, use_starttime + "至" + use_endtime, isgain,margin);
                                        list.add(getquanbean);
                                    }
                                    // For example, page 1 loads with items and page becomes 2,
                                    // load-more fetches 2 and page becomes 3, then refresh sets it
                                    // to 1 again.
                                    page++;
                                    if (llzanwu!=null){
                                        llzanwu.setVisibility(View.GONE);
                                        recycle.setVisibility(View.VISIBLE);
                                    }
                                    // setDapter passes true to UpdateList for types 0 and 1 and
                                    // false for type 2.
                                    setDapter(list, type);
                                }
                            }
                        } catch (JSONException e) {
                            // A missing key in any item ends parsing here: items added before it
                            // stay in list, but page is not advanced and the adapter is not
                            // updated.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setDapter(List<Getquanbean> getquanlist, int type) {
        if (type != 2) {
            getQuanAdapter.UpdateList(getquanlist, true);
        } else {
            getQuanAdapter.UpdateList(getquanlist,false);
        }
    }

    /**
     * Posts the coupon id of the row at point together with the shop id. On code 200 it sets that
     * row's type to "1" and redraws; otherwise it shows the server's message.
     */
    private void lingquQuan(final int point) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL+"index/coupon/gainCoupon")
                .addParams("coupon_id", list.get(point).getId())
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("lingqu", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                // point is read again when the response arrives, so if a refresh
                                // replaced the rows in between, this updates whichever item is now
                                // at that position.
                                list.get(point).setType("1");
                                // A full redraw is used, so every row is rebound after the change.
                                getQuanAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(LingququanActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Bound to the back button through the binder's debouncing listener.
     */
    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }
}
