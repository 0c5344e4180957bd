/*
 * Shows a shop home screen: a banner and category grids above a two-column product list with
 * pull-to-refresh and load-more. onCreateView binds the views, reads the stored shop id and calls
 * initData. initData configures the list, requests the first product page, builds the category
 * pager, installs the refresh listeners and requests the header data. getMessage and getLunbo post
 * to the server and fill the shared fields from the JSON in their callbacks. The page counter and
 * the product list are shared by the initial load, refresh and load-more. Taps open other screens,
 * and most of them show a login prompt when the shop id is empty.
 */
package com.dallabex.duoshisi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.LoginsActivity;
import com.dallabex.duoshisi.activity.NewSousuoActivity;
import com.dallabex.duoshisi.activity.ShangpinFenleiActivity;
import com.dallabex.duoshisi.adapter.DianpufenGridViewAdapter;
import com.dallabex.duoshisi.adapter.GlideImageloder;
import com.dallabex.duoshisi.adapter.ShangpinListAdapter;
import com.dallabex.duoshisi.adapter.ViewPagerAdapter;
import com.dallabex.duoshisi.bean.DianFenleiBean;
import com.dallabex.duoshisi.bean.ShangpinListbean;
import com.dallabex.duoshisi.shangpin.FenleiActivity;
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
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * * 首页   shanghu
 **/


public class DianpuFragment extends BaseFragment implements ShangpinListAdapter.Callback {

