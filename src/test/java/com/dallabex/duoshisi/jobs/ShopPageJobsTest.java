/*
 * Robolectric tests that walk buyer-facing shop, goods, booking and coupon screens against a
 * backend that shops() prepares before each test: one seller shop with three goods and a logged-in
 * buyer who also owns a shop. Each test seeds extra data through Jobs.call endpoints, opens an
 * activity, clicks views and then checks shown text, toasts, started intents or backend lists. The
 * helpers views and shown walk the live view tree, so they see only what is visible after
 * Jobs.settle or a click.
 */
package com.dallabex.duoshisi.jobs;

import static com.dallabex.duoshisi.Jobs.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallabex.duoshisi.Jobs;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.MainActivity;
import com.dallabex.duoshisi.dianpu.DianpuActivity;
import com.dallabex.duoshisi.dianpu.LookphotoActivity;
import com.dallabex.duoshisi.dianpu.NewDianpuActivity;
import com.dallabex.duoshisi.dianpu.WanchengyuyueActivity;
import com.dallabex.duoshisi.my.GuanzhuActivity;
import com.dallabex.duoshisi.my.LingququanActivity;
import com.dallabex.duoshisi.shangpin.SelectquanActivity;
import com.dallabex.duoshisi.shangpin.ShangpinMsgActivity;
import com.dallabex.duoshisi.utile.StringUtile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;

