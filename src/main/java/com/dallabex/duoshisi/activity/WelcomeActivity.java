/*
 * Shows a welcome screen whose single button records that the first run is over and then moves on
 * to LoginsActivity. The record is false stored under the key isFirst in the preferences file of
 * the same name.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;

/**
 * First-run screen: entering marks the first run as done (the "isFirst" flag StartActivity reads)
 * and opens the login screen.
 */
public class WelcomeActivity extends AppCompatActivity {

    @BindView(R.id.jinru)
    Button jinru;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.jinru)
    public void onViewClicked() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = getSharedPreferences("isFirst", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirst", false);
        // commit writes synchronously, so the flag is stored before the next screen starts. finish
        // then removes this screen, so Back does not return to it.
        editor.commit();
        startActivity(new Intent(WelcomeActivity.this, LoginsActivity.class));
        finish();
    }
}
