/*
 * Login screen. Phone and password are read from two fields and posted with a derived token to the
 * login endpoint, and the returned shop_status routes the user. onCreate inflates the layout,
 * binds views and creates the PromptDialog; onViewClicked and the HTTP callbacks both rely on that
 * dialog. login stores the MD5Util.encrypt result of the password in passwordlog. The response
 * callback saves it to preferences and, for status 1, uses it for the chat login. Each success
 * branch writes userphone and password into the StringUtile.USRE_INFO preferences before opening
 * the next screen.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.imzhanghao)
    ImageView imzhanghao;
    @BindView(R.id.phonenum)
    EditText phonenum;
    @BindView(R.id.rlzhanghao)
    RelativeLayout rlzhanghao;
    @BindView(R.id.viewzh)
    View viewzh;
    @BindView(R.id.impassword)
    ImageView impassword;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.rlpassworrd)
    RelativeLayout rlpassworrd;
    @BindView(R.id.viewpassword)
    View viewpassword;
    @BindView(R.id.wang)
    TextView wang;
    @BindView(R.id.zhu)
    TextView zhu;
    @BindView(R.id.login)
    TextView login;
    /**
     * Reused by the status 0 and -3 branches to build the next screen's Intent.
     */
    private Intent intent;
    /**
     * Assigned only inside the login response callback.
     */
    private SharedPreferences shared;
    PromptDialog promptDialog;
    /**
     * Written by login and read later by the asynchronous response callback, so a second login
     * click before the response arrives replaces the value the first callback sees.
     */
    private String passwordlog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since views are looked up in the inflated layout.
        ButterKnife.bind(this);
        promptDialog=new PromptDialog(this);

    }

    /**
     * One handler for the three clickable views; the switch on view id picks the action.
     */
    @OnClick({R.id.wang, R.id.zhu, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wang:
                startActivity(new Intent(LoginActivity.this,ForgetPasswordActivity.class));
                break;
            case R.id.zhu:
                startActivity(new Intent(LoginActivity.this,ZhuceActivity.class));
                break;
            case R.id.login:
                // The fields are not checked for emptiness here, so empty input is sent as typed.
                // The loading dialog stays up until a callback calls showSuccess or showError.
                promptDialog.showLoading("正在登录 . . .");
                login();

                break;
        }
    }

    private void login() {
        passwordlog = MD5Util.encrypt(password.getText().toString());
        // The token is MD5Util.encrypt of the phone text, passwordlog and StringUtile.TOKEN
        // concatenated in that order. For phone "123", passwordlog p and constant t, the input is
        // "123" + p + t.
        String token = MD5Util.encrypt(phonenum.getText().toString() + passwordlog
                + StringUtile.TOKEN);

        // user_password carries passwordlog, not the typed text.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.login)
                .addParams("user_phone", phonenum.getText().toString())
                .addParams("user_password", passwordlog)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A request failure only switches the loading dialog to an error; nothing
                        // is retried.
                        promptDialog.showError("登录失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("json", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 counts as success; any other code shows the server's
                            // message field in a toast.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                // Mode 0 is Context.MODE_PRIVATE.
                                shared = getSharedPreferences(StringUtile.USRE_INFO, 0);
                                SharedPreferences.Editor ed = shared.edit();
                                int shop_status = object.getInt("shop_status");
                                // 1 opens MainActivity after the chat login. 0 and -2 open
                                // XuanzeLeiActivity, -1 opens ShenheloddingActivity, and -3 opens
                                // TijiaomsgActivity with the shop details. Any other value matches
                                // no case, so the loading dialog stays and no screen opens.
                                switch (shop_status) {
                                    case 1:
                                        String shop_id = object.getString("shop_id");
                                        ed.putString(StringUtile.SHOP_ID, shop_id);
                                        ed.putString(StringUtile.SHOP_STATUS, shop_status + "");
                                        ed.putString("userphone",phonenum.getText().toString());
                                        ed.putString("password",passwordlog);
                                        ed.putString("shop_type",object.getString("shop_type"));
                                        // commit writes the preferences synchronously, so they are
                                        // saved even if the alias or chat login below fails.
                                        ed.commit();

                                        // shop_id must be a decimal integer string. For example,
                                        // "42" gives 42, while a non-numeric value throws
                                        // NumberFormatException, which the JSONException catch
                                        // below does not handle.
                                        int o=Integer.valueOf(shop_id);

                                        // The alias is the shop_id string, and its numeric value
                                        // is passed as the sequence argument.
                                        JPushInterface.setAlias(LoginActivity.this,o,shop_id);

                                        // The chat login reuses the phone text and passwordlog, so
                                        // the chat account must accept those same values.
                                        JMessageClient.login(phonenum.getText().toString(), passwordlog, new BasicCallback() {
                                            @Override
                                            public void gotResult(int i, String s) {
                                                // Result 0 is success; only then is MainActivity
                                                // opened and this screen finished. On failure, the
                                                // preferences committed above remain.
                                                if (i == 0) {
                                                    promptDialog.showSuccess("登录成功");
                                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                                    finish();
                                                } else {
                                                    promptDialog.showError("登录失败");
                                                    Toast.makeText(LoginActivity.this, "登录聊天室失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                        break;
                                    // This branch does not call finish, so Back returns to this
                                    // screen. It forwards the data's shop_id under the key
                                    // "user_id".
                                    case 0:
                                        promptDialog.showSuccess("登录成功");
                                        ed.putString("userphone",phonenum.getText().toString());
                                        ed.putString("password",passwordlog);
                                        ed.commit();
                                        intent = new Intent(LoginActivity.this, XuanzeLeiActivity.class);
                                        intent.putExtra("user_id", object.getString("shop_id"));
                                        startActivity(intent);
                                        break;
                                    case -1:
                                        promptDialog.showSuccess("登录成功");
                                        ed.putString("userphone",phonenum.getText().toString());
                                        ed.putString("password",passwordlog);
                                        ed.commit();
                                        intent = new Intent(LoginActivity.this, ShenheloddingActivity.class);
                                        // shenhe is always 1 from this screen.
                                        intent.putExtra("shenhe", 1);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    // Same preference writes as status 0, but no extra is passed
                                    // and this screen is finished.
                                    case -2:
                                        promptDialog.showSuccess("登录成功");
                                        ed.putString("userphone",phonenum.getText().toString());
                                        ed.putString("password",passwordlog);
                                        ed.commit();
                                        startActivity(new Intent(LoginActivity.this, XuanzeLeiActivity.class));
                                        finish();
                                        break;
                                    case -3:
                                        promptDialog.showSuccess("登录成功");
                                        ed.putString("userphone",phonenum.getText().toString());
                                        ed.putString("password",passwordlog);
                                        ed.commit();
                                        // A missing key throws JSONException here, after the
                                        // preferences are already committed and before any
                                        // navigation.
                                        String shop_name = object.getString("shop_name");
                                        String shop_addr = object.getString("shop_addr");
                                        String user_phone = object.getString("user_phone");
                                        String shop_type = object.getString("shop_type");
                                        intent = new Intent(LoginActivity.this, TijiaomsgActivity.class);
                                        intent.putExtra("shop_id", object.getString("shop_id"));
                                        intent.putExtra("shop_name", shop_name);
                                        intent.putExtra("shop_addr", shop_addr);
                                        intent.putExtra("user_phone", user_phone);
                                        intent.putExtra("shop_type", shop_type);
                                        // The password extra is passwordlog, not the typed text.
                                        intent.putExtra("password",passwordlog);

                                        startActivity(intent);
                                        finish();
                                        break;
                                }
                            } else {
                                promptDialog.showError("登录失败");
                                Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing key only prints the stack trace, leaving
                            // the loading dialog on screen.
                            e.printStackTrace();
                        }
                    }
                });


    }
}
