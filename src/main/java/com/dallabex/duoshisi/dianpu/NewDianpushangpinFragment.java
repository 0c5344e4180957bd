/*
 * Shows one shop's goods in a two-column grid, fetched page by page from a POST endpoint, and
 * opens a detail screen when an item is tapped. onCreateView binds views, reads the shop id from
 * the "oid" argument, builds the grid and adapter, requests page 1, and then attaches
 * pull-to-refresh and load-more listeners. All three paths go through getJson, which shares the
 * page counter and the list with the adapter. Types 0 and 1 replace the list's contents and type 2
 * appends to them. Every non-empty, fully parsed reply advances the page, and onDestroyView
 * releases the view bindings.
 */
package com.dallabex.duoshisi.dianpu;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.NewDianpushopAdapter;
import com.dallabex.duoshisi.bean.ShangpinListbean;
import com.dallabex.duoshisi.shangpin.ShangpinMsgActivity;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.dallabex.duoshisi.view.BaseListFragments;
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

public class NewDianpushangpinFragment extends BaseListFragments {

    @BindView(R.id.listview)
    RecyclerView listview;
    /**
     * Next page number sent to the server; set to 1 for the first load and on refresh, and
     * incremented only after a non-empty page has been parsed.
     */
    private int page = 1;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    private String shop_id;
    private NewDianpushopAdapter dianpuShopAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<ShangpinListbean> list;
    private ShangpinListbean shangpinListbean;
    Unbinder unbinder;

    public NewDianpushangpinFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_dianpushangpin, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment must be created with an arguments bundle, since getArguments() returns null
        // otherwise and this line would throw.
        shop_id = getArguments().getString("oid");
        initData();
        page = 1;
        // Type 0 marks the first load, which replaces the list like a refresh does.
        getJson(0);
        pullRefresh();
        return view;
    }

    private void initData() {
        FragmentCityWideRefresh.setEnableLoadmore(true);
        // Two items per row.
        layoutManager = new GridLayoutManager(getContext(), 2);
        listview.setLayoutManager(layoutManager);
        listview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 5 pixels on each side, so two neighbouring items end up 10
                // pixels apart.
                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom = 5;
                outRect.top = 5;
            }
        });
        list = new ArrayList<>();
        dianpuShopAdapter = new NewDianpushopAdapter(getContext(), R.layout.shangpinlist_item, list, new NewDianpushopAdapter.Callback() {
            @Override
            public void click(View view, int position) {
                Intent intent1 = new Intent(getContext(), ShangpinMsgActivity.class);
                // The position from the adapter indexes the fragment's own list, which is the same
                // list object passed to the adapter above.
                intent1.putExtra("goodsimg", list.get(position).getImgurl());
                intent1.putExtra("goodsid", list.get(position).getGoodsid());
                intent1.putExtra("yuyue", 1);
                startActivity(intent1);

            }
        });
        listview.setAdapter(dianpuShopAdapter);

    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getJson(1);
                // The refresh indicator is closed at once, without waiting for the request started
                // above to answer.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(true);
                // After a non-empty first page, page is 2, so this asks for page 2. If that page
                // is empty, page stays 2 and the next load-more asks for it again.
                getJson(2);
            }
        });
    }

    /**
     * type is 0 for the first load, 1 for refresh and 2 for load-more, as the callers here pass
     * it.
     */
    private void getJson(final int type) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.SHOPPING_LIST)
                .addParams("shop_id", shop_id)
                .addParams("category", "0")
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error, only the stack trace is printed; the list, the
                        // adapter and page stay as they were.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("shopshangpin", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int resultCode = jsonObject.getInt("code");
                            if (resultCode == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // An empty reply to a first load or a refresh leaves the current
                                // list on screen instead of clearing it.
                                if (type == 2 || jsonArray.length() != 0) {
                                    if (type == 2 && jsonArray.length() == 0) {
                                        // The context is checked because the reply can arrive
                                        // after the fragment has left its activity.
                                        if (getContext() != null) Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (type != 2) {
                                            // Refresh and first load replace the list, while
                                            // load-more keeps what is there and appends.
                                            list.clear();
                                        }
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            // getString throws if any key is missing. The loop
                                            // then stops with the earlier items already added, but
                                            // notifyDataSetChanged and page++ are skipped.
                                            String goods_id = object.getString("goods_id");
                                            String goods_img = object.getString("goods_img");
                                            String goods_name = object.getString("goods_name");
                                            String goods_price = object.getString("goods_price");
                                            String shop_addr = object.getString("shop_addr");
                                            String goods_usecoupon = object.getString("goods_usecoupon");
                                            shangpinListbean = new ShangpinListbean(shop_id, goods_img, "", goods_name, "", shop_addr, goods_id,goods_price,goods_usecoupon);
                                            list.add(shangpinListbean);
                                        }
                                        dianpuShopAdapter.notifyDataSetChanged();
                                        // Incremented only here, after a non-empty page has been
                                        // parsed, so failed or empty replies never skip a page.
                                        page++;
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected View getSlidableView() {
        // Hands the grid to BaseListFragments as its slidable view.
        return listview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are released once per view; a second unbind on the same unbinder throws.
        unbinder.unbind();
    }
}
