/*
 * Shows the result screen after a submission and sends the user on from there. initView reads the
 * shenhe extra, which is 0 when absent, and picks the image and button text for the zero or
 * non-zero case. The button click uses the same value to open either LoginActivity or
 * XuanzeLeiActivity, and then closes this screen.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;

public class ShenheloddingActivity extends AppCompatActivity {

    @BindView(R.id.imgshenhe)
    ImageView imgshenhe;
    @BindView(R.id.tijiao)
    Button tijiao;
    private int shenhe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shenhelodding);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        Intent intent=getIntent();
        // Stored in a field so the click handler branches on the same value that chose the
        // display.
        shenhe = intent.getIntExtra("shenhe", 0);
        if(shenhe==0){
            imgshenhe.setImageResource(R.mipmap.success);
            tijiao.setText("确定");
        }else{
            imgshenhe.setImageResource(R.mipmap.shenheshibai);
            tijiao.setText("重新上传");
        }
    }

    @OnClick(R.id.tijiao)
    public void onViewClicked() {
        if (shenhe==0){
            startActivity(new Intent(ShenheloddingActivity.this,LoginActivity.class));
            // Calling finish after starting the next screen removes this one from the back stack,
            // so pressing back does not return here.
            finish();
        }else{
            startActivity(new Intent(ShenheloddingActivity.this,XuanzeLeiActivity.class));
            finish();
        }
    }
}
