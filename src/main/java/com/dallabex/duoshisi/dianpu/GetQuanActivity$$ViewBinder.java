/*
 * Binds the coupon screen's views to GetQuanActivity's fields and wires the back icon to
 * onViewClicked. bind looks up each required view in source by id, casts it into the matching
 * field, and returns an InnerUnbinder that keeps the one view holding a click listener. Calling
 * unbind on that object detaches the listener and nulls every bound field, and it may run only
 * once.
 */
package com.dallabex.duoshisi.dianpu;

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

public class GetQuanActivity$$ViewBinder<T extends GetQuanActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source)
    {
        // The unbinder is made first so the back icon can be stored on it as soon as it is found,
        // since unbind later needs that reference to remove the listener.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
        target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
        unbinder.view2131689839=view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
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

    /**
     * Protected, so a subclass binder can return its own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target)
    {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends GetQuanActivity> implements Unbinder
    {
        private T target;

        /**
         * Holds the back icon view only so unbind can clear its click listener.
         */
        View view2131689839;

        protected InnerUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            // target doubles as the bound flag: it is nulled after the first unbind, so a second
            // call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target)
        {
            // The listener is removed before the fields are nulled; after this the activity's view
            // fields all read null.
            view2131689839.setOnClickListener(null);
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
