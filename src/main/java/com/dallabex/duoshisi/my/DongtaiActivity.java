/*
 * Shows two fragment pages, switched by a tab strip, under a title bar. onCreate binds the views
 * and builds a list of the two fragments, which an inner pager adapter serves to the ViewPager.
 * The SlidingTabLayout is then attached to that pager and labels each page from the titles array.
 * Tapping the back view closes the screen.
 */
package com.dallabex.duoshisi.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class DongtaiActivity extends AppCompatActivity {


    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.vp_show)
    ViewPager vpShow;
    /**
     * Labels indexed by page position. This array must keep the same length and order as list,
     * because getPageTitle reads it with the pager's position.
     */
    private String[] titles = {"关注", "全部"};
    private List<Fragment> list;
    private DoantaiFragmentadapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongtai);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title.setText("动态");
        list = new ArrayList<>();
        list.add(new GuandongtaiFragment());
        list.add(new AlldongtaiFragment());
        adapter = new DoantaiFragmentadapter(getSupportFragmentManager());
        vpShow.setAdapter(adapter);
        // Called after setAdapter because the tab strip builds its tabs from the pager's adapter:
        // its page count and titles.
        tabs.setViewPager(vpShow);
        tabs.setIndicatorColor(ContextCompat.getColor(this, R.color.daohangtextecolor));
        tabs.setIndicatorWidth(60);

    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }

    /**
     * An inner, non-static class, so it can read list and titles from the activity.
     */
    class DoantaiFragmentadapter extends FragmentPagerAdapter {
        public DoantaiFragmentadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView. FragmentPagerAdapter calls this only when
            // the fragment manager does not already hold a fragment for the position.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
