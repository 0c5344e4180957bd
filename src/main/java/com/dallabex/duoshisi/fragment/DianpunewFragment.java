/*
 * Shows a paged list of shops under a header that holds a banner carousel and two swipeable grids
 * of categories, and sends taps on them to shop, category, search or login screens. onCreateView
 * binds the views, reads the stored shop id and calls initData. initData builds the header, starts
 * the header request and the first list request, and sets the click and pull listeners. The page
 * field is shared between the list requests. It is reset to 1 on the first load and on pull-down
 * refresh, and it advances after each successful response except an empty load-more. An empty
 * stored shop id marks a guest: list requests send youke "1", and most taps open a login prompt
 * instead.
 */
package com.dallabex.duoshisi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.LoginsActivity;
import com.dallabex.duoshisi.activity.SousuoDianpuActivity;
import com.dallabex.duoshisi.adapter.DianpufenGridViewAdapter;
import com.dallabex.duoshisi.adapter.GlideImageloder;
import com.dallabex.duoshisi.adapter.NewDianpuAdapter;
import com.dallabex.duoshisi.adapter.ViewPagerAdapter;
import com.dallabex.duoshisi.bean.DianFenleiBean;
import com.dallabex.duoshisi.bean.NewDianpubean;
import com.dallabex.duoshisi.dianpu.DianpuFenleiActivity;
import com.dallabex.duoshisi.dianpu.NewDianpuActivity;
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
 * 店铺展示界面
 */
