/*
 * Shows a form where the user picks one of three ratings, writes text, and posts both for the id
 * passed in the intent. onCreate inflates the layout, binds the views and reads that id into oid.
 * Tapping a rating icon resets all three icons through zhihui, highlights the tapped one, and sets
 * ping and the pingjia label. Submitting first checks that the text is present, then that ping is
 * set, before postPingjia sends the form. A 200 code in the reply closes the screen; any other
 * code shows the server's message.
 */
package com.dallabex.duoshisi.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class WritePingjiaActivity extends AppCompatActivity {


    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.hao)
    ImageView hao;
    @BindView(R.id.zhong)
    ImageView zhong;
    @BindView(R.id.cha)
    ImageView cha;
    @BindView(R.id.pingjia)
    TextView pingjia;
    @BindView(R.id.tijiao)
    TextView tijiao;
    @BindView(R.id.edping)
    EditText edping;
    /**
     * Empty until a rating icon is tapped; after that it is only "2", "1" or "0". The submit
     * branch treats empty as no rating chosen.
     */
    private  String ping = "";
    /**
     * Read from the "goods_id" extra but sent as order_id; it is null when the intent lacks that
     * extra.
     */
    private String oid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_pingjia);
        // bind must follow setContentView so the views exist, and initData comes after bind
        // because it writes to title.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.setText("评价");
        oid = getIntent().getStringExtra("goods_id");
    }

    /**
     * These five ids match the listeners the ViewBinder attaches, and each needs a case in the
     * switch below.
     */
    @OnClick({R.id.ivbackleft, R.id.hao, R.id.zhong, R.id.cha, R.id.tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.hao:
                // zhihui runs first so only the tapped icon is highlighted. For example, tapping
                // hao and then cha leaves cha highlighted, sets hao back to hao1 and changes ping
                // from "2" to "0".
                zhihui();
                hao.setImageResource(R.mipmap.hao);
                ping = "2";
                pingjia.setText("非常满意");
                break;
            case R.id.zhong:
                zhihui();
                zhong.setImageResource(R.mipmap.zhong);
                ping = "1";
                pingjia.setText("一般");
                break;
            case R.id.cha:
                zhihui();
                cha.setImageResource(R.mipmap.cha);
                ping = "0";
                pingjia.setText("不满意");
                break;
            // The text is checked before the rating, so if both are missing only the empty-text
            // toast appears.
            case R.id.tijiao:
                //评价内容不能为空
                if(!edping.getText().toString().isEmpty()){
                    //评价不能为空
                    if(!ping.equals("")){
                        postPingjia();
                    }else{
                        Toast.makeText(WritePingjiaActivity.this, "请选择对这次交易的满意度", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(WritePingjiaActivity.this, "评价内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sets all three icons to their unselected images and leaves ping unchanged.
     */
    private void zhihui() {
        hao.setImageResource(R.mipmap.hao1);
        zhong.setImageResource(R.mipmap.zhong1);
        cha.setImageResource(R.mipmap.cha1);
    }

    //点击提交评论
    private void postPingjia() {
        // The token is the MD5 of the shop id, oid, text and ping joined in that order, followed
        // by StringUtile.TOKEN. For shop id "7", oid "15", text "ok" and ping "2", the hashed
        // string is "7152ok" with TOKEN appended. Any change to the sent values must also change
        // this concatenation.
        OkHttpUtils.post()
                .url(StringUtile.URL+StringUtile.POSTPINGJIA)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(WritePingjiaActivity.this,StringUtile.SHOP_ID))
                .addParams("order_id", oid)
                .addParams("assess", edping.getText().toString())
                .addParams("score", ping)
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(WritePingjiaActivity.this,StringUtile.SHOP_ID)+oid+edping.getText().toString()+ping+StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("postpingjia",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 closes the screen. A missing or non-numeric "code", or
                            // a missing "message", throws JSONException, which is caught below, so
                            // the screen stays open with no toast.
                            if(jsonObject.getInt("code") == 200){
                                finish();
                            }else{
                                Toast.makeText(WritePingjiaActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Unparseable replies are only printed, and the user sees nothing.
                            e.printStackTrace();
                        }

                    }
                });

    }





}
