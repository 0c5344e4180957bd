/*
 * Lists the shop's goods in a two-column pull-to-refresh grid, and a tap on an item sends a
 * recommendation request for that product. initData sets up the grid and its spacing, installs the
 * refresh and load-more listeners, then loads the first page. getJson posts the shop id, a fixed
 * goods_status of 1 and the page, turns the goods array into list items and hands them to
 * setlistAdapter. The list and adapter are created lazily by the first non-empty successful
 * response, and the page counter is shared by load kinds 0, 1 and 2. postTuijian updates one item
 * in place from the server's reply.
 */
package com.dallabex.duoshisi.my;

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
import com.dallabex.duoshisi.adapter.TuijianAdapter;
import com.dallabex.duoshisi.bean.Tuijianbean;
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

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MytuijianActivity extends AppCompatActivity {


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
     * Null until the first non-empty successful response. After that, the same instance is used by
     * the adapter and by postTuijian's position lookups.
     */
    private List<Tuijianbean> list;
    /**
     * Null until setlistAdapter first runs with type 0, which getJson forces while this is null.
     */
    private TuijianAdapter tujianadapter;
    /**
     * Next page to request: 1 at start, reset to 1 on refresh, and advanced only after a non-empty
     * page. Example: the first load sends 1 and leaves 2, a load-more sends 2 and leaves 3, and an
     * empty load-more leaves 3 unchanged.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleat_shangpin);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.setText("店铺管理");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycle.setLayoutManager(layoutManager);
        // Every side of each item gets 5 pixels, so two neighbouring cells end up 10 pixels apart
        // and the grid edges get 5.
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

        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        pullRefresh();
        // The listeners are set before the first load, so a pull before that response returns
        // (type 1) builds the list and adapter itself.
        getJson(0);
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {//下拉刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset first so the refresh requests page 1 and its rows replace the list.
                page = 1;
                getJson(1);
                // The header is finished as soon as getJson returns rather than when the response
                // is handled.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {//加载更多监听
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    /**
     * type is 0 for the first load, 1 for refresh and 2 for load-more. It decides whether the list
     * is recreated, cleared or appended to, and how an empty result is shown.
     */
    private void getJson(final int type) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.MYSHANGPINGUANLI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("goods_status", "1")
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("dianpumsg", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Non-200 responses and unparsable bodies leave the list, adapter and
                            // page untouched; JSON errors are only printed.
                            if (jsonObject.getInt("code") == 200) {

                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // An empty first load or refresh shows the empty view and hides
                                // the grid, leaving the existing list as it was.
                                if (type != 2 && jsonArray.length() == 0) {
                                    llzanwu.setVisibility(View.VISIBLE);
                                    recycle.setVisibility(View.GONE);
                                } else if (type == 2 && jsonArray.length() == 0) {
                                    Toast.makeText(MytuijianActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {

                                    // A non-empty page always makes the grid visible again,
                                    // including after an earlier empty refresh.
                                    llzanwu.setVisibility(View.GONE);
                                    recycle.setVisibility(View.VISIBLE);
                                    // A null list means no page has arrived yet, so even a refresh
                                    // or load-more starts a fresh list. Otherwise type 0 starts
                                    // fresh, type 1 clears the list and type 2 appends to it.
                                    if (type == 0 || list == null) {
                                        list = new ArrayList<Tuijianbean>();
                                    } else if (type == 1) {
                                        list.clear();
                                    }

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String goods_name = object.getString("goods_name");
                                        String goods_id = object.getString("goods_id");
                                        String goods_price = object.getString("goods_price");
                                        String addr = object.getString("addr");
                                        String attionsum = object.getString("attionsum");
                                        String goods_img = object.getString("goods_img");
                                        String goods_rebit = object.getString("goods_rebit");
                                        // The price is prefixed with the ￥ sign. goods_rebit is
                                        // the same value postTuijian later overwrites through
                                        // setType.
                                        Tuijianbean tuijianbean = new Tuijianbean(goods_id, goods_img, attionsum, goods_name, "￥" + goods_price, addr, goods_rebit);
                                        list.add(tuijianbean);
                                    }
                                    page = page + 1;
                                    // Passing 0 while no adapter exists makes the first non-empty
                                    // response create it, whichever load kind produced that
                                    // response.
                                    setlistAdapter(list, tujianadapter == null ? 0 : type);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void setlistAdapter(List<Tuijianbean> list1, int type) {

        // Type 0 builds a new adapter over the field list and attaches it to the grid. Types 1 and
        // 2 reuse the existing adapter, passing true and false respectively.
        if (type == 0) {
            tujianadapter = new TuijianAdapter(this, R.layout.deleashangpin_item, list, new TuijianAdapter.Callback() {
                @Override
                public void click(View view, int position) {
                    // The tapped position is passed on as an index into list.
                    postTuijian(position);
                }
            });

            recycle.setAdapter(tujianadapter);
        } else if (type == 1) {
            tujianadapter.UpdateList(list1, true);
        } else {
            tujianadapter.UpdateList(list1, false);

        }

    }

    /**
     * Sends the tapped item's goods id along with the shop id and an MD5 token. The token is
     * computed over the shop id, goods id and StringUtile.TOKEN concatenated in that order.
     */
    private void postTuijian(final int point) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.POSTTUIJIAN)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("goods_id", list.get(point).getSpid())
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID) + list.get(point).getSpid() + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("shezhituijian", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                // On success, the reply's goods_rebit replaces the value of the
                                // item at the same index, and notifyDataSetChanged redraws the
                                // grid. Any other code only shows the server's message.
                                JSONObject data = jsonObject.getJSONObject("data");
                                String goods_rebit = data.getString("goods_rebit");
                                list.get(point).setType(goods_rebit);
                                tujianadapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(MytuijianActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only the back image is wired to this handler, so it simply closes the screen.
     */
    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }
}
