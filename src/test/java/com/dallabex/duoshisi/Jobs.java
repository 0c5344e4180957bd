package com.dallabex.duoshisi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What the job tests share: a fresh backend, waiting for calls, shops made through the backend. */
public final class Jobs {

    public static final String PASSWORD = "123456";

    private Jobs() {
    }

    /** Starts the backend stand-in (port from duoshisi.port) and empties its store. */
    public static void freshBackend() {
        BackendServer.start().reset();
    }

    /** Waits until no app call is running and the main looper has run what the calls posted. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        do {
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                    && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                && System.currentTimeMillis() < end);
    }

    /** Waits, running the main looper, until done holds: uploads go through the object-store SDK's own client, which settle() does not see. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the view and lets what the click started run (ButterKnife takes the next click only after that). */
    public static void click(View v) {
        v.performClick();
        settle();
    }

    private static void touch(View v, int action, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger drag on the refresh layout: down pulls to refresh, up (at the end of the list) loads more. */
    public static void pull(SmartRefreshLayout layout, boolean down) {
        View content = layout.getChildAt(1);
        int step = down ? -400 : 400;
        for (int i = 0; i < 30 && content.canScrollVertically(Integer.signum(step)); i++) {
            if (content instanceof AbsListView) {
                ((AbsListView) content).scrollListBy(step);
            } else {
                content.scrollBy(0, step);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        float from = down ? 20 : 400;
        float dir = down ? 1 : -1;
        touch(layout, MotionEvent.ACTION_DOWN, from);
        touch(layout, MotionEvent.ACTION_MOVE, from + dir * 40);
        touch(layout, MotionEvent.ACTION_MOVE, from + dir * 360);
        touch(layout, MotionEvent.ACTION_UP, from + dir * 360);
        settle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Clicks the view that shows the text in the latest dialog. */
    public static void tapInDialog(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Posts a form (key, value, key, value ...) to the backend as the app does; answers its envelope. */
    public static JSONObject call(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StringUtile.URL.trim() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a shop of the given type with main business material 1 through the backend; answers its shop id. */
    public static String openShop(String phone, String name, String type) throws Exception {
        call("index/jiguang/sendcode", "user_phone", phone);
        call("index/user/adduser", "user_phone", phone, "user_password", MD5Util.encrypt(PASSWORD),
                "code", BackendServer.lastCode(phone), "shop_name", name, "shop_address", name + " road");
        String shopId = call("index/user/login", "user_phone", phone, "user_password", MD5Util.encrypt(PASSWORD))
                .getJSONObject("data").getString("shop_id");
        call("index/shop/changeShopTtpe", "tshop_id", shopId, "type", type, "shopmaterial", "1");
        return shopId;
    }

    /** Stores what a login with shop status 1 stores, as LoginsActivity does; answers the shop id. */
    public static String logIn(String phone, String shopId, String type) {
        SharedPreferences.Editor ed = RuntimeEnvironment.getApplication()
                .getSharedPreferences(StringUtile.USRE_INFO, Context.MODE_PRIVATE).edit();
        ed.putString(StringUtile.SHOP_ID, shopId).putString(StringUtile.SHOP_STATUS, "1")
                .putString("userphone", phone).putString("password", MD5Util.encrypt(PASSWORD))
                .putString("shop_type", type).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit()
                .putBoolean("isFirst", false).commit();
        return shopId;
    }

    /** Opens the activity as the system would and lets its first calls finish. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the activity and leaves it, as with back, before its first calls answer; then lets the answers come. */
    public static void leaveAtOnce(Class<? extends Activity> type, Intent intent) {
        Robolectric.buildActivity(type, intent).create().start().resume().pause().stop().destroy();
        settle();
    }

    /** Opens the screen that the activity started last, as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }
}
