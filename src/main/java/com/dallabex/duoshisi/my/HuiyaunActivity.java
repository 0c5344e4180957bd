/*
 * Lists the shop's members page by page in a pull-to-refresh RecyclerView. iniData wires the
 * adapter to a shared list, fetches the first page, and installs the refresh and load-more
 * listeners. Each fetch posts the stored shop id and the current page. It reads name, phone and
 * img from each entry of the response's data array, then either replaces or extends the list. The
 * page counter is shared state: refresh resets it to 1, and every successful 200 response advances
 * it by one, so load-more asks for the page after the last one received.
 */
package com.dallabex.duoshisi.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.HuiyuanAdapter;
import com.dallabex.duoshisi.bean.HuiyuanBean;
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

//会员页面
public class HuiyaunActivity extends AppCompatActivity {
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    private HuiyuanAdapter huiyuanAdapter;
    private HuiyuanBean huiyuanBean;
    /**
     * Shared with the adapter: the same list object is passed at construction and on every update,
     * and it is cleared and refilled in place.
     */
    private List<HuiyuanBean> list;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Next page to request. It starts at 1 and goes up after each parsed 200 response, even one
     * whose data array is empty.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyaun);
        ButterKnife.bind(this);
        iniData();
    }

    private void iniData() {
        title.setText("会员");
        list = new ArrayList<>();
        huiyuanAdapter = new HuiyuanAdapter(this, R.layout.huiyuan_item, list);
        layoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        recycle.setAdapter(huiyuanAdapter);
        // Type 0 is the initial load. getHuiyuan treats 0 and 1 (refresh) alike and only 2 as
        // load-more.
        getHuiyuan(0);
        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page first makes the request ask for page 1 again. For example, after
                // pages 1 and 2 have loaded, page is 3 and would otherwise skip ahead.
                page = 1;
                getHuiyuan(1);
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(true);
                // Type 2 appends, using the page value the previous response already advanced.
                getHuiyuan(2);
            }
        });
    }

    /**
     * The request is asynchronous, and type only takes effect in the callback: 2 appends, and any
     * other value replaces the list.
     */
    private void getHuiyuan(final int type) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.HUIYUANLIST)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("huiyuan", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A code other than 200 leaves the list, page and empty panel
                            // unchanged.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Empty data on an initial load or refresh shows the empty-state
                                // panel. On load-more it shows the server's message instead and
                                // keeps the existing rows.
                                if (type != 2 && jsonArray.length() == 0) {
                                    llzanwu.setVisibility(View.VISIBLE);
                                } else if (type == 2 && jsonArray.length() == 0) {
                                    Toast.makeText(HuiyaunActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    llzanwu.setVisibility(View.GONE);
                                }
                                // Clearing only for non-load-more types gives replace-on-refresh.
                                // For example, a refresh returning 5 rows after 20 were shown
                                // leaves exactly 5.
                                if (type != 2) {
                                    list.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // getString throws JSONException if any of these keys is
                                    // missing. That ends the loop and skips the page increment and
                                    // adapter update, while rows added before the failure stay in
                                    // list.
                                    String name = object.getString("name");
                                    String phone = object.getString("phone");
                                    String img = object.getString("img");
                                    huiyuanBean = new HuiyuanBean(name, phone, img);
                                    list.add(huiyuanBean);
                                }
                                // Advances once per successful page, so loading page 1 leaves page
                                // at 2 for the next load-more.
                                page = page + 1;
                                setDatapter(type, list);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Passes true for the initial load and refresh and false for load-more, and in both cases
     * hands over the whole list rather than only the new rows.
     */
    private void setDatapter(int type, List<HuiyuanBean> list) {
        if (type != 2) {
            huiyuanAdapter.UpdateList(list, true);
        } else {
            huiyuanAdapter.UpdateList(list, false);
        }
    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }
}
