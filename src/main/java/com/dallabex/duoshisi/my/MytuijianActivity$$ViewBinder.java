/*
 * Binds MytuijianActivity's title bar, refresh layout, grid and empty-state views into its fields,
 * and sends taps on the back image to the no-argument onViewClicked. bind finds each view by id
 * and casts it into the target's field. Only the back image is kept in the unbinder, since it is
 * the one view given a listener. unbind removes that listener and nulls every bound field, and it
 * can run only once.
 */
package com.dallabex.duoshisi.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MytuijianActivity$$ViewBinder<T extends MytuijianActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // A missing id makes findRequiredView throw with this description, so the layout must
        // contain every one of these views.
        view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
        target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
        unbinder.ivbackleftView = view;
        // The debouncing listener drops repeat taps in quick succession. The handler takes no view
        // argument because only this one view is wired to it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = finder.castView(view, R.id.message, "field 'message'");
        view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
        target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
        view = finder.findRequiredView(source, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
        target.FragmentCityWideClassicsheader = finder.castView(view, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.llzanwu, "field 'llzanwu'");
        target.llzanwu = finder.castView(view, R.id.llzanwu, "field 'llzanwu'");
        view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
        target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Stores the target and the back image view, so the listener can be removed through the saved
     * view independently of the target's field.
     */
    protected static class InnerUnbinder<T extends MytuijianActivity> implements Unbinder {
        private T target;

        View ivbackleftView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so repeating it throws instead of acting on
            // cleared fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Removing the listener drops the click closure that refers to the activity.
            ivbackleftView.setOnClickListener(null);
            target.ivbackleft = null;
            target.title = null;
            target.message = null;
            target.retitle = null;
            target.FragmentCityWideClassicsheader = null;
            target.recycle = null;
            target.llzanwu = null;
            target.FragmentCityWideRefresh = null;
        }
    }
}
