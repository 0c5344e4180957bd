/*
 * Shows a paged list of orders requested with order_status 0 for the shop id stored in shared
 * preferences, with pull-to-refresh and load-more. onCreateView binds the views, and initData then
 * builds the adapter over the shared field list, fetches the first page and installs the
 * listeners. getJson parses each response into YuyueBean rows, advances page and hands the list to
 * the adapter. A type argument of 0 (first load), 1 (refresh) or 2 (load-more) decides whether
 * rows replace or extend the list, and whether an empty page shows the empty view or a toast. Row
 * buttons open the details screen, confirm the order, or cancel it after a dialog; a 200 reply to
 * a confirm or cancel removes the row.
 */
package com.dallabex.duoshisi.my;

import android.content.Intent;
import android.graphics.Color;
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

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待确认预约
 *
 */
public class GlweiqurenFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    /**
     * Shared with the adapter: it is passed in at construction and again to UpdateList, and the
     * click callbacks index it by adapter position.
     */
    private List<YuyueBean> list;
    private RecyclerView.LayoutManager layoutManager;
    private GlyuyueAdapter glyuyueAdapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh, and advances only when a 200
     * response carries rows.
     */
    private int page = 1;
    /**
     * True while a load-more request is in flight. Both callbacks clear it for type 2, so neither
     * a failure nor an error reply leaves load-more blocked.
     */
    private boolean loadingMore;
    /**
     * Holds only the last bean parsed; every bean is also added to list.
     */
    private YuyueBean yuyueBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weiquren, container, false);
        // Must come before initData, which uses recycle and FragmentCityWideRefresh straight away.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        page = 1;
        list=new ArrayList();
        // The adapter gets the same list instance that getJson fills, so clearing or adding to
        // list changes what it shows.
        glyuyueAdapter = new GlyuyueAdapter(getContext(), R.layout.yuyue_item, 1,list, new GlyuyueAdapter.Callback() {
            @Override
            public void click(View v, int position) {
                switch (v.getId()) {
                    case R.id.quxiao:
                        opendialog(position);
                        break;
                    case R.id.rlayout:
                        // Opens the details screen with the oid of the clicked row, read from the
                        // shared list.
                        startActivity(new Intent(getContext(), YuyuemsgActivity.class).putExtra("oid", list.get(position).getOid()));
                        break;
                    case R.id.queren:
                        quRen(position);
                        break;
                }
            }
        });
        recycle.setAdapter(glyuyueAdapter);
        // The first fetch runs before the listeners are set and counts as type 0: rows replace the
        // list, and an empty result shows llzanwu.
        getJson(0);
        pullRefresh();

    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page goes back to 1 before the request is built, so the request asks for the
                // first page. finishRefresh runs at once, so the header closes before the response
                // arrives.
                page = 1;
                getJson(1);
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Finished before the request is sent; loadingMore keeps a second load-more from
                // starting while this one is still pending.
                refreshlayout.finishLoadmore(true);
                if (loadingMore) {
                    return;
                }
                loadingMore = true;
                getJson(2);
            }
        });
    }

    private void getJson(final int type) {
        // The token is the MD5 of shop id + page + "0" + TOKEN, with "0" matching order_status.
        // For page 3 the hashed string is the shop id followed by "3", "0" and TOKEN.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.YUYUEGUANLI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("page", page + "")
                .addParams("order_status", 0 + "")
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID)+page+"0"+StringUtile.TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Only the load-more guard is reset on failure; a failed first load or refresh
                // leaves the list and views as they were.
                if (type == 2) loadingMore = false;
            }

            @Override
            public void onResponse(String response) {
                // The guard is reset before parsing, so a JSONException below cannot leave
                // load-more blocked.
                if (type == 2) loadingMore = false;
                try {
                    LogCat.e("yuyueguanliqueren", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // data is read before code is checked, so a reply without a data array ends in
                    // the JSONException handler and changes nothing.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonObject.getInt("code") == 200) {
                        // An empty first load or refresh shows llzanwu and hides the list. list
                        // itself is not cleared here.
                        if (type != 2&&jsonArray.length()==0) {
                            // The reply can arrive after onDestroyView has nulled the bound views;
                            // this check skips the view updates in that case.
                            if(llzanwu!=null) {
                                llzanwu.setVisibility(View.VISIBLE);
                                recycle.setVisibility(View.GONE);
                            }
                        }else {
                        // An empty load-more page only toasts the server's message; page stays
                        // put, so the next load-more asks for the same page.
                        if (type == 2&&jsonArray.length()==0) {
                            if (getContext() != null) Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            // For types 0 and 1 the list is cleared before the new rows go in, so
                            // that page replaces the earlier rows instead of adding to them.
                            if (type != 2) {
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
                                String goods_img = object.getString("goods_img");
                                String shop_name = object.getString("user_name");
                                String user_phone = object.getString("user_phone");
                                String outtime = object.getString("outtime");
                                yuyueBean = new YuyueBean(order_no, order_id, goods_img, shop_name, "", user_phone, order_createtime,outtime);
                                list.add(yuyueBean);
                            }
                            // Example: the first load asks for page 1 and leaves page at 2; the
                            // next load-more asks for page 2 and appends its rows.
                            page++;
                            setDapter(list, type);

                        }
                    }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Passes the shared list itself, already replaced or extended. Types 0 and 1 pass true and
     * type 2 passes false.
     */
    private void setDapter(List<YuyueBean> yuyueBeanList, int type) {
        if (type != 2) {
            glyuyueAdapter.UpdateList(yuyueBeanList, true);
        } else {
            glyuyueAdapter.UpdateList(yuyueBeanList, false);
        }
    }

    /**
     * Confirms the order at row point. The token is the MD5 of shop id + that row's oid + TOKEN.
     * On code 200 the row is removed from the shared list and the adapter is refreshed; any other
     * code only shows the server's message.
     */
    private void quRen(final int point) {
        OkHttpUtils
                .post().url(StringUtile.URL + StringUtile.QUERENYUYUE)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("order_id", list.get(point).getOid())
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID)+list.get(point).getOid()+StringUtile.TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("querensuccess",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.getInt("code")==200){
                        list.remove(point);
                        glyuyueAdapter.notifyDataSetChanged();
                        if (getContext() != null) Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }else {
                        if (getContext() != null) Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Same request shape as quRen against CEXIAODINGDAN. It runs only from the dialog's confirm
     * button. A 200 reply shows the message and then removes the row; a failed request is ignored.
     */
    private void quxiao(final int point) {
        OkHttpUtils
                .post().url(StringUtile.URL + StringUtile.CEXIAODINGDAN)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("order_id", list.get(point).getOid())
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID)+list.get(point).getOid()+StringUtile.TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("quxiaoyuyue", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        if (getContext() != null) Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        list.remove(point);
                        glyuyueAdapter.notifyDataSetChanged();
                    } else {
                        if (getContext() != null) Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
        // After this the bound view fields are null, which is why the response handlers check
        // llzanwu before touching the views.
        unbinder.unbind();
    }

    /**
     * Shows a warning dialog with two buttons. quxiao(point) runs only from the confirm button;
     * the other button closes the dialog and does nothing more.
     */
    private void opendialog(final int point) {
        PromptButton okButton = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                quxiao(point);
            }
        });
        okButton.setTextColor(Color.parseColor("#DAA520"));
        okButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
        okButton.setDelyClick(true);//点击事件延迟响应
        PromptDialog promptDialog = new PromptDialog(getActivity());

        promptDialog.showWarnAlert("确定撤销订单？", new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {

            }
        }), okButton);
    }
}
