/*
 * Binds the back button, title and phone text of LianxiActivity by id, failing through
 * findRequiredView if any is missing. Both the back button and the phone text get debouncing
 * listeners that forward the tapped view to onViewClicked(View). The unbinder keeps those two
 * views so it can remove the listeners before nulling the fields.
 */
package com.dallabex.duoshisi.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class LianxiActivity$$ViewBinder<T extends LianxiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    unbinder.phoneView = view;
    // A rapid double tap on the number is collapsed, so the dialer is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LianxiActivity> implements Unbinder {
    private T target;

    View ivbackleftView;
    View phoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Calling unbind a second time throws, since target is cleared after the first pass.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each kept view loses its listener so it stops pointing at the activity.
     */
    protected void unbind(final T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      phoneView.setOnClickListener(null);
      target.phone = null;
    }
  }
}
