/*
 * Lists a shop's reviews in a vertical RecyclerView; the shop id comes from the "oid" fragment
 * argument. onCreateView binds the views and sends the first page request. getJson's callback
 * parses the data array into PingjiaBean rows, advances page and sets a new PingjiaAdapter after
 * every successful response. The unbinder saved at bind time is released in onDestroyView. The
 * callback returns early once recycle is null, so a response that arrives after the view is gone
 * changes nothing.
 */
package com.dallabex.duoshisi.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dallabex.duoshisi.adapter.PingjiaAdapter;
import com.dallabex.duoshisi.bean.PingjiaBean;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.dallabex.duoshisi.view.BaseListFragments;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianpuPingjiaFragment extends BaseListFragments {

    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    private String shop_id;
    private int page;
    private RecyclerView.LayoutManager layoutManager;
    private List<PingjiaBean> list;
    private PingjiaBean pingjiaBean;
    private PingjiaAdapter pingjiaAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_pingjia, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments must be non-null when the fragment is created, or this call throws.
        shop_id = getArguments().getString("oid");
        initData();
        return view;
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        // Requests start at page 1; getJson advances page after each successful response.
        page = 1;
        getJson(0);
    }

    private void getJson(final int type) {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.DIANPUPINGJIA)
                .addParams("shop_id", shop_id)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("pingjia",response);
                // recycle is nulled by unbind in onDestroyView, so a late response stops here
                // instead of touching views that are gone.
                if (recycle == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty page on a non-load-more request shows the placeholder. The
                        // placeholder is never hidden again here, and the list stays visible.
                        if (type != 2 && jsonArray.length() == 0) {
                            llzanwu.setVisibility(View.VISIBLE);

                        } else if (type == 2 && jsonArray.length() == 0) {
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                        // Type 0 builds a fresh list, 1 clears it and 2 appends. initData only
                        // passes 0.
                        if (type == 0) {
                            list = new ArrayList<>();
                        } else if (type == 1) {
                            list.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object=jsonArray.getJSONObject(i);
                            String createtime = object.getString("createtime");
                            String assess = object.getString("assess");
                            String user_img = object.getString("user_img");
                            String user_name = object.getString("user_name");
                             pingjiaBean = new PingjiaBean("", "",user_img,user_name,createtime,assess);
                            list.add(pingjiaBean);

                        }
                        // page advances even when the data array is empty.
                        page++;
                        // A new adapter is set on every successful response, so the list is fully
                        // redrawn each time.
                        pingjiaAdapter=new PingjiaAdapter(getContext(),R.layout.pingjia_item,list);
                        recycle.setAdapter(pingjiaAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected View getSlidableView() {
        return recycle;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; unbinder must not be used again after this.
        unbinder.unbind();
    }
}
