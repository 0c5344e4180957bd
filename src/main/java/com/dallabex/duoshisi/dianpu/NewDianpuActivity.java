/*
 * Shows a shop's detail page: a header with background image, avatar and follow button above a
 * four-page tabbed pager, all inside a scroll view that coordinates outer and inner scrolling.
 * onCreate binds views, reads the shop id from the intent, builds the pager and tabs in initData,
 * then requests the header data with getJson. The follow button is hidden when the viewed shop id
 * equals the shop id stored in shared preferences. The follow state is held in guan: it is set by
 * the header response and by each follow response, and read on click to choose which status to
 * send. Both network callbacks return early once the activity is destroyed.
 */
package com.dallabex.duoshisi.dianpu;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import com.dallabex.duoshisi.my.DianpuPingjiaFragment;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.dallabex.duoshisi.view.BaseListFragments;
import com.dallabex.duoshisi.view.DoubleScrollView;
import com.dallabex.duoshisi.view.DoubleScrollViewPager;
import com.dallabex.duoshisi.view.SAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDianpuActivity extends AppCompatActivity {

    @BindView(R.id.imgback)
    ImageView imgback;
    @BindView(R.id.circleview)
    CircleImageView circleview;
    @BindView(R.id.guanzhu)
    ImageView guanzhu;
    @BindView(R.id.layoutTop)
    LinearLayout layoutTop;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.layoutTabTitle)
    LinearLayout layoutTabTitle;
    @BindView(R.id.viewPager)
    DoubleScrollViewPager viewPager;
    @BindView(R.id.layoutContentBottom)
    LinearLayout layoutContentBottom;
    @BindView(R.id.layoutContent)
    DoubleScrollView layoutContent;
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

    private SAdapter adapter;
    private List<BaseListFragments> list;
    private DianpuhoneFragment dianpuhoneFragment;
    private NewDianpushangpinFragment dianpushangpinFragment;
    private DianpudongtaiFragment dianpudongtaiFragment;
    private DianpuPingjiaFragment dianpuPingjiaFragment;

    /**
     * Sent to the server as "shop_id" and given to every page fragment as "oid".
     */
    private String shop_id = "";
    /**
     * Holds "0" or "1" from the server; it stays empty until the header response arrives, and a
     * click then does nothing.
     */
    private String guan = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dianpu);
        ButterKnife.bind(this);
        // Read before initData because initData copies it into the fragments' arguments.
        shop_id = getIntent().getStringExtra("shop_id");
        title.setText("店铺详情");
        initData();
        getJson();
        if (shop_id.equals(SharedPreferencesUtil.getshare(NewDianpuActivity.this, StringUtile.SHOP_ID))){
            guanzhu.setVisibility(View.GONE);
        }else{
            guanzhu.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        layoutContent.setupTitleView(layoutTop);
        layoutContent.setContentView(layoutContentBottom);//关联区域内滚动的布局

        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.daohangtextecolor));
        // This height is in pixels, not dip.
        tabLayout.setSelectedTabIndicatorHeight(4);

        // Posted so it runs after onCreate returns, by which time setupWithViewPager below has
        // created the tab views whose layout it changes.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Points the scroll view at the scrollable view of the page now shown, so inner
                // scrolling follows the visible page.
                layoutContent.setContentInnerScrollableView(adapter.getSlidableView(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The order added here is the tab order: home page at index 0, review page at index 3.
        list = new ArrayList<>();
        dianpuhoneFragment = new DianpuhoneFragment();
        dianpushangpinFragment = new NewDianpushangpinFragment();
        dianpudongtaiFragment = new DianpudongtaiFragment();
        dianpuPingjiaFragment = new DianpuPingjiaFragment();
        list.add(dianpuhoneFragment);
        list.add(dianpushangpinFragment);
        list.add(dianpudongtaiFragment);
        list.add(dianpuPingjiaFragment);
        adapter = new SAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // One Bundle instance is shared by all four fragments; each reads the shop id from it
        // under "oid".
        Bundle bundle = new Bundle();
        bundle.putString("oid", shop_id);
        dianpuhoneFragment.setArguments(bundle);
        dianpushangpinFragment.setArguments(bundle);
        dianpudongtaiFragment.setArguments(bundle);
        dianpuPingjiaFragment.setArguments(bundle);

        // Tab titles come from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // onPageSelected does not fire for the first page, so page 0's inner view is set here; the
        // delay gives layout time to measure. The pager's tag height is the container height minus
        // the tab bar, e.g. 1800 - 120 = 1680 px.
        layoutContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutContent.setContentInnerScrollableView(adapter.getSlidableView(0));
                viewPager.setTagHeight(layoutContent.getMeasuredHeight() - layoutTabTitle.getMeasuredHeight());
            }
        }, 100);
    }

    /**
     * Reaches TabLayout's private "mTabStrip" by reflection to get the LinearLayout holding the
     * tab views. It then gives each tab an equal share of the width, with side margins converted
     * from dip. Since the indicator is drawn under each child, the margins narrow it.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Uses system display metrics; at density 3, 20 dip gives 60 px. The cast truncates
        // fractions.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes every tab the same width whatever its text length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Sends both the stored shop id and the viewed shop id, so the response can report whether the
     * stored shop follows the viewed one.
     */
    private void getJson() {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.DIANPUHOME)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(NewDianpuActivity.this, StringUtile.SHOP_ID))
                .addParams("shop_id", shop_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("messagedianpu", response);
                // isDestroyed exists only from API 17. The check keeps Glide loads and toasts from
                // being started on a destroyed activity.
                if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 updates the header; any other code shows the server's message.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        Glide.with(NewDianpuActivity.this).load(object.getString("shop_bgpic")).into(imgback);//背景
                        Glide.with(NewDianpuActivity.this).load(object.getString("shop_headpic")).into(circleview);//头像
                        // "0" shows the not-followed image; any other value shows the followed
                        // image.
                        guan = object.getString("shopattion");
                        if (guan.equals("0")) {
                            Glide.with(NewDianpuActivity.this).load(R.mipmap.guanzhudianpu).into(guanzhu);
                        } else {
                            Glide.with(NewDianpuActivity.this).load(R.mipmap.yiguanzhudianpu).into(guanzhu);
                        }
                    } else {
                        Toast.makeText(NewDianpuActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the requested status ("1" to follow, "0" to unfollow) and updates the button from the
     * server's reply.
     */
    private void guandianpu(String type) {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.GUANZHUSHOP)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(NewDianpuActivity.this, StringUtile.SHOP_ID))
                .addParams("shop_id", shop_id)
                .addParams("status", type)
                .build().execute(new StringCallback() {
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
                        Toast.makeText(NewDianpuActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        JSONObject object = jsonObject.getJSONObject("data");
                        // guan takes the status returned by the server, not the one requested, so
                        // the next click and the image follow the server's state.
                        guan = object.getString("status");
                        if (guan.equals("0")){
                            Glide.with(NewDianpuActivity.this).load(R.mipmap.guanzhudianpu).into(guanzhu);
                        }else {
                            Glide.with(NewDianpuActivity.this).load(R.mipmap.yiguanzhudianpu).into(guanzhu);
                        }
                    } else {
                        Toast.makeText(NewDianpuActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.ivbackleft, R.id.guanzhu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.guanzhu://点击关注店铺
                // Toggles the state: "0" requests "1" and "1" requests "0"; any other value, such
                // as the initial empty string, sends nothing.
                if (guan.equals("0")){
                    guandianpu("1");
                }else if (guan.equals("1")){
                    guandianpu("0");
                }
                break;
        }
    }
}
