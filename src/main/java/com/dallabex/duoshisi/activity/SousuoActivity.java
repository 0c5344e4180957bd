/*
 * Search screen: on opening it fetches two tag lists from the server, a history list for the
 * stored shop and a popular list, and shows each as tappable tags. Typing a keyword and tapping
 * search, or tapping a tag, hides the tags and shows a two-column product grid filled from a paged
 * search request. Pull-to-refresh reloads from page 1 and load-more asks for the next page, both
 * reusing the stored keyword and the shared page counter. Tapping a product opens its detail
 * screen with the product image and id. Every request is asynchronous and updates the views from
 * its callback.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.yang.flowlayoutlibrary.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SousuoActivity extends AppCompatActivity {
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.llsousuo)
    LinearLayout llsousuo;
    @BindView(R.id.lishijilu)
    FlowLayout lishijilu;
    @BindView(R.id.remen)
    FlowLayout remen;
    @BindView(R.id.llbiaoqian)
    LinearLayout llbiaoqian;
    @BindView(R.id.sousuo)
    ImageView sousuo;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.listlie)
    LinearLayout listlie;
    @BindView(R.id.edisousuo)
    EditText edisousuo;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    /**
     * Text of the history tags, filled from the server response and handed to the history flow
     * layout.
     */
    private List<String> list;
    /**
     * Products currently shown in the grid; it is the same list instance the adapter receives, so
     * click positions index into it.
     */
    private List<ShangpinListbean> shangpinlist;
    private ZujiAdapter zujiAdapter;
    /**
     * Next page to request: set to 1 for each new search or refresh and raised by one after each
     * page that is read without a parse error.
     */
    private int page = 1;
    private List<String> remenlist;
    /**
     * Keyword of the current search, kept so refresh and load-more repeat the same query.
     */
    private String soussuotext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sousuo);
        // Binding has to run before initData because the request callbacks write to the bound flow
        // layouts.
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        // Both lists are created before their requests start, since the response callbacks append
        // to them.
        list = new ArrayList<>();
        remenlist = new ArrayList<>();
        sousuolishi();
        sousuoremen();
        lishijilu.setTextSize(13);
        remen.setTextSize(13);
    }

    /**
     * Registers the pull handlers on the refresh layout; it runs after each new search so both
     * gestures use the keyword stored in soussuotext.
     */
    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getshangpin(soussuotext, 1);
                // The spinner is stopped right away and does not wait for the request it just
                // started to finish.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more passes type 2 and leaves page as it is, so the request asks for the
                // page after the last one that was read.
                getshangpin(soussuotext, 2);
                refreshlayout.finishLoadmore(true);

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
                // An empty field is ignored; otherwise the typed text becomes the stored keyword
                // and a fresh search starts from page 1.
                if (!edisousuo.getText().toString().isEmpty()) {
                    page = 1;
                    soussuotext = edisousuo.getText().toString();
                    sousuoshangpin(soussuotext);
                }

                break;
        }
    }

    /**
     * Switches the screen from the tag view to the product grid and sets up a new list and adapter
     * before the first request.
     */
    private void sousuoshangpin(final String soussuotext) {
        llbiaoqian.setVisibility(View.GONE);
        listlie.setVisibility(View.VISIBLE);
        // A new list for each search, so the adapter built below never shares items with the
        // previous search.
        shangpinlist = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycle.setLayoutManager(layoutManager);
        recycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 5 pixels on every side, so two neighbouring cells end up 10
                // pixels apart.
                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom = 5;
                outRect.top = 5;
            }
        });
        page = 1;
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        zujiAdapter = new ZujiAdapter(this, R.layout.shangpinlist_item, shangpinlist, new ZujiAdapter.Callback() {
            @Override
            public void click(View view, int point) {
                Intent intent = new Intent(SousuoActivity.this, ShangpinMsgActivity.class);
                // point is an adapter position into shangpinlist, so it picks the bean of the
                // tapped cell.
                intent.putExtra("goodsimg", shangpinlist.get(point).getImgurl());
                intent.putExtra("goodsid", shangpinlist.get(point).getGoodsid());
                intent.putExtra("yuyue", 1);
                startActivity(intent);

            }
        });
        recycle.setAdapter(zujiAdapter);
        // Type 0 marks a new search: empty results show the empty view and any results replace the
        // list.
        getshangpin(soussuotext, 0);
        pullRefresh();
    }

    /**
     * Requests the history tags for the shop id stored in shared preferences; type "1" is sent as
     * given.
     */
    private void sousuolishi() {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.SOUSUOLISHI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("type", "1")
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
                            // Any code other than 200, or JSON that fails to parse, leaves the
                            // history area unchanged.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each element of data is read as a string and appended to the
                                // list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    list.add(jsonArray.getString(i));
                                }
                                lishijilu.setFlowLayout(list, new FlowLayout.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        // A tapped history tag starts a new search with the tag
                                        // text as the keyword, the same way the search button
                                        // does.
                                        page = 1;
                                        soussuotext = content;
                                        sousuoshangpin(soussuotext);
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
     * Same request and handling as the history lookup, but without a shop id, filling the popular
     * tags.
     */
    private void sousuoremen() {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.REMEN)
                .addParams("type", "1")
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
                                        soussuotext = content;
                                        sousuoshangpin(soussuotext);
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
     * type tells the response handler which action made the request: 0 for a new search, 1 for
     * refresh, 2 for load-more.
     */
    private void getshangpin(String soussuotext, int type) {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.SOUSUOSHANGPIN)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("key_word", soussuotext)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("sousuoshangpin", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // An empty first page from a search or refresh shows the empty
                                // view and hides the grid.
                                if (type != 2 && jsonArray.length() == 0) {
                                    llzanwu.setVisibility(View.VISIBLE);
                                    recycle.setVisibility(View.GONE);
                                } else if (type == 2 && jsonArray.length() == 0) {
                                    Toast.makeText(SousuoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (type != 2) {
                                    // a new search with results hides the empty view left by an earlier one
                                    llzanwu.setVisibility(View.GONE);
                                    recycle.setVisibility(View.VISIBLE);
                                }
                                // Search and refresh replace the contents; load-more appends to
                                // the items already shown.
                                if (type != 2) {
                                    shangpinlist.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // getString throws JSONException when a key is absent; the
                                    // catch below then skips page++ and the adapter update, while
                                    // beans added before that item stay in the list.
                                    String goods_id = object.getString("goods_id");
                                    String goods_name = object.getString("goods_name");
                                    String good_img = object.getString("goods_img");
                                    String shop_address = object.getString("shop_address");
                                    String user_phone = object.getString("phone");
                                    String goods_price = object.getString("goods_price");
                                    String shop_name = object.getString("shop_name");
                                    String goods_usecoupon = jsonArray.getJSONObject(i).getString("goods_usecoupon");
                                    ShangpinListbean shangpinListbean = new ShangpinListbean("", good_img, shop_name,
                                            goods_name, user_phone, shop_address, goods_id, goods_price, goods_usecoupon);
                                    shangpinlist.add(shangpinListbean);
                                }
                                // Example: a search sends page 1 and then sets page to 2,
                                // load-more sends 2 and sets 3, and a refresh goes back to 1.
                                page++;
                                setzujiAdpater(shangpinlist, type);
                            } else {
                                // For a code other than 200, page and the list stay as they were
                                // and the server message is shown.
                                Toast.makeText(SousuoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    /**
     * The whole list is passed every time, with true for a search or refresh and false for
     * load-more.
     */
    private void setzujiAdpater(List<ShangpinListbean> list, int type) {
        if (type != 2) {
            zujiAdapter.UpdateList(list, true);
        } else {
            zujiAdapter.UpdateList(list, false);
        }

    }
}
