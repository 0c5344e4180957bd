/*
 * Lets a shop edit its slogan: the user types into biaoyu and taps wancheng, which posts the text
 * to the server and closes the screen when the reply carries code 200. Empty input is stopped
 * locally with a toast. Any other reply code only shows the server message and leaves the screen
 * open for another try.
 */
package com.dallabex.duoshisi.my;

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
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectBiaoyuActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.biaoyu)
    EditText biaoyu;
    @BindView(R.id.wancheng)
    Button wancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_biaoyu);
        ButterKnife.bind(this);
        title.setText("修改标语");
    }


    @OnClick({R.id.ivbackleft, R.id.wancheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                this.finish();
                break;
            case R.id.wancheng:
                // Only an empty string is rejected; text made only of spaces passes and is sent as
                // it is.
                if (biaoyu.getText().toString().isEmpty()){
                    Toast.makeText(this, "请输入要修改的标语", Toast.LENGTH_SHORT).show();
                }else {
                    postbiaoyu();
                }

                break;
        }
    }

    /**
     * 修改标语
     */
    private void postbiaoyu() {
        // Sends the shop id from shared preferences and the entered slogan as form parameters.
        String url = StringUtile.URL + "index/shop/changintro";
        OkHttpUtils.post()
                .url(url)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID))
                .addParams("intro", biaoyu.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Network failures are only printed: no message reaches the user, and the
                        // screen stays open.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("xiugaibiaoyu",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Success toasts the server's message and closes the screen; any other
                            // code shows that message and keeps the screen open.
                            if (code == 200) {
                                Toast.makeText(SelectBiaoyuActivity.this,
                                        jsonObject.getString("message"),
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(SelectBiaoyuActivity.this, jsonObject.getString("message"),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
