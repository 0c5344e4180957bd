// Stand-in for NineGridView (com.lzy.ninegrid), which no registry serves: the members the app
// calls. A grid of up to nine square ImageViews, one per picture of its adapter, each shown
// through the one ImageLoader set for all grids; one picture takes a larger single cell, four take
// two columns, more take three. A tap on a picture goes to the adapter's onImageItemClick.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;

    /** Loads the pictures of every grid. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        /** A picture already in memory for url, or null. */
        Bitmap getCacheImage(String url);
    }

    private static ImageLoader imageLoader;

    private final int gap;
    private int columns;
    private int cellSize;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        // Pictures past nine are dropped without a mark; the library shows how many more there are
        // on the last cell.
        int count = Math.min(infos.size(), MAX_COUNT);
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = infos.get(i).getThumbnailUrl();
            Bitmap cached = imageLoader.getCacheImage(url);
            if (cached != null) {
                image.setImageBitmap(cached);
            } else {
                imageLoader.onDisplayImage(getContext(), image, url);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(image);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            cellSize = columns == 1 ? inner * 2 / 3 : (inner - gap * 2) / 3;
            int rows = (count + columns - 1) / columns;
            height += rows * cellSize + (rows - 1) * gap;
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
