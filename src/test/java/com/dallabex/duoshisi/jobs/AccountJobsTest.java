/*
 * Exercises account flows end to end against the backend that Jobs resets before every test. The
 * flows are registering with an SMS code, logging in through both login screens, resetting and
 * changing the password, picking shop type and main business, certifying with a licence photo and
 * uploading a logo, and logging out. Helpers type into fields, click, read the latest toast and
 * shared preferences, and read static fields on the JPush and JMessage classes. Screens are
 * chained with Jobs.follow, and uploads are awaited by polling the main looper.
 */
package com.dallabex.duoshisi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dallabex.duoshisi.Jobs;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.LoginActivity;
import com.dallabex.duoshisi.activity.LoginsActivity;
import com.dallabex.duoshisi.activity.MainActivity;
import com.dallabex.duoshisi.activity.RezhenActivity;
import com.dallabex.duoshisi.activity.ShenheloddingActivity;
import com.dallabex.duoshisi.activity.ShezhiActivity;
import com.dallabex.duoshisi.activity.TijiaomsgActivity;
import com.dallabex.duoshisi.activity.XuanzeLeiActivity;
import com.dallabex.duoshisi.activity.ZhuceActivity;
import com.dallabex.duoshisi.activity.ZhuyingActivity;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import javax.imageio.ImageIO;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

