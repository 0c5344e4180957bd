/*
 * Shows a paged, pull-to-refresh list of shops, each with its goods, loaded by POST from the
 * server. onCreateView binds the views and calls initData, which sets up the list and refresh
 * layout, sends the first request and installs the refresh and load-more listeners. Each request
 * sends the stored shop id and the current page. A successful reply is parsed into DianpuBean
 * objects, page is advanced, and setlistAdapter builds, replaces or extends the adapter's data.
 * The page counter and the shared list are state used by all three request modes, and two header
 * buttons open the search and category screens.
 */
package com.dallabex.duoshisi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.SousuoDianpuActivity;
import com.dallabex.duoshisi.adapter.DianpulistAdapter;
import com.dallabex.duoshisi.bean.DianpuBean;
import com.dallabex.duoshisi.dianpu.DianpuActivity;
import com.dallabex.duoshisi.shangpin.FenleiActivity;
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

public class ShangpinFragment extends BaseFragment {
    @BindView(R.id.llsousuo)
    LinearLayout llsousuo;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound fields are non-null only
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.fenlei)
    ImageView fenlei;
    /**
     * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh, and goes up after
     * each successful reply, so it is 2 after the first load.
     */
    private int page=1;
    private RecyclerView.LayoutManager layoutManager;
    private DianpulistAdapter dianpulistAdapter;
    /**
     * The list handed to the adapter. A mode 0 reply creates it, mode 1 clears and refills the
     * same object, and mode 2 appends to it.
     */
    private List<DianpuBean> dianpuBeanList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shangpin,container,false);
        // Binding must come before initData, which uses recycle and FragmentCityWideRefresh
        // straight away.
        unbinder =  ButterKnife.bind(this,view);
        initData();
        return view;
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);//是否启用上拉加载功能
        FragmentCityWideRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        // Mode 0: the first successful reply creates both the list and the adapter.
        getJson(0);
        pullRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets paging so this request fetches page 1. Mode 1 then clears the old rows
                // before the new ones are added.
                page = 1;
                // Ends the header animation after 1500 ms, whether or not the request has answered
                // by then.
                refreshlayout.finishRefresh(1500);
                getJson(1);

            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Mode 2 requests the page as it stands and appends to the list. The footer closes
                // after 1500 ms, whatever the request does.
                refreshlayout.finishLoadmore(1500);
                getJson(2);

            }
        });
    }

    //抓取服务器上面的数据
    private void getJson(final int i) {
        // Both parameters are read when the request is built: tshop_id from shared preferences and
        // page as it is at that moment. A refresh's reset to 1 therefore applies to its own
        // request.
        OkHttpUtils.post().url(StringUtile.URL+StringUtile.DIANPU_LIST)
                .addParams("tshop_id",SharedPreferencesUtil.getshare(getContext(),StringUtile.SHOP_ID))
                .addParams("page",""+page).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // On error the stack trace is printed and nothing else changes, so page stays the
                // same and the next load-more asks for that page again.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("page",""+page);
                LogCat.e("dianpulist",response);
                // The reply can arrive after unbind has nulled recycle or after the fragment has
                // lost its context. In those cases the reply is dropped.
                if (recycle == null || getContext() == null) {
                    return;
                }
                // Until an adapter exists, every mode is treated as 0 so that the list and adapter
                // get built. For example, a refresh (i=1) that answers before any load has
                // succeeded does a full build.
                final int mode = dianpulistAdapter == null ? 0 : i;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 changes state. Any other code shows the server's message as a
                    // toast and leaves page and the list as they were.
                    if (jsonObject.getInt("code")==200){
                        if (mode==0){
                            dianpuBeanList = new ArrayList<>();
                        }else if (mode==1){
                            dianpuBeanList.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each shop needs shop_id, shop_name, both picture URLs and a goodslist
                        // array. A missing key throws JSONException; rows parsed before it stay in
                        // the list, but page is not advanced and setlistAdapter is not called.
                        for (int l=0;l<jsonArray.length();l++){
                            DianpuBean dianpuBean = new DianpuBean();
                            JSONObject jsonOb = jsonArray.getJSONObject(l);
                            dianpuBean.setShop_id(jsonOb.getString("shop_id"));
                            dianpuBean.setShop_name(jsonOb.getString("shop_name"));
                            dianpuBean.setShop_headpic_url(jsonOb.getString("shop_headpic_url"));
                            dianpuBean.setShop_bgpic_url(jsonOb.getString("shop_bgpic_url"));
                            JSONArray jsonOj = jsonOb.getJSONArray("goodslist");
                            List<DianpuBean.GoodslistBean> list = new ArrayList<>();
                            for (int j=0;j<jsonOj.length();j++){
                                JSONObject object = jsonOj.getJSONObject(j);
                                DianpuBean.GoodslistBean goodslistBean = new DianpuBean.GoodslistBean();
                                goodslistBean.setGoods_pic_url(object.getString("goods_pic_url"));
                                goodslistBean.setGoods_id(object.getString("goods_id"));
                                goodslistBean.setGoods_name(object.getString("goods_name"));
                                // Prefixes the yuan sign, so a price of "12.50" is stored as
                                // "￥12.50".
                                goodslistBean.setGoods_price("￥"+object.getString("goods_price"));
                                list.add(goodslistBean);
                            }
                            dianpuBean.setGoodslist(list);
                            dianpuBeanList.add(dianpuBean);
                        }
                        // Advanced only after the whole array has been parsed. For example, a
                        // first load of page 1 leaves page at 2 for the next load-more.
                        page++;
                        setlistAdapter(dianpuBeanList,mode);

                    }else{
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * i is the request mode. 0 creates the adapter over list and attaches it to recycle, 1 calls
     * UpdateList with true, and any other value calls it with false. Calling it with 1 or 2 needs
     * an existing adapter, which getJson ensures by forcing mode 0 until one exists.
     */
    private void setlistAdapter(final List<DianpuBean> list, int i) {
        if (i==0){
            dianpulistAdapter = new DianpulistAdapter(getContext(), R.layout.dianpulist_item, list, new DianpulistAdapter.Callback() {
                @Override
                public void click(View v, int y) {
                    switch (v.getId()){
                        case R.id.lldianpu:
                            Intent intent = new Intent(getContext(),DianpuActivity.class);
                            // y indexes the captured list. That is the same object that later
                            // refreshes clear and load-mores extend, so positions follow the
                            // current rows.
                            intent.putExtra("shop_id",list.get(y).getShop_id());
                            startActivity(intent);
                            break;
                    }
                }
            });
            recycle.setAdapter(dianpulistAdapter);
        }else if (i==1){
            dianpulistAdapter.UpdateList(list,true);
        }else{
            dianpulistAdapter.UpdateList(list,false);
        }

    }

    /**
     * Dispatches by view id for the two views that the binder gives listeners to.
     */
    @OnClick({R.id.llsousuo, R.id.fenlei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llsousuo:
                startActivity(new Intent(getContext(), SousuoDianpuActivity.class));
                break;
            case R.id.fenlei:
                startActivity(new Intent(getContext(), FenleiActivity.class));
                break;
        }
    }
}
