/*
 * Extends the nine-grid adapter so that a tap on any picture opens LookphotoActivity with the
 * whole imageDetails list under the extra listdetail. The tapped index is not passed on, so the
 * viewer receives the same list whichever picture was tapped.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.content.Intent;

import com.dallabex.duoshisi.dianpu.LookphotoActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nine-grid of a post; tapping a picture opens all of the post's pictures in LookphotoActivity.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {
    private List<String> imageDetails;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo, List<String> imageDetails) {
        super(context, imageInfo);
        this.imageDetails = imageDetails;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(context, LookphotoActivity.class);
        // The list is copied into an ArrayList because that class is Serializable, which this
        // putExtra overload needs.
        intent.putExtra("listdetail", (Serializable) new ArrayList<>(imageDetails));
        context.startActivity(intent);
    }
}
