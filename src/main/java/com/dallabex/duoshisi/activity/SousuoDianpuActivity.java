/*
 * Shop search screen: it first shows tag clouds of past and popular search terms, then, for a
 * keyword that is typed or tapped, shows a paged list of matching shops with pull-to-refresh and
 * load-more. initData fires two requests that fill the tag clouds. Every search path sets page and
 * sousuotext and then calls sousuodianpu. That method swaps the tag area for the result area,
 * builds a fresh list and adapter, and fetches the first page through getdianpu. getdianpu shares
 * page, sousuotext and dianpuBeanList with the refresh and load-more listeners, and its type
 * argument picks how the response is merged: 0 for a new search, 1 for a refresh, 2 for load-more.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.NewSouauoAdapter;
import com.dallabex.duoshisi.bean.NewDianpubean;
import com.dallabex.duoshisi.dianpu.DianpuActivity;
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
import com.yang.flowlayoutlibrary.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SousuoDianpuActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.edisousuo)
    EditText edisousuo;
    @BindView(R.id.llsousuo)
    LinearLayout llsousuo;
    @BindView(R.id.sousuo)
    ImageView sousuo;
    @BindView(R.id.lishijilu)
    FlowLayout lishijilu;
    @BindView(R.id.remen)
    FlowLayout remen;
    @BindView(R.id.llbiaoqian)
    LinearLayout llbiaoqian;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.listlie)
    LinearLayout listlie;
    /**
     * Search history terms from the server, shown in the lishijilu tag cloud.
     */
    private List<String> list;
    /**
     * Popular search terms from the server, shown in the remen tag cloud.
     */
    private List<String> remenlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sousuo);
        // Binding must happen before initData, because the request callbacks and setTextSize use
        // the bound views.
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        list = new ArrayList<>();
        remenlist = new ArrayList<>();
        // Both requests run asynchronously, so the text size below is set before either tag cloud
        // is filled.
        sousuolishi();
        sousuoremen();
        lishijilu.setTextSize(13);
        remen.setTextSize(13);

    }

    /**
     * Fetches this shop's search history. The shop id comes from shared preferences, and type "2"
     * is sent as a fixed value. On code 200, each string in data becomes a tag. Errors and other
     * codes are ignored, which leaves the tag cloud empty.
     */
    private void sousuolishi() {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.SOUSUOLISHI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("sssssssssssss", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt and getJSONArray throw JSONException when a key is missing,
                            // so a malformed reply is only printed and the screen stays unchanged.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    list.add(jsonArray.getString(i));
                                }
                                // Tapping a tag stores it in sousuotext, which lets later refresh
                                // and load-more requests repeat the same keyword.
                                lishijilu.setFlowLayout(list, new FlowLayout.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        // The page counter is reset so the tapped term starts from
                                        // the first page instead of continuing where an earlier
                                        // search left off.
                                        page = 1;
                                        sousuotext = content;
                                        sousuodianpu(sousuotext);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches popular search terms. It works the same way as sousuolishi, except that no shop id
     * is sent and the results go to remenlist and the remen cloud.
     */
    private void sousuoremen() {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.REMEN)
                .addParams("type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("sssssssssssss", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    remenlist.add(jsonArray.getString(i));
                                }
                                remen.setFlowLayout(remenlist, new FlowLayout.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        page = 1;
                                        sousuotext = content;
                                        sousuodianpu(sousuotext);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @OnClick({R.id.ivbackleft, R.id.sousuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.sousuo:
                // An empty search box does nothing, so no request is ever sent with a blank
                // keyword from this button.
                if (!edisousuo.getText().toString().isEmpty()) {
                    page = 1;
                    sousuotext = edisousuo.getText().toString();
                    sousuodianpu(sousuotext);
                }
                break;
        }
    }

    /**
     * Switches from the tag view to the result view and starts a new result session. A new list,
     * layout manager and adapter are created on each call, so the previous results are discarded
     * rather than merged. The listeners are registered again each time, which replaces the earlier
     * ones.
     */
    private void sousuodianpu(String sousuotext) {
        llbiaoqian.setVisibility(View.GONE);
        listlie.setVisibility(View.VISIBLE);
        // The adapter's click callback reads this same list by position, so getdianpu must keep
        // adding to this instance rather than replacing it.
        dianpuBeanList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        // A tap on a row opens DianpuActivity with that shop's id as the shop_id extra.
        dianpulistAdapter = new NewSouauoAdapter(this, R.layout.dianpunewlist_item, dianpuBeanList, new NewSouauoAdapter.Callback() {
            @Override
            public void click(View v, int postion) {
                Intent intent = new Intent(SousuoDianpuActivity.this, DianpuActivity.class);
                intent.putExtra("shop_id", dianpuBeanList.get(postion).getId());
                startActivity(intent);
            }
        });
        recycle.setAdapter(dianpulistAdapter);
        // The counter is reset here as well, so the first request always asks for page 1 whatever
        // the caller set.
        page = 1;
        getdianpu(sousuotext, 0);
        pullRefresh();
    }

    /**
     * These fields are shared between the search session, the request callback and the pull
     * listeners.
     */
    private RecyclerView.LayoutManager layoutManager;
    private List<NewDianpubean> dianpuBeanList;
    private NewSouauoAdapter dianpulistAdapter;
    /**
     * The next page to request; it starts at 1 and goes up by one after each successful page.
     */
    private int page = 1;
    /**
     * The last keyword searched; the refresh and load-more listeners read it so they repeat that
     * search.
     */
    private String sousuotext = "";
    /**
     * A scratch buffer for the category text of the shop being parsed; it is reset for each shop.
     */
    private String zhuying = "";

    /**
     * Pull-down restarts from page 1 with type 1, and pull-up asks for the current page with type
     * 2. Both read sousuotext when they fire, not when they are registered.
     */
    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // The indicator is closed after a 1500 ms delay, set before the request is even
                // sent, so its timing does not depend on when the response arrives.
                refreshlayout.finishRefresh(1500);
                getdianpu(sousuotext, 1);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is not changed here; it already points at the next page, because getdianpu
                // advanced it after the last success.
                refreshlayout.finishLoadmore(1500);
                getdianpu(sousuotext, 2);
            }
        });
    }

    /**
     * Posts the keyword and page number and parses each shop, with its goods and up to three
     * categories, into dianpuBeanList. For a non-200 code the server message is shown in a toast
     * and page stays the same. For example, a new search sends page 1, and on success page becomes
     * 2, which is what the next load-more sends.
     */
    private void getdianpu(String sousuotext, final int type) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + "index/shop/getShopList")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("usertype", "0")
                .addParams("key_word", sousuotext)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("sousuodianpu", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // An empty first page or refresh shows the empty view. The code
                                // still goes on to clear the list and advance page, so the adapter
                                // receives an empty list.
                                if (type != 2 && jsonArray.length() == 0) {
                                    llzanwu.setVisibility(View.VISIBLE);
                                    recycle.setVisibility(View.GONE);
                                } else if (type == 2 && jsonArray.length() == 0) {
                                    Toast.makeText(SousuoDianpuActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (type != 2) {
                                    // results found again: show the list instead of the empty view
                                    llzanwu.setVisibility(View.GONE);
                                    recycle.setVisibility(View.VISIBLE);
                                }
                                // A new search or a refresh replaces the rows, while load-more
                                // (type 2) appends to them.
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

                                    List<NewDianpubean.GoodslistBean> list = new ArrayList<>();
                                    for (int j1 = 0; j1 < jsonOj.length(); j1++) {
                                        JSONObject jsObject = jsonOj.getJSONObject(j1);
                                        String goods_id = jsObject.getString("goods_id");
                                        String goods_pic_url = jsObject.getString("goods_pic_url");
                                        NewDianpubean.GoodslistBean goodslistBean = new NewDianpubean.GoodslistBean();
                                        goodslistBean.setGoods_id(goods_id);
                                        goodslistBean.setGoods_pic_url(goods_pic_url);
                                        list.add(goodslistBean);
                                    }

                                    JSONArray jsonArray2 = jsonOb.getJSONArray("shopcategory");
                                    int changdu;
                                    // At most three categories are shown. For example,
                                    // ["a","b","c","d"] gives changdu 3 and zhuying "  a  b  c",
                                    // each with two leading spaces; an empty array gives "".
                                    if (jsonArray2.length() > 3) {
                                        changdu = 3;
                                    } else {
                                        changdu = jsonArray2.length();
                                    }
                                    // The buffer is cleared per shop, so one shop's categories
                                    // never carry over into the next.
                                    zhuying = "";
                                    for (int k = 0; k < changdu; k++) {
                                        zhuying = zhuying + "  " + jsonArray2.getString(k);
                                    }
                                    NewDianpubean dianpuBean = new NewDianpubean(shop_id, shop_name, headimg, zhuying, ordersum, list);
                                    dianpuBeanList.add(dianpuBean);
                                }
                                // The counter is advanced only after a code-200 reply has been
                                // fully parsed; a JSONException thrown partway leaves it
                                // unchanged.
                                page = page + 1;
                                setlistAdapter(dianpuBeanList, type);
                            } else {
                                Toast.makeText(SousuoDianpuActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Passes the whole shared list to the adapter with true for a new search or load-more and
     * false for a refresh (type 1).
     */
    private void setlistAdapter(List<NewDianpubean> list, int type) {
        if (type != 1) {
            dianpulistAdapter.UpdateList(list, true);
        } else {
            dianpulistAdapter.UpdateList(list, false);
        }

    }

}
