/*
 * Shows a shop's posts in a pull-to-refresh list for the shop id passed as the "oid" argument.
 * onCreateView binds the views, and initView sets up the list, requests the first page and
 * registers the refresh and load-more listeners. getJson posts the shop id and page, turns each
 * item into a DongtaiBean with its image URLs, and passes the list to setDapter, which either
 * builds the adapter or updates it. list, dongtaiAdapter and page are shared by all three load
 * types, and the view bindings are released in onDestroyView.
 */
package com.dallabex.duoshisi.dianpu;

import android.os.Bundle;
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
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.dallabex.duoshisi.view.BaseListFragments;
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

public class DianpudongtaiFragment extends BaseListFragments {
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to set the bound view
     * fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    private String shop_id;
    /**
     * Page to request next; refresh resets it to 1 and each response with items adds one.
     */
    private int page = 1;
    private DongtaiAdapter dongtaiAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<DongtaiBean> list;
    /**
     * Holds only the last parsed item; each item is also added to list.
     */
    private DongtaiBean dongtaiBean;

    public DianpudongtaiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_pingjia, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments must be non-null here; if it has no "oid" entry, shop_id is null and is
        // sent as such.
        shop_id = getArguments().getString("oid");
        initView();
        return view;
    }

    private void initView() {
        // Registers GlideImageLoader as NineGridView's image loader before any list items are
        // built.
        NineGridView.setImageLoader(new GlideImageLoader());
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        page = 1;
        // Type 0 marks the first load, which builds a new list and adapter.
        getJson(0);
        pullRefresh();
    }

    /**
     * 上下刷新接口回调
     */
    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getJson(1);
                // finishRefresh(true) ends the indicator at once, before the request returns; page
                // is reset before getJson so that it asks for page 1.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(true);
                // Load-more keeps page where the last response left it and uses type 2 to append.
                getJson(2);
            }
        });
    }

    /**
     * type 0 builds the list and adapter on success; types 1 and 2 reuse them, or build them when
     * no earlier load has.
     */
    private void getJson(int type) {
        // Network errors and response codes other than 200 are dropped without any message.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.DIANPUDONGTAI)
                .addParams("shop_id", shop_id)
                .addParams("page", page + "").build().execute(new StringCallback() {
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
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty first load or refresh only swaps in the placeholder, and list,
                        // adapter and page stay as they were. An empty load-more shows the server
                        // message and changes nothing else.
                        if (type != 2 && jsonArray.length() == 0) {
                            recycle.setVisibility(View.GONE);
                            llzanwu.setVisibility(View.VISIBLE);
                        } else if ((type == 2 && jsonArray.length() == 0)) {
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            recycle.setVisibility(View.VISIBLE);
                            llzanwu.setVisibility(View.GONE);
                            // Type 2 appends to the existing list; a new list is made on the first
                            // load or when no list exists yet.
                            if (type == 0 || list == null) {
                                list = new ArrayList<DongtaiBean>();
                            } else if (type == 1) {
                                list.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String shopid = object.getString("shop_id");
                                String content = object.getString("content");
                                String video = object.getString("video");
                                String shop_img = object.getString("shop_img");
                                String shop_name = object.getString("shop_name");
                                String createtime = object.getString("createtime");
                                JSONArray obArray = object.getJSONArray("img");
                                List<String> listimg = new ArrayList<String>();
                                for (int j = 0; j < obArray.length(); j++) {
                                    listimg.add(obArray.getString(j));
                                }

                                dongtaiBean = new DongtaiBean(shop_img, shop_name, content, createtime, video, listimg);
                                list.add(dongtaiBean);
                            }
                            // Example: the first load reads page 1 and leaves page 2; a load-more
                            // then reads page 2 and leaves page 3.
                            page++;
                            // A new adapter is built on the first load or when none is set yet;
                            // otherwise the existing adapter is notified of the changed list.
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
     * 适配器
     */
    private void setDapter(final List<DongtaiBean> dongtaiBeanList, int type) {
        // Type 0 builds a new adapter on the given list, with a click callback that does nothing,
        // and sets it on the RecyclerView. Type 1 passes true and type 2 passes false to
        // UpdateList on the existing adapter.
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
        // The views are released when the view is destroyed; a response that arrives afterwards
        // finds recycle null and is dropped.
        unbinder.unbind();
    }

    @Override
    protected View getSlidableView() {
        // Hands the RecyclerView to BaseListFragments as the view it treats as slidable.
        return recycle;
    }
}
