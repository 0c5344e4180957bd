/*
 * Shows one order's details. onCreate binds the views, takes the order id from the "oid" extra and
 * posts it, with the shop id kept in shared preferences and an MD5 token, to the order-detail
 * endpoint. When the reply's code is 200, the string callback fills the bound text views from the
 * "data" object, turns order_status into one of four labels, shows the cancel reason only for
 * cancelled orders and loads the goods picture with Glide. Any other code shows the reply's
 * message in a toast.
 */
package com.dallabex.duoshisi.my;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order detail for the "oid" extra (an order id): goods, amount, status, seller and buyer.
 */
public class YuyuemsgActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.goodsimg)
    ImageView goodsimg;
    @BindView(R.id.goodsname)
    TextView goodsname;
    @BindView(R.id.goodsnum)
    TextView goodsnum;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.zhuangtai)
    TextView zhuangtai;
    @BindView(R.id.dingdannum)
    TextView dingdannum;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.shopname)
    TextView shopname;
    @BindView(R.id.shopphone)
    TextView shopphone;
    @BindView(R.id.shopaddress)
    TextView shopaddress;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.userphone)
    TextView userphone;
    @BindView(R.id.reason)
    TextView reason;
    /**
     * Set once in onCreate before getJson runs; getJson sends it as order_id and also mixes it
     * into the token.
     */
    private String oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyuemsg);
        // Binding has to come before getJson, because the reply callback writes into these fields,
        // and before the title is set on the next line.
        ButterKnife.bind(this);
        title.setText("订单详情");
        oid = getIntent().getStringExtra("oid");
        getJson();
    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }

    /**
     * The token is the MD5 of the shop id, the order id and StringUtile.TOKEN joined in that
     * order; for example, shop 7 and order 42 hash "742" followed by that constant. A network
     * failure only prints the stack trace, so the screen keeps the texts its layout gave it.
     */
    private void getJson() {
        String tshop_id = SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID);
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.YUYUEMSG)
                .addParams("tshop_id", tshop_id)
                .addParams("order_id", oid)
                .addParams("token", MD5Util.encrypt(tshop_id + oid + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("yuyuemsg", response);
                        // The reply can arrive after the user has already left the screen. On API
                        // 17 and up, a destroyed activity returns here before it touches its views
                        // or starts Glide. Below 17 isDestroyed does not exist, so the check is
                        // skipped.
                        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply that is not JSON, or that lacks a key read below, only
                            // prints the JSONException, and the fields already set stay as they
                            // are. Any code other than 200 goes to the toast branch, which reads
                            // "message".
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                goodsname.setText(object.getString("goods_name"));
                                goodsnum.setText("数量:" + object.getString("goods_num"));
                                price.setText("金额:￥" + object.getString("order_price"));
                                dingdannum.setText("订单号:" + object.getString("order_no"));
                                time.setText("下单时间:" + object.getString("order_createtime"));
                                shopname.setText("店铺:" + object.getString("shop_name"));
                                shopphone.setText("店铺电话:" + object.getString("shop_phone"));
                                shopaddress.setText("店铺地址:" + object.getString("shop_address"));
                                username.setText("预约人:" + object.getString("user_name"));
                                userphone.setText("联系方式:" + object.getString("user_phone"));
                                // Status values as in the order tabs: 0, -2, -1, 1.
                                String order_status = object.getString("order_status");
                                // Any status other than these four leaves zhuangtai with whatever
                                // text it had before.
                                if (order_status.equals("0")) {
                                    zhuangtai.setText("未确认");
                                } else if (order_status.equals("-2")) {
                                    zhuangtai.setText("已确认");
                                } else if (order_status.equals("-1")) {
                                    zhuangtai.setText("已取消");
                                } else if (order_status.equals("1")) {
                                    zhuangtai.setText("已完成");
                                }
                                // Only a cancelled order shows its reason.
                                if (order_status.equals("-1") && !object.getString("reason").isEmpty()) {
                                    reason.setVisibility(View.VISIBLE);
                                    reason.setText("取消原因:" + object.getString("reason"));
                                } else {
                                    reason.setVisibility(View.GONE);
                                }
                                // The picture is loaded last, after every text is set, and the
                                // request is tied to this activity through Glide.with.
                                Glide.with(YuyuemsgActivity.this).load(object.getString("goods_img")).into(goodsimg);
                            } else {
                                Toast.makeText(YuyuemsgActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
