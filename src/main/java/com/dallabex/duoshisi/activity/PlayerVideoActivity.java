/*
 * Shows one swipeable page per string in the "arr" extra. Each page is an ImagevideoFragment that
 * receives its index, the array length and its string as arguments. onCreate reads the array and
 * the starting "position" extra before initView runs, because the adapter's page count and
 * contents come from videopath.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.fragment.ImagevideoFragment;

public class PlayerVideoActivity extends AppCompatActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    String[] videopath;
    int position;
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_video);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        videopath = intent.getStringArrayExtra("arr");
        position = intent.getIntExtra("position", 0);
        initView();
    }

    private void initView() {
        // FragmentPagerAdapter calls getItem only when a page's fragment is first needed; the
        // Bundle arguments are how each fragment learns which page it shows.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ImagevideoFragment fragment = new ImagevideoFragment();
                Bundle args = new Bundle();
                args.putInt("position", position);
                args.putInt("length", videopath.length);
                args.putString("title", videopath[position]);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count is the array length, so the array must be set before the adapter
                // is attached.
                return videopath.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return videopath[position];
            }
        };
        viewpager.setAdapter(mAdapter);
        // The position extra is read as 1-based: a value of 3 opens page index 2, and the default
        // 0 gives -1, which ViewPager clamps to the first page.
        viewpager.setCurrentItem(position - 1);
    }
}
