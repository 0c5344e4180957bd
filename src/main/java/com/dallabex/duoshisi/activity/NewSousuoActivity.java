/*
 * Goods search screen: it shows history and popular keyword tags, runs a keyword search into a
 * two-column paged grid, and offers price sorting plus material and category filters in a
 * right-side drawer. onCreate binds the views and fires four independent POST requests (history,
 * popular, material list, category list); their callbacks fill the tag rows and the drawer grids.
 * Tapping a tag or the search icon calls sousuoshangpin, which swaps the tag area for the result
 * list and calls getshangpin. The sort and filter buttons call getshangpin again with the shared
 * fields soussuotext, caizhiid, fenleiid, paixu and sjxu. getshangpin advances page after each
 * accepted response, and pull-to-refresh and load-more rely on that counter.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.FenleiCelaAdapter;
import com.dallabex.duoshisi.adapter.ZujiAdapter;
import com.dallabex.duoshisi.bean.DianFenleiBean;
import com.dallabex.duoshisi.bean.ShangpinListbean;
import com.dallabex.duoshisi.shangpin.ShangpinMsgActivity;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MyGridView;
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

/**
 * Views are injected by ButterKnife.bind in onCreate, so none of these fields may be used before
 * that call.
 */
public class NewSousuoActivity extends AppCompatActivity {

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
    @BindView(R.id.zonghe)
    TextView zonghe;
    @BindView(R.id.sheng)
    TextView sheng;
    @BindView(R.id.jiang)
    TextView jiang;
    @BindView(R.id.sai)
    TextView sai;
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
    @BindView(R.id.caizhi)
    MyGridView caizhi;
    @BindView(R.id.caizhitext)
    TextView caizhitext;
    @BindView(R.id.czqingchu)
    LinearLayout czqingchu;
    @BindView(R.id.leibie)
    MyGridView leibie;
    @BindView(R.id.leibietext)
    TextView leibietext;
    @BindView(R.id.lbqingchu)
    LinearLayout lbqingchu;
    @BindView(R.id.chongzhi)
    TextView chongzhi;
    @BindView(R.id.quren)
    TextView quren;
    @BindView(R.id.id_drawer)
    RelativeLayout idDrawer;
    @BindView(R.id.drawlayout)
    DrawerLayout drawlayout;
    @BindView(R.id.llayout)
    LinearLayout llayout;

    /**
     * History keywords, filled only by sousuolishi's response callback.
     */
    private List<String> list;
    /**
     * Popular keywords, filled only by sousuoremen's response callback.
     */
    private List<String> remenlist;
    /**
     * Result list, replaced by each sousuoshangpin call and shared with zujiAdapter; the item
     * click callback indexes it by position.
     */
    private List<ShangpinListbean> shangpinlist;
    private ZujiAdapter zujiAdapter;
    /**
     * Null until getCaizhi's response arrives; the caizhi grid has no adapter before then, so no
     * item click can reach it earlier.
     */
    private List<DianFenleiBean> caizhiFenleiBeanList;
    private List<DianFenleiBean> dianFenleiBeanList;
    /**
     * Shared by both drawer grids; it ends up holding whichever of getCaizhi and getLeibie
     * responds last.
     */
    private FenleiCelaAdapter fenleiCelaAdapter;
    /**
     * Next page number to request; reset to 1 by each new search or sort and incremented after
     * each accepted response.
     */
    private int page = 1;
    /**
     * Sort field sent as "sort"; empty until the price ascending or descending tab is chosen.
     */
    private String paixu = "";
    private String sjxu = "";
    /**
     * Toggle for llayout: 0 means hidden, so the next zonghe click shows it; 1 means shown.
     */
    private int painum = 0;
    /**
     * Empty string means no material filter; the sai case checks isEmpty to pick grid or clear
     * button.
     */
    private String caizhiid = "";
    private String cazhiname = "";
    private String fenleiid = "";
    private String fenleiname = "";
    /**
     * Last search keyword; it stays null until a tag or the search icon starts a search.
     */
    private String soussuotext;

