/*
 * Runs order flows end to end against a fresh backend. Before each test, book() creates a seller
 * shop and a buyer shop, shelves one goods item for the seller and places a two-piece order for
 * the buyer. Tests then either drive the order list screen (YuyueActivity, one tab per status) and
 * the detail, review and messages screens under Robolectric, or move the order directly with form
 * posts. Each test checks both what the screens show and what the backend reports afterwards. The
 * click helpers add a second of main-looper time, so that work a click posted with a delay also
 * runs before the next step.
 */
package com.dallabex.duoshisi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallabex.duoshisi.Jobs;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.MainActivity;
import com.dallabex.duoshisi.chat.ChatmsgActivity;
import com.dallabex.duoshisi.fragment.ChatFragment;
import com.dallabex.duoshisi.my.PingjiaActivity;
import com.dallabex.duoshisi.my.WritePingjiaActivity;
import com.dallabex.duoshisi.my.YuyueActivity;
import com.dallabex.duoshisi.my.YuyuemsgActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** Orders on both sides, push notification opens and the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Phone numbers of the two shops. The fields below hold the shop ids and the order id that the
     * backend hands out in book().
     */
    private static final String SELLER = "13900000021", BUYER = "13900000022";
    private String seller, buyer, order;

    /** Two shops; the buyer books the seller's goods as WanchengyuyueActivity does. */
    @Before
    public void book() throws Exception {
        // The store is emptied first, so getMyShopGoods and getMyOrder below return only what this
        // method creates; that is why index 0 picks them.
        Jobs.freshBackend();
        seller = Jobs.openShop(SELLER, "seller", "0");
        buyer = Jobs.openShop(BUYER, "buyer", "0");
        Jobs.call("index/goods/addGoods", "tshop_id", seller, "goods_name", "ring", "goods_price", "100",
                "goods_activity", "", "goods_category", "111", "goods_material", "1", "goods_img", "http://i/a.jpg",
                "goods_intro", "gold", "goods_video", "", "usecoupon", "0", "oriprice", "100", "goods_weight", "");
        String goods = Jobs.call("index/goods/getMyShopGoods", "tshop_id", seller, "page", "1", "goods_status", "1")
                .getJSONArray("data").getJSONObject(0).getString("goods_id");
        // goods_num 2 is what the detail screen later shows as 数量:2. A new order starts at status
        // "0", so it is looked up there.
        Jobs.call("index/order/addOrder", "tshop_id", buyer, "goods_id", goods, "goods_num", "2", "coupon_id", "", "token", "");
        order = orders("getMyOrder", buyer, "0").getJSONObject(0).getString("order_id");
    }

    /**
     * side is getMyOrder for the buyer's view or getMyShopOrder for the seller's. status is one of
     * "0", "-2", "-1" or "1", and only page 1 is read.
     */
    private static JSONArray orders(String side, String shop, String status) throws Exception {
        return Jobs.call("index/order/" + side, "tshop_id", shop, "page", "1", "order_status", status).getJSONArray("data");
    }

    /**
     * Puts tshop_id and order_id in front of the extra pairs. For example, move("assessOrder",
     * buyer, "assess", "x", "score", "2") posts eight strings, as four pairs, to
     * index/order/assessOrder. The shop passed in decides which side acts.
     */
    private JSONObject move(String action, String shop, String... more) throws Exception {
        String[] form = new String[4 + more.length];
        form[0] = "tshop_id";
        form[1] = shop;
        form[2] = "order_id";
        form[3] = order;
        System.arraycopy(more, 0, form, 4, more.length);
        return Jobs.call("index/order/" + action, form);
    }

    /**
     * biaoshi 1 opens the buyer's order list and 0 opens the shop's, as the tests below use them.
     */
    private static YuyueActivity orders(int biaoshi) {
        return Jobs.open(YuyueActivity.class, new Intent().putExtra("biaoshi", biaoshi));
    }

    /** The rows of tab i of the order screen. */
    private static RecyclerView tab(Activity a, int i) {
        ViewPager vp = a.findViewById(R.id.vp_show);
        // Selecting the page and then settling lets the pager create the fragment and lets its
        // list call answer, so the view read below exists. Tab indexes follow the status order 0,
        // -2, -1, 1, that is pending, confirmed, cancelled and finished.
        vp.setCurrentItem(i);
        Jobs.settle();
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.recycle);
    }

    private static void click(View v) {
        Jobs.click(v);
        // Adds one second of main-looper time so that work the click posted with a delay runs as
        // well; settle on its own idles only 100 ms per round.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View button(RecyclerView rows, int id) {
        // Always the first row: book() creates a single order, so each tab holds at most one row.
        return rows.getChildAt(0).findViewById(id);
    }

    /** Taps the text in the dialog shown last. */
    private static void tap(String text) {
        Jobs.tapInDialog(text);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }


    /** Cancels through the reason popup: 确定 shows only after a pick; the last reason takes the typed text. */
    private static void cancelWithReason(RecyclerView rows, String typed) {
        click(button(rows, R.id.quxiao));
        tap("确定");
        // The reason list opens in a popup window, not a dialog, so it is read from the
        // application's latest popup.
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, pop.findViewById(R.id.queding).getVisibility());
        RecyclerView reasons = pop.findViewById(R.id.poprecycle);
        // Clicking a reason is what makes queding visible; without this click, the final click
        // would land on a hidden button.
        click(reasons.getChildAt(reasons.getAdapter().getItemCount() - 1).findViewById(R.id.text));
        ((EditText) pop.findViewById(R.id.edimessage)).setText(typed);
        click(pop.findViewById(R.id.queding));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerSeesBookingAndCancelsIt() throws Exception {
        Jobs.logIn(BUYER, buyer, "0");
        YuyueActivity a = orders(1);
        RecyclerView pending = tab(a, 0);
        assertEquals(1, pending.getAdapter().getItemCount());
        // The order is still pending, so cancelling takes only the confirm dialog and shows the
        // success toast; the reason popup used for confirmed orders does not appear.
        click(button(pending, R.id.quxiao));
        tap("确定");
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pending.getAdapter().getItemCount());
        // The cancelled order moves to tab 2 on the same screen and to the seller's "-1" list on
        // the backend.
        assertEquals(1, tab(a, 2).getAdapter().getItemCount());
        assertEquals(1, orders("getMyShopOrder", seller, "-1").length());
    }

    @Test
    public void buyerCancelsHeldBookingWithReasonAndSeesItInDetail() throws Exception {
        // The order was confirmed just now, so the hold is still running and the buyer's cancel
        // button shows; orderRules checks that the button is hidden once the hold runs out.
        move("confirmOrder", seller);
        Jobs.logIn(BUYER, buyer, "0");
        YuyueActivity a = orders(1);
        RecyclerView confirmed = tab(a, 1);
        assertEquals(View.VISIBLE, button(confirmed, R.id.quxiao).getVisibility());
        cancelWithReason(confirmed, "行程改到下月");
        assertEquals(0, confirmed.getAdapter().getItemCount());
        // A new screen is opened so that the cancelled tab loads the order with its new status and
        // reason.
        a = orders(1);
        RecyclerView cancelled = tab(a, 2);
        click(cancelled.getChildAt(0).findViewById(R.id.rlayout));
        Activity detail = Jobs.follow(a);
        assertTrue(detail instanceof YuyuemsgActivity);
        // A second detail screen is destroyed before its reply arrives, and settle then delivers
        // the reply so the destroyed check in YuyuemsgActivity runs. The asserts read the first
        // screen, which follow had already filled.
        Jobs.leaveAtOnce(YuyuemsgActivity.class, detail.getIntent());
        assertEquals("已取消", text(detail.getWindow().getDecorView(), R.id.zhuangtai));
        assertEquals("取消原因:行程改到下月", text(detail.getWindow().getDecorView(), R.id.reason));
        assertEquals("数量:2", text(detail.getWindow().getDecorView(), R.id.goodsnum));
    }

    @Test
    public void buyerReviewsFinishedOrder() throws Exception {
        // Moves the order to finished through the backend before the buyer opens the screen.
        move("confirmOrder", seller);
        move("finishOrder", seller);
        Jobs.logIn(BUYER, buyer, "0");
        YuyueActivity a = orders(1);
        RecyclerView done = tab(a, 3);
        // On the finished tab, queren opens the review form instead of changing the order's
        // status.
        click(button(done, R.id.queren));
        Activity write = Jobs.follow(a);
        assertTrue(write instanceof WritePingjiaActivity);
        click(write.findViewById(R.id.hao));
        ((EditText) write.findViewById(R.id.edping)).setText("fine work");
        click(write.findViewById(R.id.tijiao));
        assertTrue(write.isFinishing());
        assertEquals("fine work", Jobs.call("index/user/getMyAssess", "tshop_id", buyer, "page", "1")
                .getJSONArray("data").getJSONObject(0).getString("assess"));
        // After the review, the buyer's finished order carries assess "1".
        assertEquals("1", orders("getMyOrder", buyer, "1").getJSONObject(0).getString("assess"));
    }

    @Test
    public void shopConfirmsThenFinishesOnceHoldIsOut() throws Exception {
        Jobs.logIn(SELLER, seller, "0");
        YuyueActivity a = orders(0);
        RecyclerView confirmed = tab(a, 1);
        // The seller's confirmed tab hides its list while the list has no rows.
        assertEquals(View.GONE, confirmed.getVisibility());
        // Confirms from the first row of the pending tab; afterwards the buyer side reports the
        // order under "-2".
        click(button(tab(a, 0), R.id.queren));
        assertEquals(1, orders("getMyOrder", buyer, "-2").length());
        confirmed = tab(a, 1);
        // The confirmed tab loaded while it was still empty, so it shows the order only after a
        // pull-to-refresh on its SmartRefreshLayout parent.
        Jobs.pull((SmartRefreshLayout) confirmed.getParent(), true);
        assertEquals(View.VISIBLE, confirmed.getVisibility());
        assertEquals(1, confirmed.getAdapter().getItemCount());
        // Moves the backend clock forward by 24 * 60 = 1440 units, which is enough for outtime to
        // turn "1", as orderRules checks.
        BackendServer.start().later(24 * 60);
        a = orders(0);
        confirmed = tab(a, 1);
        // queren on a confirmed row finishes the order. The order leaves this tab and shows in the
        // finished tab of a newly opened screen.
        click(button(confirmed, R.id.queren));
        assertEquals(0, confirmed.getAdapter().getItemCount());
        assertEquals(1, tab(orders(0), 3).getAdapter().getItemCount());
        assertEquals(1, orders("getMyOrder", buyer, "1").length());
    }

    @Test
    public void shopCancelsOverdueBookingWithReason() throws Exception {
        move("confirmOrder", seller);
        BackendServer.start().later(24 * 60);
        Jobs.logIn(SELLER, seller, "0");
        // Past the hold, the shop cancels a confirmed order through the same reason popup that the
        // buyer uses.
        cancelWithReason(tab(orders(0), 1), "顾客改约到下周");
        // Reads the order back as the buyer to show that both sides see status "-1" and the typed
        // reason.
        JSONObject detail = Jobs.call("index/order/getOrderDetail", "tshop_id", buyer, "order_id", order).getJSONObject("data");
        assertEquals("-1", detail.getString("order_status"));
        assertEquals("顾客改约到下周", detail.getString("reason"));
    }

    /** The hold decides who may act on a confirmed order; the status decides the rest. */
    @Test
    public void orderRules() throws Exception {
        // Code 201 marks a refused move and 200 an accepted one. A pending order can't be
        // finished, the buyer can't confirm, and nothing can be assessed before the order is
        // finished.
        assertEquals(201, move("finishOrder", seller).getInt("code"));
        assertEquals(201, move("confirmOrder", buyer).getInt("code"));
        assertEquals(201, move("assessOrder", buyer, "assess", "x", "score", "2").getInt("code"));
        assertEquals(200, move("confirmOrder", seller).getInt("code"));
        // outtime is "0" while the hold runs. After the clock moves, the seller side reads "1".
        assertEquals("0", orders("getMyOrder", buyer, "-2").getJSONObject(0).getString("outtime"));
        BackendServer.start().later(24 * 60);
        assertEquals("1", orders("getMyShopOrder", seller, "-2").getJSONObject(0).getString("outtime"));
        Jobs.logIn(BUYER, buyer, "0");
        // Once the hold is out, the buyer's cancel button on the confirmed tab is gone.
        assertEquals(View.GONE, button(tab(orders(1), 1), R.id.quxiao).getVisibility());
        assertEquals(200, move("finishOrder", seller).getInt("code"));
        // A finished order can't be cancelled. It can be assessed once, and the second assess is
        // refused.
        assertEquals(201, move("cancelOrder", buyer).getInt("code"));
        assertEquals(200, move("assessOrder", buyer, "assess", "x", "score", "2").getInt("code"));
        assertEquals(201, move("assessOrder", buyer, "assess", "y", "score", "2").getInt("code"));
    }

    @Test
    public void openedNotificationOpensTheScreenItsTypeNames() {
        Application app = RuntimeEnvironment.getApplication();
        // Expected screen and biaoshi for push types 1 to 7, both indexed by type - 1. Type 7
        // opens the chat list without a biaoshi extra, so the default -1 is read back.
        Class<?>[] screens = {YuyueActivity.class, YuyueActivity.class, YuyueActivity.class, PingjiaActivity.class,
                YuyueActivity.class, YuyueActivity.class, ChatmsgActivity.class};
        int[] biaoshi = {0, 1, 1, 0, 0, 1, -1};
        for (int type = 1; type <= 7; type++) {
            // Each broadcast carries JPush's notification-opened action with a JSON extra
            // {"type":"n"}. The idle below runs the receiver before the started activity is taken.
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                    .putExtra("cn.jpush.android.ALERT", "news").putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\"}"));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own broadcast. The final check then proves that no extra start
            // was queued.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(screens[type - 1].getName(), next.getComponent().getClassName());
            assertEquals(biaoshi[type - 1], next.getIntExtra("biaoshi", -1));
        }
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void messagesTabListsWhatTheServerHolds() throws Exception {
        Jobs.logIn(SELLER, seller, "0");
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        // Switches to the messages tab. The loop below keeps the list of the ChatFragment among
        // the attached fragments.
        click(main.findViewById(R.id.llmydp));
        Jobs.settle();
        RecyclerView rows = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            rows = f instanceof ChatFragment ? (RecyclerView) f.getView().findViewById(R.id.recycle) : rows;
        }
        // Row 1 holds the order notices: one unread, with text naming the buyer shop and the goods
        // created in book(). Row 0 shows 2 and only that count is checked.
        View notices = rows.getChildAt(1);
        assertEquals("1", text(notices, R.id.textnum));
        assertTrue(text(notices, R.id.content).contains("buyer预约了ring"));
        assertEquals("2", text(rows.getChildAt(0), R.id.textnum));
        // Opening the notices row starts the list screen, which holds the single booking notice.
        click(notices);
        Activity list = Jobs.follow(main);
        RecyclerView msgs = list.findViewById(R.id.recycle);
        assertEquals(1, msgs.getAdapter().getItemCount());
    }
}
