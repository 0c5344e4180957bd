/*
 * Shows a paged, pull-to-refresh list of bookings for the stored shop, fetched from the server
 * with order_status -1. onCreateView binds the views, then initData sets up the list, adapter and
 * click handler, sends the first request and registers the refresh and load-more listeners, which
 * call getJson again. The getJson callback parses each reply into the shared list, advances page
 * and hands the list to the adapter through setDapter. The adapter and the click handler read that
 * same list instance by position, so after initData it is only cleared and refilled in place.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.YuyueAdapter;
import com.dallabex.duoshisi.bean.YuyueBean;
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

public class MyyuequxiaoFragment extends Fragment {


    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    Unbinder unbinder;
    private RecyclerView.LayoutManager layoutManager;
    private YuyueAdapter yuyueAdapter;
    /**
     * Next page to request: it starts at 1, is reset to 1 before a refresh, and advances only
     * after a successful, non-empty reply.
     */
    private int page = 1;
    private List<YuyueBean> list;
    private YuyueBean yuyueBean;


    public MyyuequxiaoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weiquren, container, false);
        // Binding must come before initData, which uses recycle and FragmentCityWideRefresh
        // directly.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        page = 1;
        list = new ArrayList<>();
        yuyueAdapter = new YuyueAdapter(getContext(), R.layout.yuyue_item, 2, list, new YuyueAdapter.Callback() {
            @Override
            public void click(View view, int position) {
                // Reads the tapped row from the shared list, so adapter positions must line up
                // with list indexes.
                startActivity(new Intent(getContext(), YuyuemsgActivity.class).putExtra("oid",list.get(position).getOid()));

            }
        });
        recycle.setAdapter(yuyueAdapter);
        getJson(0);
        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getJson(1);
                // The spinner stops at once and always reports success, before the reply to
                // getJson arrives.
                refreshlayout.finishRefresh(true);/*传入false表示刷新失败*/
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more is finished before the request is even sent; a later empty reply only
                // shows a toast.
                refreshlayout.finishLoadmore(true);/*传入false表示加载失败*/
                getJson(2);
            }
        });
    }

    /**
     * Loads one page of the booking list with order_status -1.
     * type: 0 = first load, 1 = pull to refresh, 2 = load more (appends to the list).
     */
    private void getJson(final int type) {
        // The token is an MD5 of shop id, page, status and the TOKEN constant, so it must track
        // the page param; for page 3 the hashed text is the shop id, then "3-1", then TOKEN.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.MYYUYUE).addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("page", page + "").addParams("order_status","-1")
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID) + page+"-1" + StringUtile.TOKEN)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    LogCat.e("yuyue", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // This is read before the code check, so a reply lacking "data" throws here
                    // and ends in the catch, whatever its code.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    if (jsonObject.getInt("code") == 200) {
                        // An empty first load or refresh shows the empty view but leaves the old
                        // entries in list. The null check covers replies that arrive after
                        // onDestroyView has unbound the fields.
                        if (type != 2 && jsonArray.length() == 0) {
                            if (llzanwu != null) {
                                llzanwu.setVisibility(View.VISIBLE);
                                recycle.setVisibility(View.GONE);
                            }
                        } else if (type == 2 && jsonArray.length() == 0) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Only first loads and refreshes replace the contents; load-more
                            // appends to what is there.
                            if (type != 2) {
                                list.clear();
                                if (llzanwu != null) {
                                    llzanwu.setVisibility(View.GONE);
                                    recycle.setVisibility(View.VISIBLE);
                                }
                            }
                            // A missing key makes getString throw, leaving page where it was and
                            // the adapter not told of rows added so far.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String order_id=object.getString("order_id");
                                String order_no=object.getString("order_no");
                                String order_createtime=object.getString("order_createtime");
                                String goods_img=object.getString("goods_img");
                                String shop_name=object.getString("shop_name");
                                String user_phone=object.getString("user_phone");
                                String shop_address=object.getString("shop_address");
                                String outtime=object.getString("outtime");

                                // YuyueBean takes order_no before order_id, with outtime in last
                                // place.
                                yuyueBean = new YuyueBean(order_no,order_id,goods_img,shop_name,shop_address,user_phone,order_createtime,outtime);

                                list.add(yuyueBean);
                            }
                            // Advances by one per filled page: after the first load returns rows,
                            // page goes from 1 to 2, so the next load-more asks for 2.
                            page++;
                            setDapter(list, type);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Always passes the whole accumulated list; only the flag differs, true for types 0 and 1 and
     * false for type 2.
     */
    private void setDapter(List<YuyueBean> yuyueBeanList, int type) {
        if (type != 2) {
            yuyueAdapter.UpdateList(yuyueBeanList, true);
        } else {
            yuyueAdapter.UpdateList(yuyueBeanList, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the four view fields, which is why the response callback checks llzanwu
        // before it touches the views.
        unbinder.unbind();
    }
}