public class DianpunewFragment extends BaseFragment {
    /**
     * Holds the list header inflated in initData. The local view in onCreateView is a different
     * object, the fragment's root layout.
     */
    private View view;
    Unbinder unbinder;
    private DianpufenGridViewAdapter dianpufenGridViewAdapter, dianpufenGridViewAdapter1, dianpufenGridViewAdapter2;
    @BindView(R.id.llsousuo)
    LinearLayout llsousuo;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    /**
     * Next page number to send to getShopList.
     */
    private int page = 1;
    /**
     * shop_id is read once in onCreateView, so the list and grid click checks keep seeing the
     * value from view creation, while onViewClicked rereads storage on every tap. zhuying is
     * scratch text rebuilt for each shop in getMessage, and youke is "1" for a guest and ""
     * otherwise.
     */
    private String shop_id,zhuying = "", youke = "";
    private NewDianpuAdapter newDianpuAdapter;
    private List<NewDianpubean> dianlist;
    private Banner banner;
    private ViewPager viewpager;
    private View pagerOne;
    private View pagerTwo;
    /**
     * The two category pages shown by the header ViewPager, in order.
     */
    private List<View> mList = new ArrayList<>();
    private GridView gridView, gridView_one, gridView_two;
    /**
     * mOneData holds the first eight categories from getHomeHead and mTwoData holds the rest; each
     * grid's positions index straight into its own list.
     */
    private List<DianFenleiBean> dianFenleiBeanList, mOneData = new ArrayList<>(), mTwoData = new ArrayList<>();
    @BindView(R.id.listview)
    ListView listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dianpunew, container, false);
        // ButterKnife方法
        unbinder = ButterKnife.bind(this, view);
        // An empty value here is what every guest check below tests for.
        shop_id = SharedPreferencesUtil.getshare(getContext(),StringUtile.SHOP_ID);
        initData();
        return view;
    }

    private void initData() {
        dianlist = new ArrayList<>();
        newDianpuAdapter = new NewDianpuAdapter(getContext(), dianlist);
        listview.setAdapter(newDianpuAdapter);
        // Inflated without a parent because ListView.addHeaderView attaches it below.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_dianpuhead, null);
        banner = (Banner) view.findViewById(R.id.banner);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        dianFenleiBeanList = new ArrayList<>();
        pagerOne = getLayoutInflater().inflate(R.layout.viewpager_dpitem, null); // 分类1
        pagerTwo = getLayoutInflater().inflate(R.layout.viewpager_dpitem, null); // 分类2

        gridView_one = (GridView) pagerOne.findViewById(R.id.gridview); //分类1展示
        gridView_two = (GridView) pagerTwo.findViewById(R.id.gridview); //分类2展示
        // mList is a field that outlives the view, so without the clear a recreated view would add
        // two more pages next to the stale ones.
        mList.clear();
        mList.add(pagerOne);
        mList.add(pagerTwo);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mList);
        viewpager.setAdapter(viewPagerAdapter);
        // The header takes list position 0, which shifts every shop row down by one position.
        listview.addHeaderView(view);
        // Runs asynchronously; the banner and both grids fill in only when the response arrives.
        getHeadmessage();
        // A guest with an empty stored id sends youke "1"; a logged-in user sends youke "".
        if (shop_id.isEmpty()) {
            youke = "1";
        } else {
            youke = "";
        }
        page = 1;
        // Type 0 is the first load, 1 a pull-down refresh and 2 a load-more. Only type 2 appends;
        // the other two replace the list.
        getMessage(youke, 0);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guest check comes before the position check, so a guest tapping the header
                // also gets the login prompt.
                if (shop_id.isEmpty()) {
                    opendialog();
                }else if (position > 0) {
                    // Subtracting one skips the header: list position 3 maps to dianlist index 2.
                    startActivity(new Intent(getContext(), NewDianpuActivity.class)
                            .putExtra("shop_id", dianlist.get(position - 1).getId()));
                }
            }
        });
        gridView_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (shop_id.isEmpty()) {
                    opendialog();
                }else {
                    Intent intent = new Intent(getContext(), DianpuFenleiActivity.class);
                    // The grid position indexes mOneData directly because this grid's adapter was
                    // built on that same list.
                    intent.putExtra("zhuyingid", mOneData.get(position).getId());
                    intent.putExtra("zhuying", mOneData.get(position).getIconName());
                    startActivity(intent);
                }
            }
        });

        gridView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (shop_id.isEmpty()) {
                    opendialog();
                }else {
                    Intent intent1 = new Intent(getContext(), DianpuFenleiActivity.class);
                    // Position 0 in this grid is the ninth category overall, since the first eight
                    // go to mOneData.
                    intent1.putExtra("zhuyingid", mTwoData.get(position).getId());
                    intent1.putExtra("zhuying", mTwoData.get(position).getIconName());
                    startActivity(intent1);
                }
            }
        });
        pullRefresh();
    }

    //下拉刷新上拉加载
    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 together with type 1 makes the response replace the list
                // rather than append to it.
                page = 1;
                getMessage(youke, 1);
                // The refresh indicator is stopped right away, before the request returns, so it
                // never reflects whether the request succeeded.
                refreshlayout.finishRefresh(true);//传入false表示刷新失败
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(true);
                // Uses the current page, which the last successful response already advanced.
                getMessage(youke, 2);
            }
        });
    }

    //    获取店铺列表信息
    private void getMessage(String you, int type) {
        // tshop_id is read fresh from storage on each call, while youke comes from the caller; the
        // page parameter uses the field as it is when the request is sent.
        OkHttpUtils
                .post()
                .url(StringUtile.URL + "index/shop/getShopList")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("usertype", "0")
                .addParams("youke", you)
                .addParams("page", page + "")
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
                            // Any code other than 200 only shows the server's message, leaving the
                            // list and page unchanged.
                            if (jsonObject.getInt("code") == 200) {
                                // A load-more keeps the rows already shown; a first load or
                                // refresh clears them, and the clear happens before the new data
                                // is parsed.
                                if (type != 2) {
                                    dianlist.clear();
                                }
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // An empty load-more only shows a toast and does not advance page,
                                // so the next load-more asks for the same page again. The context
                                // check guards the toast, since the fragment may be detached when
                                // the response arrives.
                                if (type == 2 && jsonArray.length() == 0) {
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        // This local shadows the field: it is the listed shop's
                                        // id, not the user's stored one.
                                        String shop_id = object.getString("shop_id");
                                        String shop_name = object.getString("shop_name");
                                        String ordersum = object.getString("ordersum");
                                        String headimg = object.getString("shop_headpic_url");
                                        List<NewDianpubean.GoodslistBean> list1 = new ArrayList<>();
                                        JSONArray jsArray = object.getJSONArray("goodslist");
                                        for (int j = 0; j < jsArray.length(); j++) {
                                            JSONObject jsObject = jsArray.getJSONObject(j);
                                            String goods_id = jsObject.getString("goods_id");
                                            String goods_pic_url = jsObject.getString("goods_pic_url");
                                            NewDianpubean.GoodslistBean goodslistBean = new NewDianpubean.GoodslistBean();
                                            goodslistBean.setGoods_id(goods_id);
                                            goodslistBean.setGoods_pic_url(goods_pic_url);
                                            list1.add(goodslistBean);
                                        }
                                        JSONArray jsonArray2 = object.getJSONArray("shopmaterial");
                                        int changdu;
                                        // No more than three materials are shown per shop: five
                                        // entries give changdu 3, two entries give 2.
                                        if (jsonArray2.length() > 3) {
                                            changdu = 3;
                                        } else {
                                            changdu = jsonArray2.length();
                                        }
                                        // zhuying is reset for each shop, and every entry is
                                        // appended with a leading comma: materials
                                        // ["a","b","c","d"] become ",a,b,c".
                                        zhuying = "";
                                        for (int k = 0; k < changdu; k++) {
                                            zhuying = zhuying + "," + jsonArray2.getString(k);
                                        }
                                        NewDianpubean dianpuBean = new NewDianpubean(shop_id, shop_name, headimg, zhuying, ordersum, list1);
                                        dianlist.add(dianpuBean);
                                    }
                                    // The adapter is told once, after the whole page has been
                                    // parsed.
                                    newDianpuAdapter.notifyDataSetChanged();
                                    // This also runs for an empty first load or refresh, so page
                                    // moves to 2 even when nothing was shown.
                                    page++;
                                }
                            } else {
                                Toast.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //    头部消息接口
    private void getHeadmessage() {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + "index/shop/getHomeHead")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("toubu", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = object.getJSONArray("carousel");
                                // An empty carousel leaves the banner untouched, with no loader,
                                // images or start call.
                                if (jsonArray.length() != 0) {
                                    banner.setImageLoader(new GlideImageloder());
                                    List<String> list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        list.add(jsonArray.getString(i));
                                    }
                                    banner.setImages(list);
                                    banner.start();
                                }
                                // The categories are split by their index in the response, for
                                // example eleven categories give eight on the first grid page and
                                // three on the second.
                                JSONArray jsonArray1 = object.getJSONArray("material");
                                mOneData.clear();
                                mTwoData.clear();
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jsobject = jsonArray1.getJSONObject(j);
                                    String category_id = jsobject.getString("mat_id");
                                    String category_name = jsobject.getString("mat_name");
                                    String img = jsobject.getString("img");
                                    DianFenleiBean dianFenleiBean = new DianFenleiBean(category_id, category_name, img);
                                    if (j < 8) {
                                        // Both lists are cleared above, so a second call
                                        // does not duplicate entries.
                                        mOneData.add(dianFenleiBean);
                                    } else {
                                        mTwoData.add(dianFenleiBean);
                                    }
                                }
                                // Each response installs fresh adapters instead of notifying the
                                // old ones.
                                gridView_one.setAdapter(new DianpufenGridViewAdapter(getContext(), mOneData));
                                gridView_two.setAdapter(new DianpufenGridViewAdapter(getContext(), mTwoData));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields; the Unbinder throws if unbind runs a second time for the
        // same bind.
        unbinder.unbind();
    }

    @OnClick(R.id.llsousuo)
    public void onViewClicked() {
        // Reads the stored shop id again rather than using the field, so a login made after view
        // creation is seen here.
        if (SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID).isEmpty()) {
            opendialog();
        }else {
            startActivity(new Intent(getContext(), SousuoDianpuActivity.class));
        }
    }

    //弹出登录对话框
    private void opendialog() {
        // This button, named cancel but labelled "确定", opens LoginsActivity and then finishes the
        // host activity.
        PromptButton cancel = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                startActivity(new Intent(getContext(), LoginsActivity.class));
                getActivity().finish();
            }
        });
        cancel.setTextColor(Color.parseColor("#DAA520"));
        cancel.setFocusBacColor(Color.parseColor("#FAFAD2"));
        cancel.setDelyClick(true);
        PromptDialog promptDialog = new PromptDialog(getActivity());
        // The "取消" button's listener is empty, so tapping it does nothing beyond what the dialog
        // itself does.
        promptDialog.showWarnAlert("登录状态下才能使用更多功能哦，去登陆！", new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {

            }

        }), cancel);
    }
}
