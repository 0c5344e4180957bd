/*
 * Shows a paged feed fetched by POST for the shop id in shared preferences, with type "1". Each
 * entry becomes a DongtaiBean holding text, a video field, a time and a list of image strings.
 * onCreateView binds the views, and initView then sets up the grid image loader and the list,
 * sends the first request and installs the refresh and load-more listeners. getJson fills the
 * shared list and page counter itself, and then asks setDapter to build the adapter or update it.
 * When a first load or a refresh returns no entries, the list is swapped for the llzanwu view.
 */
package com.dallabex.duoshisi.my;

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
import com.dallabex.duoshisi.adapter.DongtaiAdapter;
import com.dallabex.duoshisi.bean.DongtaiBean;
import com.dallabex.duoshisi.utile.GlideImageLoader;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.lzy.ninegrid.NineGridView;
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
 * 关注的动态
 */
public class GuandongtaiFragment extends Fragment {
    /**
     * GuandongtaiFragment$$ViewBinder sets these fields during onCreateView and nulls them in
     * onDestroyView. getJson's callback checks recycle for null before using any of them.
     */
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    Unbinder unbinder;
    /**
     * Shown instead of recycle when a first load or a refresh returns no entries.
     */
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    private RecyclerView.LayoutManager layoutManager;
    private List<DongtaiBean> list;
    private DongtaiAdapter dongtaiAdapter;
    /**
     * Holds only the most recently parsed entry. Each loop pass creates a new bean and adds it to
     * list.
     */
    private DongtaiBean dongtaiBean;
    private int page = 1;//动态的页数

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guandongtai, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 控件的初始化
     */
    private void initView() {
        // setImageLoader is a static setter, so it applies to NineGridView as a whole, not just
        // this fragment. It runs before the first request so the adapter's image grids can load.
        NineGridView.setImageLoader(new GlideImageLoader());
        layoutManager=new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        // The fragment's fields outlive its view, so page is reset here and a recreated view
        // starts at page 1 again.
        page = 1;
        getJson(0);
        //下拉刷新和上拉加载
        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getJson(1);
                // Marks the refresh as successful at once, without regard to the response.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the current page value, which only moves after a non-empty
                // response.
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    /**
     * 获取动态数据
     * @param type
     */
    private void getJson(final  int type){
        // Sends the shop id, type "1" and the current page. Only a code 200 response changes the
        // screen, and only a non-empty one changes list and page.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.DONGTAI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(),StringUtile.SHOP_ID))
                .addParams("type","1")
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // A null recycle means onDestroyView already ran. Returning avoids touching views
                // that were unbound.
                if (recycle == null) {
                    return;
                }
                try {
                    LogCat.e("dianpudongtai", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty first page or refresh hides the list and shows llzanwu. A later
                        // non-empty response shows the list again.
                        if (type != 2 && jsonArray.length() == 0) {
                            recycle.setVisibility(View.GONE);
                            llzanwu.setVisibility(View.VISIBLE);
                        } else if (type == 2 && jsonArray.length() == 0) {
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            recycle.setVisibility(View.VISIBLE);
                            llzanwu.setVisibility(View.GONE);
                            if (type == 0 || list == null) {
                                // Type 0 creates the list, as does any response that finds no list
                                // yet. A refresh clears it and load-more appends to it.
                                list = new ArrayList<>();
                            } else if (type == 1) {
                                list.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                object.getString("shop_id");
                                String content = object.getString("content");
                                String video = object.getString("video");
                                String shop_img = object.getString("shop_img");
                                String shop_name = object.getString("shop_name");
                                String createtime = object.getString("createtime");
                                // getJSONArray throws if img is missing or is not an array, and
                                // the catch below then drops the whole response.
                                JSONArray obArray = object.getJSONArray("img");
                                List<String> listimg = new ArrayList<>();
                                for (int j = 0; j < obArray.length(); j++) {

                                    listimg.add(obArray.getString(j));
                                }
                                dongtaiBean = new DongtaiBean(shop_img,
                                        shop_name, content, createtime,
                                        video, listimg);
                                list.add(dongtaiBean);
                            }
                            // Only a non-empty page moves the counter. For example, page 1 with
                            // entries leaves 2 for the next load-more.
                            page++;
                            // A new adapter is built only when none exists yet; refresh and
                            // load-more update the existing one around the shared list.
                            setDapter(list, dongtaiAdapter == null ? 0 : type);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * position 0 builds a new adapter over the list and installs it. Otherwise position 1 passes
     * true and any other value passes false to UpdateList, together with the same list.
     */
    private void setDapter(List<DongtaiBean> dongtaiBeanList,int position){
        if (position==0){
            dongtaiAdapter = new DongtaiAdapter(getContext(), R.layout.item_dongtai, dongtaiBeanList, new DongtaiAdapter.Callback() {
                @Override
                public void onclick(View view, int point) {

                }
            });
            recycle.setAdapter(dongtaiAdapter);
        }else{
            if (position==1){
                dongtaiAdapter.UpdateList(dongtaiBeanList,true);
            }else{
                dongtaiAdapter.UpdateList(dongtaiBeanList,false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is what getJson's null check on recycle relies on.
        unbinder.unbind();
    }
}
