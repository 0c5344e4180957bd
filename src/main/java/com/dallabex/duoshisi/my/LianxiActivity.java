/*
 * Shows a contact screen whose back button closes it and whose phone text, when tapped, opens the
 * dialer. The number comes from the layout's text, not from code.
 */
package com.dallabex.duoshisi.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;

/**
 * Contact page: shows the service phone number; tapping it opens the dialer with that number.
 */
public class LianxiActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone)
    TextView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianxi);
        ButterKnife.bind(this);
        title.setText("联系我们");
    }

    @OnClick({R.id.ivbackleft, R.id.phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.phone:
                // ACTION_DIAL only fills in the dialer and needs no call permission; the number is
                // whatever text the view holds, prefixed with tel:.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString())));
                break;
        }
    }
}
