/*
 * Shows a paged feed of posts for the shop id kept in shared preferences, in a RecyclerView inside
 * a pull-to-refresh layout. onCreateView binds the views and calls initView, which fetches page 1
 * and installs the refresh and load-more listeners. Each of these paths calls getJson with a mode,
 * and its response callback parses the JSON into DongtaiBean items, merges them into list and
 * hands list to setDapter. page and list are shared by all three paths, and page advances only
 * after a non-empty reply is parsed.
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
import com.dallabex.duoshisi.adapter.DongtaiAdapter;
import com.dallabex.duoshisi.bean.DongtaiBean;
import com.dallabex.duoshisi.utile.GlideImageLoader;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.lzy.ninegrid.NineGridView;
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

public class AlldongtaiFragment extends Fragment {
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Next page to request; it is reset to 1 on the first load and on refresh, and advanced in the
     * response handler.
     */
    private int page = 1;
    private DongtaiAdapter dongtaiAdapter;
    /**
     * Created on the first non-empty reply, cleared on refresh and appended to on load more, then
     * passed whole to setDapter each time.
     */
    private List<DongtaiBean> list;
    private DongtaiBean dongtaiBean;

    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guandongtai, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        NineGridView.setImageLoader(new GlideImageLoader());
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        page = 1;
        // Mode 0 is the first load: a non-empty reply builds a fresh list and adapter, and an
        // empty one shows the llzanwu placeholder.
        getJson(0);
        pullRefresh();


    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page is reset before the request so the refresh asks for page 1 again, and mode
                // 1 makes the reply replace list instead of appending to it.
                page = 1;
                getJson(1);
                // The spinner closes straight away rather than when the reply lands, so a slow
                // request never leaves it running.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(true);//传入false表示加载失败
                // Mode 2 appends. With two pages loaded, page is 3, so this asks for page 3; if
                // items come back, list grows and page becomes 4, and if none do, the server
                // message is toasted and page stays at 3.
                getJson(2);
            }
        });
    }

    /**
     * type only selects how the reply is merged locally (0 first load, 1 refresh, 2 load more);
     * the request itself always posts type 0 with the current page and the stored shop id.
     */
    private void getJson(final int type) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.DONGTAI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("type", "0")
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (recycle == null) {
                            return;
                        }
                        try {

                            LogCat.e("dianpudongtai", response);

                            JSONObject jsonObject = new JSONObject(response);
                            // Replies with any other code change nothing on screen.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // For a first load or refresh, an empty array means there is
                                // nothing to show, so the list is hidden behind the placeholder
                                // and page is not advanced.
                                if (type != 2 && jsonArray.length() == 0) {
                                    recycle.setVisibility(View.GONE);
                                    llzanwu.setVisibility(View.VISIBLE);
                                } else if (type == 2 && jsonArray.length() == 0) {
                                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    recycle.setVisibility(View.VISIBLE);
                                    llzanwu.setVisibility(View.GONE);
                                    // the list may still be missing if the first load came back empty
                                    if (type == 0 || list == null) {
                                        list = new ArrayList();
                                    } else if (type == 1) {
                                        list.clear();
                                    }
                                    // Each item needs all six string keys and an img array. A
                                    // missing key throws JSONException, which skips the rest of
                                    // the reply, including page++ and the adapter update, while
                                    // items already added stay in list.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String shop_id = object.getString("shop_id");
                                        String content = object.getString("content");
                                        String video = object.getString("video");
                                        String shop_img = object.getString("shop_img");
                                        String shop_name = object.getString("shop_name");
                                        String createtime = object.getString("createtime");

                                        JSONArray obArray = object.getJSONArray("img");
                                        List<String> listimg = new ArrayList<>();
                                        for (int j = 0; j < obArray.length(); j++) {
                                            String img = obArray.getString(j);
                                            listimg.add(img);
                                        }
                                        dongtaiBean = new DongtaiBean(shop_img, shop_name, content, createtime, video, listimg);
                                        list.add(dongtaiBean);
                                    }
                                    // For example, a first load of 10 items leaves page at 2, so
                                    // the next load more asks for page 2.
                                    page++;
                                    // A new adapter is built only when none exists yet, so an
                                    // appended page keeps the scroll position.
                                    setDapter(list, dongtaiAdapter == null ? 0 : type);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Mode 0 builds a new adapter on the given list and attaches it to recycle. Modes 1 and 2 pass
     * the list to UpdateList, with true for refresh and false for load more. Those two modes need
     * dongtaiAdapter to exist already, which the caller ensures by passing 0 while it is null.
     */
    private void setDapter(List<DongtaiBean> dongtaiBeanList, int type) {
        if (type == 0) {
            dongtaiAdapter = new DongtaiAdapter(getContext(), R.layout.item_dongtai, dongtaiBeanList, new DongtaiAdapter.Callback() {
                @Override
                public void onclick(View view, int point) {

                }
            });
            recycle.setAdapter(dongtaiAdapter);
        } else if (type == 1) {
            dongtaiAdapter.UpdateList(dongtaiBeanList, true);
        } else {
            dongtaiAdapter.UpdateList(dongtaiBeanList, false);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are nulled here; a request still in flight that calls onResponse after
        // this point finds recycle null and is dropped.
        unbinder.unbind();
    }
}
