/*
 * Shows a paged list of reviews fetched from the server in a pull-to-refresh list, with an
 * empty-state layout when there are none. onCreateView binds the views and calls initData, which
 * sets up the list, makes the first request and then registers the refresh and load-more
 * listeners. Each request posts the id stored under StringUtile.SHOP_ID and the current page. Its
 * callback parses the rows into PingjiaBean objects, grows or replaces the shared list, advances
 * page and hands the list to setDapter. The type argument (0 first load, 1 refresh, 2 load-more)
 * steers how both the list and the adapter are handled.
 */
package com.dallabex.duoshisi.my;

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
import com.dallabex.duoshisi.adapter.PingjiaAdapter;
import com.dallabex.duoshisi.bean.PingjiaBean;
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

/**
 * 功能描述：我的---我的评价
 */

public class MyPingjiaFragment extends Fragment {
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    /**
     * Next page to request. It starts at 1, is reset to 1 by a refresh, and goes up by one after
     * every response that has at least one row.
     */
    private int page = 1;
    Unbinder unbinder;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rows shown so far; setDapter passes this same instance to the adapter on every call.
     */
    private List<PingjiaBean> list;
    private PingjiaAdapter pingjiaAdapter;
    /**
     * Holds only the most recently parsed row; each row is also added to list.
     */
    private PingjiaBean pingjiaBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_pingjia, container, false);
        // Binding must happen before initData, which reads recycle and the refresh layout.
        unbinder = ButterKnife.bind(this, view);
        initData();

        return view;
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);// 是否启用上拉加载功能
        FragmentCityWideRefresh.setEnableRefresh(true);// 是否启用下拉刷新


        // The first request runs as type 0 before the listeners are set, so it builds a fresh list
        // and adapter.
        getJson(0);
        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page makes the refresh fetch page 1 again, and type 1 makes the
                // callback empty list instead of appending. The indicator is closed right away
                // rather than when the reply arrives.
                page = 1;
                getJson(1);
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer is closed before the request is sent. The request uses the current
                // page, which the previous response already advanced: after page 1 loads with
                // rows, page is 2, so load-more asks for page 2.
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    /**
     * type is 0 for first load, 1 for refresh and 2 for load-more. It is final because the
     * anonymous callback reads it after the request completes.
     */
    private void getJson(final int type) {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.MYPINGJIA)
                .addParams("tshop_id",SharedPreferencesUtil.getshare(getContext(),StringUtile.SHOP_ID))
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("wodepingjia", response);
                // The reply can arrive after onDestroyView has unbound the views, which leaves
                // recycle null; the response is then dropped.
                if (recycle == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Any other code leaves the screen as it was. A body that fails to parse does
                    // the same, with the JSONException only printed.
                    if (code == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty data array on first load or refresh shows the empty-state
                        // layout. On load-more it keeps the shown rows and toasts the server's
                        // message. Refreshing when no reviews exist therefore hides the list, even
                        // if rows were shown before.
                        if (type != 2&&jsonArray.length() == 0) {
                            llzanwu.setVisibility(View.VISIBLE);
                            recycle.setVisibility(View.GONE);
                        } else if (type == 2 && jsonArray.length() == 0) {
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            llzanwu.setVisibility(View.GONE);
                            recycle.setVisibility(View.VISIBLE);
                            // Type 0, or no list yet, starts a new list. A refresh empties the
                            // existing one, and load-more appends to it.
                            if (type == 0 || list == null) {
                                list = new ArrayList<PingjiaBean>();
                            } else if (type == 1) {
                                list.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Only these four keys are read; the first two PingjiaBean
                                // arguments are always empty strings. A missing key throws
                                // JSONException, which skips page++ and setDapter, while rows
                                // added earlier in this loop stay in list.
                                String date = object.getString("createtime");
                                String content = object.getString("assess");
                                String touxiangurl = object.getString("shop_img");
                                String nicheng = object.getString("shop_name");
                                pingjiaBean = new PingjiaBean("", "", touxiangurl
                                        , nicheng, date, content);
                                list.add(pingjiaBean);
                            }
                            // page only advances once rows have arrived, so an empty load-more
                            // reply makes the next load-more ask for the same page.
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
     * Type 0 or a missing adapter creates and attaches a new PingjiaAdapter over items. A refresh
     * calls UpdateList with true and load-more with false, both with the list the caller has just
     * filled.
     */
    private void setDapter(List<PingjiaBean> items, int type) {
        if (type == 0 || pingjiaAdapter == null) {
            pingjiaAdapter = new PingjiaAdapter(getContext(), R.layout.pingjia_item, items);
            recycle.setAdapter(pingjiaAdapter);
        } else if (type == 1) {
            pingjiaAdapter.UpdateList(items, true);
        } else {
            pingjiaAdapter.UpdateList(items, false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; any response that arrives later sees recycle as null and
        // returns early.
        unbinder.unbind();
    }
}
