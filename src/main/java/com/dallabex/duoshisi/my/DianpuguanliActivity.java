/*
 * Shows the signed-in shop's management page: a header with its name, view and order counts,
 * avatar and background image, plus a row of entries that open other screens. onCreate binds the
 * views through ButterKnife, sets the title and reveals the xiugai text. getMsg then posts the
 * stored shop id and fills the header from the JSON reply. onViewClicked routes each bound click
 * by view id. dianname is the one piece of state the two share: it is set only by a code-200 reply
 * and read when the youhuijuan entry is tapped.
 */
package com.dallabex.duoshisi.my;

import android.content.Intent;
import android.os.Build;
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

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.FabushopActivity;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DianpuguanliActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.circleview)
    CircleImageView circleview;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.liulan)
    TextView liulan;
    @BindView(R.id.xiajia)
    LinearLayout xiajia;
    @BindView(R.id.shangjia)
    LinearLayout shangjia;
    @BindView(R.id.tuijian)
    LinearLayout tuijian;
    @BindView(R.id.dongtai)
    LinearLayout dongtai;
    @BindView(R.id.pingjia)
    LinearLayout pingjia;
    @BindView(R.id.jinjiashezhi)
    LinearLayout jinjiashezhi;
    @BindView(R.id.addshangpin)
    LinearLayout addshangpin;
    @BindView(R.id.delshanpin)
    LinearLayout delshanpin;
    @BindView(R.id.beijingimg)
    ImageView beijingimg;
    @BindView(R.id.youhuijuan)
    LinearLayout youhuijuan;
    /**
     * Shop name from the last code-200 reply; passed as the "name" extra to FabujuanActivity.
     */
    private String dianname;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.biaoyu)
    LinearLayout biaoyu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianpuguanli);
        // Must follow setContentView, since the fields are looked up in the layout just inflated;
        // every @BindView field is null before this line.
        ButterKnife.bind(this);
        title.setText("店铺管理");
        // Making xiugai visible turns it into a tappable entry that opens SelectBackActivity.
        xiugai.setVisibility(View.VISIBLE);
        getMsg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first start, so getMsg runs from both there. When the
        // user comes back from any screen opened in onViewClicked, the header is fetched again and
        // shows current counts and images.
        getMsg();
    }

    /**
     * Only ids listed here reach this method, so an id added to the switch must also be added to
     * this list.
     */
    @OnClick({R.id.shangjia, R.id.ivbackleft, R.id.xiugai, R.id.xiajia, R.id.tuijian, R.id.jinjiashezhi, R.id.addshangpin, R.id.delshanpin, R.id.youhuijuan, R.id.biaoyu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shangjia:
                // DeleatShangpinActivity serves three entries, told apart only by the "leixing"
                // extra: 1 here, 2 for xiajia and 3 for delshanpin.
                startActivity(new Intent(this, DeleatShangpinActivity.class).putExtra("leixing", 1));
                break;
            case R.id.xiajia:
                startActivity(new Intent(this, DeleatShangpinActivity.class).putExtra("leixing", 2));
                break;
            case R.id.tuijian:
                startActivity(new Intent(this, MytuijianActivity.class));
                break;
            case R.id.jinjiashezhi:
                startActivity(new Intent(this, JinjiashezhiActivity.class));
                break;
            case R.id.addshangpin:
                startActivity(new Intent(this, FabushopActivity.class));
                break;
            case R.id.delshanpin:
                startActivity(new Intent(this, DeleatShangpinActivity.class).putExtra("leixing", 3));
                break;
            case R.id.youhuijuan:
                // dianname stays null until the shop info has loaded
                if (dianname != null && !dianname.isEmpty()) {
                    startActivity(new Intent(this, FabujuanActivity.class).putExtra("name", dianname));
                }
                break;
            case R.id.biaoyu:
                startActivity(new Intent(this, SelectBiaoyuActivity.class));
            break;
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.xiugai:
                startActivity(new Intent(this, SelectBackActivity.class));
                break;
        }
    }

    private void getMsg() {
        // The shop id is read from shared preferences under StringUtile.SHOP_ID and sent as
        // "tshop_id". The endpoint is StringUtile.URL joined to StringUtile.MYDIANPUMSG.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.MYDIANPUMSG)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only prints the stack trace; the header keeps what it
                        // showed before and dianname is unchanged.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("dianpuguanlimsg", response);
                        // The reply can arrive after the activity is gone. isDestroyed exists only
                        // from API 17, so on older devices this check is skipped and the views are
                        // updated regardless.
                        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 updates anything; any other code shows the server's
                            // "message" text as a toast.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                // getString throws if a key is missing. A reply lacking, say,
                                // shop_headimg still sets dianname here but leaves every view
                                // unchanged, because the throw comes before the first setText.
                                dianname = object.getString("shop_name");
                                String shop_headimg = object.getString("shop_headimg");
                                String shop_bgimg = object.getString("shop_bgimg");
                                String shopbrewsesum = object.getString("shopbrewsesum");
                                String shopordersum = object.getString("shopordersum");
                                name.setText(dianname);
                                // With shopbrewsesum "12" and shopordersum "3", this reads 浏览量:12
                                // | 订购:3; both values are shown as the server sent them.
                                liulan.setText("浏览量:" + shopbrewsesum + " | 订购:" + shopordersum);
                                // Glide.with(activity) ties each load to this activity's
                                // lifecycle, so loads still running are stopped when it is
                                // destroyed.
                                Glide.with(DianpuguanliActivity.this).load(shop_bgimg).into(beijingimg);
                                Glide.with(DianpuguanliActivity.this).load(shop_headimg).into(circleview);
                            } else {
                                Toast.makeText(DianpuguanliActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A malformed reply, a missing key as described above, or a non-200
                            // reply without "message" ends up here and is only printed.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
