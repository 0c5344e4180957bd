/*
 * Drives the splash screen's routing under Robolectric. Each test resets the backend and launches
 * StartActivity. It then lets the main looper run two seconds of virtual time and follows
 * whichever activity the splash screen started. A first run lands on the welcome screen, whose
 * button leads to the login screen, and later launches go straight to login. A stored login with
 * shop status "0" opens the main screen instead.
 */
package com.dallabex.duoshisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dallabex.duoshisi.activity.LoginsActivity;
import com.dallabex.duoshisi.activity.MainActivity;
import com.dallabex.duoshisi.activity.StartActivity;
import com.dallabex.duoshisi.activity.WelcomeActivity;
import com.dallabex.duoshisi.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** The start's three routes, under MyApplication with its stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void fresh() {
        Jobs.freshBackend();
    }

    private Activity afterSplash() throws Exception {
        Activity splash = Jobs.open(StartActivity.class, new Intent());
        // Advances the main looper's virtual clock by two seconds so work the splash screen posted
        // with a delay gets to run. Without it, follow would find no started activity.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Jobs.follow(splash);
    }

    @Test
    public void firstRunOpensWelcomeThenLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity welcome = afterSplash();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        welcome.findViewById(R.id.jinru).performClick();
        assertEquals(LoginsActivity.class, Jobs.follow(welcome).getClass());
        // Once the welcome screen has been passed, a new launch skips it and opens the login
        // screen directly.
        assertEquals(LoginsActivity.class, afterSplash().getClass());
    }

    @Test
    public void storedShopStatusOpensMain() throws Exception {
        Jobs.logIn("13900000001", Jobs.openShop("13900000001", "shop", "0"), "0");
        assertEquals(MainActivity.class, afterSplash().getClass());
    }
}