/** Registering, logging in, resetting the password, opening a shop, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every test reuses this number; the backend is reset before each test, so registering or
     * opening a shop with it again does not collide with an earlier test.
     */
    private static final String PHONE = "13800000006";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void fresh() throws Exception {
        Jobs.freshBackend();
        // Each test gets its own image folder, so photos the app writes land in a directory JUnit
        // deletes afterwards.
        StringUtile.PATH = tmp.newFolder("img").getPath() + "/";
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        Jobs.click(a.findViewById(id));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What a stand-in holds now: the alias JPush was given, the IM user signed in. */
    private static Object held(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        // The field may be private, so access checks are lifted before reading it.
        f.setAccessible(true);
        // Reading with a null receiver works only for static fields, so the named field must be
        // static.
        return f.get(null);
    }

    private static String pref(String key) {
        // Tests expect the empty string back for a key that was never set or has been cleared.
        return SharedPreferencesUtil.getshare(RuntimeEnvironment.getApplication(), key);
    }

    private static void register(String phone) throws Exception {
        // A code must be requested first so the server has one to hand back through lastCode for
        // the registration call.
        Jobs.call("index/jiguang/sendcode", "user_phone", phone);
        // The password goes over as its MD5 hash, as the app sends it, so later logins through the
        // UI with Jobs.PASSWORD match.
        Jobs.call("index/user/adduser", "user_phone", phone, "user_password", MD5Util.encrypt(Jobs.PASSWORD),
                "code", BackendServer.lastCode(phone), "shop_name", "Gold", "shop_address", "Road 1");
    }

    private static JSONObject login(String phone, String password) throws Exception {
        // Calls the backend directly, bypassing the screens; the tests read code 200 as accepted
        // and 201 as refused.
        return Jobs.call("index/user/login", "user_phone", phone, "user_password", MD5Util.encrypt(password));
    }

    /**
     * The login screen stays open after the click, so callers can either follow it or inspect
     * toasts and preferences on it.
     */
    private static Activity loginsWith(String phone, String password) {
        Activity a = Jobs.open(LoginsActivity.class, new Intent());
        type(a, R.id.phone, phone);
        type(a, R.id.password, password);
        click(a, R.id.denglu);
        return a;
    }

    /** Answers the photo screen's dialog with the gallery and the gallery with a picture, as the device would. */
    private void pickPhoto(Activity a, int button) throws Exception {
        click(a, button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picks the item at index 1 of the dialog; the next started intent is then checked to be a
        // pick request.
        Shadows.shadowOf(dialog).clickOnItem(1);
        File picture = tmp.newFile();
        // Writes a real 64×48 JPEG so the app has a decodable image to read and upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Intent pick = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the picked file's Uri back as a successful result, the way onActivityResult
        // receives a gallery choice.
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Runs the main looper until the activity started another screen (uploads run on the SDK's own threads). */
    private static Activity next(Activity a) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so follow can still consume it once
        // the condition holds.
        Jobs.until(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        return Jobs.follow(a);
    }

    @Test
    public void registerFromLoginScreen() throws Exception {
        Activity logins = Jobs.open(LoginsActivity.class, new Intent());
        click(logins, R.id.zhuce);
        Activity zhuce = Jobs.follow(logins);
        assertEquals(ZhuceActivity.class, zhuce.getClass());
        click(zhuce, R.id.yanzhengma);
        // With no phone entered, the code button only toasts and sends nothing.
        assertEquals("请输入手机号", toast());
        type(zhuce, R.id.ediphone, PHONE);
        click(zhuce, R.id.yanzhengma);
        TextView button = zhuce.findViewById(R.id.yanzhengma);
        // After a code is requested, the button turns into a countdown and stops accepting clicks
        // until it ends.
        assertTrue(button.getText().toString().endsWith("秒后重新获取"));
        assertFalse(button.isClickable());
        type(zhuce, R.id.edipassword, "secret");
        type(zhuce, R.id.edname, "Gold");
        type(zhuce, R.id.edaddress, "Road 1");
        // Chooses a code certain to be wrong: "111111" if the server's code happens to be
        // "000000", otherwise "000000".
        type(zhuce, R.id.yanzheng, "000000".equals(BackendServer.lastCode(PHONE)) ? "111111" : "000000");
        click(zhuce, R.id.zhuce);
        assertEquals("验证码错误", toast());
        type(zhuce, R.id.yanzheng, BackendServer.lastCode(PHONE));
        click(zhuce, R.id.zhuce);
        assertEquals("注册成功请登录", toast());
        assertTrue(zhuce.isFinishing());
        // A freshly registered account reports shop_status 0, the state that sends a login to the
        // shop-type screen.
        assertEquals(0, login(PHONE, "secret").getJSONObject("data").getInt("shop_status"));
    }

    @Test
    public void loginOpenShopGoesToMain() throws Exception {
        // Status "1" is a shop that has finished onboarding, so login should go straight to the
        // main screen.
        String shopId = Jobs.openShop(PHONE, "Gold", "1");
        Activity logins = loginsWith(PHONE, Jobs.PASSWORD);
        assertEquals(MainActivity.class, Jobs.follow(logins).getClass());
        assertEquals(shopId, pref(StringUtile.SHOP_ID));
        assertEquals("1", pref(StringUtile.SHOP_STATUS));
        assertEquals("1", pref("shop_type"));
        // After login the JPush alias is the shop id and the IM user is the phone number.
        assertEquals(shopId, held(JPushInterface.class, "alias"));
        assertEquals(PHONE, held(JMessageClient.class, "userName"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        Jobs.openShop(PHONE, "Gold", "0");
        Activity logins = loginsWith(PHONE, "");
        assertEquals("账号密码不能为空", toast());
        type(logins, R.id.password, "wrong");
        click(logins, R.id.denglu);
        assertEquals("账号或密码错误", toast());
        // A refused login starts no screen and leaves the shop id unset.
        assertNull(Shadows.shadowOf(logins).getNextStartedActivity());
        assertEquals("", pref(StringUtile.SHOP_ID));
    }

    @Test
    public void guestOpensMainWithoutShop() throws Exception {
        Activity logins = Jobs.open(LoginsActivity.class, new Intent());
        click(logins, R.id.youke);
        assertEquals(MainActivity.class, Jobs.follow(logins).getClass());
        assertEquals("", pref(StringUtile.SHOP_ID));
    }

    @Test
    public void forgotPasswordSetsNewOne() throws Exception {
        Jobs.openShop(PHONE, "Gold", "0");
        Activity logins = Jobs.open(LoginsActivity.class, new Intent());
        click(logins, R.id.wjmima);
        Activity forget = Jobs.follow(logins);
        type(forget, R.id.ediphone, PHONE);
        click(forget, R.id.yanzhengma);
        assertTrue(((TextView) forget.findViewById(R.id.yanzhengma)).getText().toString().endsWith("秒后重新获取"));
        type(forget, R.id.yanzheng, BackendServer.lastCode(PHONE));
        type(forget, R.id.edipassword, "newpass");
        click(forget, R.id.wancheng);
        assertEquals("密码已重置请登录", toast());
        // Code 201 shows the old password no longer works after the reset.
        assertEquals(201, login(PHONE, Jobs.PASSWORD).getInt("code"));
        assertEquals(MainActivity.class, Jobs.follow(loginsWith(PHONE, "newpass")).getClass());
    }

    @Test
    public void newAccountPicksTypeAndBusinessThenMain() throws Exception {
        register(PHONE);
        Activity xuanze = Jobs.follow(loginsWith(PHONE, Jobs.PASSWORD));
        assertEquals(XuanzeLeiActivity.class, xuanze.getClass());
        click(xuanze, R.id.tijiao);
        assertEquals("请选择商铺类型", toast());
        click(xuanze, R.id.chang);
        click(xuanze, R.id.tijiao);
        Activity zhuying = Jobs.follow(xuanze);
        assertEquals(ZhuyingActivity.class, zhuying.getClass());
        click(zhuying, R.id.wancheng);
        assertEquals("请选择主营类", toast());
        ((GridView) zhuying.findViewById(R.id.glideview)).performItemClick(null, 0, 0);
        click(zhuying, R.id.wancheng);
        assertEquals(MainActivity.class, Jobs.follow(zhuying).getClass());
        JSONObject data = login(PHONE, Jobs.PASSWORD).getJSONObject("data");
        assertEquals(1, data.getInt("shop_status"));
        assertEquals("1", data.getString("shop_type"));
        assertEquals(data.getString("shop_id"), pref(StringUtile.SHOP_ID));
        assertEquals(data.getString("shop_id"), held(JPushInterface.class, "alias"));
    }

    @Test
    public void olderOnboardingCertifiesThenUploadsLogo() throws Exception {
        register(PHONE);
        Activity older = Jobs.open(LoginActivity.class, new Intent());
        type(older, R.id.phonenum, PHONE);
        type(older, R.id.password, Jobs.PASSWORD);
        click(older, R.id.login);
        assertEquals(XuanzeLeiActivity.class, Jobs.follow(older).getClass());

        // Opens the certification screen with type 1; the test checks its empty-field,
        // missing-licence and successful-submit paths.
        Activity rezhen = Jobs.open(RezhenActivity.class, new Intent().putExtra("type", 1));
        type(rezhen, R.id.edipassword, "Road 2");
        click(rezhen, R.id.zhuce);
        // Only one of the two fields is filled yet, so submission is refused with this toast.
        assertEquals("地址名称不能为空", toast());
        type(rezhen, R.id.yanzheng, "Silver");
        click(rezhen, R.id.zhuce);
        assertEquals("前选择你的营业执照", toast());
        pickPhoto(rezhen, R.id.xuanimg);
        click(rezhen, R.id.zhuce);
        // The licence upload finishes off the main thread, so next polls until the audit screen
        // has been started.
        Activity shenhe = next(rezhen);
        assertEquals(ShenheloddingActivity.class, shenhe.getClass());
        click(shenhe, R.id.tijiao);

        // The audit screen's button leads back to the older login screen.
        older = Jobs.follow(shenhe);
        type(older, R.id.phonenum, PHONE);
        type(older, R.id.password, Jobs.PASSWORD);
        click(older, R.id.login);
        Activity tijiao = Jobs.follow(older);
        assertEquals(TijiaomsgActivity.class, tijiao.getClass());
        // The shop name given during certification is shown on the details screen.
        assertEquals("Silver", ((TextView) tijiao.findViewById(R.id.name)).getText().toString());
        click(tijiao, R.id.fabu);
        assertEquals("请选择店铺背景", toast());
        pickPhoto(tijiao, R.id.logoimg);
        click(tijiao, R.id.fabu);
        assertEquals(MainActivity.class, next(tijiao).getClass());
        String shopId = pref(StringUtile.SHOP_ID);
        assertEquals("1", pref(StringUtile.SHOP_STATUS));
        assertEquals("1", pref("shop_type"));
        // Asks the backend for the shop's logo URL and downloads it; a non-empty body shows the
        // picked image really reached storage.
        String logo = Jobs.call("index/user/getMyCenter", "tshop_id", shopId).getJSONObject("data").getString("shop_headimg");
        try (InputStream in = new URL(logo).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // Once onboarding is complete, logging in again opens the main screen directly.
        older = Jobs.open(LoginActivity.class, new Intent());
        type(older, R.id.phonenum, PHONE);
        type(older, R.id.password, Jobs.PASSWORD);
        click(older, R.id.login);
        assertEquals(MainActivity.class, Jobs.follow(older).getClass());
    }

    @Test
    public void failedAuditLeadsBackToShopType() throws Exception {
        // The extra "shenhe" set to 1 relabels the button and sends the user back to choosing a
        // shop type.
        Activity shenhe = Jobs.open(ShenheloddingActivity.class, new Intent().putExtra("shenhe", 1));
        assertEquals("重新上传", ((TextView) shenhe.findViewById(R.id.tijiao)).getText().toString());
        click(shenhe, R.id.tijiao);
        assertEquals(XuanzeLeiActivity.class, Jobs.follow(shenhe).getClass());
    }

    @Test
    public void settingsChangePassword() throws Exception {
        // Stores the session as a login would, without going through the screens.
        Jobs.logIn(PHONE, Jobs.openShop(PHONE, "Gold", "0"), "0");
        Activity shezhi = Jobs.open(ShezhiActivity.class, new Intent());
        click(shezhi, R.id.zhangshe);
        Activity change = Jobs.follow(shezhi);
        type(change, R.id.oldpassword, "wrong");
        type(change, R.id.newpassword, "newpass");
        type(change, R.id.querenpassword, "other");
        click(change, R.id.tijiao);
        // The new-password mismatch is reported before the old password is checked against the
        // server.
        assertEquals("两次输入的新密码不一致", toast());
        type(change, R.id.querenpassword, "newpass");
        click(change, R.id.tijiao);
        assertEquals("原密码错误", toast());
        type(change, R.id.oldpassword, Jobs.PASSWORD);
        click(change, R.id.tijiao);
        assertTrue(change.isFinishing());
        // The app keeps the MD5 of the new password under the key "password".
        assertEquals(MD5Util.encrypt("newpass"), pref("password"));
        assertEquals(200, login(PHONE, "newpass").getInt("code"));
        assertEquals(201, login(PHONE, Jobs.PASSWORD).getInt("code"));
    }

    @Test
    public void settingsLogOutReturnsToLogin() throws Exception {
        Jobs.openShop(PHONE, "Gold", "0");
        Jobs.follow(loginsWith(PHONE, Jobs.PASSWORD));
        Activity shezhi = Jobs.open(ShezhiActivity.class, new Intent());
        click(shezhi, R.id.tuichu);
        Intent next = Shadows.shadowOf(shezhi).getNextStartedActivity();
        assertEquals(LoginsActivity.class.getName(), next.getComponent().getClassName());
        // The clear-task flag drops the logged-in screens, so Back cannot return to them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", pref(StringUtile.SHOP_ID));
        assertEquals("", pref(StringUtile.SHOP_STATUS));
        // Logging out resets both the JPush alias and the IM user to null.
        assertNull(held(JPushInterface.class, "alias"));
        assertNull(held(JMessageClient.class, "userName"));
    }
}
