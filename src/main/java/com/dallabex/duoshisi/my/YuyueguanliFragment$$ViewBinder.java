/*
 * Finds the tab strip and the pager in the fragment's root view and assigns them to target.tabs
 * and target.vpShow. It returns an unbinder that nulls both fields. No click listeners are set, so
 * the unbinder keeps only the target.
 */
package com.dallabex.duoshisi.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class YuyueguanliFragment$$ViewBinder<T extends YuyueguanliFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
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

  protected static class InnerUnbinder<T extends YuyueguanliFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind twice throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.tabs = null;
      target.vpShow = null;
    }
  }
}
