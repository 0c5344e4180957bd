package com.dallabex.duoshisi.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

/**
 * Base of the main tabs: keeps the host activity in mActivity from onAttach on.
 */
public class BaseFragment extends Fragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity; a host that is not an Activity makes this throw.
        mActivity = (Activity) context;
    }

    /**
     * The inflater of the host, as later support libraries offer it without arguments.
     */
    public LayoutInflater getLayoutInflater() {
        // The null is passed as the saved state argument of the older getLayoutInflater overload.
        return getLayoutInflater(null);
    }
}
