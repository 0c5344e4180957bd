/*
 * Shows a two-column grid of goods loaded from a server page by page, with price sorting and a
 * right-hand drawer holding two filter grids. onCreate reads the starting filter and title from
 * the intent, sets up the drawer, grid, adapter and pull listeners, starts the first goods
 * request, and loads the two filter lists. The current filters, sort field, sort direction and
 * page number are held in fields that every getJson call reads. Calls of type 0 and 1 replace the
 * list and type 2 appends to it. All taps on the header, sort bar and drawer buttons go to
 * onViewClicked, which Butter Knife wires up.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表分类界面
 */

public class ShangpinFenleiActivity extends AppCompatActivity {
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
    @BindView(R.id.zonghe)
    TextView zonghe;
    @BindView(R.id.pricesheng)
    TextView pricesheng;
    @BindView(R.id.pricejiang)
    TextView pricejiang;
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
    @BindView(R.id.llayout)
    LinearLayout llayout;
    @BindView(R.id.drawlayout)
    DrawerLayout drawlayout;
    @BindView(R.id.caizhi)
    MyGridView caizhi;
    @BindView(R.id.leibie)
    MyGridView leibie;
    @BindView(R.id.caizhitext)
    TextView caizhitext;
    @BindView(R.id.czqingchu)
    LinearLayout czqingchu;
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

