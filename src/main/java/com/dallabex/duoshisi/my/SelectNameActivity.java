/*
 * Lets a shop owner rename the shop. The back icon closes the screen. The rename button posts the
 * typed name to the server and closes the screen when the server answers with code 200. Both
 * clicks arrive through onViewClicked, which checks the input before selectName sends the request
 * and handles the reply.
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
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectNameActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.xiugainame)
    Button xiugainame;
    @BindView(R.id.dinapuname)
    EditText dinapuname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_name);
        // Must follow setContentView, since binding looks the views up in the inflated layout;
        // title and the other fields are null before this.
        ButterKnife.bind(this);
        title.setText("修改店铺名");
    }

    @OnClick({R.id.ivbackleft, R.id.xiugainame})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.xiugainame:
                // Only an empty string is rejected: a name of two spaces has length 2 and is still
                // sent.
                if (!dinapuname.getText().toString().isEmpty()) {
                    selectName();
                } else {
                    Toast.makeText(SelectNameActivity.this, "店铺名不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void selectName() {
        // The shop id comes from shared preferences. The token is the MD5 of the shop id, the new
        // name and StringUtile.TOKEN joined with no separator; for shop id 7 and name Ab, the
        // hashed string is 7Ab followed by the constant.
        OkHttpUtils.post()
                .url(StringUtile.URL + "index/shop/changeShopName")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID))
                .addParams("name",dinapuname.getText().toString())
                .addParams("token",MD5Util.encrypt(SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID)+dinapuname.getText().toString()+StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only prints the trace; the screen stays open and the
                        // user sees nothing.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("xiugainame",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // The server's message is shown either way, but only code 200 closes
                            // the screen, so after a rejection the user can edit and retry.
                            if (code==200){
                                Toast.makeText(SelectNameActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(SelectNameActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body that isn't JSON, or that lacks code or message, ends here
                            // with no toast.
                            e.printStackTrace();
                        }
                    }
                });

    }
}
