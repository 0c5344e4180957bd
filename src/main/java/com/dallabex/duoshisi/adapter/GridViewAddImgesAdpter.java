/*
 * Shows chosen image paths in a grid and appends one extra add cell until MAX paths are present.
 * Cells below datas.size() show an image and a delete mark; the extra cell shows the add icon. The
 * adapter never edits datas, so removing a path and refreshing the grid are the Callback's job.
 * The Callback receives the delete mark and the position.
 */
package com.dallabex.duoshisi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;

import java.util.List;

/**
 * Pictures chosen for upload, followed by an "add" cell while fewer than MAX are chosen. Each
 * picture has a delete mark that reports its position through the callback.
 */
public class GridViewAddImgesAdpter extends BaseAdapter {
    private static final int MAX = 9;
    private List<String> datas;
    private Context context;
    private Callback mCallback;

    public GridViewAddImgesAdpter(List<String> datas, Context context, Callback callback) {
        this.datas = datas;
        this.context = context;
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        // Example: 3 paths give 4 cells (3 images plus the add cell); 9 paths give 9 cells and no
        // add cell.
        return datas.size() < MAX ? datas.size() + 1 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no data behind it, so getItem returns null for it.
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_add_img, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        final ImageView delete = (ImageView) convertView.findViewById(R.id.delete);
        if (position < datas.size()) {
            Glide.with(context).load(datas.get(position)).into(img);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when this cell was last bound, so after a
                    // removal the grid must be refreshed before the next tap reports a correct
                    // index.
                    mCallback.click(delete, position);
                }
            });
        } else {
            // A recycled image cell may still have a Glide load pending. Clearing it keeps that
            // picture from replacing the add icon.
            Glide.clear(img);
            img.setImageResource(R.mipmap.addshipin);
            delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface Callback {
        public void click(View view, int position);
    }
}
