/*
 * Shows a shop's reviews in a paged, pull-to-refresh list. onCreate binds the views and calls
 * initData, which makes the first request (type 0) and then registers the refresh (type 1) and
 * load-more (type 2) listeners. getJson posts the shop id and the current page, turns the returned
 * data array into PingjiaBean rows in the shared list, advances page and hands the list to
 * setDapter. page, list and pingjiaAdapter are shared by all three request types, and an empty
 * first result shows the llzanwu view in place of the list.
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
import com.dallabex.duoshisi.adapter.PingjiaAdapter;
import com.dallabex.duoshisi.bean.PingjiaBean;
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

public class PingjiaActivity extends AppCompatActivity {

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
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    private RecyclerView.LayoutManager layoutManager;
    private List<PingjiaBean> list;
    private PingjiaAdapter pingjiaAdapter;
    /**
     * Next page to request, starting at 1; it only advances after a non-empty result, so a first
     * load of 3 rows leaves it at 2 and an empty load-more leaves it at 2.
     */
    private int page=1;
    private PingjiaBean pingjiaBean;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        // Binding must come before title.setText and initData, because every view field stays null
        // until this call fills it.
        ButterKnife.bind(this);
        title.setText("店铺评价");
        initData();
    }

    private void initData() {
         layoutManager = new LinearLayoutManager
                (this);
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        // Type 0 makes a new list and adapter when rows arrive.
        getJson(0);
        // The listeners are set after the first request starts, so a refresh or load-more may be
        // answered before or after that first response.
        pullRefresh();
    }

    // 下拉多次加载
    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page returns to 1 before the request because getJson reads page when it builds
                // the parameters.
                page = 1;
                getJson(1);
                // The refresh indicator is closed at once, not when the response arrives.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Like refresh, the load-more indicator closes before getJson sends the next
                // page's request.
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    // 请求数据返回的
    private void getJson(final int type) {
        // The shop id comes from shared preferences and page is sent as text, so each call sends
        // whatever page holds at that moment.
        OkHttpUtils.post().url(StringUtile.URL+ StringUtile.DIANPUPINGJIA)
                .addParams("shop_id",SharedPreferencesUtil.getshare(PingjiaActivity.this, StringUtile.SHOP_ID))
                .addParams("page",page+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Responses with any other code leave the list, page and views as they
                            // were.
                            if (code == 200) {
                                JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                                // An empty first load or refresh hides the list and shows llzanwu;
                                // an empty load-more only shows the server's message, keeping the
                                // rows already shown.
                                if(type!=2&&jsonArray1.length()==0){
                                    llzanwu.setVisibility(View.VISIBLE);
                                    recycle.setVisibility(View.GONE);
                                }else if(type==2&&jsonArray1.length()==0){
                                    Toast.makeText(PingjiaActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                                }else{
                                    llzanwu.setVisibility(View.GONE);
                                    recycle.setVisibility(View.VISIBLE);
                                    // Type 0 creates the list, type 1 clears it and type 2 appends
                                    // to it; the list is also created when no earlier response
                                    // created it.
                                    if (type == 0 || list == null) {
                                        list = new ArrayList<PingjiaBean>();
                                    } else if (type == 1) {
                                        list.clear();
                                    }
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        // getJSONObject and getString throw on a missing key,
                                        // which ends parsing in the catch below with the rows
                                        // added so far not shown.
                                        JSONObject object = jsonArray1.getJSONObject(i);
                                        String createtime= object.getString("createtime");
                                        String reply= object.getString("assess");
                                        String user_img= object.getString("user_img");
                                        String user_name= object.getString("user_name");
                                        pingjiaBean=new PingjiaBean("","",user_img,user_name,createtime,reply);
                                        list.add(pingjiaBean);
                                    }
                                    // Advanced once per non-empty response, so after a refresh
                                    // reloads page 1 the next load-more asks for page 2.
                                    page++;
                                    setDapter(list,type);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 请求数据给adapter
    private void setDapter(List<PingjiaBean> list,int msg) {
        // A new adapter is built on the first load, or on a refresh or load-more that arrives
        // before any adapter exists.
        if (msg==0 || pingjiaAdapter == null){
            pingjiaAdapter = new PingjiaAdapter(PingjiaActivity.this,R.layout.pingjia_item,list);
            recycle.setAdapter(pingjiaAdapter);
        }else if( msg==1 ){
            // If the first load returned no rows, the adapter is created by the branch above.
            pingjiaAdapter.UpdateList(list,true) ;
        }else{
            pingjiaAdapter.UpdateList(list,false) ;
        }
    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        // Closing the activity is the only action of the back icon.
        finish();
    }
}