/** Shop pages, goods detail, booking and coupons, as a buyer sees them. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageJobsTest {

    /**
     * Login names for the two accounts; SELLER is also the chat targetId that
     * goodsDetailFollowShareAndChat expects.
     */
    private static final String SELLER = "13900000002";
    private static final String BUYER = "13900000001";
    /**
     * Ids returned in shops() that fill the tshop_id and shop_id parameters of backend calls and
     * intents.
     */
    private String seller;
    private String buyer;

    @Before
    public void shops() throws Exception {
        // Runs first because the coupon tests hard-code coupon_id 1 and goodsId reads list
        // positions, so earlier rows would shift both.
        Jobs.freshBackend();
        seller = Jobs.openShop(SELLER, "金店", "0");
        // Three goods added in order; goodsDetailFollowShareAndChat expects the one at list index
        // 1 to show as "戒指" in the follow list.
        for (String name : new String[]{"手链", "戒指", "项链"}) {
            goods(name, "100", "1");
        }
        // The buyer logs in last, so every test acts as the buyer unless it logs in again, as
        // ownShopAndGoodsHideFollowCouponsAndBooking does for the seller.
        buyer = Jobs.logIn(BUYER, Jobs.openShop(BUYER, "买家", "0"), "0");
    }

    private void goods(String name, String price, String usecoupon) throws Exception {
        // Two image URLs are sent, comma-joined, which is why the banner and photo viewer checks
        // expect a count of 2.
        String img = StringUtile.qiImg + name + ".png";
        Jobs.call("index/goods/addGoods", "tshop_id", seller, "goods_name", name, "goods_price", price,
                "goods_activity", "", "goods_category", "111", "goods_material", "1",
                "goods_img", img + "," + img + "2", "goods_intro", "足金", "goods_video", "",
                "usecoupon", usecoupon, "oriprice", price, "goods_weight", "5");
    }

    /**
     * Reads page 1 of the seller's goods in category 0 and returns the i-th id; an index past the
     * list makes the JSON lookup throw.
     */
    private String goodsId(int i) throws Exception {
        return Jobs.call("index/goods/getGoodsList", "shop_id", seller, "category", "0", "page", "1")
                .getJSONArray("data").getJSONObject(i).getString("goods_id");
    }

    /**
     * amount is taken off and use_amount is the minimum order total, valid from today for seven
     * days; coupon("30", "150", "5") gives 5 copies worth 30 off orders of at least 150.
     */
    private void coupon(String amount, String useAmount, String num) throws Exception {
        Jobs.call("index/coupon/addCoupon", "tshop_id", seller, "amount", amount, "use_amount", useAmount,
                "num", num, "use_starttime", LocalDate.now().toString(),
                "use_endtime", LocalDate.now().plusDays(7).toString());
    }

    private Activity goodsPage(int i) throws Exception {
        // The yuyue extra of 1 is passed on every goods page these tests open.
        return Jobs.open(ShangpinMsgActivity.class, new Intent().putExtra("goodsid", goodsId(i))
                .putExtra("goodsimg", StringUtile.qiImg + "x.png").putExtra("yuyue", 1));
    }

    /** Every shown view under root with this id. */
    private static List<View> views(View root, int id) {
        // Depth-first search that skips a non-visible view together with its whole subtree, so
        // hidden list rows or pages add nothing to the count.
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The text of every shown TextView under root. */
    private static String shown(View root) {
        // Same visibility rule as views; each TextView's text is followed by '|', so assertions
        // use contains rather than equals.
        StringBuilder all = new StringBuilder();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView) {
                all.append(((TextView) root).getText()).append('|');
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    all.append(shown(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return all.toString();
    }

    private static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    private static void tab(Activity a, int id, int page) {
        ((ViewPager) a.findViewById(id)).setCurrentItem(page);
        // Settling after the page switch lets the new page load before its text is read.
        Jobs.settle();
    }

    private static View popup() {
        // Robolectric keeps the most recent PopupWindow, so this must be called right after the
        // click that opens it; with none shown, getContentView throws NullPointerException.
        PopupWindow w = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w.getContentView();
    }

    @Test
    public void shopPageFromHomeListShowsItsFourTabsAndPhotos() throws Exception {
        // Seeds a two-image update for tab 2 and, through order, confirm, finish and assess, a
        // review for tab 3.
        Jobs.call("index/Shopupdate/releaseUpdate", "tshop_id", seller, "content", "新品上市",
                "img", StringUtile.qiImg + "a.png," + StringUtile.qiImg + "b.png", "video", "");
        Jobs.call("index/order/addOrder", "tshop_id", buyer, "goods_id", goodsId(0), "goods_num", "1", "coupon_id", "");
        String order = Jobs.call("index/order/getMyShopOrder", "tshop_id", seller, "order_status", "0", "page", "1")
                .getJSONArray("data").getJSONObject(0).getString("order_id");
        Jobs.call("index/order/confirmOrder", "tshop_id", seller, "order_id", order);
        Jobs.call("index/order/finishOrder", "tshop_id", seller, "order_id", order);
        Jobs.call("index/order/assessOrder", "tshop_id", buyer, "order_id", order, "score", "0", "assess", "做工很好");

        Activity main = Jobs.open(MainActivity.class, new Intent());
        ListView list = main.findViewById(R.id.listview);
        // Clicks list row 1, so the test relies on the home list putting the seller's shop at that
        // position.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity shop = Jobs.follow(main);
        assertEquals(NewDianpuActivity.class, shop.getClass());
        Jobs.leaveAtOnce(NewDianpuActivity.class, shop.getIntent());
        assertTrue(shown(shop).contains("位置:金店 road"));
        assertTrue(shown(shop).contains("￥100元"));
        tab(shop, R.id.viewPager, 2);
        assertTrue(shown(shop).contains("新品上市"));
        // Clicks the second picture of the first visible nine-grid; the viewer still receives both
        // URLs of the update.
        click(((ViewGroup) views(shop.getWindow().getDecorView(), R.id.ninegridview).get(0)).getChildAt(1));
        Activity photos = Jobs.follow(shop);
        assertEquals(LookphotoActivity.class, photos.getClass());
        assertEquals(2, ((List<?>) photos.getIntent().getSerializableExtra("listdetail")).size());
        tab(shop, R.id.viewPager, 3);
        assertTrue(shown(shop).contains("做工很好"));
    }

    @Test
    public void followAndUnfollowAShopFromItsPage() throws Exception {
        Activity goods = goodsPage(0);
        Jobs.leaveAtOnce(ShangpinMsgActivity.class, goods.getIntent());
        click(goods.findViewById(R.id.lljd));
        Activity shop = Jobs.follow(goods);
        assertEquals(DianpuActivity.class, shop.getClass());
        Jobs.leaveAtOnce(DianpuActivity.class, shop.getIntent());
        // One img view per goods, so 3 matches the goods added in shops().
        assertEquals(3, views(shop.getWindow().getDecorView(), R.id.img).size());
        click(shop.findViewById(R.id.guanzhu));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        Activity follows = Jobs.open(GuanzhuActivity.class, new Intent());
        // Page 1 of vp_show holds followed shops; a fresh GuanzhuActivity is opened again later so
        // the list is reloaded after unfollowing.
        tab(follows, R.id.vp_show, 1);
        assertTrue(shown(follows).contains("金店"));
        click(views(follows.getWindow().getDecorView(), R.id.rlguabzhu).get(0));
        Activity again = Jobs.follow(follows);
        // The same guanzhu button toggles, so a second press on the reopened shop gives the
        // unfollow toast.
        click(again.findViewById(R.id.guanzhu));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        follows = Jobs.open(GuanzhuActivity.class, new Intent());
        tab(follows, R.id.vp_show, 1);
        assertFalse(shown(follows).contains("金店"));
    }

    @Test
    public void ownShopAndGoodsHideFollowCouponsAndBooking() throws Exception {
        // Logging in as the seller makes both the shop and the goods the viewer's own, which hides
        // the follow, coupon and lldipu views.
        Jobs.logIn(SELLER, seller, "0");
        Activity shop = Jobs.open(NewDianpuActivity.class, new Intent().putExtra("shop_id", seller));
        assertEquals(View.GONE, shop.findViewById(R.id.guanzhu).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.lingquan).getVisibility());
        assertEquals(View.GONE, goodsPage(0).findViewById(R.id.lldipu).getVisibility());
    }

    @Test
    public void goodsDetailFollowShareAndChat() throws Exception {
        Activity goods = goodsPage(1);
        assertTrue(shown(goods).contains("￥100"));
        assertTrue(shown(goods).contains("材质:  黄金"));
        // The banner's first child is the ViewPager holding one page per goods_img URL.
        ViewPager pictures = (ViewPager) ((ViewGroup) goods.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        click(pictures.getChildAt(0));
        Activity photos = Jobs.follow(goods);
        assertEquals(LookphotoActivity.class, photos.getClass());
        assertEquals(2, ((List<?>) photos.getIntent().getSerializableExtra("listdetail")).size());
        click(goods.findViewById(R.id.llsc));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(goods).contains("已收藏"));
        assertTrue(shown(Jobs.open(GuanzhuActivity.class, new Intent())).contains("戒指"));
        // A second press on llsc undoes the collect, so "已收藏" disappears.
        click(goods.findViewById(R.id.llsc));
        assertFalse(shown(goods).contains("已收藏"));

        click(goods.findViewById(R.id.fenxiang));
        click(popup().findViewById(R.id.qqkongjian));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click(goods.findViewById(R.id.llkf));
        // getNextStartedActivity removes the intent it returns, so it is read once here.
        Intent chat = Shadows.shadowOf(goods).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(SELLER, chat.getStringExtra("targetId"));
        assertEquals("金店", chat.getStringExtra("conv_title"));
    }

    @Test
    public void bookingWithACouponStoresTheOrderForBothSides() throws Exception {
        coupon("30", "150", "5");
        Jobs.call("index/coupon/gainCoupon", "tshop_id", buyer, "coupon_id", "1");
        Activity goods = goodsPage(0);
        click(goods.findViewById(R.id.yuyue));
        View pop = popup();
        // The first popadd sets the quantity kept in picked; an empty field then shows that popadd
        // restarts from "1", and picked is restored before booking.
        click(pop.findViewById(R.id.popadd));
        TextView quantity = pop.findViewById(R.id.popnum);
        String picked = quantity.getText().toString();
        quantity.setText("");
        click(pop.findViewById(R.id.popadd));
        assertEquals("1", quantity.getText().toString());
        quantity.setText(picked);
        click(pop.findViewById(R.id.popyuyue));
        Activity booking = Jobs.follow(goods);
        assertEquals(WanchengyuyueActivity.class, booking.getClass());
        // Price 100 times the picked quantity must reach the 150 threshold for the coupon to be
        // offered; with quantity 2 the total is 200, and choosing the coupon gives 200 - 30 =
        // 170.0.
        assertTrue(shown(booking).contains("1张优惠券可用"));
        click(booking.findViewById(R.id.rl_quan));
        // The chooser is started for a result, so the test opens SelectquanActivity itself with
        // that intent and hands its result back through receiveResult.
        Intent next = Shadows.shadowOf(booking).getNextStartedActivityForResult().intent;
        Activity select = Jobs.open(SelectquanActivity.class, next);
        click(views(select.getWindow().getDecorView(), R.id.lina).get(0));
        Shadows.shadowOf(booking).receiveResult(next, Shadows.shadowOf(select).getResultCode(),
                Shadows.shadowOf(select).getResultIntent());
        Jobs.settle();
        assertTrue(shown(booking).contains("￥170.0"));
        click(booking.findViewById(R.id.tijiao));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Jobs.call("index/order/getMyOrder", "tshop_id", buyer, "order_status", "0", "page", "1")
                .getJSONArray("data").length());
        assertEquals(1, Jobs.call("index/order/getMyShopOrder", "tshop_id", seller, "order_status", "0", "page", "1")
                .getJSONArray("data").length());
        // The buyer's coupon list is empty because submitting the booking used the only coupon
        // taken.
        assertEquals(0, Jobs.call("index/coupon/getMyCouponList", "tshop_id", buyer, "page", "1")
                .getJSONArray("data").length());
    }

    @Test
    public void couponBelowItsThresholdIsNotOffered() throws Exception {
        coupon("30", "150", "5");
        Jobs.call("index/coupon/gainCoupon", "tshop_id", buyer, "coupon_id", "1");
        // Quantity 1 at 100 stays under the 150 threshold, so no coupon is listed and clicking
        // rl_quan starts nothing.
        Activity booking = Jobs.open(WanchengyuyueActivity.class, new Intent().putExtra("goods_id", goodsId(0))
                .putExtra("goods_num", "1").putExtra("price", "100"));
        assertTrue(shown(booking).contains("暂无优惠券可用"));
        click(booking.findViewById(R.id.rl_quan));
        assertEquals(null, Shadows.shadowOf(booking).getNextStartedActivity());
    }

    @Test
    public void takingAShopCouponMarksItTaken() throws Exception {
        coupon("30", "150", "5");
        Activity shop = Jobs.open(NewDianpuActivity.class, new Intent().putExtra("shop_id", seller));
        click(shop.findViewById(R.id.lingquan));
        Activity coupons = Jobs.follow(shop);
        // The non-zero width check shows the remaining-count row was laid out, not just present.
        assertTrue(shown(coupons).contains("剩余优惠券数量:5张"));
        assertTrue(views(coupons.getWindow().getDecorView(), R.id.shengnum).get(0).getWidth() > 0);
        click(views(coupons.getWindow().getDecorView(), R.id.lina).get(0));
        // Taking a coupon shows one yling marker, and the list opened next shows 5 - 1 = 4
        // remaining.
        assertEquals(1, views(coupons.getWindow().getDecorView(), R.id.yling).size());

        Activity all = Jobs.open(LingququanActivity.class, new Intent());
        assertEquals(1, views(all.getWindow().getDecorView(), R.id.yling).size());
        assertTrue(shown(all).contains("剩余优惠券数量:4张"));
    }

    @Test
    public void takingACouponThatRanOutShowsTheReason() throws Exception {
        // Only one copy exists; a third account logs in while the buyer takes that copy through
        // the backend, so the UI attempt finds none left.
        coupon("30", "150", "1");
        Jobs.logIn("13900000003", Jobs.openShop("13900000003", "别家", "0"), "0");
        Jobs.call("index/coupon/gainCoupon", "tshop_id", buyer, "coupon_id", "1");
        Activity all = Jobs.open(LingququanActivity.class, new Intent());
        click(views(all.getWindow().getDecorView(), R.id.lina).get(0));
        assertEquals("优惠券已领完", ShadowToast.getTextOfLatestToast());
    }
}
