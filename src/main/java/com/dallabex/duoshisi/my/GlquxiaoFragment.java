/*
 * Shows a pageable list of YuyueBean rows fetched from the server for order status -1, with
 * pull-to-refresh and load-more. onCreateView binds the views, then initData builds the
 * RecyclerView and adapter, requests the first page and installs the listeners. Every request goes
 * through getJson, whose type argument (0 first load, 1 refresh, 2 load-more) decides whether a
 * successful reply replaces or extends list. page, list and loadingMore are shared between the
 * listeners and the reply callback. Tapping a row opens YuyuemsgActivity with that row's oid.
 */
package com.dallabex.duoshisi.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.GlyuyueAdapter;
import com.dallabex.duoshisi.bean.YuyueBean;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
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

public class GlquxiaoFragment extends Fragment {

    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;

    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;

    /**
     * Assigned by ButterKnife.bind in onCreateView and released in onDestroyView. After the
     * release, the four bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    private RecyclerView.LayoutManager layoutManager;
    private GlyuyueAdapter glyuyueAdapter;
    private List<YuyueBean> list;
    /**
     * Next page number to request. It is reset to 1 before a first load or refresh and incremented
     * only after a reply that added rows, so after page 1 arrives the next load-more asks for page
     * 2.
     */
    private int page = 1;//当前页
    private YuyueBean yuyueBean;
    /**
     * True while a load-more request is outstanding. It is set in onLoadmore and cleared by
     * whichever callback answers that request.
     */
    private boolean loadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weiquren, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
       // initData runs on every onCreateView, so a recreated view starts again from page 1 with a
       // fresh list.
       page=1;
        list = new ArrayList<>();
        glyuyueAdapter = new GlyuyueAdapter(getContext(), R.layout.yuyue_item, 2, list, new GlyuyueAdapter.Callback() {
            @Override
            public void click(View view, int position) {
                switch (view.getId()) {
                    case R.id.rlayout:
                        // position indexes list directly, so list must hold the rows in the same
                        // order the adapter shows them.
                        startActivity(new Intent(getContext(),YuyuemsgActivity.class).putExtra("oid",list.get(position).getOid()));
                        break;
                }
            }
        });
        recycle.setAdapter(glyuyueAdapter);
        // Type 0 marks the initial load. On success it clears list and passes true to UpdateList,
        // the same as a refresh.
        getJson(0);
        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // page is reset before the request is built, because getJson reads page into both
                // the page parameter and the token.
                page=1;
                getJson(1);
                // This runs as soon as getJson returns and always reports success, whatever the
                // reply turns out to be.
                refreshlayout.finishRefresh(true);//传入false表示刷新失败
            }
        });

        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A load-more that fires again before the reply is skipped, because the page only
                // increments in onResponse.
                refreshlayout.finishLoadmore(true);
                if (loadingMore) {
                    return;
                }
                // The flag is set before getJson, so a second gesture during the request hits the
                // early return. finishLoadmore has already run, so the footer is released either
                // way.
                loadingMore = true;
                getJson(2);
            }
        });
    }

    /**
     * Posts one page request, building the token from the same shop id, page and status that are
     * sent as parameters. Example: shop id 12 and page 3 give the string 123-1 followed by
     * StringUtile.TOKEN, which MD5Util.encrypt turns into the token value.
     */
    private void getJson(final int type) {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.YUYUEGUANLI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("page", page + "")
                .addParams("order_status", "-1")
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID) + page + "-1" + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Only a load-more request owns loadingMore, so types 0 and 1 leave it
                        // alone. Nothing else changes on error.
                        if (type == 2) {
                            loadingMore = false;
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // The flag is cleared before parsing, so a malformed reply, a missing data
                        // array or a code other than 200 still lets the next load-more through.
                        if (type == 2) {
                            loadingMore = false;
                        }
                        try {
                            LogCat.e("yuyueguanliqueren", response);
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONArray runs before the code check, so a reply without a data
                            // array throws JSONException and is dropped even if code was 200.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonObject.getInt("code") == 200) {
                                // An empty first page or refresh shows the empty placeholder; a
                                // later page with rows shows the RecyclerView again.
                                if (type != 2 && jsonArray.length() == 0) {
                                    // The bound views are null after onDestroyView, so this check
                                    // skips the visibility change for a reply that arrives after
                                    // the view is gone.
                                    if (llzanwu != null) {
                                        llzanwu.setVisibility(View.VISIBLE);
                                        recycle.setVisibility(View.GONE);
                                    }
                                }else if (type == 2&&jsonArray.length() == 0){
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (type != 2) {
                                        // A first load or refresh replaces the whole list, while a
                                        // load-more keeps the existing rows and appends to them.
                                        list.clear();
                                        if (llzanwu != null) {
                                            llzanwu.setVisibility(View.GONE);
                                            recycle.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String order_id = object.getString("order_id");
                                        String order_no = object.getString("order_no");
                                        String order_createtime = object.getString("order_createtime");
                                        String goods_img = object.getString("goods_img");//商品图片
                                        String shop_name = object.getString("user_name");//姓名
                                        String user_phone=object.getString("user_phone");//电话
                                        // Each row must carry all seven keys, because getString
                                        // throws on a missing one. That aborts the loop after the
                                        // earlier rows were already added, and skips page++ and
                                        // setDapter.
                                        String outtime = object.getString("outtime");

                                        yuyueBean = new YuyueBean(order_no, order_id,
                                                goods_img, shop_name,
                                                "",user_phone, order_createtime,
                                                outtime
                                        );
                                        list.add(yuyueBean);
                                    }
                                    // Reached only when at least one row was added, so a refresh
                                    // that returns page 1 leaves page at 2 for the next load-more.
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
     * Types 0 and 1 call UpdateList with true and type 2 with false. In every case the full list
     * is passed, not just the new rows.
     */
    private void setDapter(List<YuyueBean> yuyueBeanList, int type) {
        if (type != 2) {
            glyuyueAdapter.UpdateList(yuyueBeanList, true);
        } else {
            glyuyueAdapter.UpdateList(yuyueBeanList, false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so a request still in flight finds llzanwu null when its reply
        // arrives.
        unbinder.unbind();
    }
}
