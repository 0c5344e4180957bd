/*
 * Shows the follows screen: a title bar with a back arrow and two swipeable pages, a
 * GuanShangpinFragment and a GuanDianpuFragment, chosen through a sliding tab strip. onCreate
 * inflates the layout and binds the views, then initDate builds the fragment list, the pager
 * adapter and the tabs. The inner adapter reads the activity's list and titles directly, so the
 * two must stay in the same order and length.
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

//我的关注页面
public class GuanzhuActivity extends AppCompatActivity {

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
    private List<Fragment> list;
    /**
     * Tab labels by pager position: index 0 labels the first fragment added in initDate, and index
     * 1 the second.
     */
    private String[] titles = new String[]{"商品", "店铺"};
    private GuanzhuFragmentadapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanzhu);
        // Binding must come after setContentView and before initDate, which uses the bound fields.
        ButterKnife.bind(this);
        initDate();
    }

    private void initDate() {
        title.setText("关注");
        list = new ArrayList<>();
        list.add(new GuanShangpinFragment());
        list.add(new GuanDianpuFragment());
        adapter = new GuanzhuFragmentadapter(getSupportFragmentManager());
        // The tab strip builds its tabs and titles from the pager's adapter, so the adapter is set
        // before setViewPager.
        vpShow.setAdapter(adapter);
        tabs.setViewPager(vpShow);
        tabs.setIndicatorColor(ContextCompat.getColor(this, R.color.daohangtextecolor));
        tabs.setIndicatorWidth(40);
    }


    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }

    /**
     * getCount comes from list but getPageTitle indexes titles, so adding a third fragment without
     * a third title would throw on position 2.
     */
    class GuanzhuFragmentadapter extends FragmentPagerAdapter {

        public GuanzhuFragmentadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions whose fragment the manager does
            // not already hold, and it returns the instance created in initDate.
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
