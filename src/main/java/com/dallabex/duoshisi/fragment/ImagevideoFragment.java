/*
 * Shows a single text label whose text comes from the "title" argument, binding the view on
 * creation and releasing it in onDestroyView.
 */
package com.dallabex.duoshisi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallabex.duoshisi.R;

public class ImagevideoFragment extends Fragment {
    @BindView(R.id.textview)
    TextView textview;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imagevideo, container, false);
        //ButterKnife方法
        unbinder = ButterKnife.bind(this, view);
        // The fragment must be created with an arguments bundle, since getArguments returns null
        // without one and this line would throw. A missing "title" key gives null, which the
        // TextView shows as empty text.
        String title = getArguments().getString("title");
        textview.setText(title);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears textview, so nothing may touch it after the view is destroyed.
        unbinder.unbind();
    }
}
