/*
 * Checks the seller's tools by driving the app's screens under Robolectric against a fresh
 * backend, with one shop opened and logged in before each test. Device answers are simulated:
 * picked, captured and cropped pictures are small JPEG files written into a temporary folder, and
 * activity results are delivered through answer. Each test then reads the outcome back through
 * backend form posts, such as shelved goods, coupons, shop home data and shop updates. Flows that
 * publish files wait with Jobs.until for the activity to finish, because a single settle is not
 * enough for them.
 */
package com.dallabex.duoshisi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallabex.duoshisi.Jobs;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.FabushopActivity;
import com.dallabex.duoshisi.activity.NewFabudongtaiActivity;
import com.dallabex.duoshisi.activity.PlayerVideoActivity;
import com.dallabex.duoshisi.activity.QiandaoActivity;
import com.dallabex.duoshisi.activity.StartActivity;
import com.dallabex.duoshisi.activity.VideobianjiActivity;
import com.dallabex.duoshisi.dianpu.DianpuActivity;
import com.dallabex.duoshisi.dianpu.DianpudongtaiFragment;
import com.dallabex.duoshisi.my.AddchildActivity;
import com.dallabex.duoshisi.my.DeleatShangpinActivity;
import com.dallabex.duoshisi.my.DianpuguanliActivity;
import com.dallabex.duoshisi.my.FabujuanActivity;
import com.dallabex.duoshisi.my.HuiyaunActivity;
import com.dallabex.duoshisi.my.JinjiashezhiActivity;
import com.dallabex.duoshisi.my.MytuijianActivity;
import com.dallabex.duoshisi.my.SelectBackActivity;
import com.dallabex.duoshisi.my.SelectNameActivity;
import com.dallabex.duoshisi.utile.StringUtile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The seller's tools, logged in as a shop, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class SellerJobsTest {

    /**
     * Holds the pictures, videos and files the app writes; shop() points StringUtile.PATH at this
     * folder.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private String shopId;

    @Before
    public void shop() throws Exception {
        Jobs.freshBackend();
        // openShop answers the id that logIn then stores, so shopId is the id of the logged-in
        // shop.
        shopId = Jobs.logIn("13900000009", Jobs.openShop("13900000009", "gold", "0"), "0");
        // External storage is reported as mounted for the screens that check it, and PATH gets a
        // trailing slash.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StringUtile.PATH = dir.getRoot() + "/";
    }

    /** From the app's start, logged in as a shop: the main screen's add button, then the chosen tool. */
    private static Activity fromStart(int tool) throws Exception {
        Activity splash = Jobs.open(StartActivity.class, new Intent());
        // Two seconds of looper time let the splash screen's delayed start of the main screen fire
        // before follow reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity main = Jobs.follow(splash);
        // lladd opens the add menu, and tool picks the form from that menu; for example,
        // R.id.imshangpin opens the goods form.
        click(main, R.id.lladd);
        Activity add = Jobs.follow(main);
        click(add, tool);
        return Jobs.follow(add);
    }

    /** A small real picture file. */
    private File picture(String name) throws Exception {
        File f = new File(dir.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8 by 8 bitmap at JPEG quality 90 gives a tiny file that still decodes as a
            // picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** A small video file whose first frame the device's decoder gives. */
    private File video() throws Exception {
        File f = new File(dir.getRoot(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file holds only a few header bytes. The frame the app reads comes from the
            // shadow retriever, which is registered for this path at time 1.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return f;
    }

    private static void click(Activity a, int id) {
        Jobs.click(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Answers the activity's last started intent as the device would. */
    private static Intent answer(Activity a, Intent data) {
        // getNextStartedActivityForResult removes the request, so successive calls answer the
        // requests in the order they were made. The request is returned for callers that want to
        // read it.
        Intent asked = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
        Jobs.settle();
        return asked;
    }

    /** Picks a picture from the gallery and answers the crop with it. */
    private void pickAndCrop(Activity a) throws Exception {
        Jobs.tapInDialog("相册");
        // Answering the gallery pick makes the screen start a crop request, which is read next
        // without being removed.
        answer(a, new Intent().setData(Uri.fromFile(picture("g.jpg"))));
        Intent crop = Shadows.shadowOf(a).peekNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop result is a fresh picture moved to the crop's output path, so the screen finds
        // a file there when the crop is answered with no data.
        picture("c.jpg").renameTo(new File(out.getPath()));
        answer(a, null);
    }

    @Test
    public void publishGoods() throws Exception {
        Activity a = fromStart(R.id.imshangpin);
        assertEquals(FabushopActivity.class, a.getClass());
        type(a, R.id.name, "Ring");
        type(a, R.id.price, "200");
        // Publishing with only a name and a price shows the toast about missing fields.
        click(a, R.id.fabu);
        assertEquals("请检查名字、价格、内容、材质、分类是否为空", ShadowToast.getTextOfLatestToast());
        // Category, material and brand each take the choice their dialog has preselected; for the
        // brand that is 金福来, which is checked below.
        click(a, R.id.fenlei);
        Jobs.tapInDialog("确定");
        click(a, R.id.caizhi);
        Jobs.tapInDialog("确定");
        click(a, R.id.pinpai);
        Jobs.tapInDialog("确定");
        assertEquals("金福来", ((TextView) a.findViewById(R.id.pinpai)).getText().toString());
        // huodong 85 with price 200 gives a stored price of 200 * 85 / 100 = 170.0, which is
        // asserted after publishing.
        type(a, R.id.huodong, "85");
        type(a, R.id.content, "Pure gold");
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gridview);
        // Each cell click starts a pick and a crop. After two pictures, the grid shows three
        // cells, each with a drawable.
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(null, i, i);
            pickAndCrop(a);
        }
        showsFullCells(grid, 3);
        click(a, R.id.shipinxunaze);
        Jobs.tapInDialog("选择视频");
        // The video pick is answered with the video file, and its first frame comes from the
        // shadow retriever.
        answer(a, new Intent().setData(Uri.fromFile(video())));
        click(a, R.id.fabu);
        // Publishing uploads its files before the screen finishes, so the test polls with until
        // instead of checking once.
        Jobs.until(a::isFinishing);
        JSONArray mine = Jobs.call("index/goods/getMyShopGoods", "tshop_id", shopId, "goods_status", "1")
                .getJSONArray("data");
        assertEquals("Ring", mine.getJSONObject(0).getString("goods_name"));
        assertEquals("170.0", mine.getJSONObject(0).getString("goods_price"));
        // Stored picture URLs begin with StringUtile.qiImg. The goods can then be found by keyword
        // search, and its brand name reads back as chosen.
        assertTrue(mine.getJSONObject(0).getString("goods_img").startsWith(StringUtile.qiImg));
        assertEquals(1, Jobs.call("index/goods/getAllGoodsList", "key_word", "Ring").getJSONArray("data").length());
        assertEquals("金福来", Jobs.call("index/goods/getgGodsOriDetail", "tshop_id", shopId, "goods_id",
                mine.getJSONObject(0).getString("goods_id")).getJSONObject("data").getString("brand_name"));
    }

    /** Waits until the picture grid shows the cells, each at its full 90dp with its picture set. */
    private static void showsFullCells(ViewGroup grid, int cells) throws InterruptedException {
        // Full cell height in pixels; for example, density 3.0 gives 270 and density 1.0 gives 90.
        int full = Math.round(90 * grid.getResources().getDisplayMetrics().density);
        Jobs.until(() -> {
            // A wrong cell count, a short cell or a cell without a drawable keeps until polling;
            // until asserts failure once its rounds run out.
            boolean shown = grid.getChildCount() == cells;
            for (int i = 0; shown && i < cells; i++) {
                View cell = grid.getChildAt(i);
                shown = cell.getHeight() == full && ((ImageView) cell.findViewById(R.id.img)).getDrawable() != null;
            }
            return shown;
        });
    }

    /** Puts goods with two seed photos on the shelf through the backend, as publishing does; answers the goods id. */
    private String goods(String name) throws Exception {
        // goods_img joins two seed picture URLs with a comma; editGoods expects these to give two
        // grid cells.
        Jobs.call("index/goods/addGoods", "tshop_id", shopId, "goods_name", name, "goods_price", "100",
                "goods_activity", "", "goods_category", "111", "goods_material", "1",
                "goods_img", StringUtile.qiImg + "seed/icon-1.png," + StringUtile.qiImg + "seed/icon-2.png",
                "goods_intro", "gold", "goods_video", "", "usecoupon", "0", "oriprice", "100", "goods_weight", "");
        // Each test starts from an empty store, so the only shelved goods sits at index 0.
        return mine("1").getJSONObject(0).getString("goods_id");
    }

    private JSONArray mine(String status) throws Exception {
        // No page is sent here, unlike in the order lists.
        return Jobs.call("index/goods/getMyShopGoods", "tshop_id", shopId, "goods_status", status).getJSONArray("data");
    }

    /** The row of a list screen, laid out as the device would. */
    private static View row(Activity a, int id, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(id);
        // Without this measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would find nothing for the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void editGoods() throws Exception {
        goods("Chain");
        // A first shop management screen is destroyed before its calls answer; a second one is
        // then opened and used for the flow.
        Jobs.leaveAtOnce(DianpuguanliActivity.class, new Intent());
        DianpuguanliActivity shop = Jobs.open(DianpuguanliActivity.class, new Intent());
        click(shop, R.id.shangjia);
        Activity shelf = Jobs.follow(shop);
        // fenxiang on a shelf row opens the edit form for that goods.
        row(shelf, R.id.recycle, 0).findViewById(R.id.fenxiang).performClick();
        Activity edit = Jobs.follow(shelf);
        assertEquals("Chain", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        // The form shows category 111 as 锁骨链.
        assertEquals("锁骨链", ((TextView) edit.findViewById(R.id.fenlei)).getText().toString());
        showsFullCells((ViewGroup) edit.findViewById(R.id.gridview), 2);
        type(edit, R.id.price, "300");
        // Price 300 at huodong 50 is stored as 300 * 50 / 100 = 150.0.
        type(edit, R.id.huodong, "50");
        click(edit, R.id.pinpai);
        Jobs.tapInDialog("确定");
        click(edit, R.id.fabu);
        // isFinishing is checked straight after the click, with no polling.
        assertTrue(edit.isFinishing());
        assertEquals("150.0", mine("1").getJSONObject(0).getString("goods_price"));
    }

    @Test
    public void goodsOffAndOnShelf() throws Exception {
        goods("Bangle");
        // leixing 1 lists shelved goods. xiajia there takes the goods off the shelf, and its row
        // disappears.
        DeleatShangpinActivity on = Jobs.open(DeleatShangpinActivity.class, new Intent().putExtra("leixing", 1));
        row(on, R.id.recycle, 0).findViewById(R.id.xiajia).performClick();
        Jobs.settle();
        assertEquals(0, ((RecyclerView) on.findViewById(R.id.recycle)).getAdapter().getItemCount());
        DeleatShangpinActivity off = Jobs.open(DeleatShangpinActivity.class, new Intent().putExtra("leixing", 2));
        // leixing 2 lists goods that are off the shelf, and the same button puts the goods back.
        // Afterwards status "1" holds it again and status "0" is empty.
        row(off, R.id.recycle, 0).findViewById(R.id.xiajia).performClick();
        Jobs.settle();
        assertEquals("Bangle", mine("1").getJSONObject(0).getString("goods_name"));
        assertEquals(0, mine("0").length());
    }

    @Test
    public void recommendGoods() throws Exception {
        goods("Pearl");
        MytuijianActivity a = Jobs.open(MytuijianActivity.class, new Intent());
        TextView mark = (TextView) row(a, R.id.recycle, 0).findViewById(R.id.xiajia);
        // The mark reads 推荐 before the click and 已推荐 after it, and the backend then reports
        // goods_rebit "1".
        assertEquals("推荐", mark.getText().toString());
        mark.performClick();
        Jobs.settle();
        assertEquals("已推荐", ((TextView) row(a, R.id.recycle, 0).findViewById(R.id.xiajia)).getText().toString());
        assertEquals("1", mine("1").getJSONObject(0).getString("goods_rebit"));
    }

    @Test
    public void shopCoupons() throws Exception {
        // imdianpuguanli opens shop management from the add menu, and youhuijuan then opens the
        // coupon form.
        Activity shop = fromStart(R.id.imdianpuguanli);
        click(shop, R.id.youhuijuan);
        Activity a = Jobs.follow(shop);
        click(a, R.id.fabu);
        assertEquals("请检查时间是否选择,活动信息、数量是否为空", ShadowToast.getTextOfLatestToast());
        click(a, R.id.starttime);
        // The start and end times take the values preset in their dialogs.
        Jobs.tapInDialog("确定");
        click(a, R.id.endtime);
        Jobs.tapInDialog("确定");
        // A discount equal to the minimum spend, 100 off 100, is refused too; 20 off 100 is
        // accepted.
        type(a, R.id.manprice, "100");
        type(a, R.id.jianprice, "100");
        type(a, R.id.num, "5");
        click(a, R.id.fabu);
        assertEquals("优惠券价格不能大于使用价格", ShadowToast.getTextOfLatestToast());
        type(a, R.id.jianprice, "20");
        click(a, R.id.fabu);
        assertTrue(a.isFinishing());
        FabujuanActivity list = Jobs.open(FabujuanActivity.class, new Intent().putExtra("name", "gold"));
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // The list shows 2 entries after the one coupon is published. A long click on position 1
        // followed by 是 deletes the coupon, leaving 1 entry on screen and an empty list on the
        // backend.
        assertEquals(2, rows.getAdapter().getCount());
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
        Jobs.tapInDialog("是");
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(0, Jobs.call("index/coupon/getMyShopCouponLIst", "tshop_id", shopId).getJSONArray("data").length());
    }

    @Test
    public void shopProfile() throws Exception {
        SelectNameActivity name = Jobs.open(SelectNameActivity.class, new Intent());
        // An empty shop name only shows a toast, and the screen stays open.
        click(name, R.id.xiugainame);
        assertEquals("店铺名不能为空", ShadowToast.getTextOfLatestToast());
        type(name, R.id.dinapuname, "Silver House");
        click(name, R.id.xiugainame);
        assertTrue(name.isFinishing());
        DianpuguanliActivity shop = Jobs.open(DianpuguanliActivity.class, new Intent());
        assertEquals("Silver House", ((TextView) shop.findViewById(R.id.name)).getText().toString());
        click(shop, R.id.biaoyu);
        Activity slogan = Jobs.follow(shop);
        type(slogan, R.id.biaoyu, "Pure and true");
        click(slogan, R.id.wancheng);
        assertTrue(slogan.isFinishing());
        click(shop, R.id.xiugai);
        Activity back = Jobs.follow(shop);
        // Picks row 1 of the preset backgrounds, after which the stored shop_bgpic ends in
        // bg-2.png.
        row(back, R.id.recycleview, 1).findViewById(R.id.imageback).performClick();
        Jobs.tapInDialog("确定");
        assertTrue(back.isFinishing());
        assertTrue(home().getString("shop_bgpic").endsWith("bg-2.png"));
        back = Jobs.open(SelectBackActivity.class, new Intent());
        // This time a gallery picture is picked, cropped and sent, and the stored background
        // becomes a .jpg.
        click(back, R.id.xiangce);
        pickAndCrop(back);
        Jobs.until(back::isFinishing);
        assertTrue(home().getString("shop_bgpic").endsWith(".jpg"));
        assertEquals("Pure and true", home().getString("shop_intro"));
        // The add-child screen is only opened and its zhuce clicked; the test passes as long as
        // neither step throws.
        click(Jobs.open(AddchildActivity.class, new Intent()), R.id.zhuce);
    }

    private JSONObject home() throws Exception {
        return Jobs.call("index/shop/getShopHome", "shop_id", shopId).getJSONObject("data");
    }

    @Test
    public void membersSignInAndPrices() throws Exception {
        // A second shop, of type 1, follows this shop with status 1, which puts it on the members
        // list.
        String buyer = Jobs.openShop("13900000010", "fan", "1");
        Jobs.call("index/user/attionShops", "tshop_id", buyer, "shop_id", shopId, "status", "1");
        HuiyaunActivity members = Jobs.open(HuiyaunActivity.class, new Intent());
        assertEquals("fan", ((TextView) row(members, R.id.recycle, 0).findViewById(R.id.name)).getText().toString());
        // A sign-in screen is destroyed before its calls answer, and the next one is used for the
        // checks.
        Jobs.leaveAtOnce(QiandaoActivity.class, new Intent());
        QiandaoActivity sign = Jobs.open(QiandaoActivity.class, new Intent());
        assertEquals("已连续签到0天", ((TextView) sign.findViewById(R.id.lianxu)).getText().toString());
        // One sign-in raises the streak from 0 to 1 day and shows 5 points.
        click(sign, R.id.qiandao);
        sign = Jobs.open(QiandaoActivity.class, new Intent());
        assertEquals("已连续签到1天", ((TextView) sign.findViewById(R.id.lianxu)).getText().toString());
        assertEquals("我的积分:5", ((TextView) sign.findViewById(R.id.jifen)).getText().toString());
        JinjiashezhiActivity prices = Jobs.open(JinjiashezhiActivity.class, new Intent());
        // An empty gold price is refused with a toast. After 420.5 and 5.6 are saved, a new screen
        // shows 420.5 again.
        type(prices, R.id.jinjia, "");
        click(prices, R.id.baocun);
        assertEquals("金价银价不能为空", ShadowToast.getTextOfLatestToast());
        type(prices, R.id.jinjia, "420.5");
        type(prices, R.id.yinjia, "5.6");
        click(prices, R.id.baocun);
        assertTrue(prices.isFinishing());
        prices = Jobs.open(JinjiashezhiActivity.class, new Intent());
        assertEquals("420.5", ((TextView) prices.findViewById(R.id.jinjia)).getText().toString());
    }

    @Test
    public void shopUpdates() throws Exception {
        // Granted up front so that the camera choice below can start the camera.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity a = fromStart(R.id.imdongai);
        type(a, R.id.content, "New rings in");
        click(a, R.id.shipinxunaze);
        Jobs.tapInDialog("打开相机");
        Intent camera = Shadows.shadowOf(a).peekNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The recorded video is moved to the camera's output path with any leading /root removed,
        // and its frame is registered for that path.
        File recorded = new File(out.getPath().replaceFirst("^/root", ""));
        video().renameTo(recorded);
        ShadowMediaMetadataRetriever.addFrame(recorded.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Answers the camera request with the output URI as data.
        answer(a, new Intent().setData(out));
        click(a, R.id.fabu);
        // A video on its own is refused: the toast asks for at least one picture.
        assertEquals("选择视频至少需要一张图片", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            ((AdapterView<?>) a.findViewById(R.id.gridview)).performItemClick(null, i, i);
            // Each photo is a camera request answered with no data, followed by a crop request
            // whose output path receives a fresh picture.
            Jobs.tapInDialog("拍照");
            answer(a, null);
            Uri crop = Shadows.shadowOf(a).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            picture("s" + i + ".jpg").renameTo(new File(crop.getPath()));
            answer(a, null);
        }
        click(a, R.id.fabu);
        Jobs.until(a::isFinishing);
        DianpuActivity shop = Jobs.open(DianpuActivity.class, new Intent().putExtra("shop_id", shopId));
        ((ViewPager) shop.findViewById(R.id.vp_show)).setCurrentItem(2);
        Jobs.settle();
        View updates = null;
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            updates = f instanceof DianpudongtaiFragment ? f.getView() : updates;
        }
        assertEquals(1, ((RecyclerView) updates.findViewById(R.id.recycle)).getAdapter().getItemCount());
        JSONObject post = Jobs.call("index/shopupdate/getShopUpdate", "shop_id", shopId).getJSONArray("data").getJSONObject(0);
        assertTrue(post.getString("video").endsWith(".mp4"));
        JSONArray photos = post.getJSONArray("img");
        assertEquals(2, photos.length());
        // The two photos are stored under different URLs.
        assertNotEquals(photos.getString(0), photos.getString(1));
        // The player is opened with the single video URL and position 1, and it shows that URL in
        // its text view.
        PlayerVideoActivity player = Jobs.open(PlayerVideoActivity.class,
                new Intent().putExtra("arr", new String[]{post.getString("video")}).putExtra("position", 1));
        assertEquals(post.getString("video"), ((TextView) player.findViewById(R.id.textview)).getText().toString());
        // The video edit screen and the new-update screen are only opened; the test passes as long
        // as they start without throwing.
        Jobs.open(VideobianjiActivity.class, new Intent().putExtra("path", recorded.getPath()));
        Jobs.open(NewFabudongtaiActivity.class, new Intent());
    }
}