    /**
     * Filter ids are sent to the server exactly as stored, so an empty string means that filter is
     * not applied; the name fields only feed the drawer labels.
     */
    private String caizhiid = "";
    private String cazhiname = "";
    private String fenleiid = "";
    private String fenleiname = "";
    /**
     * Backing list for the goods grid, cleared on replace loads and extended on appends.
     */
    private List<ShangpinListbean> list;
    /**
     * Next page to request; it is reset to 1 before each replace load and incremented after each
     * response with code 200 that is processed.
     */
    private int page = 1;
    private ZujiAdapter zujiAdapter;
    /**
     * Sort field and direction, both empty until a price button sets them to goodsprice with asc
     * or desc.
     */
    private String paixu = "";//goodsprice
    private String sjxu = "";  //desc
    /**
     * Toggle for the llayout panel: 0 means hidden, 1 means shown.
     */
    private int painum = 0;
    /**
     * Both lists are filled by the filter responses, one per drawer grid, and item clicks on a
     * grid index into its list by position.
     */
    private List<DianFenleiBean> dianFenleiBeanList, caizhiFenleiBeanList;
    private FenleiCelaAdapter fenleiCelaAdapter;
    /**
     * Stays 0 until the first caizhi grid item is picked and is never set back to 0.
     */
    private int biao = 0;
    private String titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpin_fenlei);
        // Fields must be bound before initData touches any of the views.
        ButterKnife.bind(this);
        // The starting caizhi filter and the title come from the launching intent and are read
        // before initData, whose first request uses caizhiid.
        caizhiid = getIntent().getStringExtra("caizhiid");
        titlename = getIntent().getStringExtra("caizhiname");
        initData();
        getCaizhi();
        getLeibie();
        initClick();

    }

    private void initData() {

        // With the lock closed, swipe gestures cannot open the drawer; it is opened only from code
        // in the sai click.
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // This listener only logs the drawer's slide, open, close and state events.
        drawlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //当前被滑动时调用的方法-----而slideOffest是滑动参数0——1.0
                LogCat.e("TAG", "抽屉被滑动时调用的方法-----而slideOffest是滑动参数0——1.0 ");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //当抽屉被打开时调用的方法
                LogCat.e("TAG", "抽屉被打开时调用的方法 ");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //当抽屉被关闭时调用的方法
                LogCat.e("TAG", "抽屉被关闭时调用的方法 ");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                //当抽屉滑动状态改变的时候被调用 在DrawerLayout类中，我们可以看到，三种不同的操作，分别是 IDLE 0(无操作) DRAGGING 1(被拖动)  SETTLING 2(正向预期状态移动)
                LogCat.e("TAG", "当抽屉滑动状态改变的时候被调用  ");
                LogCat.e("TAG", "每次操作是newState的值" + newState);
                //不滚动时为0，拖动时为1，放手后打开或关闭drawer时为2


            }
        });
        // A second listener added next to the one above; it only hands the slide on to the default
        // implementation.
        drawlayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                //SimpleDrawerListener默认实现DrawerListener，并继承它所有方法，等于更简单一些
            }
        });


        title.setText(titlename);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycle.setLayoutManager(layoutManager);
        // Each item gets 5 px on every side, so neighbouring items end up 10 px apart.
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


        //实现上下拉加载，刷新
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        list = new ArrayList<>();

        // The adapter's callback gives a position, which is used to pick the goods id and image
        // from this activity's list for the detail screen.
        zujiAdapter = new ZujiAdapter(this, R.layout.shangpinlist_item, list, new ZujiAdapter.Callback() {
            @Override
            public void click(View view, int position) {
                Intent intent1 = new Intent(ShangpinFenleiActivity.this, ShangpinMsgActivity.class);
                // This screen always passes yuyue as 1.
                intent1.putExtra("yuyue", 1);
                intent1.putExtra("goodsid", list.get(position).getGoodsid());
                intent1.putExtra("goodsimg", list.get(position).getImgurl());
                startActivity(intent1);

            }
        });
        recycle.setAdapter(zujiAdapter);


        // The first load is type 0 with page 1 and no sort, filtered only by the caizhiid from the
        // intent.
        getJson(0, caizhiid, fenleiid, paixu, sjxu);

        // Pull listeners are attached only after the first request has started.
        pullRefresh();
    }

    private void initClick() {
        // Picking a caizhi item stores its id and name, sets biao, and swaps the grid for the row
        // that holds the name and the clear button. Nothing is fetched until quren is tapped.
        caizhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                biao = 1;
                caizhiid = caizhiFenleiBeanList.get(i).getId();
                cazhiname = caizhiFenleiBeanList.get(i).getIconName();
                caizhitext.setText(cazhiname);
                caizhi.setVisibility(View.GONE);
                czqingchu.setVisibility(View.VISIBLE);
            }
        });
        // Same for the leibie grid, except that biao is not touched.
        leibie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fenleiid = dianFenleiBeanList.get(i).getId();
                fenleiname = dianFenleiBeanList.get(i).getIconName();
                leibietext.setText(fenleiname);
                leibie.setVisibility(View.GONE);
                lbqingchu.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 刷新
     */
    private void pullRefresh() {
        // Pull-down sets page back to 1 and runs a type 1 load, which replaces the list. The
        // refresh indicator is ended at once, before the request returns.
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                page = 1;
                //得到新数据
                getJson(1, caizhiid, fenleiid, paixu, sjxu);
                //传入false表示刷新失败
                refreshlayout.finishRefresh(true);
            }
        });
        // Pull-up runs a type 2 load with the current page, which appends to the list; the
        // indicator is ended at once as well.
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //增加新数据
                getJson(2, caizhiid, fenleiid, paixu, sjxu);
                //刷新成功
                refreshlayout.finishLoadmore(true);
            }
        });
    }

    /**
     * A single handler for every clickable view, chosen by view id.
     */
    @OnClick({R.id.ivbackleft, R.id.zonghe, R.id.czqingchu, R.id.lbqingchu, R.id.chongzhi, R.id.quren, R.id.pricesheng, R.id.pricejiang, R.id.sai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            // Each tap on zonghe toggles llayout between shown and hidden using painum; it never
            // fetches.
            case R.id.zonghe:
                zhihui();
                zonghe.setTextColor(ContextCompat.getColor(this, R.color.textpinke));
                if (painum == 0) {
                    llayout.setVisibility(View.VISIBLE);
                    painum = 1;
                } else {
                    llayout.setVisibility(View.GONE);
                    painum = 0;
                }

                break;
            // When biao is still 0, the caizhi grid is always shown. After a pick, the grid
            // returns only if caizhiid is empty again, for example after czqingchu.
            case R.id.sai:
                //筛选
                zhihui();
                sai.setTextColor(ContextCompat.getColor(this, R.color.textpinke));
                if (biao == 0) {
                    caizhi.setVisibility(View.VISIBLE);
                    czqingchu.setVisibility(View.GONE);
                } else {
                    if (caizhiid.isEmpty()) {
                        caizhi.setVisibility(View.VISIBLE);
                        czqingchu.setVisibility(View.GONE);
                    } else {
                        caizhi.setVisibility(View.GONE);
                        czqingchu.setVisibility(View.VISIBLE);
                    }
                }

                // The leibie side depends only on whether fenleiid is set.
                if (fenleiid.isEmpty()) {
                    leibie.setVisibility(View.VISIBLE);
                    lbqingchu.setVisibility(View.GONE);
                } else {
                    leibie.setVisibility(View.GONE);
                    lbqingchu.setVisibility(View.VISIBLE);
                }

                // 打开右侧的侧滑界面
                drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawlayout.openDrawer(Gravity.RIGHT);

                // Opening the drawer also hides the zonghe panel and resets its toggle, so the
                // next zonghe tap shows the panel again.
                painum = 0;
                llayout.setVisibility(View.GONE);
                break;
            // Clears only the id; caizhitext and cazhiname keep the old name until another item is
            // picked.
            case R.id.czqingchu:
                //清除材质
                caizhi.setVisibility(View.VISIBLE);
                czqingchu.setVisibility(View.GONE);
                caizhiid = "";
                break;
            case R.id.lbqingchu:
                //清除类别
                leibie.setVisibility(View.VISIBLE);
                lbqingchu.setVisibility(View.GONE);
                fenleiid = "";
                break;
            // Resets both filters in the drawer without fetching; the list changes only after
            // quren.
            case R.id.chongzhi:
                //重置
                caizhi.setVisibility(View.VISIBLE);
                czqingchu.setVisibility(View.GONE);
                caizhiid = "";

                leibie.setVisibility(View.VISIBLE);
                lbqingchu.setVisibility(View.GONE);
                fenleiid = "";
                break;
            // The only place where filter choices reach the server: it reloads from page 1 as a
            // replace.
            case R.id.quren:
                //确认
                page = 1;
                getJson(0, caizhiid, fenleiid, paixu, sjxu);
                drawlayout.closeDrawers();
                break;
            // Ascending price sort: it hides the panel, resets page and replaces the list with
            // page 1 in the new order; pricejiang does the same with desc.
            case R.id.pricesheng:
                zhihui();
                pricesheng.setTextColor(ContextCompat.getColor(this, R.color.textpinke));
                painum = 0;
                page = 1;
                paixu = "goodsprice";
                sjxu = "asc";
                llayout.setVisibility(View.GONE);
                getJson(0, caizhiid, fenleiid, paixu, sjxu);
                break;
            case R.id.pricejiang:
                zhihui();
                pricejiang.setTextColor(ContextCompat.getColor(this, R.color.textpinke));
                page = 1;
                paixu = "goodsprice";
                sjxu = "desc";
                painum = 0;
                llayout.setVisibility(View.GONE);
                getJson(0, caizhiid, fenleiid, paixu, sjxu);
                break;
        }
    }

    /**
     * type is 0 for initial, filter and sort loads, 1 for pull-refresh and 2 for load-more. The
     * sort parameters shadow the fields of the same name, but page is read from the field when the
     * request is built.
     */
    private void getJson(final int type, String caizhis, String leibies, String paixu, String shengjiang) {

        // The shop id is read from shared preferences on every call and sent with the filters,
        // sort and page.
        OkHttpUtils
                .post().url(StringUtile.URL + "index/goods/getAllGoodslist")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("category", leibies)
                .addParams("material", caizhis)
                .addParams("sort", paixu)
                .addParams("sort_asc", shengjiang)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    // Failures are only printed, so page, list and the empty view stay as they
                    // were.
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("liebiaoshop", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Responses with any other code are ignored.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // A replace load with no rows shows llzanwu and hides the grid,
                                // then still falls through to clear the list and update the
                                // adapter. For example, type 0 with 0 rows leaves an empty list,
                                // page 2 and the empty view showing.
                                if (type != 2 && jsonArray.length() == 0) {
                                    llzanwu.setVisibility(View.VISIBLE);
                                    recycle.setVisibility(View.GONE);
                                } else {
                                    // An empty load-more shows the server's message and returns
                                    // before page++, so the next pull-up asks for the same page
                                    // again.
                                    if (type == 2 && jsonArray.length() == 0) {
                                        Toast.makeText(ShangpinFenleiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        if (type != 2 && jsonArray.length() != 0) {
                                            llzanwu.setVisibility(View.GONE);
                                            recycle.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                // Replace loads drop the old rows before adding the new ones;
                                // load-more keeps them.
                                if (type != 2) {
                                    list.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String goods_id = object.getString("goods_id");
                                    String goods_name = object.getString("goods_name");
                                    String good_img = object.getString("goods_img");
                                    String goods_price = object.getString("goods_price");
                                    String goods_usecoupon=object.getString("goods_usecoupon");
                                    // Only the image, name, id, price and coupon values come from
                                    // the response; the other constructor arguments are blank.
                                    ShangpinListbean shangpinListbean = new ShangpinListbean("", good_img, "", goods_name, "", "", goods_id, goods_price,goods_usecoupon);
                                    list.add(shangpinListbean);
                                }

                                // Counts this page as consumed, so the next load-more asks for the
                                // following one.
                                page++;
                                setzujiAdpater(list, type);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Hands the whole list to the adapter, with true for type 0 and 1 and false for type 2.
     */
    private void setzujiAdpater(List<ShangpinListbean> list1, int type) {

        if (type != 2) {
            //判断是刷新还是加载
            zujiAdapter.UpdateList(list1, true);
        } else {
            zujiAdapter.UpdateList(list1, false);
        }

    }

    /**
     * Requests getHomeHead and turns data.material into dianFenleiBeanList, using mat_id, mat_name
     * and img, behind a new adapter for the leibie grid. The shared fenleiCelaAdapter field ends
     * up holding whichever adapter was built last, but each grid keeps its own.
     */
    private void getLeibie() {
        OkHttpUtils
                .post().url(StringUtile.URL + "index/shop/getHomeHead")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("leibie", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray fenleiArray = jsonObject.getJSONObject("data").getJSONArray("material");
                                dianFenleiBeanList = new ArrayList<DianFenleiBean>();
                                for (int j = 0; j < fenleiArray.length(); j++) {
                                    JSONObject jsObJect = fenleiArray.getJSONObject(j);
                                    String mat_id = jsObJect.getString("mat_id");
                                    String mat_name = jsObJect.getString("mat_name");
                                    String img = jsObJect.getString("img");
                                    DianFenleiBean dianFenleiBean = new DianFenleiBean(mat_id, mat_name, img);
                                    dianFenleiBeanList.add(dianFenleiBean);
                                }
                                fenleiCelaAdapter = new FenleiCelaAdapter(ShangpinFenleiActivity.this, dianFenleiBeanList);
                                leibie.setAdapter(fenleiCelaAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests getGoodsHomeHead and turns data.category into caizhiFenleiBeanList, using
     * category_id, category_name and img, behind a new adapter for the caizhi grid.
     */
    private void getCaizhi() {
        OkHttpUtils
                .post().url(StringUtile.URL + "index/shop/getGoodsHomeHead")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("caizhi", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray fenleiArray = jsonObject.getJSONObject("data").getJSONArray("category");
                                caizhiFenleiBeanList = new ArrayList<DianFenleiBean>();
                                for (int j = 0; j < fenleiArray.length(); j++) {
                                    JSONObject jsObJect = fenleiArray.getJSONObject(j);
                                    String mat_id = jsObJect.getString("category_id");
                                    String mat_name = jsObJect.getString("category_name");
                                    String img = jsObJect.getString("img");
                                    DianFenleiBean dianFenleiBean = new DianFenleiBean(mat_id, mat_name, img);
                                    caizhiFenleiBeanList.add(dianFenleiBean);
                                }
                                fenleiCelaAdapter = new FenleiCelaAdapter(ShangpinFenleiActivity.this, caizhiFenleiBeanList);
                                caizhi.setAdapter(fenleiCelaAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets all four sort and filter tabs back to black; each caller then colours the tapped one
     * textpinke, so only one tab is highlighted at a time.
     */
    private void zhihui() {
        pricesheng.setTextColor(ContextCompat.getColor(this, R.color.black));
        pricejiang.setTextColor(ContextCompat.getColor(this, R.color.black));
        zonghe.setTextColor(ContextCompat.getColor(this, R.color.black));
        sai.setTextColor(ContextCompat.getColor(this, R.color.black));
    }
}
