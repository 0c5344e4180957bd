/*
 * Lists shops for the stored shop id, page by page, with pull-to-refresh and load-more, and acts
 * as the adapter's own click callback. The first successful response creates the adapter from its
 * rows. Later responses go through setlistAdapter, which replaces the shared list on refresh and
 * extends it on load-more. A row tap opens DianpuActivity for that shop. The delete button posts
 * status 0 to GUANZHUSHOP and, on code 200, removes the row.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuanDianpuFragment extends Fragment implements GuanzhuAdapter.Callback {


    Unbinder unbinder;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    private RecyclerView.LayoutManager layoutManager;
    private GuanzhuAdapter guanzhuAdapter;
    /**
     * Null until the first successful response, when setlistAdapter assigns it and hands it to the
     * adapter. After that the adapter and click both use this same instance.
     */
    private List<GuanzhuBean> list;
    /**
     * Next page to request. It is reset to 1 on refresh and advances after every 200 response.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guan_shangpin, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        // The first fetch, with type 0: its rows become the list and a new adapter is created.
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
                page = 1;
                // The header closes 1500 ms after the pull, whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(1500);
                getJson(1);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(1500);
                // Asks for the current page and appends it. finishLoadmore uses the same 1500 ms
                // delay as refresh.
                getJson(2);
            }
        });
    }

    private void getJson(final int type) {
        OkHttpUtils
                .post().url(StringUtile.URL + StringUtile.MYGUANDIANPU)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("guandianpu", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply with a non-200 code, or a failed request, leaves page, list and
                    // adapter unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        // Each response builds a new page list; setlistAdapter replaces or extends
                        // the field list with it, so list holds every row the adapter shows.
                        List<GuanzhuBean> pageList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String shop_id = object.getString("shop_id");
                            String shop_name = object.getString("shop_name");
                            String shop_status = object.getString("shop_status");
                            String shop_img = object.getString("shop_img");
                            String address = object.getString("address");
                            String user_phone = object.getString("user_phone");
                            GuanzhuBean bean = new GuanzhuBean("", shop_id, shop_img, shop_name, user_phone, address,"");
                            pageList.add(bean);
                        }
                        // page advances even when data is empty. Example: if page 2 returns no
                        // rows, page becomes 3.
                        page = page + 1;
                        setlistAdapter(pageList, type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Type 0, or any type before an adapter exists, builds the adapter from the field list, and
     * types 1 and 2 replace or append the field list the adapter shares.
     */
    private void setlistAdapter(List<GuanzhuBean> list1, int type) {
        // recycle is null once onDestroyView has run, so a reply that arrives after that is
        // dropped.
        if (recycle == null) {
            return;
        }
        if (type == 0 || guanzhuAdapter == null) {
            list = list1;
            // The 2 argument is passed to GuanzhuAdapter as given. this is the Callback that
            // receives row clicks.
            guanzhuAdapter = new GuanzhuAdapter(getContext(), R.layout.guanzhu_item, list, 2, this);
            recycle.setAdapter(guanzhuAdapter);
        }else if (type==1){
            list.clear();
            list.addAll(list1);
            guanzhuAdapter.UpdateList(list,true);
        }else {
            list.addAll(list1);
            guanzhuAdapter.UpdateList(list,false);
        }
    }

    @Override
    public void click(View v, int point) {
        switch (v.getId()) {
            case R.id.shanchu:
                guanzhushangpin(point);
                break;
            case R.id.rlguabzhu:
                // Opens DianpuActivity with the Spid of the clicked row as shop_id.
                startActivity(new Intent(getContext(),DianpuActivity.class).putExtra("shop_id",list.get(point).getSpid()));
                break;
        }
    }

    /**
     * Sends shop_id for the row at point with status 0. A failed request is ignored, and a reply
     * with a code other than 200 changes nothing.
     */
    private void guanzhushangpin(final int point) {
        OkHttpUtils
                .post().url(StringUtile.URL + StringUtile.GUANZHUSHOP)
                .addParams("tshop_id",SharedPreferencesUtil.getshare(getContext(),StringUtile.SHOP_ID))
                .addParams("shop_id",list.get(point).getSpid())
                .addParams("status",0+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("guanzhusuccess",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.getInt("code")==200){
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // Removes the row from the shared list and redraws the whole adapter.
                        list.remove(point);
                        guanzhuAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
