/*
 * Shows a two-column grid of goods filtered by a category, brand or material value passed in the
 * launching intent, with pull-to-refresh and load-more paging. initData reads the intent, sets up
 * the grid, the adapter and item-click navigation, and issues the first request; pullRefresh then
 * registers the listeners that issue later requests. Every request goes through getJson, which
 * posts the shop id, the filter id and the current page, parses the reply into the shared list,
 * and hands that list to the adapter through setzujiAdpater. A type code tells getJson whether the
 * call is the first load (0), a refresh (1) or a load-more (2).
 */
package com.dallabex.duoshisi.activity;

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

public class FenleishopActivity extends AppCompatActivity {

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
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    /**
     * Backing list shared with the adapter and the click callback; the first load and refresh
     * replace its contents, while load-more appends to it.
     */
    private List<ShangpinListbean> list;
    /**
     * Next page number to request: it is set to 1 before the first load and on refresh, and raised
     * by one after each accepted reply, so the first load sends 1 and the following load-more
     * sends 2.
     */
    private int page;
    private ZujiAdapter zujiAdapter;
    /**
     * Selects the endpoint and parameter name; it comes from the intent extra with a default of 0,
     * and any value other than 0, 1 or 2 sends no request.
     */
    private int leixing;
    /**
     * Filter value sent under whichever parameter name leixing selects.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind because binding looks the views up in it,
        // and initData relies on those bound views.
        setContentView(R.layout.activity_zuji);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        leixing = intent.getIntExtra("leixing", 0);
        id = intent.getStringExtra("id");
        title.setText(intent.getStringExtra("name"));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);//创建一个两列的宫格式布局管理器
        recycle.setLayoutManager(gridLayoutManager);
        // Adds 5 px on every side of each cell, so two neighbouring cells end up 10 px apart and
        // edge cells keep 5 px from the border.
        recycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom = 5;
                outRect.top = 5;
            }
        });
        FragmentCityWideRefresh.setEnableLoadmore(true);//允许加载更多
        FragmentCityWideRefresh.setEnableRefresh(true);//允许下拉刷新
        list = new ArrayList<>();
        // The callback finds the tapped item in list by position; this matches what is on screen
        // because list is the instance handed to the adapter and is only cleared and refilled,
        // never replaced.
        zujiAdapter = new ZujiAdapter(FenleishopActivity.this, R.layout.shangpinlist_item, list, new ZujiAdapter.Callback() {
            @Override
            public void click(View view, int position) {
                Intent intent = new Intent(FenleishopActivity.this, ShangpinMsgActivity.class);
                //传递商品图片和商品id
                intent.putExtra("goodsimg", list.get(position).getImgurl());
                intent.putExtra("goodsid", list.get(position).getGoodsid());
                intent.putExtra("yuyue", 1);
                startActivity(intent);
            }
        });
        page = 1;
        recycle.setAdapter(zujiAdapter);
        // The third argument 0 marks the first load, so an empty reply shows the empty view
        // instead of a toast.
        switch (leixing) {
            case 0:
                //请求网络
                getJson(StringUtile.SHANGPINLIST, "goods_category", 0);
                break;
            case 1:
                getJson(StringUtile.CAIZHIFENLEI, "goods_brand", 0);
                break;
            case 2:
                getJson(StringUtile.PINPAIFENLEI, "goods_material", 0);
                break;
        }

        pullRefresh();
    }

    private void pullRefresh() {
        //设置刷新和加载更多的监听
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page is reset before the request so the refresh fetches page 1 and getJson
                // clears the old items.
                page = 1;
                switch (leixing) {
                    case 0:
                        //请求网络
                        getJson(StringUtile.SHANGPINLIST, "goods_category", 1);
                        break;
                    case 1:
                        getJson(StringUtile.CAIZHIFENLEI, "goods_brand", 1);
                        break;
                    case 2:
                        getJson(StringUtile.PINPAIFENLEI, "goods_material", 1);
                        break;
                }
                // The indicator is closed as soon as the request is queued; the asynchronous reply
                // arrives later and has no effect on it.
                refreshlayout.finishRefresh(true);/*/传入false表示刷新失败*/
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more leaves page unchanged, so it asks for the page after the last accepted
                // one, and type 2 makes getJson append the results.
                switch (leixing) {
                    case 0:
                        //加载更多
                        getJson(StringUtile.SHANGPINLIST, "goods_category", 2);
                        break;
                    case 1:
                        getJson(StringUtile.CAIZHIFENLEI, "goods_brand", 2);
                        break;
                    case 2:
                        getJson(StringUtile.PINPAIFENLEI, "goods_material", 2);
                        break;
                }
                refreshlayout.finishLoadmore(true);/*/传入false表示刷新失败*/
            }
        });
    }

    private void getJson(String urlname, String lei, final int type) {
        OkHttpUtils.post().url(StringUtile.URL+urlname)
                .addParams("tshop_id",SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID))
                .addParams(lei,id)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {}
                    @Override
                    public void onResponse(String response) {
                        LogCat.e("zuji",response);
                        try {
                            JSONObject jsonObject= new JSONObject(response);
                            // Any code other than 200 shows the server's message and leaves list
                            // and page as they were.
                            if(jsonObject.getInt("code")==200){
                                JSONArray jsonArray=jsonObject.getJSONArray("data");
                                // For example, a first load that returns an empty data array shows
                                // llzanwu and hides the grid, and page still becomes 2 because
                                // this branch does not return.
                                if (type!=2){
                                    //显示暂无
                                    if(jsonArray.length()==0){
                                        llzanwu.setVisibility(View.VISIBLE);
                                        recycle.setVisibility(View.GONE);
                                    }else {
                                        llzanwu.setVisibility(View.GONE);
                                        recycle.setVisibility(View.VISIBLE);
                                    }
                                }else if(type==2&&jsonArray.length()==0){
                                    Toast.makeText(FenleishopActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Clearing happens only after the code check passes, so a refresh
                                // that gets an error reply keeps the old items.
                                if(type!=2) {
                                    list.clear();
                                }
                                // If an item lacks one of these keys, getString throws
                                // JSONException; items already added stay in list, but the adapter
                                // is not updated and page is not raised.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String shop_id=jsonArray.getJSONObject(i).getString("shop_id");//商家id
                                    String goods_id=jsonArray.getJSONObject(i).getString("goods_id");//商品id
                                    String goods_name=jsonArray.getJSONObject(i).getString("goods_name");//商品名称
                                    String goods_price=jsonArray.getJSONObject(i).getString("goods_price");//商品价格
                                    String goods_img=jsonArray.getJSONObject(i).getString("goods_img");//商品图片
                                    String shop_address=jsonArray.getJSONObject(i).getString("shop_address");//商家地址
                                    String phone=jsonArray.getJSONObject(i).getString("phone");//商家电话
                                    String shop_name=jsonArray.getJSONObject(i).getString("shop_name");//商家名称
                                    String goods_usecoupon=jsonArray.getJSONObject(i).getString("goods_usecoupon");//是否使用预约券
                                    ShangpinListbean shangpinListbean = new ShangpinListbean(
                                            "", goods_img,
                                            shop_name, goods_name, phone, shop_address, goods_id, goods_price, goods_usecoupon);
                                    list.add(shangpinListbean);
                                }
                                // For example, with page at 2, a load-more that returns ten items
                                // appends them and sets page to 3.
                                page += 1;
                                setzujiAdpater(list, type);
                            }else{
                                Toast.makeText(FenleishopActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Passes the same list instance on every call; the flag is true for the first load and refresh
     * and false for load-more, and its effect is decided inside ZujiAdapter.UpdateList.
     */
    private void setzujiAdpater(List<ShangpinListbean> list1, int type) {
        if (type != 2) {
            zujiAdapter.UpdateList(list1, true);
        } else {
            zujiAdapter.UpdateList(list1, false);
        }
    }

    /**
     * Bound through the generated binder's debounced listener on the back arrow; finish closes
     * this screen.
     */
    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }
}
