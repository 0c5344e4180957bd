/*
 * Sign-up form for a shop account: phone, password, verification code, shop name and address.
 * Tapping yanzhengma with a non-empty phone requests a code from the server and, on code 200,
 * starts the countdown on that same text view. An empty phone instead shows a toast and moves
 * focus to the phone field. Tapping zhuce posts all fields, with the password hashed by MD5Util,
 * and finishes the screen on code 200 or shows the server's message otherwise. onCreate calls
 * initView after binding, so the countdown helper exists before any click can arrive.
 */
package com.dallabex.duoshisi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.CountDownTimerUtils;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuceActivity extends AppCompatActivity {

    private CountDownTimerUtils countDownTimerUtils;
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.imlogin)
    ImageView imlogin;
    @BindView(R.id.ediphone)
    EditText ediphone;
    @BindView(R.id.imloginpas)
    ImageView imloginpas;
    @BindView(R.id.edipassword)
    EditText edipassword;
    @BindView(R.id.imyanzheng)
    ImageView imyanzheng;
    @BindView(R.id.yanzheng)
    EditText yanzheng;
    @BindView(R.id.yanzhengma)
    TextView yanzhengma;
    @BindView(R.id.zhuce)
    Button zhuce;
    @BindView(R.id.imname)
    ImageView imname;
    @BindView(R.id.edname)
    EditText edname;
    @BindView(R.id.imaddress)
    ImageView imaddress;
    @BindView(R.id.edaddress)
    EditText edaddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The views touched here are non-null only because ButterKnife.bind ran first in onCreate.
        ivbackleft.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
        title.setText("注册");
        // The helper receives yanzhengma with 60000 and 1000; it is not started here, only in
        // getYanzhengma's success branch.
        countDownTimerUtils=new CountDownTimerUtils(yanzhengma,60000,1000);
    }

    @OnClick({R.id.ivbackleft, R.id.yanzhengma, R.id.zhuce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.yanzhengma:
                // Only emptiness is checked: a phone of just spaces, such as " ", is not empty and
                // still triggers the request.
                if (!ediphone.getText().toString().isEmpty()){

                    getYanzhengma();
                }else {
                    Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    // Focusability is set before requestFocus, since requestFocus has no effect on
                    // a view that cannot take focus.
                    ediphone.setFocusable(true);
                    ediphone.setFocusableInTouchMode(true);
                    ediphone.requestFocus();
                }
                break;
            case R.id.zhuce:
                zhuce();
                break;
        }
    }
    private void zhuce(){
        String url= StringUtile.URL+StringUtile.zhuce;
        // The password is hashed before sending, while the phone, code, name and address go as
        // typed, with no local check of any of them.
        String password=MD5Util.encrypt(edipassword.getText().toString());
        OkHttpUtils.post()
                .url(url)
                .addParams("user_phone",ediphone.getText().toString())
                .addParams("user_password",password)
                .addParams("code",yanzheng.getText().toString())
                .addParams("shop_name",edname.getText().toString())
                .addParams("shop_address",edaddress.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("json",response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            int code=jsonObject.getInt("code");
                            // On 200, this screen closes and the user returns to the previous one
                            // to log in. Any other code shows the response's message field; if
                            // that field is missing, getString throws JSONException, which is
                            // caught below.
                            if (code==200){
                                Toast.makeText(ZhuceActivity.this,"注册成功请登录",Toast.LENGTH_SHORT).show();
                                finish();
                            }else{
                                Toast.makeText(ZhuceActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void getYanzhengma(){
        String url=StringUtile.URL+StringUtile.ZHUCEYANZHENGMA;
        OkHttpUtils.post()
                .url(url)
                .addParams("user_phone",ediphone.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            int code=jsonObject.getInt("code");
                            if (code==200){
                                // The countdown starts only after the server accepts the number,
                                // so a rejected phone shows the server's message instead and no
                                // countdown runs.
                                countDownTimerUtils.start();
                            }else {
                                Toast.makeText(ZhuceActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
