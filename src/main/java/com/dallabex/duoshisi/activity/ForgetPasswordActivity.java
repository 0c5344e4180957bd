/*
 * Resets a forgotten password in two server steps: first request a verification code for the typed
 * phone number, then post the phone, the code and the new password. Clicks arrive through
 * onViewClicked, which checks that the needed fields are non-empty before calling getYanzhengma or
 * resetPassword. Both requests post form parameters to StringUtile.URL plus a path constant and
 * read a JSON reply. A code of 200 means success; any other code shows the reply's message in a
 * toast. A successful code request starts the timer on yanzhengma, and a successful reset closes
 * the screen.
 */
package com.dallabex.duoshisi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * Forgotten password: sends an SMS code to the phone, then sets a new password with that code.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    /**
     * Created in onCreate on the yanzhengma view and started only when the server accepts a code
     * request.
     */
    private CountDownTimerUtils countDownTimerUtils;
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ediphone)
    EditText ediphone;
    @BindView(R.id.yanzheng)
    EditText yanzheng;
    @BindView(R.id.yanzhengma)
    TextView yanzhengma;
    @BindView(R.id.edipassword)
    EditText edipassword;
    @BindView(R.id.wancheng)
    Button wancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must come before the next two lines, which read title and yanzhengma, fields
        // that are null until ButterKnife fills them here.
        ButterKnife.bind(this);
        title.setText("忘记密码");
        countDownTimerUtils = new CountDownTimerUtils(yanzhengma, 60000, 1000);
    }

    @OnClick({R.id.ivbackleft, R.id.yanzhengma, R.id.wancheng})
    public void onViewClicked(View view) {
        // The back arrow only finishes. The other two ids check their inputs first and show a
        // toast instead of sending a request when a field is empty.
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.yanzhengma:
                if (!ediphone.getText().toString().isEmpty()) {
                    getYanzhengma();
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wancheng:
                // All three fields must be non-empty. Whitespace-only text counts as filled, since
                // isEmpty does not trim.
                if (!ediphone.getText().toString().isEmpty() && !yanzheng.getText().toString().isEmpty()
                        && !edipassword.getText().toString().isEmpty()) {
                    resetPassword();
                } else {
                    Toast.makeText(this, "手机号、验证码和新密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void resetPassword() {
        // Only the MD5Util.encrypt result of the typed password is posted; the phone and code are
        // sent as typed.
        String password = MD5Util.encrypt(edipassword.getText().toString());
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.WANGJIPASSWORD)
                .addParams("user_phone", ediphone.getText().toString())
                .addParams("user_password", password)
                .addParams("code", yanzheng.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only prints the stack trace: no toast is shown and the
                        // screen stays open.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw reply is logged under the tag wangjimima before it is parsed.
                        LogCat.e("wangjimima", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // If the reply is not JSON or lacks a numeric code, the JSONException
                            // skips both branches and the user sees nothing.
                            if (jsonObject.getInt("code") == 200) {
                                Toast.makeText(ForgetPasswordActivity.this, "密码已重置请登录", Toast.LENGTH_SHORT).show();
                                // finish runs only on code 200, so after a rejected reset the
                                // typed fields stay for another try.
                                finish();
                            } else {
                                Toast.makeText(ForgetPasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests a code for the typed phone. The timer on yanzhengma starts only when the reply
     * carries code 200; otherwise the server's message is shown and the timer stays idle.
     */
    private void getYanzhengma() {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.WANGJIYANZHENGMA)
                .addParams("user_phone", ediphone.getText().toString())
                .build()
                .execute(new StringCallback() {
                    // A network failure is ignored here: no toast is shown and the timer does not
                    // start.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                countDownTimerUtils.start();
                            } else {
                                Toast.makeText(ForgetPasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
