/*
 * Shows a paged list of shops for one category passed in the starting Intent, with pull-to-refresh
 * and load-more. onCreate binds the views and reads the category id and name. initData then sets
 * up the RecyclerView and an adapter over a single shared list, fires the first request and
 * registers the refresh listeners. getdianpu posts the category and page to the shop list
 * endpoint, parses each shop with its goods and up to three materials, and hands the list to
 * setlistAdapter. The page counter is shared by the refresh and load-more paths and advances only
 * after a code 200 response with items, or an empty first load, is parsed.
 */
package com.dallabex.duoshisi.dianpu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dallabex.duoshisi.adapter.NewSouauoAdapter;
import com.dallabex.duoshisi.bean.NewDianpubean;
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

public class DianpuFenleiActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    /**
     * Next page to request; refresh resets it to 1 and each parsed response adds one, so load-more
     * asks for the page after the last one received.
     */
    private int page = 1;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Category id sent as the material parameter of every request; it comes from the "zhuyingid"
     * extra and is null if that extra is missing.
     */
    private String zhuyingid = "";
    /**
     * Category name from the "zhuying" extra, shown as the title; getdianpu later reuses this
     * field to build each shop's material text.
     */
    private String zhuying = "";
    private NewSouauoAdapter dianpulistAdapter;
    /**
     * The one list backing the adapter; a first load or refresh clears it, and load-more appends
     * to it.
     */
    private List<NewDianpubean> dianpuBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianpu_fenlei);
        ButterKnife.bind(this);
        zhuyingid = getIntent().getStringExtra("zhuyingid");
        zhuying = getIntent().getStringExtra("zhuying");
        initData();
    }

    private void initData() {
        // The title is set here before any response, so later writes to zhuying in getdianpu do
        // not change what is displayed.
        title.setText(zhuying);
        dianpuBeanList = new ArrayList<NewDianpubean>();
        layoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        // Tapping a row opens DianpuActivity with the tapped entry's id as the shop_id extra;
        // position indexes the same list the adapter shows.
        dianpulistAdapter = new NewSouauoAdapter(this, R.layout.dianpunewlist_item, dianpuBeanList, new NewSouauoAdapter.Callback() {
            @Override
            public void click(View view, int position) {
                Intent intent = new Intent(DianpuFenleiActivity.this, DianpuActivity.class);
                intent.putExtra("shop_id", dianpuBeanList.get(position).getId());
                startActivity(intent);
            }
        });
        recycle.setAdapter(dianpulistAdapter);
        page = 1;
        // The first load uses type 1, the same as a refresh, so an empty first page shows the
        // placeholder and the list is cleared before it is filled.
        getdianpu(zhuyingid, 1);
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
                // finishRefresh(1500) ends the indicator after 1500 ms whether or not the request
                // has returned; page is reset first so the request asks for page 1.
                refreshlayout.finishRefresh(1500);
                getdianpu(zhuyingid, 1);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(1500);
                // Load-more keeps the current page, which the last parsed response already
                // advanced, and type 2 appends instead of clearing.
                getdianpu(zhuyingid, 2);
            }
        });
    }

    /**
     * type 1 is a first load or refresh that replaces the list, and type 2 is a load-more that
     * appends; network errors are ignored, so the list stays as it was.
     */
    private void getdianpu(String categoty, int type) {
        OkHttpUtils.post().url(StringUtile.URL + "index/shop/getShopList")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("usertype", "0")
                .addParams("material", categoty)
                .addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("sousuodianpu", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other code shows the server's message in a toast and leaves the list,
                    // the views and page unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // An empty first page swaps in the placeholder but still clears the list,
                        // advances page and updates the adapter. An empty load-more only shows the
                        // message and returns, so page is not advanced.
                        if (type != 2 && jsonArray.length() == 0) {
                            llzanwu.setVisibility(View.VISIBLE);
                            recycle.setVisibility(View.GONE);
                        } else if (type == 2 && jsonArray.length() == 0) {
                            Toast.makeText(DianpuFenleiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            llzanwu.setVisibility(View.GONE);
                            recycle.setVisibility(View.VISIBLE);
                        }

                        if (type != 2) {
                            dianpuBeanList.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonOb = jsonArray.getJSONObject(i);
                            String shop_id = jsonOb.getString("shop_id");
                            String shop_name = jsonOb.getString("shop_name");
                            String ordersum = jsonOb.getString("ordersum");
                            String headimg = jsonOb.getString("shop_headpic_url");
                            JSONArray jsonOj = jsonOb.getJSONArray("goodslist");
                            List<NewDianpubean.GoodslistBean> list = new ArrayList<NewDianpubean.GoodslistBean>();
                            for (int j = 0; j < jsonOj.length(); j++) {
                                JSONObject jsObject = jsonOj.getJSONObject(j);
                                String goods_id = jsObject.getString("goods_id");
                                String goods_pic_url = jsObject.getString("goods_pic_url");
                                NewDianpubean.GoodslistBean goodslistBean = new NewDianpubean.GoodslistBean();
                                goodslistBean.setGoods_id(goods_id);
                                goodslistBean.setGoods_pic_url(goods_pic_url);
                                list.add(goodslistBean);
                            }

                            JSONArray jsonArray2 = jsonOb.getJSONArray("shopmaterial");
                            int changdu;
                            // At most three materials are used: with five entries changdu is 3,
                            // with two it is 2.
                            if (jsonArray2.length() > 3) {
                                changdu = 3;
                            } else {
                                changdu = jsonArray2.length();
                            }
                            // Each entry gets a two-space prefix, so materials a, b and c give "
                            // a  b  c"; the string is reset for every shop.
                            zhuying = "";
                            for (int k = 0; k < changdu; k++) {
                                zhuying = zhuying + "  " + jsonArray2.getString(k);
                            }


                            NewDianpubean dianpuBean = new NewDianpubean(shop_id, shop_name, headimg, zhuying, ordersum, list);
                            dianpuBeanList.add(dianpuBean);
                        }
                        // Example: the first load reads page 1 and leaves page 2; two load-mores
                        // then read pages 2 and 3 and leave page 4.
                        page = page + 1;
                        setlistAdapter(dianpuBeanList, type);
                    } else {
                        Toast.makeText(DianpuFenleiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setlistAdapter(List<NewDianpubean> list1, int type) {
        // type 2 passes true and type 1 passes false to UpdateList; the same list object the
        // adapter was built with is passed each time.
        if (type != 1) {
            dianpulistAdapter.UpdateList(list1, true);
        } else {
            dianpulistAdapter.UpdateList(list1, false);
        }
    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        // Closes this screen and returns to the one that started it.
        finish();
    }
}
