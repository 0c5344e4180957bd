/*
 * Shows reviews of the shop whose id is stored under StringUtile.SHOP_ID, page by page in a
 * pull-to-refresh list, with an empty-state layout when none come back. onCreateView binds the
 * views and calls initData, which configures the list, runs the first request and then registers
 * the refresh and load-more listeners. getJson posts the shop id and the current page. Its
 * callback turns each row into a PingjiaBean, updates the shared list, advances page and passes
 * the list to setDapter. A type of 0, 1 or 2 marks first load, refresh or load-more, and decides
 * how the list, the adapter and the empty state are handled.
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
 * 功能描述：我的---点评
 */

public class MydianpupingFragment extends Fragment {
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    /**
     * Page sent with the next request. It is 1 at start and after a pull-to-refresh, and is
     * incremented after each response carrying at least one row.
     */
    private int page = 1;
    Unbinder unbinder;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Shared between callbacks; setDapter hands this same instance to the adapter.
     */
    private List<PingjiaBean> list;
    private PingjiaAdapter pingjiaAdapter;
    /**
     * Only the last row built; every row also goes into list.
     */
    private PingjiaBean pingjiaBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates R.layout.fragment_my_pingjia, the layout MyPingjiaFragment also uses. The bind
        // call must run before initData touches the views.
        View view = inflater.inflate(R.layout.fragment_my_pingjia, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();

        return view;
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);// 是否启用上拉加载功能
        FragmentCityWideRefresh.setEnableRefresh(true);// 是否启用下拉刷新

        // The initial request is type 0 and is made before the listeners exist.
        getJson(0);
        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and closes its indicator without waiting for the
                // reply.
                page = 1;
                getJson(1);
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more closes its footer at once and requests the current page, for example
                // page 3 after two pages of rows have loaded.
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    /**
     * type is final because the anonymous callback reads it when the response arrives.
     */
    private void getJson(final int type) {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.DIANPUPINGJIA)
                .addParams("shop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Drops the response when the views are already unbound or the fragment has no
                // context, as after onDestroyView. Both the views and the context are needed
                // below, the context for the toast.
                if (recycle == null || getContext() == null) {
                    return;
                }
                LogCat.e("pingjia", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 updates the screen; any other code is ignored. A parse failure
                    // is printed and also leaves the screen unchanged.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // With no rows, first load and refresh swap the list for the empty-state
                        // layout. Load-more instead keeps the shown rows and toasts the server's
                        // message.
                        if (type != 2&&jsonArray.length() == 0) {
                            llzanwu.setVisibility(View.VISIBLE);
                            recycle.setVisibility(View.GONE);
                        } else if (type == 2 && jsonArray.length() == 0) {
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            // Type 0, or a missing list, creates a new list and type 1 empties the
                            // existing one. Type 2 appends to the rows already loaded.
                            if (type == 0 || list == null) {
                                list = new ArrayList<PingjiaBean>();
                            } else if (type == 1) {
                                list.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // The reviewer's image and name come from user_img and user_name.
                                // A missing key throws JSONException, so page and the adapter stay
                                // as they were, while rows added earlier in this loop remain in
                                // list.
                                String date = object.getString("createtime");
                                String content = object.getString("assess");
                                String touxiangurl = object.getString("user_img");
                                String nicheng = object.getString("user_name");
                                pingjiaBean = new PingjiaBean("", "", touxiangurl
                                        , nicheng, date, content);
                                list.add(pingjiaBean);
                            }
                            // page advances only when rows arrived, so an empty load-more reply
                            // leaves it unchanged and the next load-more asks for the same page.
                            page++;
                            setDapter(list, type);
                            // Visibility is reset on every non-empty result, so a refresh that
                            // follows an empty one shows the list again.
                            llzanwu.setVisibility(View.GONE);
                            recycle.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Type 0, or a missing adapter, attaches a new adapter. Types 1 and 2 hand the same list to
     * UpdateList, with true for a refresh and false for load-more.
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
        // After this the bound fields are null, which the recycle check in onResponse relies on.
        unbinder.unbind();
    }
}
