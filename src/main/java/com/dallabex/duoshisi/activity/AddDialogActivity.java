/*
 * Shows four image buttons. Three of them each start another activity and close this one, and the
 * fourth only closes it.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.my.DianpuguanliActivity;

public class AddDialogActivity extends AppCompatActivity {


    @BindView(R.id.imshangpin)
    ImageView imshangpin;
    @BindView(R.id.imdongai)
    ImageView imdongai;
    @BindView(R.id.imdianpuguanli)
    ImageView imdianpuguanli;
    @BindView(R.id.imback)
    ImageView imback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dialog);
        // Must follow setContentView, since the bound views are looked up in the layout that call
        // installs.
        ButterKnife.bind(this);
    }

    /**
     * Each launching branch calls finish after startActivity, so this screen leaves the back stack
     * and Back does not return to it.
     */
    @OnClick({R.id.imshangpin, R.id.imdongai, R.id.imdianpuguanli,R.id.imback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imshangpin:
                startActivity(new Intent(this, FabushopActivity.class));
                this.finish();
                break;
            case R.id.imdongai:
                startActivity(new Intent(this, FabudongtaiActivity.class));
                this.finish();
                break;
            case R.id.imdianpuguanli:
                startActivity(new Intent(this, DianpuguanliActivity.class));
                this.finish();
                break;
            case R.id.imback:
                this.finish();
                break;
        }
    }
}
