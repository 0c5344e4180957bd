/*
 * Binds MyquanActivity's layout views into its fields and sends taps on the back image and the
 * lingquan text to onViewClicked(View). bind looks up each view by id in the source and casts it
 * into the target's field. For the two clickable views, it also keeps the View in the unbinder so
 * their listeners can be removed later. InnerUnbinder.unbind then detaches those listeners and
 * nulls every bound field, and it can run only once.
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

/**
 * T is bounded to MyquanActivity so the binder can write directly into its package-visible fields.
 * The returned Unbinder is the only handle that can later release them.
 */
public class MyquanActivity$$ViewBinder<T extends MyquanActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so the click-bearing views can be recorded on it as they
        // are found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws with this description if the layout lacks the id. A layout
        // change that drops any of these views therefore fails at binding time rather than later
        // as a null field.
        view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
        target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
        unbinder.ivbackleftView = view;
        // The debouncing listener drops repeat taps in quick succession, so one burst of taps
        // cannot finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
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
        // lingquan shares onViewClicked with the back image, and the handler tells them apart by
        // view id.
        view = finder.findRequiredView(source, R.id.lingquan, "field 'lingquan' and method 'onViewClicked'");
        target.lingquan = finder.castView(view, R.id.lingquan, "field 'lingquan'");
        unbinder.lingquanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target plus the two views whose listeners must be removed, since the target's own
     * fields are nulled during unbinding.
     */
    protected static class InnerUnbinder<T extends MyquanActivity> implements Unbinder {
        private T target;

        View ivbackleftView;

        View lingquanView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings already released, so a second unbind fails loudly
            // instead of touching cleared fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are cleared through the saved View references, so the click closures no longer
         * refer to the activity once it is unbound.
         */
        protected void unbind(T target) {
            ivbackleftView.setOnClickListener(null);
            target.ivbackleft = null;
            target.title = null;
            target.message = null;
            target.retitle = null;
            target.FragmentCityWideClassicsheader = null;
            target.recycle = null;
            target.llzanwu = null;
            target.FragmentCityWideRefresh = null;
            lingquanView.setOnClickListener(null);
            target.lingquan = null;
        }
    }
}
