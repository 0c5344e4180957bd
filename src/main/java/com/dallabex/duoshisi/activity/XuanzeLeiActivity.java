/*
 * Registration step where the user picks one of two shop kinds and then moves on to
 * ZhuyingActivity. leixing starts at 3, meaning no choice has been made. Tapping dianjia or chang
 * sets it to 0 or 1 and swaps both images so only the tapped one shows its selected picture.
 * Submitting with a choice forwards that choice and the shop_id from the launching intent, then
 * closes this screen. tijiao posts the choice to the server; on code 200 it saves the shop id,
 * sets a push alias and logs into the messaging client before opening MainActivity.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class XuanzeLeiActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.dianjia)
    ImageView dianjia;
    @BindView(R.id.chang)
    ImageView chang;
    @BindView(R.id.lina)
    LinearLayout lina;
    @BindView(R.id.tijiao)
    TextView tijiao;


    // 3 表示尚未选择商铺类型
    private int leixing=3;
    /**
     * Read from the launching intent's "user_id" extra and passed on under the name "shop_id"; it
     * is null if the extra is absent.
     */
    private String shop_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanze_lei);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede the title call below, which would otherwise hit a null field.
        ButterKnife.bind(this);
        title.setText("注册");
        shop_id=getIntent().getStringExtra("user_id");
    }

    @OnClick({R.id.ivbackleft, R.id.dianjia, R.id.chang, R.id.tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.tijiao:
                // The sentinel 3 blocks submission until one of the two images has been tapped at
                // least once.
                if (leixing==3){
                    Toast.makeText(this,"请选择商铺类型",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent=new Intent(this,ZhuyingActivity.class);
                    // Sent as a string, so leixing 1 becomes "1".
                    intent.putExtra("diantype",""+leixing);
                    intent.putExtra("shop_id",shop_id);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so pressing Back from
                    // ZhuyingActivity does not return here.
                    finish();
                }
                break;
            case R.id.dianjia:
                leixing=0;
                dianjia.setImageResource(R.mipmap.xuanzhongdian);
                chang.setImageResource(R.mipmap.morenchang);
                break;
            case R.id.chang:
                leixing=1;
                chang.setImageResource(R.mipmap.xuanzhongchang);
                dianjia.setImageResource(R.mipmap.morendian);
                break;
        }
    }
    private void tijiao(){
        // Sends the shop id stored in preferences, not the intent's shop_id, as tshop_id, together
        // with leixing as the type.
        OkHttpUtils.post()
                .url(StringUtile.URL+"index/shop/changeShopTtpe")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID))
                .addParams("type",""+leixing)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("tijiao",response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if (jsonObject.getInt("code")==200){
                                // The intent's shop_id is then written under SHOP_ID in USRE_INFO;
                                // commit writes synchronously, so the value is stored before the
                                // steps below run.
                                SharedPreferences sharedPreferences = getSharedPreferences(StringUtile.USRE_INFO, MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString(StringUtile.SHOP_ID,shop_id);
                                editor.commit();
                                // shop_id must be a decimal integer string here; a null or
                                // non-numeric value makes Integer.valueOf throw
                                // NumberFormatException, which the JSONException catch does not
                                // cover.
                                int oid=Integer.valueOf(shop_id);
                                JPushInterface.setAlias(XuanzeLeiActivity.this,oid ,shop_id);
                                JMessageClient.login(SharedPreferencesUtil.getshare(XuanzeLeiActivity.this,"userphone"), SharedPreferencesUtil.getshare(XuanzeLeiActivity.this,"password"), new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        // Result 0 is the success case: only then does
                                        // MainActivity open and this screen close, otherwise the
                                        // user stays here with a toast.
                                        if (i==0){
                                            startActivity(new Intent(XuanzeLeiActivity.this,MainActivity.class));
                                            finish();
                                        }else {
                                            Toast.makeText(XuanzeLeiActivity.this,"登录聊天室失败",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
