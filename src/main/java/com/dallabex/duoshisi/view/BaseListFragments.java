/*
 * Fragment base whose subclasses must each return their own scrollable View.
 */
package com.dallabex.duoshisi.view;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseListFragments extends Fragment {
    /**
     * 获得用来滑动的View。
     */
    protected abstract View getSlidableView();

}
