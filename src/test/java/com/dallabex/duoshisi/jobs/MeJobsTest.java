/*
 * Robolectric tests for the "me" tab and the screens it opens, run against a backend that Jobs
 * resets before each test. Each test seeds data through Jobs.call, opens a screen with Jobs.open
 * or a click followed by Jobs.follow, and then reads the rendered text through the view, text and
 * texts helpers. Several tests also read the backend's answer for the same data, so the screen and
 * the server are checked against each other. The fields me and PATH carry state across steps:
 * fresh sets me, and keepPath restores the static StringUtile.PATH that one test changes.
 */
package com.dallabex.duoshisi.jobs;

import static com.dallabex.duoshisi.Jobs.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallabex.duoshisi.Jobs;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.MainActivity;
import com.dallabex.duoshisi.activity.QiandaoActivity;
import com.dallabex.duoshisi.activity.ShezhiActivity;
import com.dallabex.duoshisi.dianpu.NewDianpuActivity;
import com.dallabex.duoshisi.fragment.MyFragment;
import com.dallabex.duoshisi.fragment.WodeFragment;
import com.dallabex.duoshisi.my.AlldongtaiFragment;
import com.dallabex.duoshisi.my.DianpuguanliActivity;
import com.dallabex.duoshisi.my.DongtaiActivity;
import com.dallabex.duoshisi.my.GuanDianpuFragment;
import com.dallabex.duoshisi.my.GuanShangpinFragment;
import com.dallabex.duoshisi.my.GuandongtaiFragment;
import com.dallabex.duoshisi.my.GuanzhuActivity;
import com.dallabex.duoshisi.my.HuiyaunActivity;
import com.dallabex.duoshisi.my.MyPingjiaActivity;
import com.dallabex.duoshisi.my.MyPingjiaFragment;
import com.dallabex.duoshisi.my.MydianpupingFragment;
import com.dallabex.duoshisi.my.MyquanActivity;
import com.dallabex.duoshisi.my.PingjiaActivity;
import com.dallabex.duoshisi.my.YuyueActivity;
import com.dallabex.duoshisi.my.ZujiActivity;
import com.dallabex.duoshisi.utile.JPushReceiver;
import com.dallabex.duoshisi.utile.StringUtile;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The "me" tab and what it opens: follows, reviews, footprints, coupons, updates, about. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Phone number of the logged-in user; fresh opens a shop for it and logs in with it, and the
     * seller shops use other numbers.
     */
    private static final String ME = "13911000001";
    /**
     * Read once when the class loads, so keepPath can restore the value after a test changes it.
     */
    private static final String PATH = StringUtile.PATH;
    /**
     * The value Jobs.logIn returns, which the tests pass as this user's tshop_id or shop_id in
     * backend calls.
     */
    private String me;

    @Before
    public void fresh() throws Exception {
        // The backend is reset before the shop is opened, so each test starts with only this
        // user's shop and new ids.
        Jobs.freshBackend();
        // The shop id from openShop goes straight into logIn, so the app runs as the owner of "my
        // shop".
        me = Jobs.logIn(ME, Jobs.openShop(ME, "my shop", "0"), "0");
    }

    @After
    public void keepPath() {
        // StringUtile.PATH is static, so the storage path set by the logo test would otherwise
        // stay in place for later tests in the same JVM.
        StringUtile.PATH = PATH;
    }

    @Test
    public void meTabShowsShopAndCountsAndChangesLogo() throws Exception {
        String other = Jobs.openShop("13911000002", "other shop", "0");
        Jobs.call("index/user/attionShops", "tshop_id", other, "shop_id", me, "status", "1");
        Jobs.call("index/shop/getShopHome", "tshop_id", other, "shop_id", me);
        Jobs.call("index/shop/shopsign", "tshop_id", me);
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.llwd));
        View tab = view(main, WodeFragment.class);
        assertEquals("my shop", text(tab, R.id.name));
        assertEquals("关注量:1", text(tab, R.id.guanzhunum));
        assertEquals("今日浏览量:1", text(tab, R.id.liulannum));
        assertEquals("5", text(tab, R.id.qdjifen));

        // the device's shared storage, where the app keeps its photos
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points the app's photo folder under the storage mounted just above, so the camera and
        // crop files have a place to be written.
        StringUtile.PATH = Environment.getExternalStorageDirectory() + "/shopapp/img/";
        click(tab.findViewById(R.id.headimg));
        Jobs.tapInDialog("拍照");
        // The camera request must carry an EXTRA_OUTPUT Uri, because the answer sent back carries
        // no image data of its own.
        Intent camera = answer(main, MediaStore.ACTION_IMAGE_CAPTURE);
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);
        // An 8x8 JPEG that serves as the cropped photo and is later compared byte for byte with
        // the uploaded logo.
        byte[] photo = jpeg();
        // the crop app writes the cropped photo where it is asked to
        Intent crop = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The photo is written to the path the crop request asked for before the result is sent,
        // so the app finds the file once the crop is answered.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), photo);
        // The RESULT_OK answer lets the app read the cropped file and start the upload.
        answer(main, "com.android.camera.action.CROP");
        // the object store's upload runs on its own client: wait for the IM avatar's answer
        Jobs.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // The new logo must be served from the StringUtile.qiImg address and return exactly the
        // bytes that were written.
        String logo = Jobs.call("index/user/getMyCenter", "tshop_id", me).getJSONObject("data").getString("shop_headimg");
        assertTrue(logo.startsWith(StringUtile.qiImg));
        try (InputStream in = new URL(logo).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meTabEntriesOpenTheirScreens() throws Exception {
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.llwd));
        // ids[i] must open screens[i], so both arrays have to stay the same length and in the same
        // order.
        int[] ids = {R.id.guanzhu, R.id.dongtai, R.id.pingjia, R.id.qiandao, R.id.yuyue, R.id.guanli, R.id.huiyuan,
                R.id.mydianpu, R.id.quan, R.id.shezhi, R.id.zuji};
        Class<?>[] screens = {GuanzhuActivity.class, DongtaiActivity.class, MyPingjiaActivity.class, QiandaoActivity.class,
                YuyueActivity.class, DianpuguanliActivity.class, HuiyaunActivity.class, NewDianpuActivity.class,
                MyquanActivity.class, ShezhiActivity.class, ZujiActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // The tab's view is looked up again on each pass, after the previous screen has been
            // opened from main.
            click(view(main, WodeFragment.class).findViewById(ids[i]));
            Activity next = Jobs.follow(main);
            assertEquals(screens[i], next.getClass());
            // Checks that each screen stays open and does not close itself as soon as it starts.
            assertFalse(next.isFinishing());
        }
    }

    @Test
    public void olderMyFragmentShowsShopAndOpensEntriesWhenHosted() throws Exception {
        // MyFragment is hosted in a plain FragmentActivity rather than MainActivity, so these
        // assertions cover the fragment on its own.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment my = new MyFragment();
        // commitNow attaches the fragment synchronously, so getView is already set when it is read
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        Jobs.settle();
        assertEquals("my shop", text(my.getView(), R.id.name));
        // No one follows this user's shop in this test, so the follower count reads 0.
        assertEquals("关注量:0", text(my.getView(), R.id.guanzhunum));
        click(my.getView().findViewById(R.id.zuji));
        assertEquals(ZujiActivity.class, Jobs.follow(host).getClass());
        click(my.getView().findViewById(R.id.circleview));
        Jobs.tapInDialog("相册");
        // Choosing the album in the dialog must start a pick request for a result.
        assertEquals(Intent.ACTION_PICK, Shadows.shadowOf(host).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void unknownShopMeTabShowsServerMessage() throws Exception {
        // Shop id 999 was never opened after the reset, so the backend has no center data for it.
        Jobs.logIn(ME, "999", "0");
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.llwd));
        assertEquals("", text(view(main, WodeFragment.class), R.id.name));
        // The expected toast is read from the backend's own answer for the same call, so the
        // message text is not written into the test.
        assertEquals(Jobs.call("index/user/getMyCenter", "tshop_id", "999").getString("message"),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followsShowAndUnfollowFromTheList() throws Exception {
        String seller = Jobs.openShop("13911000003", "gold shop", "1");
        String goods = addGoods(seller, "gold ring");
        Jobs.call("index/user/attionShops", "tshop_id", me, "shop_id", seller, "status", "1");
        Jobs.call("index/user/attionGoods", "tshop_id", me, "goods_id", goods, "status", "1");
        GuanzhuActivity follows = Jobs.open(GuanzhuActivity.class, new Intent());
        View goodsTab = view(follows, GuanShangpinFragment.class);
        View shopsTab = view(follows, GuanDianpuFragment.class);
        assertTrue(texts(goodsTab).contains("gold ring"));
        assertTrue(texts(shopsTab).contains("gold shop"));

        // findViewById returns the first match, so this taps the delete button on the first row,
        // which is the only followed item here.
        click(goodsTab.findViewById(R.id.shanchu));
        click(shopsTab.findViewById(R.id.shanchu));
        assertFalse(texts(goodsTab).contains("gold ring"));
        assertFalse(texts(shopsTab).contains("gold shop"));
        // The backend lists must also be empty, which shows the taps reached the server and were
        // not only removed from the screen.
        assertEquals(0, Jobs.call("index/user/getAttionGoods", "tshop_id", me, "page", "1").getJSONArray("data").length());
        assertEquals(0, Jobs.call("index/user/getAttionShop", "tshop_id", me, "page", "1").getJSONArray("data").length());
        Jobs.call("index/user/attionGoods", "tshop_id", me, "goods_id", addGoods(seller, "gold chain"), "status", "1");
        // The goods followed after the list loaded appears only after a pull to refresh.
        Jobs.pull(goodsTab.findViewById(R.id.Fragment_CityWide_Refresh), true);
        assertTrue(texts(goodsTab).contains("gold chain"));
    }

    @Test
    public void reviewOnAnOrderShowsForItsWriterAndItsShop() throws Exception {
        String seller = Jobs.openShop("13911000004", "silver shop", "1");
        String goods = addGoods(seller, "silver chain");
        // The order goes through add, seller confirm and seller finish before assessOrder is
        // called on it.
        Jobs.call("index/order/addOrder", "tshop_id", me, "goods_id", goods, "goods_num", "1", "coupon_id", "");
        // Takes the first order with status 0; it is the only order this user has.
        String order = Jobs.call("index/order/getMyOrder", "tshop_id", me, "order_status", "0", "page", "1")
                .getJSONArray("data").getJSONObject(0).getString("order_id");
        Jobs.call("index/order/confirmOrder", "tshop_id", seller, "order_id", order);
        Jobs.call("index/order/finishOrder", "tshop_id", seller, "order_id", order);
        Jobs.call("index/order/assessOrder", "tshop_id", me, "order_id", order, "score", "2", "assess", "very good");

        View written = view(Jobs.open(MyPingjiaActivity.class, new Intent()), MyPingjiaFragment.class);
        assertTrue(texts(written).contains("silver shop"));
        assertTrue(texts(written).contains("very good"));

        // Logs in as the seller so the same screen's received-reviews tab shows the buyer's shop
        // and text.
        Jobs.logIn("13911000004", seller, "1");
        View received = view(Jobs.open(MyPingjiaActivity.class, new Intent()), MydianpupingFragment.class);
        assertTrue(texts(received).contains("my shop"));
        assertTrue(texts(received).contains("very good"));

        // A notification-opened broadcast whose extra has type 4; JPushReceiver is expected to
        // start an activity for it.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"4\"}");
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent the receiver started is handed to PingjiaActivity, which must then show the
        // review.
        Activity pingjia = Jobs.open(PingjiaActivity.class, opened);
        assertTrue(texts(pingjia.getWindow().getDecorView()).contains("my shop"));
        assertTrue(texts(pingjia.getWindow().getDecorView()).contains("very good"));
    }

    @Test
    public void footprintsListTheGoodsViewed() throws Exception {
        String seller = Jobs.openShop("13911000005", "jade shop", "1");
        String goods = addGoods(seller, "jade bangle");
        // A second goods that is never viewed, so it must stay out of the footprints.
        addGoods(seller, "jade ring");
        Jobs.call("index/goods/getGoodsDetail", "tshop_id", me, "goods_id", goods);
        ZujiActivity zuji = Jobs.open(ZujiActivity.class, new Intent());
        String shown = texts(zuji.getWindow().getDecorView());
        assertTrue(shown.contains("jade bangle"));
        assertFalse(shown.contains("jade ring"));
    }

    @Test
    public void emptyFootprintsShowTheEmptyViewUntilARefreshBringsGoods() throws Exception {
        ZujiActivity zuji = Jobs.open(ZujiActivity.class, new Intent());
        // llzanwu is the empty view; it is shown when the user has no footprints yet.
        assertEquals(View.VISIBLE, zuji.findViewById(R.id.llzanwu).getVisibility());
        String goods = addGoods(Jobs.openShop("13911000009", "ruby shop", "1"), "ruby ring");
        Jobs.call("index/goods/getGoodsDetail", "tshop_id", me, "goods_id", goods);
        // A goods viewed after the screen opened appears only after a refresh, and the empty view
        // is then hidden.
        Jobs.pull((SmartRefreshLayout) zuji.findViewById(R.id.Fragment_CityWide_Refresh), true);
        assertEquals(View.GONE, zuji.findViewById(R.id.llzanwu).getVisibility());
        assertTrue(texts(zuji.findViewById(R.id.recycle)).contains("ruby ring"));
    }

    @Test
    public void myCouponsShowTheCouponsTakenEarlier() throws Exception {
        String seller = Jobs.openShop("13911000006", "pearl shop", "1");
        // Coupons valid from 1 January to 31 December of next year have a window in the future
        // whatever day the test runs.
        String nextYear = String.valueOf(java.time.LocalDate.now().getYear() + 1);
        for (String amount : new String[]{"30", "50"}) {
            Jobs.call("index/coupon/addCoupon", "tshop_id", seller, "amount", amount, "use_amount", "300",
                    "use_starttime", nextYear + "-01-01", "use_endtime", nextYear + "-12-31", "num", "5");
        }
        // Takes the first coupon in the shop's list; the checks below expect it to be the 50
        // coupon and not the 30 one.
        String taken = Jobs.call("/index/coupon/getCouponList", "tuser_id", me, "shop_id", seller)
                .getJSONArray("data").getJSONObject(0).getString("id");
        MyquanActivity quan = Jobs.open(MyquanActivity.class, new Intent());
        // No coupon has been taken yet when the screen opens, so the empty view is shown.
        assertEquals(View.VISIBLE, quan.findViewById(R.id.llzanwu).getVisibility());
        Jobs.call("index/coupon/gainCoupon", "coupon_id", taken, "tshop_id", me);
        Jobs.pull((SmartRefreshLayout) quan.findViewById(R.id.Fragment_CityWide_Refresh), true);
        assertEquals(View.GONE, quan.findViewById(R.id.llzanwu).getVisibility());
        String shown = texts(quan.getWindow().getDecorView());
        assertTrue(shown.contains("pearl shop"));
        // The trailing newline makes these exact text matches, so for example "￥300" would not
        // count as "￥30".
        assertTrue(shown.contains("￥50\n"));
        assertFalse(shown.contains("￥30\n"));
    }

    @Test
    public void updatesFeedShowsAllAndThoseOfFollowedShops() throws Exception {
        String followed = Jobs.openShop("13911000007", "followed shop", "1");
        String stranger = Jobs.openShop("13911000008", "stranger shop", "1");
        // Both shops post an update, but only the first is followed, so the followed tab must show
        // one and the all tab both.
        Jobs.call("index/Shopupdate/releaseUpdate", "tshop_id", followed, "content", "new gold in", "video", "", "img", "");
        Jobs.call("index/Shopupdate/releaseUpdate", "tshop_id", stranger, "content", "sale today", "video", "", "img", "");
        Jobs.call("index/user/attionShops", "tshop_id", me, "shop_id", followed, "status", "1");
        DongtaiActivity feed = Jobs.open(DongtaiActivity.class, new Intent());
        View all = view(feed, AlldongtaiFragment.class);
        View mine = view(feed, GuandongtaiFragment.class);
        assertTrue(texts(all).contains("new gold in") && texts(all).contains("sale today"));
        assertTrue(texts(mine).contains("new gold in"));
        assertFalse(texts(mine).contains("sale today"));
    }

    @Test
    public void aboutContactAndQuestionsShowTheirContent() throws Exception {
        ShezhiActivity settings = Jobs.open(ShezhiActivity.class, new Intent());
        click(settings.findViewById(R.id.wenti));
        Activity questions = Jobs.follow(settings);
        // The first question and answer are read from the backend, so the test does not write that
        // content in.
        JSONObject first = Jobs.call("index/index/getProblem").getJSONArray("data").getJSONObject(0);
        assertTrue(texts(questions.getWindow().getDecorView()).contains(first.getString("question")));
        assertTrue(texts(questions.getWindow().getDecorView()).contains(first.getString("answer")));

        click(settings.findViewById(R.id.guanyu));
        Activity about = Jobs.follow(settings);
        // The version label must read "Ver:" followed by a non-blank version, whatever the build's
        // version is.
        assertTrue(text(about.getWindow().getDecorView(), R.id.banbenname).matches("Ver:\\S+"));

        click(settings.findViewById(R.id.lianxi));
        Activity contact = Jobs.follow(settings);
        click(contact.findViewById(R.id.phone));
        Intent dial = Shadows.shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial request must use the number shown on the contact screen, as a tel: URI.
        assertEquals("tel:" + text(contact.getWindow().getDecorView(), R.id.phone), dial.getDataString());
    }

    /** Adds goods to the shop as the publish screen does; answers its id. */
    private static String addGoods(String shop, String name) throws Exception {
        Jobs.call("index/goods/addGoods", "tshop_id", shop, "goods_name", name, "oriprice", "100", "goods_price", "99",
                "goods_activity", "", "goods_category", "111", "goods_material", "1", "goods_intro", name,
                "usecoupon", "1", "goods_img", "http://img/" + name + ".jpg", "goods_video", "", "goods_weight", "5");
        // Returns the first goods on page 1 of the shop's listing; when a shop already has goods,
        // as with the gold chain added after the gold ring, the tests rely on the newest coming
        // first.
        return Jobs.call("index/goods/getMyShopGoods", "tshop_id", shop, "page", "1", "goods_status", "1")
                .getJSONArray("data").getJSONObject(0).getString("goods_id");
    }

    private static byte[] jpeg() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // A blank 8x8 ARGB bitmap compressed at quality 90.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Answers the screen's request for the action as the device's app would; answers the request. */
    private static Intent answer(Activity a, String action) {
        // getNext takes the request out of the queue, so each request can be answered only once.
        Intent asked = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(action, asked.getAction());
        // The result data is an empty Intent, so the app has to rely on the output file it asked
        // for.
        Shadows.shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent());
        // Runs the work the result queued before the caller checks anything.
        Jobs.settle();
        return asked;
    }

    private static View view(FragmentActivity a, Class<? extends Fragment> type) {
        // Only searches the activity's own fragment manager, so fragments nested inside other
        // fragments are not found.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test with the fragment type's name when no such fragment is attached.
        throw new AssertionError(type + " not shown");
    }

    private static String text(View root, int id) {
        // The id must belong to a TextView in the tree, or the cast or getText call throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown in the view tree, one a line. */
    private static String texts(View v) {
        // A TextView, or any subclass such as Button, counts as a leaf that adds its text followed
        // by a newline.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // Visits children depth first in child order; a layout holding TextViews "a" and "b" gives
        // "a\nb\n", and other views add nothing.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

}
