/*
 * Lets the shop user change the password. The submit tap checks the three fields locally, then
 * posts the shop id from preferences with MD5 hashes of the old and new passwords. Every parsed
 * reply's message is shown as a toast. Only when its code is 200 is the new hash stored in the
 * user-info preferences and the screen closed. The new hash is held in passwordnew between the
 * request and the callback.
 */
package com.dallabex.duoshisi.my;

import android.content.SharedPreferences;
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
 * Change password: the old password and the new one typed twice; both are sent as MD5.
 */
public class SelectpasswordActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.oldpassword)
    EditText oldpassword;
    @BindView(R.id.newpassword)
    EditText newpassword;
    @BindView(R.id.querenpassword)
    EditText querenpassword;
    @BindView(R.id.tijiao)
    Button tijiao;
    /**
     * Set by selectPassword just before the request and read in onResponse; it holds the
     * 32-hex-digit MD5 of the new password.
     */
    private String passwordnew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectpassword);
        // Binding must come after setContentView so the ids can be found, and title is used right
        // after it.
        ButterKnife.bind(this);
        title.setText("修改密码");
    }

    @OnClick({R.id.ivbackleft, R.id.tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.tijiao:
                // Only old and new are checked for empty. An empty confirmation then fails the
                // equality test below, because an empty new password has already been rejected
                // here.
                if (oldpassword.getText().toString().isEmpty() || newpassword.getText().toString().isEmpty()) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!newpassword.getText().toString().equals(querenpassword.getText().toString())) {
                    Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    selectPassword();
                }
                break;
        }
    }

    private void selectPassword() {
        // Hashed once and kept, so the value saved on success is exactly the one the server
        // received.
        passwordnew = MD5Util.encrypt(newpassword.getText().toString());
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.SELECTPASSWORD)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("old_password", MD5Util.encrypt(oldpassword.getText().toString()))
                .addParams("new_password", passwordnew)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure is only logged: no toast, and the screen stays open
                        // with its input.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("xiugaipassword", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // If message or code is missing, getString or getInt throws
                            // JSONException, which is caught below and only logged.
                            Toast.makeText(SelectpasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getInt("code") == 200) {
                                // The stored hash is the one the login screen saved; keep it current.
                                SharedPreferences.Editor ed = getSharedPreferences(StringUtile.USRE_INFO, MODE_PRIVATE).edit();
                                ed.putString("password", passwordnew);
                                // commit writes synchronously before finish, so the next read of
                                // the preference already sees the new hash.
                                ed.commit();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
