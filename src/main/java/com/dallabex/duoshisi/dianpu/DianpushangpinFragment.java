/*
 * Lists a shop's goods in a two-column grid, with pull-to-refresh and load-more paging.
 * onCreateView reads the shop id from the "oid" argument. initData then sets up the grid, item
 * spacing, adapter and refresh listeners, and getJson(0) fetches the first page. getJson is called
 * with type 0 for the first load, 1 for refresh and 2 for load more, and posts shop_id, category 0
 * and the current page. Its callback turns each returned item into a DeleashangpinBean in list,
 * notifies the adapter and advances page; the callbacks and refresh listeners share list, page and
 * the adapter.
 */
package com.dallabex.duoshisi.dianpu;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.dallabex.duoshisi.adapter.DianpuShopAdapter;
import com.dallabex.duoshisi.bean.DeleashangpinBean;
import com.dallabex.duoshisi.shangpin.ShangpinMsgActivity;
import com.dallabex.duoshisi.utile.LogCat;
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
 * 店铺商品界面
 */

public class DianpushangpinFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    private RecyclerView.LayoutManager layoutManager;
    private DianpuShopAdapter dianpuShopAdapter;
    /**
     * Next page to request: reset to 1 before a first load or refresh, and incremented only after
     * a response with at least one item.
     */
    private int page = 1;
    /**
     * The same instance the adapter was built with, so clearing or appending here and then calling
     * notifyDataSetChanged is what updates the grid.
     */
    private List<DeleashangpinBean> list;
    private String shop_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dianpushangpin, container, false);
        unbinder = ButterKnife.bind(this, view);
        shop_id = getArguments().getString("oid");
        initData();
        page = 1;
        getJson(0);
        return view;
    }

    private void initData() {
        layoutManager = new GridLayoutManager(getContext(), 2);
        recycle.setLayoutManager(layoutManager);
        // Adds 5 px on every side of each item, so two neighbouring items end up 10 px apart and
        // the outer edges get 5 px.
        recycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
//        设置边距
                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom = 5;
                outRect.top = 5;
            }
        });
        list = new ArrayList<>();
        dianpuShopAdapter = new DianpuShopAdapter(getContext(), R.layout.deleashangpin_item, list, new DianpuShopAdapter.Callback() {
            @Override
            public void click(View view, int position) {
                // Only clicks on the R.id.img view open ShangpinMsgActivity; the switch ignores
                // any other view id the adapter reports.
                switch (view.getId()) {
                    case R.id.img:
//                            跳转至商品详情页面
                        Intent intent = new Intent(getContext(), ShangpinMsgActivity.class);
                        intent.putExtra("goodsimg", list.get(position).getImg());
                        intent.putExtra("goodsid", list.get(position).getSpid());
                        intent.putExtra("yuyue",1);
                        startActivity(intent);
                        break;
                }
            }
        });
        recycle.setAdapter(dianpuShopAdapter);
        // The listeners are attached only after list and the adapter exist, so a pull cannot reach
        // the response code before list is created.
        pullRefresh();
    }


    /**
     * 下拉刷新，上啦刷新
     */
    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts paging at 1, and type 1 makes the callback replace list rather
                // than append to it.
                page = 1;
                getJson(1);
                // The header is closed right away, not when the response arrives.
                refreshlayout.finishRefresh(true);//结束刷新
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load more leaves page alone and requests whatever page the last non-empty
                // response left. For example, after the first page page is 2, and an empty reply
                // to it keeps page at 2 for the next try.
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    /**
     * 获取接口中的数据
     */
    private void getJson(final int type) {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.SHOPPING_LIST)
                .addParams("shop_id", shop_id)
                .addParams("category", "0")
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("shopshangpin", response);
                // After onDestroyView the bound views are null, so a late response returns here
                // without touching them.
                if (recycle == null || getContext() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any code other than 200 leaves list, the views and page unchanged.
                    if (jsonObject.getInt("code") == 200) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty first page or refresh swaps the list for the empty view; it is
                        // switched back below when items arrive.
                        if (type != 2 && jsonArray.length() == 0) {
//                                当没有数据返回的时候，并且不是请求下一页的时候
                            recycle.setVisibility(View.GONE);
                            llzanwu.setVisibility(View.VISIBLE);
                            return;
                        } else if (type == 2 && jsonArray.length() == 0) {
//                                当点击上啦刷新的时候，没有数据了执行的操作
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            // An empty load-more reply keeps the items already shown and returns
                            // before page is incremented.
                            return;
                        }
                        recycle.setVisibility(View.VISIBLE);
                        llzanwu.setVisibility(View.GONE);
//                            清除list中的数据
                        if (type != 2) {
                            // A first load or a refresh replaces the list, while load more keeps
                            // it and appends below.
                            list.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String goods_id = object.getString("goods_id");
                            String goods_img = object.getString("goods_img");
                            String goods_name = object.getString("goods_name");
                            String goods_price = object.getString("goods_price");
                            String shop_addr = object.getString("shop_addr");
                            String goods_usecoupon = object.getString("goods_usecoupon");
                            // Every key read with getString must be present. A missing one throws
                            // into the catch below, skipping notifyDataSetChanged and page++,
                            // though earlier items of this page were already added to list.
                            DeleashangpinBean deleashangpinBean = new DeleashangpinBean(shop_id, goods_id, goods_img, "", goods_name, goods_price, shop_addr, goods_usecoupon);
                            list.add(deleashangpinBean);
                        }
                        dianpuShopAdapter.notifyDataSetChanged();
                        // Example: a first load returning 10 items moves page from 1 to 2, so the
                        // next load more requests page 2.
                        page++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void setDapter(List<DeleashangpinBean> dongtaiBeanList, int type) {
        if (type != 2) {
            dianpuShopAdapter.notifyDataSetChanged();
        } else {
            dianpuShopAdapter.UpdateList(dongtaiBeanList, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the null check on recycle in the response callback relies
        // on.
        unbinder.unbind();
    }
}
