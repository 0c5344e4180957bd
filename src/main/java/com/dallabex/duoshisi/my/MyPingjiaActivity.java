/*
 * Shows two tabs of reviews, each page a fragment, inside a ViewPager driven by a sliding tab
 * strip. initDate creates both fragments once and the inner adapter serves them by position, with
 * tab titles taken from titles at the same index.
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

//这是个我的评价的类
public class MyPingjiaActivity extends AppCompatActivity {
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
    private GuanzhuFragmentadapter adapter;
    /**
     * Order must match the fragments added to list, because getPageTitle and getItem use the same
     * position.
     */
    private String[] titles = {"我的评价", "店铺评价"};
    private List<Fragment> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pingjia);
        ButterKnife.bind(this);
        initDate();
    }

    private void initDate() {
        title.setText("评价");
        list = new ArrayList<>();
        list.add(new MyPingjiaFragment());
        list.add(new MydianpupingFragment());
        // Uses the support fragment manager, which matches the support Fragment type of the pages.
        adapter = new GuanzhuFragmentadapter(getSupportFragmentManager());
        vpShow.setAdapter(adapter);
        // The pager's adapter is set first because the tab strip builds its tabs from the pager's
        // pages and titles.
        tabs.setViewPager(vpShow);
        tabs.setIndicatorColor(ContextCompat.getColor(this, R.color.daohangtextecolor));
        tabs.setIndicatorWidth(60);
    }
    class GuanzhuFragmentadapter extends FragmentPagerAdapter {

        public GuanzhuFragmentadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instances created in initDate rather than building new ones.
            return list.get(position);
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles by position; it holds two entries, matching the two fragments in
            // list.
            return titles[position];
        }
    }
    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
     finish();
    }
}
