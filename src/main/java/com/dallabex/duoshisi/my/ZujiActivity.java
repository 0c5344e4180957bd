/*
 * Shows a two-column grid of goods fetched page by page from a server with a POST request, with
 * pull-down refresh and pull-up loading of more pages. Each request sends the stored shop id and
 * the current page. getJson takes a type code: 0 for the first load, 1 for a refresh and 2 for
 * loading more. That code decides whether the item list is rebuilt, cleared or appended to, and
 * how setzujiAdpater updates the adapter. The page counter and the item list are shared between
 * the request callback, the refresh listeners and the item click handler. Tapping an item opens
 * its detail screen, and the back image closes the screen.
 */
package com.dallabex.duoshisi.my;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.ZujiAdapter;
import com.dallabex.duoshisi.bean.ShangpinListbean;
import com.dallabex.duoshisi.shangpin.ShangpinMsgActivity;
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
 * 足迹
 */
public class ZujiActivity extends AppCompatActivity {

    /**
     * These are filled in by ButterKnife.bind in onCreate, and none of them can be used before
     * that call.
     */
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;

    //商品列表
    private List<ShangpinListbean> list;
    /**
     * Created on the first successful load and reused afterwards, except that another type 0 load
     * replaces it.
     */
    private ZujiAdapter zujiAdapter;
    /**
     * Number of the page the next request asks for. Example: the first load sends 1 and moves it
     * to 2, a load-more sends 2 and moves it to 3, and a refresh sets it back to 1 before sending.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuji);
        // Must run right after setContentView, since initData uses the bound fields.
        ButterKnife.bind(this);

        initData();

    }

    private void initData() {
        title.setText("足迹");
        //设置recycle布局
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycle.setLayoutManager(layoutManager);

        recycle.addItemDecoration(new RecyclerView.ItemDecoration() {  //设置item之间的间隔
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Each item gets 5 pixels on every side, so two neighbouring items end up 10
                // pixels apart while the outer edges get 5.
                int a = 5;
                outRect.left = a;
                outRect.right = a;
                outRect.bottom = a;
                outRect.top = a;

            }
        });

        FragmentCityWideRefresh.setEnableLoadmore(true);//开启上拉加载功能
        FragmentCityWideRefresh.setEnableRefresh(true);//开启刷新加载功能

        // Type 0 builds a fresh list and adapter for page 1.
        getJson(0);
        pullRefresh();

    }

    /**
     * 上下拉刷新，实现方法
     */
    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The page must be reset before the request, since getJson reads page when
                // building it.
                page = 1;
                getJson(1);
                // The refresh indicator is closed as soon as the request is sent, not when its
                // response arrives.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // No page change here: the counter already points at the next page from the last
                // accepted response.
                getJson(2);
                refreshlayout.finishLoadmore(true);
            }
        });
    }

    private void getJson(final int type) {
        OkHttpUtils.post().
                url(StringUtile.URL + StringUtile.ZUJI).
                addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID)).
                addParams("page", page + "").
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request only logs the error, and the list, page counter and
                        // views stay as they were.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("zuji", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other code shows the server's message and changes neither the
                            // list nor the page.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // An empty first load or refresh shows the empty view. Execution
                                // still falls through, so the list is cleared and the page is
                                // advanced. A response with items shows the recycler again.
                                if (type != 2 && jsonArray.length() == 0) {
                                    llzanwu.setVisibility(View.VISIBLE);
                                    recycle.setVisibility(View.GONE);
                                } else if (type == 2 && jsonArray.length() == 0) {
                                    Toast.makeText(ZujiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    // Returning before page++ keeps the counter unchanged, so the
                                    // next pull-up asks for the same page again.
                                    return;
                                } else {
                                    llzanwu.setVisibility(View.GONE);
                                    recycle.setVisibility(View.VISIBLE);
                                }
                                // Type 2 does not clear the list, so new items are appended to
                                // the existing ones.
                                if (type == 0 || list == null) {
                                    list = new ArrayList<>();
                                } else if (type == 1) {
                                    list.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // getString throws if a field is absent, which ends the loop
                                    // in the catch below. The page is not advanced and the adapter
                                    // is not updated, though items already added stay in the list.
                                    String goods_id = object.getString("goods_id");
                                    String goods_name = object.getString("goods_name");
                                    String good_img = object.getString("goods_img");
                                    String shop_address = object.getString("shop_address");
                                    String user_phone = object.getString("user_phone");
                                    String goods_price = object.getString("goods_price");
                                    String shop_name = object.getString("shop_name");
                                    String goods_usecoupon = object.getString("goods_usecoupon");
                                    ShangpinListbean shangpinListbean = new ShangpinListbean(
                                            "", good_img, shop_name, goods_name, user_phone, shop_address, goods_id, goods_price, goods_usecoupon);
                                    list.add(shangpinListbean);
                                }
                                page++;

                                setzujiAdpater(list, type);
                            } else {
                                Toast.makeText(ZujiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
    *  设置适配器
    * */
    private void setzujiAdpater(List<ShangpinListbean> list1, int type) {
        // A missing adapter is created even for types 1 and 2, which covers a refresh or load-more
        // that arrives before any first load succeeded.
        if (type == 0 || zujiAdapter == null) {
            zujiAdapter = new ZujiAdapter(ZujiActivity.this, R.layout.shangpinlist_item, list1, new ZujiAdapter.Callback() {
                @Override
                public void click(View view, int position) {
                    //跳转到商品详情
                    Intent intent = new Intent(ZujiActivity.this, ShangpinMsgActivity.class);
                    // The position indexes the activity's list field, which is the same list
                    // object handed to this method from getJson.
                    intent.putExtra("goodsimg", list.get(position).getImgurl());
                    intent.putExtra("goodsid", list.get(position).getGoodsid());
                    intent.putExtra("yuyue", 1);
                    startActivity(intent);
                }
            });
            recycle.setAdapter(zujiAdapter);
        } else if (type == 1) {
            zujiAdapter.UpdateList(list1, true);

        } else {
            zujiAdapter.UpdateList(list1, false);
        }
    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }
}
