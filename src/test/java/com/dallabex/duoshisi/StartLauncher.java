package com.dallabex.duoshisi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dallabex.duoshisi.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start: runs the backend stand-in, launches StartActivity under MyApplication, lets the
 * splash delay pass, prints the screen that opened and saves a screenshot to target/start.png.
 * With -Dstart.login=PHONE it then goes on as a person would: registers that phone's shop on the
 * backend, enters through the welcome and login screens and saves the main screen to target/main.png.
 * Run it with `mvn -B test -Dtest=StartLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    /**
     * Runs the whole start once. Without -Dstart.login it stops after the first screenshot. With
     * it, the run goes on through login to the main screen.
     */
    @Test
    public void start() throws Exception {
        Jobs.freshBackend();
        Activity splash = Jobs.open(StartActivity.class, new Intent());
        // Advances the main looper two seconds so the splash's delayed start of the next screen
        // has fired before follow looks for it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity screen = show(Jobs.follow(splash), "start");
        // The empty default means no login: the run ends after start.png.
        String phone = System.getProperty("start.login", "");
        if (phone.isEmpty()) {
            return;
        }
        // The shop must exist before the login screen is used, or the phone and password typed
        // below would be refused.
        Jobs.openShop(phone, "shop " + phone, "0");
        screen.findViewById(R.id.jinru).performClick();
        Activity login = show(Jobs.follow(screen), "login");
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(Jobs.PASSWORD);
        login.findViewById(R.id.denglu).performClick();
        // The login answer has to be handled before follow can find the screen it started.
        Jobs.settle();
        show(Jobs.follow(login), "main");
    }

    /**
     * Idles one second so pending layout and posts finish first. The decor view must have a
     * non-zero width and height by then, or createBitmap throws.
     */
    private static Activity show(Activity screen, String name) throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. mkdirs is harmless when target
        // already exists.
        File out = new File("target/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + screen.getClass().getName() + ", screenshot " + out.getAbsolutePath());
        return screen;
    }
}
