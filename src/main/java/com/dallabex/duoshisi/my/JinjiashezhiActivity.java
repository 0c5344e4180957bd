/*
 * Lets a shop view and change its gold and silver prices. onCreate posts the shop id to load the
 * current prices into the two fields. The save button posts both field texts with the shop id and
 * closes the screen when the server answers code 200. Both requests run asynchronously and write
 * to the views from their callbacks.
 */
package com.dallabex.duoshisi.my;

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
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gold and silver price setting: loads the shop's current prices per gram and saves new ones.
 */
public class JinjiashezhiActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.jinjia)
    EditText jinjia;
    @BindView(R.id.yinjia)
    EditText yinjia;
    @BindView(R.id.baocun)
    Button baocun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinjiashezhi);
        ButterKnife.bind(this);
        title.setText("金价设置");
        // Loading starts before the user types, so a late response overwrites anything already
        // entered in the fields.
        getPrice();
    }

    @OnClick({R.id.ivbackleft, R.id.baocun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.baocun:
                // Only emptiness is checked: text of spaces or a non-number passes and is sent as
                // typed, so the server decides validity.
                if (!jinjia.getText().toString().isEmpty() && !yinjia.getText().toString().isEmpty()) {
                    setPrice();
                } else {
                    Toast.makeText(this, "金价银价不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getPrice() {
        // On a non-200 code the fields keep whatever they held and the server message is shown. A
        // failed request is only logged, which leaves the fields empty unless the user fills them.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.PRICELIST)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("jinyinprice", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                // Both keys must exist in data; if the silver key is missing, the
                                // JSONException comes after the gold field is already filled.
                                JSONObject object = jsonObject.getJSONObject("data");
                                jinjia.setText(object.getString("shop_gold_price"));
                                yinjia.setText(object.getString("shop_sliver_price"));
                            } else {
                                Toast.makeText(JinjiashezhiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setPrice() {
        // The texts are read when the request is built, so edits made while it is in flight are
        // not sent.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.SHEZHIJINYIN)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("shop_gold_price", jinjia.getText().toString())
                .addParams("shop_sliver_price", yinjia.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("shezhijinyin", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The message is shown for every parsed response, success or not,
                            // before deciding whether to close.
                            Toast.makeText(JinjiashezhiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getInt("code") == 200) {
                                // Leaving only on code 200 lets the user correct the values after
                                // a rejected save.
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
