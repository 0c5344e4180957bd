/*
 * Binds LookphotoActivity's pager, counter text, dot container, save label and back icon by id,
 * and routes taps on the last two to one onViewClicked(View) handler. bind returns an
 * InnerUnbinder that holds both clickable views, so unbind can detach their listeners before
 * nulling all five fields. unbind may be called only once.
 */
package com.dallabex.duoshisi.dianpu;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class LookphotoActivity$$ViewBinder<T extends LookphotoActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source)
    {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = finder.findRequiredView(source, R.id.points, "field 'points'");
        target.points = finder.castView(view, R.id.points, "field 'points'");
        view = finder.findRequiredView(source, R.id.baocun, "field 'baocun' and method 'onViewClicked'");
        target.baocun = finder.castView(view, R.id.baocun, "field 'baocun'");
        unbinder.view2131689928=view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // The tapped view is passed on so onViewClicked can tell save from back by its id;
                // the same handler is registered on fanhui below.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
        target.fanhui = finder.castView(view, R.id.fanhui, "field 'fanhui'");
        unbinder.view2131689822=view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target)
    {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LookphotoActivity> implements Unbinder
    {
        private T target;

        /**
         * One reference per clickable view, each filled in bind when its listener is attached, so
         * unbind can clear both listeners.
         */
        View view2131689928;
        View view2131689822;

        protected InnerUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            // A null target marks the bindings as already cleared, so a repeated unbind throws
            // instead of touching null views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target)
        {
            target.viewpager = null;
            target.text = null;
            target.points = null;
            // Listeners are cleared through the stored view references because the target fields
            // beside them are being set to null.
            view2131689928.setOnClickListener(null);
            target.baocun = null;
            view2131689822.setOnClickListener(null);
            target.fanhui = null;
        }
    }
}
