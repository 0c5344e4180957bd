/*
 * Shows one shop, identified by the "shop_id" intent extra. It builds a four-tab pager whose
 * fragments all receive that id as "oid", then posts to DIANPUHOME to load the background image,
 * avatar and follow state. Tapping the follow image posts to GUANZHUSHOP to toggle it. The string
 * guan, holding "0" or "1" from the server, is shared by the load response, the click handler and
 * the toggle response. Both requests ignore network errors, skip work on a destroyed activity, and
 * toast the server message when the code is not 200.
 */
package com.dallabex.duoshisi.dianpu;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.my.DianpuPingjiaFragment;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.flyco.tablayout.SlidingTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DianpuActivity extends AppCompatActivity {

    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.vp_show)
    ViewPager vpShow;
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.imgback)
    ImageView imgback;
    @BindView(R.id.circleview)
    CircleImageView circleview;
    @BindView(R.id.guanzhu)
    ImageView guanzhu;
    /**
     * Tab titles are looked up by the same position as the fragments in list, so the two must stay
     * in the same order and have the same length (four).
     */
    private String[] titles = {"首页", "商品", "动态", "评价"};
    private List<Fragment> list;
    private DianpuhoneFragment dianpuhoneFragment;
    private DianpushangpinFragment dianpushangpinFragment;
    private DianpudongtaiFragment dianpudongtaiFragment;
    private DianpuPingjiaFragment dianpuPingjiaFragment;
    private DianpuFragmentAdapter dianpuFragmentAdapter;
    private String shop_id;
    /**
     * guan starts out empty, so a tap on the follow image before the load response arrives matches
     * neither "0" nor "1" and does nothing.
     */
    private String guan = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianpu);
        ButterKnife.bind(this);
        title.setText("店铺详情");
        // The starting intent must carry a "shop_id" string extra, because the equals check below
        // dereferences it.
        shop_id = getIntent().getStringExtra("shop_id");
        // The pager is set up at once, while getJson only starts an asynchronous request whose
        // result fills in the images later.
        initData();
        getJson();
        // When the viewed shop matches the SHOP_ID stored in preferences, the follow image is
        // hidden, so a user cannot follow their own shop.
        if (shop_id.equals(SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))) {
            guanzhu.setVisibility(View.GONE);
        } else {
            guanzhu.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The request sends the stored own-shop id as tshop_id next to the viewed shop_id, so the
     * reply can report whether this user follows that shop.
     */
    private void getJson() {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.DIANPUHOME)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(DianpuActivity.this, StringUtile.SHOP_ID))
                .addParams("shop_id", shop_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("messagedianpu", response);
                        // isDestroyed exists only from API 17, so below that level the check is
                        // skipped. On newer devices it stops Glide loads and toasts from running
                        // against a finished activity.
                        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                Glide.with(DianpuActivity.this).load(object.getString("shop_bgpic")).into(imgback);
                                Glide.with(DianpuActivity.this).load(object.getString("shop_headpic")).into(circleview);
                                // shopattion "0" shows the follow image. Any other value shows the
                                // already-followed image.
                                guan = object.getString("shopattion");
                                if (guan.equals("0")){
                                    Glide.with(DianpuActivity.this).load(R.mipmap.guanzhudianpu).into(guanzhu);
                                }else {
                                    Glide.with(DianpuActivity.this).load(R.mipmap.yiguanzhudianpu).into(guanzhu);
                                }

                            } else {
                                Toast.makeText(DianpuActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A parse error or a missing key is only printed, and the views keep
                            // whatever they showed before.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * The fragments are created once and kept in list, which the adapter hands back by position
     * instead of building new ones.
     */
    private void initData() {
        list = new ArrayList<>();
        dianpuhoneFragment = new DianpuhoneFragment();
        dianpushangpinFragment = new DianpushangpinFragment();
        dianpudongtaiFragment = new DianpudongtaiFragment();
        dianpuPingjiaFragment = new DianpuPingjiaFragment();
        list.add(dianpuhoneFragment);
        list.add(dianpushangpinFragment);
        list.add(dianpudongtaiFragment);
        list.add(dianpuPingjiaFragment);

        dianpuFragmentAdapter = new DianpuFragmentAdapter(getSupportFragmentManager());
        vpShow.setAdapter(dianpuFragmentAdapter);
        tabs.setViewPager(vpShow);
        tabs.setIndicatorColor(ContextCompat.getColor(this, R.color.daohangtextecolor));
        tabs.setIndicatorWidth(60);
        // A single Bundle instance carrying the shop id is set as the arguments of all four
        // fragments.
        Bundle bundle = new Bundle();
        bundle.putString("oid", shop_id);
        dianpuhoneFragment.setArguments(bundle);
        dianpushangpinFragment.setArguments(bundle);
        dianpudongtaiFragment.setArguments(bundle);
        dianpuPingjiaFragment.setArguments(bundle);
    }

    /**
     * This is a non-static inner class so it can read the activity's list and titles.
     */
    class DianpuFragmentAdapter extends FragmentPagerAdapter {

        public DianpuFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when no fragment for that position is already in
         * the manager, so returning these stored instances is enough.
         */
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * A tap toggles the follow state: with guan "0" it sends status "1", and with guan "1" it
     * sends status "0". Any other value, such as the empty string before loading, sends nothing.
     */
    @OnClick({R.id.ivbackleft, R.id.guanzhu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.guanzhu:
                if (guan.equals("0")){
                    guandianpu("1");
                }else if (guan.equals("1")){
                    guandianpu("0");
                }
                break;
        }
    }

    /**
     * typr is sent as status, but guan is then taken from the response's data.status, so the local
     * state follows what the server reports rather than what was requested.
     */
    private void guandianpu(final String typr) {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.GUANZHUSHOP)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(DianpuActivity.this, StringUtile.SHOP_ID))
                .addParams("shop_id", shop_id)
                .addParams("status", typr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("guanzhusuccess", response);
                        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                Toast.makeText(DianpuActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                JSONObject object = jsonObject.getJSONObject("data");
                                // The image choice matches getJson: "0" shows follow, and anything
                                // else shows followed.
                                guan = object.getString("status");
                                if (guan.equals("0")){
                                    Glide.with(DianpuActivity.this).load(R.mipmap.guanzhudianpu).into(guanzhu);
                                }else {
                                    Glide.with(DianpuActivity.this).load(R.mipmap.yiguanzhudianpu).into(guanzhu);
                                }

                            } else {
                                // Non-200 replies only show the server message, leaving guan and
                                // the image unchanged.
                                Toast.makeText(DianpuActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
