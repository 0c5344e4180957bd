/*
 * Tests browsing: the shop list on the main screen with paging, refresh and end-of-list message,
 * the goods tab and its category icons, the category, material and brand screens, and goods and
 * shop search with hot words and history. It also covers tab switching, the version check,
 * back-to-exit, and fragments hosted outside the main screen. Before each test the backend is
 * reset and a viewer shop is opened under a fresh phone number. seller fills the backend through
 * the same calls the publish screen makes, so lists are loaded by the app's own requests.
 */
package com.dallabex.duoshisi.jobs;

import static com.dallabex.duoshisi.Jobs.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallabex.duoshisi.Jobs;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.AddDialogActivity;
import com.dallabex.duoshisi.activity.FenleishopActivity;
import com.dallabex.duoshisi.activity.MainActivity;
import com.dallabex.duoshisi.activity.NewSousuoActivity;
import com.dallabex.duoshisi.activity.ShangpinFenleiActivity;
import com.dallabex.duoshisi.activity.SousuoActivity;
import com.dallabex.duoshisi.activity.SousuoDianpuActivity;
import com.dallabex.duoshisi.dianpu.DianpuFenleiActivity;
import com.dallabex.duoshisi.fragment.DianpuFragment;
import com.dallabex.duoshisi.fragment.ShangpinFragment;
import com.dallabex.duoshisi.shangpin.FenleiActivity;
import com.dallabex.duoshisi.shangpin.NewShangpinFragment;
import com.dallabex.duoshisi.utile.StringUtile;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yang.flowlayoutlibrary.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Browsing shops and goods, categories and search, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Static so numbers keep rising across tests in one JVM even though the backend is reset each
     * time.
     */
    private static int phones;
    /**
     * Shop id of the viewer opened in fresh; main logs in as this shop.
     */
    private String me;
    private String myPhone;

    @Before
    public void fresh() throws Exception {
        Jobs.freshBackend();
        myPhone = phone();
        me = Jobs.openShop(myPhone, "viewer", "0");
    }

    private static String phone() {
        // Zero-pads the counter to four digits: the first call gives "13900000001" and the twelfth
        // "13900000012".
        return String.format("1390000%04d", ++phones);
    }

    /** Opens a shop and publishes goods "name:price:category:material" as the publish screen does (F1); answers the shop id. */
    private static String seller(String name, String material, String... goods) throws Exception {
        String id = Jobs.openShop(phone(), name, "0");
        // Sets the shop's type to "0" and its material before any goods are added.
        Jobs.call("index/shop/changeShopTtpe", "tshop_id", id, "type", "0", "shopmaterial", material);
        for (String spec : goods) {
            // Splits on ':' into name, price, category and material, so a name containing ':'
            // would shift the fields. For example, "s1a:100:111:1" publishes s1a at price "100.0"
            // in category 111 with material 1.
            String[] g = spec.split(":");
            Jobs.call("index/goods/addGoods", "tshop_id", id, "goods_name", g[0], "goods_price", g[1] + ".0",
                    "goods_activity", "", "goods_category", g[2], "goods_material", g[3],
                    "goods_img", StringUtile.qiImg + g[0] + "-shuiyin", "goods_intro", g[0], "goods_video", "",
                    "usecoupon", "0", "oriprice", g[1], "goods_weight", "");
        }
        // Returns the shop id from openShop, not anything returned by the goods calls.
        return id;
    }

    private static String seller(String name) throws Exception {
        // Three default goods priced 100, 200 and 300, in categories 111, 121 and 131 with
        // materials 1, 2 and 3.
        return seller(name, "1", name + "a:100:111:1", name + "b:200:121:2", name + "c:300:131:3");
    }

    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int rows(Activity a, int id) {
        View v = a.findViewById(id);
        // Any other view type is cast to AdapterView, so an id of a view that is neither fails
        // with a ClassCastException.
        return v instanceof RecyclerView ? ((RecyclerView) v).getAdapter().getItemCount()
                : ((AdapterView<?>) v).getAdapter().getCount();
    }

    private static void clickItem(AdapterView<?> grid, int position) {
        // The position doubles as the item id; the child at that position is passed as the clicked
        // view, so the grid must already have laid out that many children.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Jobs.settle();
    }

    private static void tag(Activity a, int flowId, String text) {
        FlowLayout flow = a.findViewById(flowId);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(text)) {
                click(flow.getChildAt(i));
                return;
            }
        }
        // Fails the test when no child has exactly this text.
        throw new AssertionError("no tag " + text);
    }

    private static String tags(Activity a, int flowId) {
        FlowLayout flow = a.findViewById(flowId);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            s.append(((TextView) flow.getChildAt(i)).getText()).append(',');
        }
        return s.toString();
    }

    private static String goodsNames(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycle);
        // Lays the list out at 480×9000 px so it creates child views; only rows that fit in 9000
        // px are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 9000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(((TextView) rv.getChildAt(i).findViewById(R.id.shangpiname)).getText()).append(',');
        }
        return s.toString();
    }

    /** The view of the goods tab after switching to it. */
    private static View goodsTab(Activity main) {
        click(main.findViewById(R.id.lldp));
        // Searches the attached fragments for the one that lldp showed; its root view is returned.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof DianpuFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no goods tab");
    }

    private MainActivity main() {
        // Logs the viewer in before opening the main screen, so it loads as a shop rather than as
        // a guest.
        Jobs.logIn(myPhone, me, "0");
        return Jobs.open(MainActivity.class, new Intent());
    }

    @Test
    public void shopsTabPagesSortsRefreshesAndEndsWithServerMessage() throws Exception {
        String first = seller("s1");
        for (int i = 2; i <= 11; i++) {
            seller("s" + i);
        }
        String goods = Jobs.call("index/goods/getGoodsList", "shop_id", first, "category", "0", "page", "1")
                .getJSONArray("data").getJSONObject(0).getString("goods_id");
        // The viewer orders one of s1's goods before the main screen opens; the test then expects
        // s1 in the first shop row.
        Jobs.call("index/order/addOrder", "tshop_id", me, "goods_id", goods, "goods_num", "1", "coupon_id", "");
        Activity main = main();
        ListView list = main.findViewById(R.id.listview);
        // The adapter has one row more than there are shops, and row 0 is not a shop, so the count
        // minus one gives 10 shops on the first page out of 11.
        assertEquals(10, list.getAdapter().getCount() - 1);
        assertEquals("s1", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name)).getText().toString());
        assertEquals(8, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Clicking row 0 opens no screen.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        SmartRefreshLayout refresh = main.findViewById(R.id.Fragment_CityWide_Refresh);
        // Pulling up loads the next page (11 shops); pulling up again adds none and shows the
        // server's message; pulling down refreshes back to a first page of 10.
        Jobs.pull(refresh, false);
        assertEquals(11, list.getAdapter().getCount() - 1);
        Jobs.pull(refresh, false);
        assertEquals(11, list.getAdapter().getCount() - 1);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        Jobs.pull(refresh, true);
        assertEquals(10, list.getAdapter().getCount() - 1);
    }

    @Test
    public void guestSeesShopsWithThreeGoodsAndIsAskedToLogIn() throws Exception {
        seller("full");
        seller("two", "1", "x:1:111:1", "y:2:111:1");
        Activity main = Jobs.open(MainActivity.class, new Intent());
        ListView list = main.findViewById(R.id.listview);
        // Shop "two" has only two goods, and only "full" is listed, so a shop with fewer than
        // three goods is left out.
        assertEquals(1, list.getAdapter().getCount() - 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Jobs.settle();
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        // A guest clicking a shop gets a dialog instead of the shop screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void materialIconListsShopsOfThatMaterial() throws Exception {
        seller("gold");
        seller("silver", "2", "p:1:111:2", "q:2:111:2", "r:3:111:2");
        Activity main = main();
        clickItem(main.findViewById(R.id.gridview), 1);
        Activity shops = Jobs.follow(main);
        assertEquals(DianpuFenleiActivity.class, shops.getClass());
        // Icon 1 lists one shop; icon 2 below lists none, so its screen shows the empty-state
        // view.
        assertEquals(1, rows(shops, R.id.recycle));
        clickItem(main.findViewById(R.id.gridview), 2);
        Activity none = Jobs.follow(main);
        assertEquals(View.VISIBLE, none.findViewById(R.id.llzanwu).getVisibility());
    }

    @Test
    public void goodsTabShowsHeadAndPagesGoods() throws Exception {
        seller("a", "1", "g1:1:111:1", "g2:2:111:1", "g3:3:111:1", "g4:4:111:1", "g5:5:111:1", "g6:6:111:1");
        seller("b", "1", "g7:7:111:1", "g8:8:111:1", "g9:9:111:1", "g10:10:111:1", "g11:11:111:1", "g12:12:111:1");
        Activity main = main();
        View a = goodsTab(main);
        RecyclerView goods = a.findViewById(R.id.recycleview);
        // Twelve goods over two shops: the first page shows 10, one pull up brings all 12, and the
        // next reports no more data.
        assertEquals(10, goods.getAdapter().getItemCount());
        SmartRefreshLayout refresh = a.findViewById(R.id.Fragment_CityWide_Refresh);
        Jobs.pull(refresh, false);
        assertEquals(12, goods.getAdapter().getItemCount());
        Jobs.pull(refresh, false);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        GridView icons = a.findViewById(R.id.recycleviewheader).findViewById(R.id.gridview);
        // The goods tab's header grid holds five category icons.
        assertEquals(5, icons.getAdapter().getCount());
    }

    @Test
    public void categoryIconFiltersAndSortsGoodsByPrice() throws Exception {
        seller("a", "1", "ring:500:121:1", "chain:300:111:1", "bangle:900:131:1", "ring2:100:122:2");
        Activity main = main();
        GridView icons = goodsTab(main).findViewById(R.id.recycleviewheader).findViewById(R.id.gridview);
        clickItem(icons, 1);
        Activity list = Jobs.follow(main);
        assertEquals(ShangpinFenleiActivity.class, list.getClass());
        // Icon 1 shows only ring2 (category 122) and ring (121), ascending by price 100 then 500;
        // pricejiang reverses the order.
        assertEquals("ring2,ring,", goodsNames(list));
        click(list.findViewById(R.id.pricejiang));
        assertEquals("ring,ring2,", goodsNames(list));
        click(list.findViewById(R.id.sai));
        // Choosing item 1 in the filter panel and confirming leaves only ring2.
        clickItem(list.findViewById(R.id.leibie), 1);
        click(list.findViewById(R.id.quren));
        assertEquals("ring2,", goodsNames(list));
    }

    @Test
    public void categoriesMaterialsAndBrandsListTheirGoods() throws Exception {
        String shop = seller("a", "1", "chain:300:111:1", "ring:500:121:2", "pearl:50:112:7");
        // On a fresh backend the third good added, the pearl, has id "3"; this update gives it
        // brand 202.
        Jobs.call("index/goods/updateGoods", "tshop_id", shop, "goods_id", "3", "goods_price", "50.0", "goods_activity", "",
                "goods_category", "112", "goods_material", "7", "goods_intro", "pearl", "goods_brand", "202",
                "goods_oriprice", "50", "usecoupon", "0");
        Jobs.logIn(myPhone, me, "0");
        Activity fenlei = Jobs.open(FenleiActivity.class, new Intent());
        // The category screen opens on a tab with five cells.
        assertEquals(5, rows(fenlei, R.id.recycleviewmsg));
        // For each tab, the first value is the child index of the cell to click and the second is
        // the expected goods list.
        String[][] tabs = {{"0", "pearl,chain,"}, {"6", "pearl,"}, {"1", "pearl,"}};
        int[] tabIds = {R.id.zhonglei, R.id.caizhi, R.id.pinpai};
        // The cell counts of the kind, material and brand tabs, in the order of tabIds.
        int[] counts = {5, 8, 4};
        for (int t = 0; t < 3; t++) {
            click(fenlei.findViewById(tabIds[t]));
            assertEquals(counts[t], rows(fenlei, R.id.recycleviewmsg));
            RecyclerView grid = fenlei.findViewById(R.id.recycleviewmsg);
            // The grid must be laid out before getChildAt can return the cell to click.
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 9000);
            click(grid.getChildAt(Integer.parseInt(tabs[t][0])).findViewById(R.id.img));
            Activity goods = Jobs.follow(fenlei);
            assertEquals(FenleishopActivity.class, goods.getClass());
            assertEquals(tabs[t][1], goodsNames(goods));
        }
    }

    @Test
    public void goodsSearchShowsHotWordsFillsHistoryAndIgnoresEmptyKeyword() throws Exception {
        seller("a", "1", "gold chain:300:111:1", "silver ring:500:121:2", "gold ring:50:121:1");
        Activity main = main();
        click(goodsTab(main).findViewById(R.id.llsousuo));
        Activity search = Jobs.follow(main);
        assertEquals(NewSousuoActivity.class, search.getClass());
        // History starts empty, and the hot words come from the server.
        assertEquals("", tags(search, R.id.lishijilu));
        assertEquals("黄金项链,银手镯,钻戒,", tags(search, R.id.remen));
        click(search.findViewById(R.id.sousuo));
        // Searching with an empty keyword shows the tag panel again instead of running a search.
        assertEquals(View.VISIBLE, search.findViewById(R.id.llbiaoqian).getVisibility());
        ((EditText) search.findViewById(R.id.edisousuo)).setText("gold");
        click(search.findViewById(R.id.sousuo));
        // Results are ascending by price (gold ring 50, gold chain 300); jiang reverses them.
        assertEquals("gold ring,gold chain,", goodsNames(search));
        click(search.findViewById(R.id.jiang));
        assertEquals("gold chain,gold ring,", goodsNames(search));
        Activity again = Jobs.open(NewSousuoActivity.class, new Intent());
        // The search was saved to history, and the keyword now leads the hot words.
        assertEquals("gold,", tags(again, R.id.lishijilu));
        assertTrue(tags(again, R.id.remen).startsWith("gold,"));
        tag(again, R.id.remen, "钻戒");
        // A hot word that matches no goods shows the empty-state view.
        assertEquals(View.VISIBLE, again.findViewById(R.id.llzanwu).getVisibility());
    }

    @Test
    public void shopSearchFindsShopsByNameAndKeepsHistory() throws Exception {
        seller("golden house");
        seller("silver hall");
        Activity main = main();
        click(main.findViewById(R.id.llsousuo));
        Activity search = Jobs.follow(main);
        assertEquals(SousuoDianpuActivity.class, search.getClass());
        assertEquals("金店,银楼,", tags(search, R.id.remen));
        ((EditText) search.findViewById(R.id.edisousuo)).setText("silver");
        click(search.findViewById(R.id.sousuo));
        // Searching "silver" finds only "silver hall".
        assertEquals(1, rows(search, R.id.recycle));
        Activity again = Jobs.open(SousuoDianpuActivity.class, new Intent());
        assertEquals("silver,", tags(again, R.id.lishijilu));
        tag(again, R.id.remen, "金店");
        assertEquals(View.VISIBLE, again.findViewById(R.id.llzanwu).getVisibility());
    }

    @Test
    public void olderSearchScreenSearchesGoodsWhenStarted() throws Exception {
        seller("a", "1", "gold chain:300:111:1", "silver ring:500:121:2", "gold ring:50:121:1");
        Jobs.logIn(myPhone, me, "0");
        Activity search = Jobs.open(SousuoActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.edisousuo)).setText("ring");
        click(search.findViewById(R.id.sousuo));
        assertEquals("gold ring,silver ring,", goodsNames(search));
        // A new instance of the screen shows the keyword saved by the previous search.
        assertEquals("ring,", tags(Jobs.open(SousuoActivity.class, new Intent()), R.id.lishijilu));
    }

    @Test
    public void mainTabsSwitchAndAddOpensTheAddDialog() throws Exception {
        Activity main = main();
        int[] tabs = {R.id.lldp, R.id.llmydp, R.id.llwd, R.id.llsp};
        for (int tab : tabs) {
            click(main.findViewById(tab));
            // Each tab leaves exactly one fragment visible.
            assertEquals(1, shownFragments((MainActivity) main));
        }
        click(main.findViewById(R.id.lladd));
        assertEquals(AddDialogActivity.class, Jobs.follow(main).getClass());

        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Jobs.settle();
        // Recreating the activity, as on rotation, must still leave exactly one fragment visible
        // rather than restored ones overlapping.
        turned.recreate();
        Jobs.settle();
        assertEquals(1, shownFragments(turned.get()));
    }

    private static int shownFragments(MainActivity main) {
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The fragment list can contain nulls, so they are skipped.
            shown += f != null && f.isVisible() ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void versionCheckOffersUpdateOnlyForHigherCode() throws Exception {
        main();
        // With the real version code, no update dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        android.content.pm.PackageInfo info = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // A version code of -1 is below any version the server reports, so the next main screen
        // offers an update.
        info.versionCode = -1;
        Jobs.open(MainActivity.class, new Intent());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("以后再说", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void backOnceWarnsAndBackTwiceExits() throws Exception {
        Activity main = main();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the first press no longer counts, so the next press only warns again.
        idle(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        int[] exit = {-1};
        // Intercepts System.exit: the status is recorded and the exception stops the JVM from
        // exiting, while checkPermission allows everything else, including restoring the old
        // manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // A second press within the window finishes the activity and asks to exit with status
            // 0.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException expected) {
            // System.exit was asked for
        } finally {
            // Put back even when the press throws, so later tests run with the original manager.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        assertEquals(0, exit[0]);
    }

    @Test
    public void unreachedFragmentsShowTheirListsWhenHosted() throws Exception {
        seller("a");
        seller("b");
        Jobs.logIn(myPhone, me, "0");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosts the two fragments in a plain FragmentActivity; commitNow attaches them
        // synchronously so their views exist before settling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShangpinFragment())
                .add(android.R.id.content, new NewShangpinFragment(), "new").commitNow();
        Jobs.settle();
        // The shop list loaded by ShangpinFragment holds both sellers.
        assertEquals(2, rows(host, R.id.recycle));
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("new").getView() != null);
    }
}
