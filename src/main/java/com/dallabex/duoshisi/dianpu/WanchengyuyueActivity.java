/*
 * Confirms a booking for one product and applies an optional coupon. initData fills the screen
 * from intent extras, computes the undiscounted total as unit price times count, and calls
 * chaxunquan, which asks the server how many coupons apply and stores that in coupon_num.
 * onViewClicked opens SelectquanActivity only when coupon_num is non-zero and submits through
 * yuyuepost. onActivityResult stores the chosen coupon id and discount and redraws the total as
 * zong minus the discount. yuyuepost sends the coupon id only when a non-zero discount was chosen,
 * together with a token that is an MD5 digest of the sent values plus a constant.
 */
package com.dallabex.duoshisi.dianpu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.shangpin.SelectquanActivity;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WanchengyuyueActivity extends AppCompatActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.shopname)
    TextView shopname;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.youquan)
    TextView youquan;
    @BindView(R.id.youhuinum)
    TextView youhuinum;
    @BindView(R.id.youhuiprice)
    TextView youhuiprice;
    @BindView(R.id.rl_quan)
    RelativeLayout rlQuan;
    @BindView(R.id.zongprice)
    TextView zongprice;
    @BindView(R.id.tijiao)
    TextView tijiao;
    private String goods_id;
    private String goods_num;
    private String dizhi;
    private String dianhhua;
    private String shop_name;
    private String danjia;
    private String goodsname;
    /**
     * Stays 0 until the coupon query succeeds, so the coupon row does nothing before that reply or
     * if the query fails.
     */
    private int coupon_num;
    private String shangpinfisturl;
    /**
     * Discount of the chosen coupon. A value of 0.0 means none was chosen, and then submission
     * sends an empty coupon id.
     */
    private Double jianprice = 0.0;
    private String youhuiid = "";
    /**
     * Request code for the coupon picker; onActivityResult compares against the literal 1, which
     * equals this value.
     */
    private int XUANZEQUAN=1;
    /**
     * Undiscounted total, which every coupon choice is subtracted from afresh.
     */
    private Double zong=0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanchengyuyue);
        ButterKnife.bind(this);
        initData();
        // When the activity is shown as a dialog, a touch outside it closes it.
        setFinishOnTouchOutside(true);
    }

    private void initData() {
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        goods_num = intent.getStringExtra("goods_num");
        dizhi = intent.getStringExtra("address");
        dianhhua = intent.getStringExtra("phone");
        shop_name = intent.getStringExtra("shopname");
        danjia= intent.getStringExtra("price");
        goodsname= intent.getStringExtra("goodsname");
        shangpinfisturl=intent.getStringExtra("shangpinfisturl");
        shopname.setText(goodsname);
        price.setText("￥"+danjia);
        num.setText("共"+goods_num+"件");
        Glide.with(this).load(shangpinfisturl).into(img);
        // The "price" and "goods_num" extras must be numeric strings, because valueOf throws on
        // null or non-numeric text and onCreate would fail.
        Double danprice=Double.valueOf(danjia);
        int num=Integer.valueOf(goods_num);
        // Example: price "12.5" and goods_num "3" give zong 37.5, shown as "￥37.5".
        zong=danprice*num;
        zongprice.setText("￥"+zong);

        chaxunquan();
    }


    @OnClick({R.id.rl_quan, R.id.tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;

            case R.id.tijiao:
                // Submit is disabled to block repeated bookings. It is enabled again only on a
                // network error or a parse failure, since any parsed reply closes the screen.
                tijiao.setClickable(false);
                // Exact comparison with 0.0, which is true when no coupon was chosen or the chosen
                // one gave no discount.
                if (jianprice == 0.0) {
                    yuyuepost("");
                } else {
                    yuyuepost(youhuiid);
                }
                break;
            case R.id.rl_quan:
                if (coupon_num == 0){
                    break;
                }
                Intent intent=new Intent(this,SelectquanActivity.class);
                intent.putExtra("goods_id",goods_id);
                intent.putExtra("goods_num",goods_num);
                intent.putExtra("shop_name",shop_name);
                startActivityForResult(intent,XUANZEQUAN);
                break;
        }
    }

    private void yuyuepost(String youhuiid) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.YUYUEPOST)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("goods_id", goods_id)
                .addParams("goods_num", goods_num)
                .addParams("coupon_id", youhuiid)
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID)+goods_id+goods_num+youhuiid+StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        tijiao.setClickable(true);
                        Toast.makeText(WanchengyuyueActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("yuyuepost", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int resultCode = jsonObject.getInt("code");
                            // Both codes show the server's message and close the screen, so only a
                            // parse failure keeps the user here.
                            if (resultCode == 200) {
                                Toast.makeText(WanchengyuyueActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(WanchengyuyueActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            tijiao.setClickable(true);
                            Toast.makeText(WanchengyuyueActivity.this, "数据解析失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void chaxunquan() {
        OkHttpUtils.post()
                .url(StringUtile.URL + "index/coupon/getOrderCanUseCoouponList")
                .addParams("goods_id",goods_id)
                .addParams("goods_num",goods_num)
                .addParams("tuser_id",SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("quannum",response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            int resultCode=jsonObject.getInt("code");
                            if (resultCode==200){
                                JSONObject jsonObject1=jsonObject.getJSONObject("data");
                                 coupon_num = jsonObject1.getInt("coupon_num");
                                // With no coupons, the row shows a greyed notice and the count
                                // label is hidden.
                                if (coupon_num == 0){
                                    youquan.setText("暂无优惠券可用");
                                    youquan.setTextColor(ContextCompat.getColor(WanchengyuyueActivity.this,R.color.bukeyong));
                                    youhuinum.setVisibility(View.GONE);
                                }else{
                                    youhuinum.setText(coupon_num+"张优惠券可用");
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result that carries data under request code 1 is
        // applied.
        if (requestCode == 1 && data != null){
            // The result needs extras with an "id" and a numeric "jiage", or this block throws.
            youhuiid =  data.getExtras().getString("id");
            String jg = data.getExtras().getString("jiage");
            jianprice = Double.valueOf(jg);
            // A zero discount leaves the labels as they were, but the total below is still
            // recomputed.
            if (jianprice != 0.0){
                youhuiprice.setVisibility(View.VISIBLE);
                youhuiprice.setText("已优惠"+jianprice);
                youhuinum.setVisibility(View.GONE);
            }

            //实付款
            Double youhuihoujg=zong-jianprice;
            zongprice.setText("￥"+youhuihoujg);



        }
    }
}
