/*
 * Splash screen that waits two seconds and then opens the right first screen. A stored isFirst
 * flag that is missing or true leads to the welcome screen. Otherwise the stored shop status
 * decides between login (status empty) and the main screen. In every case the splash finishes
 * itself, so back does not return to it.
 */
package com.dallabex.duoshisi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.StringUtile;

public class StartActivity extends AppCompatActivity {

    /**
     * Read from the "isFirst" preferences file and defaults to true, so a fresh install goes to
     * the welcome screen.
     */
    private boolean isFirstIn = false;
    private Intent intent;
    private SharedPreferences sp;
    /**
     * Read from the user-info preferences; an empty shop_status is taken to mean no logged-in
     * shop.
     */
    private String uid,shop_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        //读取SharedPreferences中需要的数据
        SharedPreferences preferences = getSharedPreferences("isFirst",0);
        //取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirstIn = preferences.getBoolean("isFirst",true);
        // The default "" keeps shop_status non-null, so the equals check in the delayed runnable
        // cannot throw.
        sp = getSharedPreferences(StringUtile.USRE_INFO, Context.MODE_PRIVATE);
        uid = sp.getString(StringUtile.SHOP_ID, "");
        shop_status=sp.getString(StringUtile.SHOP_STATUS,"");

        // The Handler is created on the main thread, so the runnable runs there after 2000 ms and
        // can start activities.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The welcome check comes first, so on a first launch the stored login state is
                // not consulted.
                if (isFirstIn) {
                    intent = new Intent(StartActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    StartActivity.this.finish();
                } else{
                    // With the first-launch flag false, an empty status goes to LoginsActivity and
                    // any other value goes to MainActivity.
                    if(shop_status.equals("")){
                        intent = new Intent(StartActivity.this, LoginsActivity.class);
                        startActivity(intent);
                        StartActivity.this.finish();
                    }else{
                        intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                        StartActivity.this.finish();
                    }

                }

            }
        }, 2000);

    }
}
