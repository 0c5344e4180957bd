/*
 * Inflates fragment_new_shangpin without attaching it to container and returns that view; it adds
 * no other behaviour.
 */
package com.dallabex.duoshisi.shangpin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.fragment.BaseFragment;

public class NewShangpinFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_shangpin, container, false);
        return view;
    }

}
