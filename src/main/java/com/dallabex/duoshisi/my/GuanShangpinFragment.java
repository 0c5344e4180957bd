/*
 * Shows a paged list of items fetched by POST for the shop id kept in shared preferences. Each
 * item carries goods id, name, image, address and price. onCreateView binds the views and then
 * calls initData, which sends the first request and installs the pull-to-refresh and load-more
 * listeners. Every successful response goes through getJson into setlistAdapter, which builds or
 * updates the adapter. getJson, setlistAdapter and guanzhushangpin share the page counter, the
 * list and the adapter fields. A row click or the yuyue button opens ShangpinMsgActivity, and the
 * shanchu button posts a status 0 request and removes the row once the server answers with 200.
 */
package com.dallabex.duoshisi.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.GuanzhuAdapter;
import com.dallabex.duoshisi.bean.GuanzhuBean;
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

/**
 * 关注的商品
 */
public class GuanShangpinFragment extends Fragment {

    /**
     * GuanShangpinFragment$$ViewBinder fills these fields in onCreateView and nulls them in
     * onDestroyView. The network callback tests recycle for null to tell whether the view is still
     * there.
     */
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    /**
     * This is the object ButterKnife.bind returned. onDestroyView calls it to clear the bound
     * fields.
     */
    Unbinder unbinder;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * This is the list the adapter was built around. Click handlers and the removal callback index
     * it by adapter position, so its order must match the rows.
     */
    private List<GuanzhuBean> list;
    private GuanzhuAdapter guanzhuAdapter;
    /**
     * Holds the next page to request. It starts at 1, refresh resets it to 1, and each 200
     * response adds one. For example, the first load sends page=1 and leaves 2, a load-more sends
     * 2 and leaves 3, and a refresh sends 1 again.
     */
    private int page =1;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guan_shangpin, container, false);
        // Binding must come before initData, which uses recycle and FragmentCityWideRefresh right
        // away.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }
    /**
     * 初始化控件
     */
    private void initData() {

        layoutManager=new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);

        // Type 0 is the first load and builds the adapter. Type 1 is pull-to-refresh and type 2 is
        // load-more; both pass new items to the existing adapter, and build it first if no
        // response has built it yet.
        getJson(0);
        pullRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so any callback that arrives later sees recycle as null.
        unbinder.unbind();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page makes the refresh ask for the first page again instead of
                // continuing from the last one loaded.
                page=1;
                // The refresh indicator closes after 1500 ms, whatever the request's outcome.
                refreshlayout.finishRefresh(1500);
                getJson(1);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more leaves page alone and asks for whatever page the last successful
                // response moved it to.
                refreshlayout.finishLoadmore(1500);
                getJson(2);
            }
        });
    }

    /**
     * Posts the shop id and the current page. On code 200 it turns each data entry into a
     * GuanzhuBean, moves page forward and hands the batch and type to setlistAdapter. A non-200
     * code, a JSONException or onError leaves page, list and adapter unchanged.
     */
    private void getJson(final int type) {
        OkHttpUtils.post().url(StringUtile.URL+StringUtile.MYGUANSHANGPIN)
                .addParams("tshop_id",SharedPreferencesUtil.getshare(getContext(),StringUtile.SHOP_ID))
                .addParams("page",page+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // A null recycle means the view was unbound before the response came back.
                // Returning here keeps setlistAdapter from touching views that no longer exist.
                if (recycle==null){
                    return;
                }
                LogCat.e("guanzhudeshangpin",response);
                try {
                    // Items are collected in a new list on every response. The field keeps the
                    // list the adapter was built around, which the click handlers read.
                    List<GuanzhuBean> items=new ArrayList<>();
                    JSONObject jsonObject=new JSONObject(response);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject object=jsonArray.getJSONObject(i);
                            String goods_id=object.getString("goods_id");
                            String goods_name=object.getString("goods_name");
                            String goods_img=object.getString("goods_img");
                            String address=object.getString("address");
                            object.getString("user_phone");
                            String price=object.getString("goods_price");

                            GuanzhuBean bean=new GuanzhuBean("",goods_id,goods_img,
                                    goods_name,"",address,price);
                            items.add(bean);
                        }
                        // page moves forward even when data is empty, so repeated load-more calls
                        // on an exhausted list keep raising the page number.
                        page=page+1;
                        setlistAdapter(items,type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 判读是否是刷新
     * @param items
     * @param type
     */
    private void setlistAdapter(List<GuanzhuBean> items, int type) {
        // Type 0, or any response that arrives before an adapter exists, makes list point at this
        // batch and builds a new adapter over it.
        if (type == 0 || guanzhuAdapter == null){
            list=items;
            guanzhuAdapter = new GuanzhuAdapter(getContext(), R.layout.guanzhu_item, list,1, new GuanzhuAdapter.Callback() {
                @Override
                public void click(View view, int position) {
                    // Dispatches on the id of the child view that was clicked. Other ids do
                    // nothing.
                    switch (view.getId()){
                        case R.id.rlguabzhu:
                            Intent guabzhuIntent=new Intent(getContext(),ShangpinMsgActivity.class);       //跳转商品信息页面
                            // position indexes list, so this relies on list still matching what
                            // the adapter shows.
                            guabzhuIntent.putExtra("goodsimg",list.get(position).getImg());
                            guabzhuIntent.putExtra("goodsid",list.get(position).getSpid());
                            // The row click passes yuyue 1 and the yuyue button passes 2. These
                            // are the only differences between the two intents.
                            guabzhuIntent.putExtra("yuyue",1);
                            startActivity(guabzhuIntent);
                            break;
                        case R.id.yuyue:        //预约
                            Intent intent=new Intent(getContext(),ShangpinMsgActivity.class);       //跳转商品信息页面
                            intent.putExtra("goodsimg",list.get(position).getImg());
                            intent.putExtra("goodsid",list.get(position).getSpid());
                            intent.putExtra("yuyue",2);
                            startActivity(intent);
                            break;
                        case R.id.shanchu:
                            // Only sends the request. The row stays until the server confirms.
                            guanzhushangpin(position);
                            break;
                    }
                }
            });
            recycle.setAdapter(guanzhuAdapter);
        }else{
            if (type==1){
                // Refresh replaces the rows of the list the adapter shares and load-more appends
                // to them; UpdateList then tells the adapter.
                list.clear();
                list.addAll(items);
                guanzhuAdapter.UpdateList(list,true);
            }else{
                list.addAll(items);
                guanzhuAdapter.UpdateList(list,false);
            }
        }
    }
    //取消关注商品
    private void guanzhushangpin(final int point) {
        OkHttpUtils.post().url(StringUtile.URL+StringUtile.SHANGPINGUANZHU)
                .addParams("tshop_id",SharedPreferencesUtil.getshare(getContext(),StringUtile.SHOP_ID))
                .addParams("goods_id",list.get(point).getSpid())
                .addParams("status","0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("guanzhusuccess",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        // getContext returns null once the fragment is detached. In that case the
                        // toast is skipped, but the removal below still runs.
                        if (getContext()!=null){
                            Toast.makeText(getContext(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                        list.remove(point);
                        // Redraws every row, since notifyDataSetChanged carries no position for
                        // the removed item.
                        guanzhuAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
