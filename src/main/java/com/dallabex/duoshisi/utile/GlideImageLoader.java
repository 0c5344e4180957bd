package com.dallabex.duoshisi.utile;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.NineGridView;

/**
 * Loads the nine-grid thumbnails with Glide.
 */
public class GlideImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * No bitmap is kept here; Glide keeps its own cache.
     */
    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
