/*
 * Gives the banner library a loader that hands each path, whatever its type, to Glide and shows
 * the result in the banner's ImageView.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner pictures (URLs) with Glide.
 */
public class GlideImageloder extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