    /**
     * Content is set before binding because findRequiredView throws when an id is absent from the
     * window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sousuo);
        ButterKnife.bind(this);
        // Runs after bind because it uses drawlayout and the tag rows.
        initData();
        // The four requests are asynchronous and independent, so their responses may arrive in any
        // order.
        getCaizhi();
        getLeibie();
        initClick();
    }


    private void initData() {
        // Locked closed so swipes cannot open the filter drawer; only the sai button opens it.
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // This listener and the one added below only log or call the default behaviour; no state
        // depends on them.
        drawlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                LogCat.e("TAG", "抽屉被滑动时调用的方法-----而slideOffest是滑动参数0——1.0 ");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                LogCat.e("TAG", "抽屉被打开时调用的方法 ");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                LogCat.e("TAG", "抽屉被关闭时调用的方法 ");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                LogCat.e("TAG", "当抽屉滑动状态改变的时候被调用  ");
                LogCat.e("TAG", "每次操作是newState的值" + newState);

            }
        });
        drawlayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                                         @Override
                                         public void onDrawerSlide(View drawerView, float slideOffset) {
                                             super.onDrawerSlide(drawerView, slideOffset);
                                         }
                                     }

        );
        // The lists must exist before the requests start, because the response callbacks add to
        // them.
        list = new ArrayList<>();
        remenlist = new ArrayList<>();
        sousuolishi();
        sousuoremen();
        // Tag text size is set after the requests start, but before their asynchronous callbacks
        // fill the rows.
        lishijilu.setTextSize(13);
        remen.setTextSize(13);
    }

    /**
     * Picking a grid item stores its id as the active filter and swaps the grid for the label and
     * clear button.
     */
    private void initClick() {
        caizhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes caizhiFenleiBeanList, the same list given to caizhi's adapter
                // in getCaizhi, so positions line up.
                caizhiid = caizhiFenleiBeanList.get(position).getId();
                cazhiname = caizhiFenleiBeanList.get(position).getIconName();
                caizhitext.setText(cazhiname);
                // This is the same visibility state the sai case restores when caizhiid is
                // non-empty.
                caizhi.setVisibility(View.GONE);
                czqingchu.setVisibility(View.VISIBLE);
            }
        });
        leibie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fenleiid = dianFenleiBeanList.get(position).getId();
                fenleiname = dianFenleiBeanList.get(position).getIconName();
                leibietext.setText(fenleiname);
                leibie.setVisibility(View.GONE);
                lbqingchu.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Installs the pull listeners; called from sousuoshangpin after the first request of a search.
     */
    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page; type 1 replaces the list like type 0.
                page = 1;
                getshangpin(1, soussuotext, caizhiid, fenleiid, paixu, sjxu);
                // Refresh is marked finished at once, not when the response arrives.
                refreshlayout.finishRefresh(true);
            }
        });

        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Type 2 appends using the page already advanced by the last response; after the
                // first page, page is 2, and a successful load-more sends 2 and leaves 3.
                getshangpin(2, soussuotext, caizhiid, fenleiid, paixu, sjxu);
                refreshlayout.finishLoadmore(true);
            }
        });
    }

    /**
     * Starts a new keyword search: it hides the tags, builds a fresh list and adapter, fetches
     * page 1 and installs pull handlers.
     */
    private void sousuoshangpin(String soussuotext) {
        llbiaoqian.setVisibility(View.GONE);
        listlie.setVisibility(View.VISIBLE);
        // A fresh list so results of an earlier search are not shown in the new adapter.
        shangpinlist = new ArrayList<>();

        GridLayoutManager layoutManager = new GridLayoutManager(NewSousuoActivity.this, 2);
        recycle.setLayoutManager(layoutManager);
        // A new decoration is added on every call to this method.
        recycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 5 px on each side, so adjacent cards sit 10 px apart and edge cards 5 px from
                // the border.
                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom = 5;
                outRect.top = 5;
            }
        });
        // Reset before the request so the first call asks for page 1.
        page = 1;
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        zujiAdapter = new ZujiAdapter(NewSousuoActivity.this, R.layout.shangpinlist_item, shangpinlist, new ZujiAdapter.Callback() {
            @Override
            public void click(View view, int point) {
                Intent intent = new Intent(NewSousuoActivity.this, ShangpinMsgActivity.class);
                // point indexes shangpinlist as it stands at click time, which is the list the
                // adapter was built with.
                intent.putExtra("goodsimg", shangpinlist.get(point).getImgurl());
                intent.putExtra("goodsid", shangpinlist.get(point).getGoodsid());
                // Passes the fixed extra yuyue = 1 to the detail screen.
                intent.putExtra("yuyue", 1);
                startActivity(intent);
            }
        });
        recycle.setAdapter(zujiAdapter);

        // Type 0 replaces the list and toggles the empty view on the result.
        getshangpin(0, soussuotext, caizhiid, fenleiid, paixu, sjxu);
        // Pull handlers are installed only after a search starts, since they reuse soussuotext.
        pullRefresh();

    }


    /**
     * Loads search history for the shop id kept in shared preferences and shows it as clickable
     * tags.
     */
    private void sousuolishi() {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.SOUSUOLISHI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(NewSousuoActivity.this, StringUtile.SHOP_ID))
                .addParams("type", "1")
                .build().execute(new StringCallback() {
            // Failures are ignored, leaving the history row empty.
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("sssssssssssss", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 fills the row; any other reply is dropped silently, and
                    // malformed JSON is only logged.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Appends without clearing, so each call adds its keywords after those
                            // already in list.
                            list.add(jsonArray.getString(i));
                        }
                        lishijilu.setFlowLayout(list, new FlowLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(String content) {
                                // A tag tap searches for its text exactly as the search icon does.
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
     * Same flow as sousuolishi but for popular keywords, and it sends no shop id.
     */
    private void sousuoremen() {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.REMEN)
                .addParams("type", "1")
                .build().execute(new StringCallback() {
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

    // type 2 appends the next page; other types replace the list
    private void getshangpin(int type, String soussuotext, String caizhis, String leibies, String paixu, String shengjiang) {
        // Every parameter is read at call time, so page is whatever the last response or reset
        // left, and the parameter soussuotext shadows the field.
        OkHttpUtils.post().url(StringUtile.URL + "index/goods/getAllGoodslist")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(NewSousuoActivity.this, StringUtile.SHOP_ID))
                .addParams("key_word", soussuotext)
                .addParams("category", leibies)
                .addParams("material", caizhis)
                .addParams("sort", paixu)
                .addParams("sort_asc", shengjiang)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("sousuoshangpin", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A non-200 code shows the server message; a JSON error is only logged, and in
                    // both cases neither list nor page changes.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Trace: type 0 or 1 with an empty array shows the empty view, clears the
                        // list and still advances page; type 2 with an empty array only toasts and
                        // returns with page unchanged.
                        if (type != 2 && jsonArray.length() == 0) {
                            llzanwu.setVisibility(View.VISIBLE);
                            recycle.setVisibility(View.GONE);
                        } else if (type == 2 && jsonArray.length() == 0) {
                            Toast.makeText(NewSousuoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (type != 2 && jsonArray.length() != 0) {
                            llzanwu.setVisibility(View.GONE);
                            recycle.setVisibility(View.VISIBLE);
                        }
                        // Types 0 and 1 discard earlier results; type 2 keeps them so the new page
                        // appends.
                        if (type != 2) {
                            shangpinlist.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String goods_id = object.getString("goods_id");
                            String goods_name = object.getString("goods_name");
                            String good_img = object.getString("goods_img");
                            String goods_price = object.getString("goods_price");
                            // Rereads the same array element; it yields the same object as the one
                            // held in object.
                            String goods_usecoupon = jsonArray.getJSONObject(i).getString("goods_usecoupon");
                            // Only image, name, id, price and coupon fields come from the reply;
                            // the other constructor arguments are empty strings.
                            ShangpinListbean shangpinListbean = new ShangpinListbean("", good_img, "", goods_name, "", "", goods_id, goods_price, goods_usecoupon);
                            shangpinlist.add(shangpinListbean);
                        }
                        // Advanced after every accepted reply, so page always names the next page
                        // to request.
                        page++;
                        // Passes the whole accumulated list, not just the new page.
                        setzujiAdpater(shangpinlist, type);
                    } else {
                        Toast.makeText(NewSousuoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps the request type to the adapter's flag: true for types 0 and 1, false for the type 2
     * append.
     */
    private void setzujiAdpater(List<ShangpinListbean> list, int type) {
        if (type != 2) {
            zujiAdapter.UpdateList(list, true);
        } else {
            zujiAdapter.UpdateList(list, false);
        }
    }


    /**
     * Resets all four sort tabs to black so the caller can then highlight exactly one.
     */
    private void zhihui() {
        sheng.setTextColor(ContextCompat.getColor(NewSousuoActivity.this, R.color.black));
        jiang.setTextColor(ContextCompat.getColor(NewSousuoActivity.this, R.color.black));
        zonghe.setTextColor(ContextCompat.getColor(NewSousuoActivity.this, R.color.black));
        sai.setTextColor(ContextCompat.getColor(NewSousuoActivity.this, R.color.black));
    }

    /**
     * The ten ids here match the ten click listeners the binder installs.
     */
    @OnClick({R.id.ivbackleft, R.id.sousuo, R.id.zonghe, R.id.sheng, R.id.jiang, R.id.sai, R.id.czqingchu, R.id.lbqingchu, R.id.chongzhi, R.id.quren})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.sousuo:
                // Empty text is ignored; whitespace-only text still searches because isEmpty does
                // not trim.
                if (!edisousuo.getText().toString().isEmpty()) {
                    page = 1;
                    soussuotext = edisousuo.getText().toString();
                    sousuoshangpin(soussuotext);
                }
                break;
            case R.id.zonghe:
                zhihui();
                zonghe.setTextColor(ContextCompat.getColor(NewSousuoActivity.this, R.color.textpinke));
                // Shows or hides llayout by painum; two clicks in a row return it to hidden with
                // painum 0.
                if (painum == 0) {
                    llayout.setVisibility(View.VISIBLE);
                    painum = 1;
                } else {
                    llayout.setVisibility(View.GONE);
                    painum = 0;
                }
                break;
            case R.id.sheng:
                zhihui();
                sheng.setTextColor(ContextCompat.getColor(NewSousuoActivity.this, R.color.textpinke));
                // Reset so the next zonghe click opens llayout, which this case hides.
                painum = 0;
                page = 1;
                // Ascending price sort; the jiang case differs only by sending "desc".
                paixu = "goodsprice";
                sjxu = "asc";
                llayout.setVisibility(View.GONE);
                // Refetches directly without sousuoshangpin, so the list, adapter and pull
                // handlers from the current search stay in place.
                getshangpin(0, soussuotext, caizhiid, fenleiid, paixu, sjxu);
                break;
            case R.id.jiang:
                zhihui();
                jiang.setTextColor(ContextCompat.getColor(NewSousuoActivity.this, R.color.textpinke));
                page = 1;
                paixu = "goodsprice";
                sjxu = "desc";
                painum = 0;
                llayout.setVisibility(View.GONE);
                getshangpin(0, soussuotext, caizhiid, fenleiid, paixu, sjxu);
                break;
            case R.id.sai:
                zhihui();
                sai.setTextColor(ContextCompat.getColor(NewSousuoActivity.this, R.color.textpinke));
                // For each filter the drawer shows either the grid to choose from or the clear
                // button for the current choice.
                if (caizhiid.isEmpty()) {
                    caizhi.setVisibility(View.VISIBLE);
                    czqingchu.setVisibility(View.GONE);
                } else {
                    caizhi.setVisibility(View.GONE);
                    czqingchu.setVisibility(View.VISIBLE);
                }
                if (fenleiid.isEmpty()) {
                    leibie.setVisibility(View.VISIBLE);
                    lbqingchu.setVisibility(View.GONE);
                } else {
                    leibie.setVisibility(View.GONE);
                    lbqingchu.setVisibility(View.VISIBLE);
                }

                // The lock is kept closed; the drawer's documented behaviour still lets openDrawer
                // open it programmatically while the user cannot swipe it.
                drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawlayout.openDrawer(Gravity.RIGHT);
                painum = 0;
                llayout.setVisibility(View.GONE);
                break;
            case R.id.czqingchu:
                caizhi.setVisibility(View.VISIBLE);
                czqingchu.setVisibility(View.GONE);
                // Clears only the id; no request runs until quren is pressed.
                caizhiid = "";
                break;
            case R.id.lbqingchu:
                leibie.setVisibility(View.VISIBLE);
                lbqingchu.setVisibility(View.GONE);
                fenleiid = "";
                break;
            // Clears both filters in the drawer; the list is refetched only when quren is pressed.
            case R.id.chongzhi:
                caizhi.setVisibility(View.VISIBLE);
                czqingchu.setVisibility(View.GONE);
                caizhiid = "";
                leibie.setVisibility(View.VISIBLE);
                lbqingchu.setVisibility(View.GONE);
                fenleiid = "";
                break;
            case R.id.quren:
                page = 1;
                // Applies the drawer's filters from page 1 with the current keyword and sort, then
                // closes the drawer.
                getshangpin(0, soussuotext, caizhiid, fenleiid, paixu, sjxu);
                drawlayout.closeDrawers();
                break;
        }
    }


    /**
     * Loads material filters from the reply's data.material array into the caizhi grid.
     */
    private void getCaizhi() {
        OkHttpUtils.post().url(StringUtile.URL + "index/shop/getGoodsHomeHead").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray fenleiArray = jsonObject.getJSONObject("data").getJSONArray("material");
                        // A new list on each successful reply, so the grid and its item click
                        // always read the same list.
                        caizhiFenleiBeanList = new ArrayList<>();
                        for (int j = 0; j < fenleiArray.length(); j++) {
                            JSONObject jsObJect = fenleiArray.getJSONObject(j);
                            String mat_id = jsObJect.getString("mat_id");
                            String mat_name = jsObJect.getString("mat_name");
                            String img = jsObJect.getString("img");
                            // Bean fields are id, name and image, read back by getId and
                            // getIconName in initClick.
                            DianFenleiBean dianFenleiBean = new DianFenleiBean(mat_id, mat_name, img);
                            caizhiFenleiBeanList.add(dianFenleiBean);
                        }
                        // Overwrites the shared adapter field that getLeibie also writes.
                        fenleiCelaAdapter = new FenleiCelaAdapter(NewSousuoActivity.this, caizhiFenleiBeanList);
                        caizhi.setAdapter(fenleiCelaAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads category filters from data.category into the leibie grid, mirroring getCaizhi.
     */
    private void getLeibie() {
        OkHttpUtils.post().url(StringUtile.URL + "index/shop/getHomeHead").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray fenleiArray = jsonObject.getJSONObject("data").getJSONArray("category");
                        dianFenleiBeanList = new ArrayList<>();
                        for (int j = 0; j < fenleiArray.length(); j++) {
                            JSONObject jsObJect = fenleiArray.getJSONObject(j);
                            // Category id and name go into the same bean shape as materials, so
                            // both grids use one adapter class and one click pattern.
                            String mat_id = jsObJect.getString("category_id");
                            String mat_name = jsObJect.getString("category_name");
                            String img = jsObJect.getString("img");
                            DianFenleiBean dianFenleiBean = new DianFenleiBean(mat_id, mat_name, img);
                            dianFenleiBeanList.add(dianFenleiBean);
                        }
                        // Whichever of the two loaders responds last leaves its adapter in
                        // fenleiCelaAdapter.
                        fenleiCelaAdapter = new FenleiCelaAdapter(NewSousuoActivity.this, dianFenleiBeanList);
                        leibie.setAdapter(fenleiCelaAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
