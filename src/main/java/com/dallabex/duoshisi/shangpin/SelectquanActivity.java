/*
 * Loads a list of coupons for one order from the server and returns the one the user picks to the
 * screen that started this activity. initData reads goods_id, goods_num and shop_name from the
 * starting intent, sets up a linear list over a shared list, then calls chaxunquan. chaxunquan
 * posts the goods values plus the stored SHOP_ID as tuser_id. On code 200 it either shows llzanwu
 * for an empty coupon_list or adds each coupon as a Getquanbean and refreshes the adapter. Tapping
 * a coupon puts its "id" and "jiage" into a result intent and finishes.
 */
package com.dallabex.duoshisi.shangpin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.SelectAdapter;
import com.dallabex.duoshisi.bean.Getquanbean;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectquanActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    private RecyclerView.LayoutManager layoutManager;
    private SelectAdapter selectAdapter;
    private List<Getquanbean> list;
    /**
     * getStringExtra gives null when the extra is absent, and these values are sent as request
     * parameters as they are.
     */
    private String goods_id;
    private String goods_num;
    /**
     * Not returned by the server; it is copied onto every coupon bean.
     */
    private String shop_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectquan);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        Intent intent=getIntent();
        goods_id = intent.getStringExtra("goods_id");
        goods_num = intent.getStringExtra("goods_num");
        shop_name = intent.getStringExtra("shop_name");

        layoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // point is the adapter position used to index list, so the result describes the tapped
        // coupon.
        selectAdapter = new SelectAdapter(this, R.layout.getquan_item, list, new SelectAdapter.Callback() {
            @Override
            public void click(View view, int point) {
                Intent intent = new Intent();
                intent.putExtra("id", list.get(point).getId());
                intent.putExtra("jiage",list.get(point).getPrice());
                // The result intent carries the coupon's id and its price under "jiage"; the
                // result code passed is 0.
                setResult(0,intent);
                finish();
            }
        });
        recycle.setAdapter(selectAdapter);

        //请求本订单可用的优惠券
        chaxunquan();
    }

    /**
     * 请求本订单可用的优惠券
     */
    private void chaxunquan() {
        // tuser_id is read from shared preferences under the StringUtile.SHOP_ID key each time
        // this request is built.
        OkHttpUtils.post().url(StringUtile.URL + "index/coupon/getOrderCanUseCoouponList")
                .addParams("goods_id",goods_id)
                .addParams("goods_num",goods_num)
               .addParams("tuser_id",SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("quannum",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Any other code leaves the list empty and llzanwu unchanged.
                    if (jsonObject.getInt("code")==200){
                        // Coupons are nested one level down, at data.coupon_list, not directly
                        // under data.
                        JSONObject jsonObject1=jsonObject.getJSONObject("data");
                        JSONArray userArray=jsonObject1.getJSONArray("coupon_list");
                        // An empty array only makes llzanwu visible, and the adapter is not
                        // notified.
                        if (userArray.length()==0){
                            llzanwu.setVisibility(View.VISIBLE);
                        }else {
                            for (int i = 0; i <userArray.length() ; i++) {
                                JSONObject jsobject=userArray.getJSONObject(i);
                                String id=jsobject.getString("id");
                                String amount=jsobject.getString("amount");
                                String use_amount=jsobject.getString("use_amount");
                                String use_starttime=jsobject.getString("use_starttime");
                                String use_endtime=jsobject.getString("use_endtime");
                                // The validity text is the start and end values joined by "至"; the
                                // last two constructor arguments are empty strings.
                                Getquanbean getquanbean=new Getquanbean(id,shop_name,amount,use_amount,use_starttime+"至"+use_endtime,"","");
                                list.add(getquanbean);
                            }
                            // Called once after every coupon has been added.
                            selectAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }
}
