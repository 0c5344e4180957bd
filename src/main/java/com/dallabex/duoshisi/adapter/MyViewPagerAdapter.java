/*
 * Builds a ViewPager page for each image URL on demand. Each page is a new ImageView that fills
 * the pager and gets its picture from Glide. Pages are added to the container when created and
 * removed when the pager destroys them, and the ImageView itself serves as the page key.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One full-size picture per page, loaded from its URL.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imglist;

    public MyViewPagerAdapter(Context context, List<String> imglist) {
        this.context = context;
        this.imglist = imglist;
    }

    @Override
    public int getCount() {
        return imglist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the very view it adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(imglist.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
