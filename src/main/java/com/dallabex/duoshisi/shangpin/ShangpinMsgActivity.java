/*
 * Shows one goods item. It reads the goods id, first image URL and an open-booking flag from the
 * launching Intent, posts a detail request, and fills the text views, shop block, favorite state
 * and image banner from the JSON reply. Bound views send their clicks to onViewClicked, while
 * views inside the booking and share popups use this activity as their OnClickListener and land in
 * onClick. Several fields set by the detail reply (shop_id, phones, goods_video, stringList,
 * danjia) are read later by click handlers. Sharing to three targets downloads the first image on
 * a worker thread, then posts to the main-thread handler, which calls the share SDK.
 */
package com.dallabex.duoshisi.shangpin;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.GlideImageloder;
import com.dallabex.duoshisi.dianpu.DianpuActivity;
import com.dallabex.duoshisi.dianpu.LookphotoActivity;
import com.dallabex.duoshisi.dianpu.WanchengyuyueActivity;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jiguang.chat.activity.ChatActivity;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the views inside the popups and OnCompletionListener so that the
 * banner returns when a video ends.
 */
public class ShangpinMsgActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fenxiang)
    ImageView fenxiang;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.shangpinname)
    TextView shangpinname;
    @BindView(R.id.guanzhu)
    ImageView guanzhu;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.yuyuenum)
    TextView yuyuenum;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.huodong)
    TextView huodong;
    @BindView(R.id.circleview)
    CircleImageView circleview;
    @BindView(R.id.shopname)
    TextView shopname;
    @BindView(R.id.jindian)
    ImageView jindian;
    @BindView(R.id.lljd)
    LinearLayout lljd;
    @BindView(R.id.llkf)
    LinearLayout llkf;
    @BindView(R.id.imsc)
    ImageView imsc;
    @BindView(R.id.textsc)
    TextView textsc;
    @BindView(R.id.llsc)
    LinearLayout llsc;
    @BindView(R.id.yuyue)
    TextView yuyue;
    @BindView(R.id.lldipu)
    LinearLayout lldipu;
    @BindView(R.id.imbofang)
    ImageView imbofang;
    @BindView(R.id.rljindian)
    RelativeLayout rljindian;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.quxiao)
    ImageView quxiao;
    @BindView(R.id.rllunbo)
    RelativeLayout rllunbo;
    @BindView(R.id.yuanprice)
    TextView yuanprice;
    @BindView(R.id.wegiht)
    TextView wegiht;
    @BindView(R.id.caizhi)
    TextView caizhi;
    @BindView(R.id.pricerecy)
    RelativeLayout pricerecy;


    /**
     * Holds the image URLs taken from the goods_img array of the detail reply. It feeds the banner
     * and is passed to LookphotoActivity.
     */
    private List<String> stringList;
    private View view2;
    private PopupWindow window;
    private ImageView popimg;
    private TextView popjian;
    private EditText popnum;
    private TextView popadd;
    private TextView popyuyue;

    private PopupWindow window2;
    private View view3;

    /**
     * A value of 0 means not favorited, and any other value is treated as favorited. It is set
     * from the detail reply and from each favorite request's reply, never directly by a click.
     */
    private int guanzt;
    private String shop_id;
    private String goods_video;
    /**
     * Set from user_phone in the detail reply. It is used as the chat target id and passed on to
     * the booking screen.
     */
    private String phones;

    private String dianname;
    private ImageView popclose;

    /**
     * Set to the bare goods_price string by the detail reply. It stays empty if booking starts
     * before that reply arrives.
     */
    private String danjia = "";
    private String yuabjia = "";
    private String goodsid;

    /**
     * Comes from the goodsimg extra. It is used for the popup image, the image download, the QQ
     * zone share and the booking extras.
     */
    private String shangpinfisturl;
    /**
     * Comes from the yuyue extra, defaulting to 0. A value of 2 opens the booking popup once, on
     * the first window focus.
     */
    private int biao;
    /**
     * The platform name chosen in onClick. The handler reads it only after the image download has
     * finished.
     */
    private String name;
    private LinearLayout weixin;
    private LinearLayout frendquan;
    private LinearLayout qq;
    private LinearLayout qqkongjian;
    private View views;
    private String path = Environment.getExternalStorageDirectory() + "/test.jpg";
    private int num;
    /**
     * Shows a toast on success and on error, and does nothing when the user cancels.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            Toast.makeText(ShangpinMsgActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            Toast.makeText(ShangpinMsgActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };
    /**
     * Set by readAsFile before getImg posts its message, so fenxiangwechat always sees the file
     * that was just written.
     */
    private File file;
    /**
     * This handler is created during construction on the main thread, so handleMessage runs there.
     * Message 0 signals that the image download finished and the share can start.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    fenxiangwechat(name);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpin_msg);
        // Binding must come before initView, which writes to title.
        ButterKnife.bind(this);
        initView();
        // The request runs after initView because it sends the goodsid that initView reads from
        // the Intent.
        getShangpinmsg();

    }

    private void initView() {
        title.setText("商品详情");
        Intent intent = getIntent();
        biao = intent.getIntExtra("yuyue", 0);
        goodsid = intent.getStringExtra("goodsid");
        shangpinfisturl = intent.getStringExtra("goodsimg");

    }

    /**
     * Called from the detail reply once stringList is filled, so goods_video and stringList are
     * already set when these listeners fire.
     */
    private void lunbo(List<String> image) {
        //设置图片加载器
        banner.setImageLoader(new GlideImageloder());
        //设置图片集合
        banner.setImages(image);
        //开始轮播
        banner.start();
        //设置轮播点击事件
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked position is ignored; the viewer always receives the whole list.
                Intent intent = new Intent(ShangpinMsgActivity.this, LookphotoActivity.class);
                intent.putExtra("listdetail", (Serializable) stringList);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        //设置翻页监听
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //第二页且有视频时显示播放按钮
                if (position == 1&&!goods_video.equals("")) {
                    imbofang.setVisibility(View.VISIBLE);
                } else {
                    imbofang.setVisibility(View.GONE);

                }

            }

            @Override
            public void onPageSelected(int position) {
                //第二页且有视频时显示播放按钮
                if (position == 1&&!goods_video.equals("")) {
                    imbofang.setVisibility(View.VISIBLE);
                } else {
                    imbofang.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rllunbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handles a tap on the container only when there is exactly one image and no
                // video. With three images, for example, nothing happens here and the banner's own
                // click listener opens the viewer.
                if (stringList.size() == 1&&goods_video.equals("")) {
                    Intent intent = new Intent(ShangpinMsgActivity.this, LookphotoActivity.class);
                    intent.putExtra("listdetail", (Serializable) stringList);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });
    }

    @OnClick({R.id.ivbackleft, R.id.jindian, R.id.imbofang, R.id.quxiao, R.id.rljindian, R.id.lljd, R.id.llkf, R.id.llsc, R.id.yuyue, R.id.fenxiang})
    public void onViewClicked(View view) {
        // Receives the ten ids listed in @OnClick.
        switch (view.getId()) {
            case R.id.fenxiang:
                openSharewind();
                break;
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.imbofang:
                // Swaps the banner for the video view on a black background, with the cancel
                // button shown.
                banner.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                quxiao.setVisibility(View.VISIBLE);
                rllunbo.setBackgroundResource(R.color.black);
                videoView.setMediaController(new MediaController(this));
                Uri uri = Uri.parse(goods_video);
                // The completion listener is set before playback starts so that onCompletion can
                // restore the banner when the video ends.
                videoView.setOnCompletionListener(this);
                videoView.setVideoURI(uri);
                videoView.start();

                break;
            case R.id.quxiao:
                // Reverses the play steps, stops playback and restarts the banner.
                banner.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                quxiao.setVisibility(View.GONE);
                rllunbo.setBackgroundResource(R.color.white);
                videoView.stopPlayback();
                banner.start();
                break;
            case R.id.rljindian:
                startActivity(new Intent(ShangpinMsgActivity.this, DianpuActivity.class).putExtra("shop_id", shop_id));
                break;
            case R.id.lljd:
                //点击店铺图标进入店铺
                startActivity(new Intent(ShangpinMsgActivity.this, DianpuActivity.class).putExtra("shop_id", shop_id));
                break;
            case R.id.llkf:
                // Does nothing until the detail request has set phones, because phones starts as
                // null.
                if (phones != null && !phones.isEmpty()) {
                    Intent intent = new Intent(ShangpinMsgActivity.this, ChatActivity.class);
                    intent.putExtra("targetId", phones);
                    intent.putExtra("conv_title", dianname);
                    intent.putExtra("targetAppKey", "YOUR_JMESSAGE_APP_KEY");
                    startActivity(intent);
                }

                break;
            case R.id.llsc:
                //点击收藏商品执行关注商品接口
                if (guanzt == 0) {
                    guanzhushangpin(1);
                } else {
                    guanzhushangpin(0);
                }
                break;
            case R.id.yuyue:
                //点击预约
                openPopwind();
                break;
        }
    }

    /**
     * Each call inflates a new popup and overwrites window and the pop* fields. Its four clickable
     * views route to onClick.
     */
    private void openPopwind() {
        view2 = LayoutInflater.from(ShangpinMsgActivity.this).inflate(R.layout.popwind_shangpinmsg, null);
        window = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the quantity EditText in the popup receive keyboard input.
        window.setFocusable(true);
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.shareback));
        // The popup is shown across the full width at the bottom of the screen, with its height
        // taken from its content.
        window.showAtLocation(view2, Gravity.BOTTOM, 0, 0);
        popimg = (ImageView) view2.findViewById(R.id.popimg);
        popclose = (ImageView) view2.findViewById(R.id.popclose);
        popjian = (TextView) view2.findViewById(R.id.popjian);
        popnum = (EditText) view2.findViewById(R.id.popnum);
        popadd = (TextView) view2.findViewById(R.id.popadd);
        popyuyue = (TextView) view2.findViewById(R.id.popyuyue);
        Glide.with(this).load(shangpinfisturl).into(popimg);
        popclose.setOnClickListener(this);
        popjian.setOnClickListener(this);
        popadd.setOnClickListener(this);
        popyuyue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.views:
                window2.dismiss();
                break;
            case R.id.popclose:
                //关闭预约
                window.dismiss();
                break;
            case R.id.popjian:
                // Empty or non-numeric text counts as 0; if the value is 0, a toast is shown and
                // the quantity stays at 0.
                num = readNum();
                if (num > 0) {
                    // For example, "3" becomes "2". A value of 0, or a negative number, shows the
                    // toast instead.
                    popnum.setText("" + (num - 1));
                } else {
                    Toast.makeText(ShangpinMsgActivity.this, "订购件数不能小于0件", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.popadd:
                // Empty text reads as 0, so the first tap sets the quantity to "1".
                num = readNum();
                popnum.setText("" + (num + 1));
                break;
            case R.id.popyuyue:
                // Booking goes ahead only when the quantity text is non-empty, and that text is
                // passed on as it stands.
                if (!popnum.getText().toString().equals("")) {
                    getyuyue();
                }
                break;
            case R.id.weixin:
                // The platform name is stored for the handler and the download starts. The popup
                // closes right away while the download runs in the background.
                name = Wechat.Name;
                getImg();
                window2.dismiss();
                break;
            case R.id.frendquan:
                name = WechatMoments.Name;
                getImg();
                window2.dismiss();
                break;
            case R.id.qq:
                name = QQ.Name;
                getImg();
                window2.dismiss();
                break;
            case R.id.qqkongjian:
                // QQ zone shares the image URL directly, so no download is needed.
                fenxiangQQzone();
                window2.dismiss();
                break;
        }
    }

    /**
     * Parses the quantity text and maps a NumberFormatException to 0. For example, "12" gives 12
     * and "" gives 0.
     */
    private int readNum() {
        try {
            return Integer.valueOf(popnum.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Collects the values currently on screen plus the stored goods id, phone, price and image
     * URL. The second "price" put replaces the first, so the receiver gets danjia, the bare number
     * without the currency sign.
     */
    private void getyuyue() {
        Intent intent = new Intent(ShangpinMsgActivity.this, WanchengyuyueActivity.class);
        intent.putExtra("goods_id", goodsid);
        intent.putExtra("goods_num", popnum.getText().toString());
        intent.putExtra("address", address.getText().toString());
        intent.putExtra("phone", phones);
        intent.putExtra("shopname", shopname.getText().toString());
        intent.putExtra("goodsname", shangpinname.getText().toString());
        intent.putExtra("price", price.getText().toString());
        intent.putExtra("price", danjia);
        intent.putExtra("shangpinfisturl", shangpinfisturl);
        startActivity(intent);
        // The booking popup is dismissed after the next screen has been started.
        window.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Showing a popup needs the activity window to be attached, and it is by the time focus
        // arrives. Setting biao to 1 stops later focus changes from opening the popup again.
        if (biao == 2) {
            openPopwind();
            biao = 1;
        }
    }

    /**
     * Posts the own shop id from preferences, the goods id and the requested status. Network
     * errors are ignored.
     */
    private void guanzhushangpin(int vale) {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.SHANGPINGUANZHU)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("goods_id", goodsid)
                .addParams("status", vale + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("guanzhusuccess", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 updates the state. The new status comes from data.status, and
                    // the icon and label follow the same 0 and non-0 split used in the detail
                    // reply.
                    if (jsonObject.getInt("code") == 200) {
                        Toast.makeText(ShangpinMsgActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        guanzt = Integer.valueOf(jsonObject.getJSONObject("data").getString("status"));
                        if (guanzt == 0) {
                            imsc.setImageResource(R.mipmap.xiangqingsc);
                            textsc.setText("收藏");
                        } else {
                            imsc.setImageResource(R.mipmap.xiangqingsc1);
                            textsc.setText("已收藏");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getShangpinmsg() {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.SHANGPINMSG)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("goods_id", goodsid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("shangpinmsg", response);
                // isDestroyed exists only from API 17. The check skips UI updates when the
                // activity has already been destroyed before the reply arrived.
                if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any code other than 200 leaves the screen unfilled and the dependent fields
                    // unset.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        shangpinname.setText(object.getString("goods_name"));
                        danjia = object.getString("goods_price");
                        yuabjia = object.getString("goods_oriprice");
                        price.setText("￥" + danjia);
                        yuanprice.setText("(原价:" + yuabjia + ")");
                        content.setText(object.getString("goods_intro"));
                        dianname = object.getString("shop_name");
                        shopname.setText(object.getString("shop_name"));
                        String goods_weight = object.getString("goods_weight");
                        // An empty weight shows a not-set message. Otherwise grams are appended,
                        // so "500" is shown as 500g.
                        if (goods_weight.equals("")) {
                            wegiht.setText("重量:  卖家未设置");
                        } else {
                            wegiht.setText("重量:  " + goods_weight + "g");
                        }
                        String goods_material = object.getString("goods_material");
                        caizhi.setText("材质:  " + goods_material);
                        Glide.with(ShangpinMsgActivity.this).load(object.getString("shop_img")).into(circleview);
                        // The price block is hidden when goods_activity equals the fixed text
                        // compared here, and shown for any other value.
                        if (object.getString("goods_activity").equals("暂无")) {
                            pricerecy.setVisibility(View.GONE);
                        } else {
                            pricerecy.setVisibility(View.VISIBLE);
                        }
                        address.setText("地址:  " + object.getString("shop_address"));
                        huodong.setText("活动:  " + object.getString("goods_activity"));
                        yuyuenum.setText("订购次数:"+object.getString("ordersum"));
                        phones = object.getString("user_phone");
                        phone.setText("电话:  " + object.getString("user_phone"));
                        shop_id = object.getString("shop_id");
                        goods_video = object.getString("goods_video");
                        object.getString("user_phone");
                        //当商品为自己店铺商品时隐藏底部按钮
                        if (shop_id.equals(SharedPreferencesUtil.getshare(ShangpinMsgActivity.this, StringUtile.SHOP_ID))) {
                            lldipu.setVisibility(View.GONE);
                        } else {
                            lldipu.setVisibility(View.VISIBLE);
                        }
                        //收藏
                        guanzt = Integer.valueOf(object.getString("attion_status"));
                        if (guanzt == 0) {
                            imsc.setImageResource(R.mipmap.xiangqingsc);
                            textsc.setText("收藏");
                        } else {
                            imsc.setImageResource(R.mipmap.xiangqingsc1);
                            textsc.setText("已收藏");
                        }
                        JSONArray jsonArray = object.getJSONArray("goods_img");
                        // A new list is built on each reply before lunbo runs, so the banner and
                        // its click handlers always see the full set of images.
                        stringList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            stringList.add(jsonArray.getString(i));
                        }
                        //轮播图
                        lunbo(stringList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);
        quxiao.setVisibility(View.GONE);
        rllunbo.setBackgroundResource(R.color.white);
        banner.start();
    }

    /**
     * Runs on the main thread through the handler and shares the downloaded local file as an
     * image.
     */
    private void fenxiangwechat(String name) {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(file.getAbsolutePath());
        JShareInterface.share(name, shareParams, mPlatActionListener);
    }

    private void fenxiangQQzone() {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImageUrl(shangpinfisturl);
        JShareInterface.share(QZone.Name, shareParams, mPlatActionListener);
    }

    private void openSharewind() {
        // Like the booking popup, each call inflates a new share popup, and all five views route
        // to onClick.
        view3 = LayoutInflater.from(ShangpinMsgActivity.this).inflate(R.layout.share_view, null);
        window2 = new PopupWindow(view3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window2.setFocusable(true);
        window2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.shareback));
        window2.showAtLocation(view3, Gravity.BOTTOM, 0, 0);
        weixin = (LinearLayout) view3.findViewById(R.id.weixin);
        frendquan = (LinearLayout) view3.findViewById(R.id.frendquan);
        qq = (LinearLayout) view3.findViewById(R.id.qq);
        qqkongjian = (LinearLayout) view3.findViewById(R.id.qqkongjian);
        // Tapping this view only dismisses the share popup.
        views = view3.findViewById(R.id.views);
        weixin.setOnClickListener(this);
        frendquan.setOnClickListener(this);
        qq.setOnClickListener(this);
        qqkongjian.setOnClickListener(this);
        views.setOnClickListener(this);
    }

    /**
     * The download runs on a new thread because it does blocking network and file I/O. Any
     * failure, including a non-200 response, lands in the catch block below, so no message is sent
     * and no share happens.
     */
    private void getImg() {
        new Thread() {
            public void run() {
                try {
                    //用过url构造函数创建URL对象
                    URL url = new URL(shangpinfisturl);
                    //返回一个URLConnection对象，它表示到URL所引用的远程数据的连接
                    //打开URL连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //进行联网操作
                    //设置请求超时为6秒
                    conn.setConnectTimeout(6 * 1000);
                    //判断请求Url是否成功
                    if (conn.getResponseCode() != 200) {
                        throw new RuntimeException("请求url失败");
                    }

                    //从服务器获得一个输入流
                    InputStream inSream = conn.getInputStream();
                    // The target directory is created if it is missing, before readAsFile opens
                    // its output file there.
                    File files = new File(StringUtile.PATH);
                    if (!files.exists()) {
                        files.mkdirs();
                    }
                    //通过输入流获得图片数据
                    readAsFile(inSream, "text.jpg");
                    Message msg = new Message();
                    msg.what = 0;
                    // This message hands control back to the main thread, which then shares to the
                    // stored platform.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Copies the stream into a file under StringUtile.PATH and stores it in the file field for the
     * share step. Both streams are closed after the copy finishes.
     */
    public void readAsFile(InputStream inSream, String FileName) throws Exception {
        file = new File(StringUtile.PATH, FileName);
        FileOutputStream outStream = new FileOutputStream(file);
        //创建一个字节缓冲区
        byte[] buffer = new byte[1024];
        //每次读取的长度，如果为-1，代表全部读取完毕
        int len = 0;
        //从输入流把数据读取到buffer里
        while ((len = inSream.read(buffer)) != -1) {
            //把buffer里的数据写入输出流，中间参数代表起始位置，len代表写入的长度

            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inSream.close();

    }
}
