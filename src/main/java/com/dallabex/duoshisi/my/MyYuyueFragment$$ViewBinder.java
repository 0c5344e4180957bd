/*
 * Binds the tab strip and the pager of a MyYuyueFragment by view id, and returns an InnerUnbinder
 * that nulls both fields again. Both views are required, so a layout lacking either id stops the
 * bind. A second unbind call throws, because the stored target is cleared after the first.
 */
package com.dallabex.duoshisi.my;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyYuyueFragment$$ViewBinder<T extends MyYuyueFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.vp_show, "field 'vpShow'");
    target.vpShow = finder.castView(view, R.id.vp_show, "field 'vpShow'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyYuyueFragment> implements Unbinder {
    /**
     * Held only until the first unbind, when it becomes null and further unbind calls fail.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tabs = null;
      target.vpShow = null;
    }
  }
}
