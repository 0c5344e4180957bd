/*
 * Lists YuyueBean rows requested from the server with order status 1, a page at a time, with
 * pull-to-refresh and load-more. onCreateView binds the views and calls initData, which sets up
 * the RecyclerView and adapter, fetches the first page and registers the listeners. Every fetch
 * goes through getJson, whose type argument (0 first load, 1 refresh, 2 load-more) selects whether
 * a successful reply replaces or extends list. page and list are shared between the listeners and
 * the reply callback. Tapping a row opens YuyuemsgActivity with that row's oid.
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

public class GlwanchengFragment extends Fragment {
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;

    /**
     * Assigned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * four bound view fields are null.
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
     * Page number sent with the next request. It is set to 1 before a first load or refresh and
     * raised by one only after a reply that added rows.
     */
    private int page = 1;//当前页
    private YuyueBean yuyueBean;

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
        // initData runs on each onCreateView, so a recreated view begins at page 1 with an empty
        // list.
        page=1;
        list = new ArrayList<>();
        glyuyueAdapter = new GlyuyueAdapter(getContext(), R.layout.yuyue_item, 3, list, new GlyuyueAdapter.Callback() {
            @Override
            public void click(View view, int position) {
                switch (view.getId()) {
                    case R.id.rlayout:
                        // position is used as an index into list, so list must keep the rows in
                        // the order the adapter displays them.
                        startActivity(new Intent(getContext(),YuyuemsgActivity.class).putExtra("oid",list.get(position).getOid()));
                        break;
                }
            }
        });
        recycle.setAdapter(glyuyueAdapter);
        // Type 0 is the initial load. A successful reply clears list before adding rows, like a
        // refresh.
        getJson(0);
        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // page must be reset before getJson, since getJson reads it for both the page
                // parameter and the token.
                page=1;
                getJson(1);
                // Called right after getJson returns and always reports success, regardless of the
                // reply.
                refreshlayout.finishRefresh(true);//传入false表示刷新失败
            }
        });

        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Each gesture sends its own request with the current page value. page only moves
                // forward when a reply with rows arrives.
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    /**
     * Posts one page request whose token is built from the shop id, page and status also sent as
     * parameters. Example: shop id 12 and page 3 give 1231 followed by StringUtile.TOKEN, passed
     * through MD5Util.encrypt.
     */
    private void getJson(final int type) {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.YUYUEGUANLI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("page", page + "")
                .addParams("order_status", "1")
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID) + page + "1" + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    // On failure, list, page and the views all stay as they were.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            LogCat.e("yuyueguanliqueren", response);
                            JSONObject jsonObject = new JSONObject(response);
                            // The data array is read before the code is checked, so a reply
                            // without it throws JSONException and is ignored entirely.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonObject.getInt("code") == 200) {
                                if (type != 2 && jsonArray.length() == 0) {
                                    // After onDestroyView the bound views are null, and this check
                                    // skips the visibility change for a late reply.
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
                                        // First load and refresh discard the old rows, while
                                        // load-more appends to them.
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
                                        // getString throws on any missing key, ending the loop
                                        // after earlier rows were already added and skipping
                                        // page++ and setDapter.
                                        String outtime = object.getString("outtime");

                                        yuyueBean = new YuyueBean(order_no, order_id,
                                                goods_img, shop_name,
                                                "",user_phone, order_createtime,
                                                outtime
                                        );
                                        list.add(yuyueBean);
                                    }
                                    // Only reached when rows were added. For example, a refresh
                                    // returning rows for page 1 leaves page at 2.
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
     * Here only type 1 (refresh) passes false to UpdateList, while types 0 and 2 pass true. The
     * whole list is passed each time.
     */
    private void setDapter(List<YuyueBean> yuyueBeanList, int type) {
        if (type != 1) {
            glyuyueAdapter.UpdateList(yuyueBeanList, true);
        } else {
            glyuyueAdapter.UpdateList(yuyueBeanList, false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so a reply arriving afterwards sees llzanwu as null.
        unbinder.unbind();
    }
}
