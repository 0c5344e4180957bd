/*
 * Shows the shop's reservations with order status 0 in a paged pull-to-refresh list and lets the
 * owner cancel one. onCreateView binds the views. initData then builds the adapter over the shared
 * list, makes the first request and installs the refresh and load-more listeners. getJson fetches
 * the current page and either replaces or extends list, depending on its mode, and advances page
 * after each non-empty result. quxiao removes a cancelled order from the same list.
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
import com.dallabex.duoshisi.adapter.YuyueAdapter;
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

public class WeiqurenFragment extends Fragment {
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    /**
     * Shared by the adapter, the item click callback and quxiao; items are found by adapter
     * position, so the list's order must match what is on screen.
     */
    private List<YuyueBean> list;
    private RecyclerView.LayoutManager layoutManager;
    private YuyueAdapter yuyueAdapter;
    private YuyueBean yuyueBean;
    Unbinder unbinder;
    /**
     * The next page to request. initData and pull-to-refresh reset it to 1, and it advances only
     * after a successful non-empty page.
     */
    private int page = 1;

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
        page=1;
        list = new ArrayList<>();
        // Item clicks report the clicked view and its position: the cancel button asks for
        // confirmation, and the row opens YuyuemsgActivity with that order's oid.
        yuyueAdapter = new YuyueAdapter(getContext(), R.layout.yuyue_item, 1, list, new YuyueAdapter.Callback() {
            @Override
            public void click(View v,int point) {
                switch (v.getId()){
                    case R.id.quxiao:
                        opendialog(point);
                        break;
                    case R.id.rlayout:
                        startActivity(new Intent(getContext(),YuyuemsgActivity.class).putExtra("oid",list.get(point).getOid()));
                        break;
                }
            }
        });
        recycle.setAdapter(yuyueAdapter);
        // Mode 0 is the first load, 1 a pull-to-refresh and 2 a load-more; getJson treats 0 and 1
        // alike, and only 2 appends.
        getJson(0);
        pullRefresh();
    }

    private void pullRefresh() {
        //刷新
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page before the request makes the refresh fetch page 1 again and
                // replace the list.
                page=1;
                getJson(1);
                refreshlayout.finishRefresh(true);
            }
        });
        //加载
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(true);
                // Requests whatever page currently holds: 2 after the first page has loaded, 3
                // after the next.
                getJson(2);
            }
        });
    }

    private void getJson(final int mode) {
        // The token is the MD5 of the shop id, the page number, the status 0 and StringUtile.TOKEN
        // joined together; shop id 7 on page 2 hashes 720 followed by the constant. So it must be
        // rebuilt whenever page or order_status changes.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.MYYUYUE)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("page", page + "")
                .addParams("order_status", "0")
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID)+page+"0" + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            LogCat.e("yuyue", response);
                            JSONObject jsonObject = new JSONObject(response);
                            // data is read before code is checked, so a reply without a data array
                            // lands in the catch block and leaves list and page unchanged.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // An empty first load or refresh shows the empty-state container
                                // instead of the list. The null check covers replies that arrive
                                // after onDestroyView has cleared the bound fields.
                                if (mode != 2 && jsonArray.length() == 0) {
                                    if (llzanwu != null) {
                                        llzanwu.setVisibility(View.VISIBLE);
                                        recycle.setVisibility(View.GONE);
                                    }
                                } else if (mode == 2 && jsonArray.length() == 0) {
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (mode != 2) {
                                        // A refresh clears the old rows before the new page is
                                        // added, so afterwards list holds only page 1.
                                        list.clear();
                                        if (llzanwu != null) {
                                            llzanwu.setVisibility(View.GONE);
                                            recycle.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        String oid = jsonObject1.getString("order_id");
                                        String orderno = jsonObject1.getString("order_no");
                                        String userphome = jsonObject1.getString("order_createtime");
                                        String outfortime = jsonObject1.getString("goods_img");
                                        String outinfo = jsonObject1.getString("shop_name");
                                        String money = jsonObject1.getString("user_phone");
                                        String address = jsonObject1.getString("shop_address");
                                        String createtime = jsonObject1.getString("outtime");
                                        // The local names don't match the keys they read. The
                                        // constructor gets order_no, order_id, goods_img,
                                        // shop_name, shop_address, user_phone, order_createtime
                                        // and outtime, in that order.
                                        yuyueBean = new YuyueBean(orderno, oid, outfortime, outinfo, address, money, userphome, createtime);
                                        list.add(yuyueBean);
                                    }
                                    // After a refresh, page goes from 1 to 2, so the next
                                    // load-more fetches page 2.
                                    page = page + 1;
                                    setDapter(list, mode);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    private void setDapter(List<YuyueBean> list, int mode) {
        // The adapter gets the same list object, with true for a replacing load and false for an
        // appended page.
        if (mode != 2) {
            yuyueAdapter.UpdateList(list, true);
        } else {
            yuyueAdapter.UpdateList(list, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the response handlers check llzanwu before touching views
        // because replies can arrive after this.
        unbinder.unbind();
    }

    /**
     * p is the adapter position captured when the dialog opens. Only the confirm button acts, by
     * passing p to quxiao; the cancel button's listener is empty.
     */
    private void opendialog(final int p) {
        //确定按钮
        PromptButton sure = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                quxiao(p);
            }
        });
        sure.setTextColor(Color.parseColor("#DAA520"));
        sure.setFocusBacColor(Color.parseColor("#FAFAD2"));
        sure.setDelyClick(true);

        PromptDialog promptDialog = new PromptDialog(getActivity());
        promptDialog.showWarnAlert("确定撤销订单？", new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
            }
        }), sure);
    }

    //撤销订单
    private void quxiao(final int position) {
        // Sends the order id at position. Its token is the MD5 of the shop id, that order id and
        // StringUtile.TOKEN joined together.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.CEXIAODINGDAN)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("order_id", list.get(position).getOid())
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID)+list.get(position).getOid()+ StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("quxiaoyuyue",response);
                        // Returns before parsing once the fragment is detached, since the toasts
                        // need a context.
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code==200){
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                // On success the row at the captured position is removed locally
                                // and the whole list is redrawn; page is left as it is.
                                list.remove(position);
                                yuyueAdapter.notifyDataSetChanged();
                            }else {
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
