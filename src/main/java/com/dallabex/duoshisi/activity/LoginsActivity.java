/*
 * Login screen that requires both fields to be non-empty before posting phone, the MD5Util.encrypt
 * result of the password, and a derived token to the login endpoint. A successful response is
 * routed by shop_status, with cases only for 1 and 0. The youke view opens MainActivity without
 * any request. PromptDialog is created in onCreate and shows loading, success or error across the
 * click handler and the HTTP callbacks. Credentials are written to the StringUtile.USRE_INFO
 * preferences before navigating.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginsActivity extends AppCompatActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.denglu)
    ImageView denglu;
    @BindView(R.id.wjmima)
    TextView wjmima;
    @BindView(R.id.zhuce)
    TextView zhuce;
    @BindView(R.id.youke)
    TextView youke;
    private SharedPreferences shared;
    PromptDialog promptDialog;
    /**
     * Set by login and read by the asynchronous response callback, so it holds the value from the
     * most recent click.
     */
    private String passwordlog;
    /**
     * Declared but not assigned in this class; navigation builds Intents inline.
     */
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logins);
        ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);

    }

    /**
     * One handler for all four clickable views bound in the view binder.
     */
    @OnClick({R.id.zhuce, R.id.youke, R.id.wjmima, R.id.denglu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhuce:
                startActivity(new Intent(LoginsActivity.this, ZhuceActivity.class));
                break;
            // Opens MainActivity and finishes without a request, so no preferences are written on
            // this path.
            case R.id.youke:
                startActivity(new Intent(LoginsActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.wjmima:
                startActivity(new Intent(LoginsActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.denglu:
                // Both fields must be non-empty. Whitespace-only text passes, because only isEmpty
                // is checked.
                if (!phone.getText().toString().isEmpty() && !password.getText().toString().isEmpty()) {
                    promptDialog.showLoading("正在登录 . . .");
                    login();
                } else {
                    Toast.makeText(this, "账号密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void login() {
        passwordlog = MD5Util.encrypt(password.getText().toString());
        // Token input is the phone text, passwordlog and StringUtile.TOKEN concatenated in that
        // order before MD5Util.encrypt.
        String token = MD5Util.encrypt(phone.getText().toString() + passwordlog
                + StringUtile.TOKEN);

        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.login)
                .addParams("user_phone", phone.getText().toString())
                .addParams("user_password", passwordlog)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        // A request failure replaces the loading dialog with an error and is not
                        // retried.
                        promptDialog.showError("登录失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            LogCat.e("logins", response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 is success; otherwise the server's message field is
                            // shown in a toast.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                shared = getSharedPreferences(StringUtile.USRE_INFO, 0);
                                SharedPreferences.Editor ed = shared.edit();
                                int shop_status = object.getInt("shop_status");
                                // Only 1 and 0 are handled. Any other status, for example -1,
                                // matches no case, leaving the loading dialog shown and no screen
                                // opened.
                                switch (shop_status) {
                                    case 1:
                                        String shop_id = object.getString("shop_id");
                                        ed.putString(StringUtile.SHOP_ID, shop_id);
                                        ed.putString(StringUtile.SHOP_STATUS, shop_status + "");
                                        ed.putString("userphone", phone.getText().toString());
                                        ed.putString("password", passwordlog);
                                        ed.putString("shop_type", object.getString("shop_type"));
                                        // commit is synchronous, so credentials are saved before
                                        // the alias and chat login run.
                                        ed.commit();
                                        //设置别名
                                        int o=Integer.valueOf(shop_id);
                                        JPushInterface.setAlias(LoginsActivity.this,o,shop_id);

                                        JMessageClient.login(phone.getText().toString(), passwordlog, new BasicCallback() {
                                            @Override
                                            public void gotResult(int i, String s) {
                                                // Chat result 0 is success; any other result shows
                                                // an error and stays on this screen, with the
                                                // preferences already committed.
                                                if (i == 0) {
                                                    promptDialog.showSuccess("登录成功");
                                                    startActivity(new Intent(LoginsActivity.this, MainActivity.class));
                                                    finish();
                                                } else {
                                                    promptDialog.showError("登录失败");
                                                    Toast.makeText(LoginsActivity.this, "登录聊天室失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                        break;
                                    case 0:
                                        ed.putString("userphone", phone.getText().toString());
                                        ed.putString("password", passwordlog);
                                        ed.commit();
                                        // The user_id extra comes from the data's user_id key. A
                                        // missing key throws JSONException after the commit above.
                                        startActivity(new Intent(LoginsActivity.this, XuanzeLeiActivity.class).
                                                putExtra("user_id", object.getString("user_id")));
                                        finish();
                                        break;
                                }
                            } else {
                                promptDialog.showError("登录失败");
                                Toast.makeText(LoginsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A parse failure also switches the loading dialog to an error, so it
                            // does not stay on screen.
                            promptDialog.showError("登录失败");
                            e.printStackTrace();
                        }
                    }
                });


    }
}
