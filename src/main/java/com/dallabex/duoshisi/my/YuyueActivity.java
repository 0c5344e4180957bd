/*
 * Hosts two order fragments in the frag container and switches between them with the guanli and
 * myyuyue tabs. onCreate reads the "biaoshi" extra to pick the starting tab: 0, the default, is
 * guanli and 1 is myyuyue. setTabSelection hides whatever fragments exist, highlights the chosen
 * tab, and adds that tab's fragment on first use or shows it afterwards. Each fragment is
 * therefore created at most once per activity instance and keeps its state while hidden.
 */
package com.dallabex.duoshisi.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;

public class YuyueActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.myyuyue)
    TextView myyuyue;
    @BindView(R.id.guanli)
    TextView guanli;
    @BindView(R.id.frag)
    LinearLayout frag;
    private FragmentManager fragmentManager;
    private MyYuyueFragment myYuyueFragment;
    private YuyueguanliFragment yuyueguanliFragment;
    private int biaoshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue);
        ButterKnife.bind(this);
        title.setText("订购");
        biaoshi = getIntent().getIntExtra("biaoshi", 0);
        // After recreation the fragment manager has already restored the fragments, so they are
        // found again by the tags used in setTabSelection instead of being added a second time.
        if (savedInstanceState != null) {
            myYuyueFragment = (MyYuyueFragment) getSupportFragmentManager().findFragmentByTag("myYuyue");
            yuyueguanliFragment = (YuyueguanliFragment) getSupportFragmentManager().findFragmentByTag("yuyueguanli");
        }
        setTabSelection(biaoshi);
    }

    private void setTabSelection(int index) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // Any index other than 0 or 1 hides both fragments and leaves the tab colours as they
        // were.
        switch (index) {
            case 0:
                gray();
                guanli.setTextColor(ContextCompat.getColor(this,R.color.daohangtextecolor));
                if (null == yuyueguanliFragment) {
                    yuyueguanliFragment = new YuyueguanliFragment();
                    transaction.add(R.id.frag, yuyueguanliFragment, "yuyueguanli");
                } else
                    transaction.show(yuyueguanliFragment);
                break;
            case 1:
                gray();
                myyuyue.setTextColor(ContextCompat.getColor(this,R.color.daohangtextecolor));
                if (null == myYuyueFragment) {
                    myYuyueFragment = new MyYuyueFragment();
                    transaction.add(R.id.frag, myYuyueFragment, "myYuyue");
                } else
                    transaction.show(myYuyueFragment);
                break;
        }
        // commit schedules the hide, add and show steps to run together, not at once.
        transaction.commit();
    }
    /**
     * Resets both tab labels to the unselected colour before the chosen one is highlighted.
     */
    private void gray(){
        myyuyue.setTextColor(ContextCompat.getColor(this,R.color.weitextcolor));
        guanli.setTextColor(ContextCompat.getColor(this,R.color.weitextcolor));
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (null != myYuyueFragment)
            transaction.hide(myYuyueFragment);
        if (null != yuyueguanliFragment)
            transaction.hide(yuyueguanliFragment);
    }

    /**
     * Called through the view binder for these three ids; the back image finishes the activity.
     */
    @OnClick({R.id.ivbackleft, R.id.myyuyue, R.id.guanli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;

            case R.id.guanli:
                setTabSelection(0);
                break;
            case R.id.myyuyue:
                setTabSelection(1);
                break;
        }
    }
}