    /**
     * These fields are filled during ButterKnife.bind and set to null on unbind, so they can only
     * be used between onCreateView and onDestroyView.
     */
    @BindView(R.id.llsousuo)
    LinearLayout llsousuo;
    @BindView(R.id.fenlei)
    ImageView fenlei;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recycleviewheader)
    RecyclerViewHeader recycleviewheader;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Pages handed to the ViewPager adapter; initData clears it before adding pages, so calling
     * initData again does not duplicate them.
     */
    private List<View> mList = new ArrayList<>();
    //第一页的数据
    private List<DianFenleiBean> mOneData = new ArrayList<>();
    //第二页的数据
    private List<DianFenleiBean> mTwoData = new ArrayList<>();
    /**
     * Each grid lives inside its own inflated pager page, and an item's position in a grid indexes
     * mOneData or mTwoData respectively.
     */
    private GridView gridView_one, gridView_two;

    private View pagerOne,pagerTwo;

    //适配器
    private ShangpinListAdapter shangpinListAdapter;
    //商品列表数据
    private List<ShangpinListbean> list;
    /**
     * Next page number to request; the initial load and pull-to-refresh reset it to 1, and it
     * advances after each parsed page.
     */
    private int page = 1;
    private ShangpinListbean shangpinListbean;
    /**
     * "1" marks a guest request and empty marks a logged-in one; it is set once in onCreateView.
     */
    private String youke = "";
    /**
     * Shop id read from shared preferences when the view is created; every login-gated tap checks
     * it for emptiness.
     */
    private String shops_id = "";
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dianpu, container, false);
        // Binding must come before initData, which uses the bound views at once.
        unbinder = ButterKnife.bind(this, view);

        shops_id = SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID);

        // Example: with no stored shop id, youke becomes "1" and every getMessage request marks
        // the caller as a guest.
        if (shops_id.isEmpty()) {
            youke = "1";

        }
        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the network callbacks return early
        // when getView() is null.
        unbinder.unbind();
    }

    private void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        recycleview.setLayoutManager(layoutManager);
        // Adds 8 pixels on each side of every item, so two neighbouring cards end up 16 pixels
        // apart while the list edges get 8.
        recycleview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 8;
                outRect.right = 8;
                outRect.bottom = 8;
                outRect.top = 8;
            }
        });

        // Type 0 makes the callback build a new list and adapter. The request is asynchronous, so
        // the setup below runs before any data arrives.
        page = 1;
        getMessage(youke, 0);


        // Lets the header that holds the banner and the category pager scroll together with the
        // product list.
        recycleviewheader.attachTo(recycleview);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);


        // The pages are inflated with no parent and are attached only when the pager adapter adds
        // them.
        pagerOne = getLayoutInflater().inflate(R.layout.viewpager_item, null);
        pagerTwo = getLayoutInflater().inflate(R.layout.viewpager_item, null);
        gridView_one = (GridView) pagerOne.findViewById(R.id.gridview);
        gridView_two = (GridView) pagerTwo.findViewById(R.id.gridview);

        mList.clear();
        mList.add(pagerOne);

        viewpager.setAdapter(new ViewPagerAdapter(mList));

        pullRefresh();

        getLunbo();


        //项目分类
        gridView_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (shops_id.isEmpty()){
                    opendialog();
                }else {
                    Intent intent = new Intent(getContext(), ShangpinFenleiActivity.class);
                    intent.putExtra("caizhiid", mOneData.get(position).getId());
                    intent.putExtra("caizhiname", mOneData.get(position).getIconName());
                    startActivity(intent);
                }

            }
        });

        //项目分类
        gridView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (shops_id.isEmpty()){
                    opendialog();
                }else {
                    Intent intent1 = new Intent(getContext(), ShangpinFenleiActivity.class);
                    intent1.putExtra("caizhiid", mTwoData.get(position).getId());
                    intent1.putExtra("caizhiname", mTwoData.get(position).getIconName());
                    startActivity(intent1);
                }

            }
        });
    }


    @OnClick({R.id.llsousuo, R.id.fenlei})
    public void onViewClicked(View view) {
        // The search bar requires a stored shop id, while the category icon opens FenleiActivity
        // for guests too.
        switch (view.getId()) {
            case R.id.llsousuo:
                if (shops_id.isEmpty()) {
                    opendialog();
                } else {

                    Intent intent = new Intent(getContext(), NewSousuoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fenlei:
                Intent intent1 = new Intent(getContext(), FenleiActivity.class);
                startActivity(intent1);
                break;
        }
    }
    @Override
    public void click(View v, int point) {
        switch (v.getId()) {
            case R.id.img:
                if (shops_id.isEmpty()) {
                    opendialog();
                } else {
                    Intent intent = new Intent(getContext(), ShangpinMsgActivity.class);
                    intent.putExtra("yuyue", 1);

                    intent.putExtra("goodsid", list.get(point).getGoodsid());
                    intent.putExtra("goodsimg", list.get(point).getImgurl());
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * 上下拉刷新    下拉刷新数据重置  上拉加载更多
     */

    private void pullRefresh() {

        // Refresh restarts from page 1 with type 1, so the callback clears the list. The spinner
        // is finished at once, without waiting for the response.
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                page = 1;
                getMessage(youke, 1);

                refreshlayout.finishRefresh(true);//结束下拉刷新
            }
        });

        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more requests the current page value with type 2, which appends; after the
                // first load page is 2, so the first load-more asks for page 2.
                refreshlayout.finishLoadmore(true);//结束上拉加载
                getMessage(youke, 2);
            }
        });
    }

    /**
     * Posts the shop id read fresh from preferences, the guest flag and the current page. type
     * chooses how the callback merges the results: 0 for the initial load, 1 for refresh, 2 for
     * load-more.
     */
    private void getMessage(final String youke, final int type) {

        OkHttpUtils
                .post()
                .url(StringUtile.URL + "index/goods/getAllGoodslist")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                //游客      1是游客   空是不是游客
                .addParams("youke", youke)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {

                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("shangpinlist",response);
                        // The view is gone after onDestroyView, and the bound fields used below
                        // are null by then.
                        if (getView() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any code other than 200 shows the server's message and leaves the
                            // list and page unchanged.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // Type 0, or any type before a list exists, creates a fresh list and
                                // type 1 clears the existing one; type 2 keeps the existing list and
                                // appends to it.
                                if (type == 0 || list == null) {
                                    list = new ArrayList<>();
                                } else if (type == 1) {
                                    list.clear();
                                }
                                // An empty load-more page only shows a toast, so page is not
                                // advanced and the next load-more asks for the same page again.
                                if (type == 2 && jsonArray.length() == 0) {
                                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                                } else {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String shop_id = jsonArray.getJSONObject(i).getString("shop_id");
                                        String goods_id = jsonArray.getJSONObject(i).getString("goods_id");
                                        String goods_name = jsonArray.getJSONObject(i).getString("goods_name");
                                        String goods_price = jsonArray.getJSONObject(i).getString("goods_price");
                                        String goods_img = jsonArray.getJSONObject(i).getString("goods_img");
                                        String shop_name = jsonArray.getJSONObject(i).getString("shop_name");
                                        String goods_usecoupon = jsonArray.getJSONObject(i).getString("goods_usecoupon");
                                        shangpinListbean = new ShangpinListbean(  shop_id  , goods_img ,    shop_name,   goods_name,
                                                "" , "" , goods_id,  goods_price, goods_usecoupon);
                                        list.add(shangpinListbean);
                                    }

                                    // Advances only after a page is parsed; for example, the
                                    // initial load sends 1 and leaves page at 2.
                                    page++;
                                    // When no adapter exists yet, for example when the initial
                                    // load failed and the first success is a refresh, type is
                                    // forced to 0. An adapter is then created instead of
                                    // UpdateList being called on null.
                                    setDapter(shangpinListAdapter == null ? 0 : type, list);
                                }
                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Type 0 creates and attaches a fresh adapter over list2; types 1 and 2 pass the list to
     * UpdateList with true for refresh and false for load-more.
     */
    private void setDapter(int type, List<ShangpinListbean> list2) {

        if (type == 0) {
            shangpinListAdapter = new ShangpinListAdapter(getContext(), list2, this);
            recycleview.setAdapter(shangpinListAdapter);
        } else if (type == 1) {//下拉刷新
            shangpinListAdapter.UpdateList(list2, true);
        } else//上拉加载更多
        {
            shangpinListAdapter.UpdateList(list2, false);
        }
    }


    /**
     * Fetches the home header: carousel image URLs for the banner and the category list for the
     * two grids.
     */
    private void getLunbo() {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + "index/shop/getGoodsHomeHead")
                .build()
                .execute(new StringCallback() {

                    // Failures are ignored, which leaves the banner and the grids empty.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = object.getJSONArray("carousel");
                                // An empty carousel leaves the banner without images and not
                                // started.
                                if (jsonArray.length() != 0) {
                                    banner.setImageLoader(new GlideImageloder());
                                    List<String> list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        list.add(jsonArray.getString(i));
                                    }
                                    banner.setImages(list);
                                    banner.start();
                                }

                                JSONArray fenleiArray = object.getJSONArray("category");
                                mOneData.clear();
                                mTwoData.clear();
                                for (int i = 0; i < fenleiArray.length(); i++) {
                                    JSONObject jsObJect = fenleiArray.getJSONObject(i);
                                    String mat_id = jsObJect.getString("category_id");
                                    String mat_name = jsObJect.getString("category_name");
                                    String img = jsObJect.getString("img");
                                    DianFenleiBean dianFenleiBean = new DianFenleiBean(mat_id, mat_name, img);
                                    // Example: with 14 categories, indexes 0 to 9 go to the first
                                    // grid and 10 to 13 to the second.
                                    if (i < 10) {
                                        // The grid lists are cleared before this loop, so calling
                                        // this again replaces the entries.
                                        mOneData.add(dianFenleiBean);
                                    } else {
                                        mTwoData.add(dianFenleiBean);
                                    }
                                }
                                // The adapters are rebuilt over the filled lists so that the grids
                                // show the new entries.
                                gridView_one.setAdapter(new DianpufenGridViewAdapter(getContext(), mOneData));
                                gridView_two.setAdapter(new DianpufenGridViewAdapter(getContext(), mTwoData));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Shows a warning dialog with a cancel button that does nothing and a confirm button that
     * opens the login screen.
     */
    private void opendialog() {
        PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {

                Intent intent = new Intent(getContext(), LoginsActivity.class);
                startActivity(intent);
            }
        });
        confirm.setTextColor(Color.parseColor("#DAA520"));
        confirm.setFocusBacColor(Color.parseColor("#FAFAD2"));
        confirm.setDelyClick(true);

        PromptDialog promptDialog = new PromptDialog(getActivity());
        promptDialog.showWarnAlert("登录状态下才能使用更多功能哦\n去登陆！\n", new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {

            }
        }), confirm);
    }

}
