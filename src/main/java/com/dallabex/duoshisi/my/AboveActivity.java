/*
 * Shows an about screen whose title is set in code and which displays the app's version name. The
 * back icon closes the activity.
 */
package com.dallabex.duoshisi.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.BanbenUtile;

public class AboveActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.banbenname)
    TextView banbenname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_above);
        // Must run after setContentView, because the views are looked up in that content, and
        // before initData, which writes to title and banbenname.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.setText("关于我们");
        // The text is "Ver:" followed by the name from BanbenUtile, so a version name X shows as
        // "Ver:X".
        banbenname.setText("Ver:"+ BanbenUtile.getVersionName(this));
    }


    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
                finish();

    }
}
