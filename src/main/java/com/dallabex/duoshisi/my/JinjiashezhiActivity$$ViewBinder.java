/*
 * Binds the views of JinjiashezhiActivity by id and routes taps on the back and save buttons to
 * the single onViewClicked(View), which tells them apart by id. The unbinder keeps both clickable
 * views so it can remove their listeners, then nulls every bound field.
 */
package com.dallabex.duoshisi.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class JinjiashezhiActivity$$ViewBinder<T extends JinjiashezhiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    // The tapped view is passed on so onViewClicked can switch on its id; the debouncing listener
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.jinjia, "field 'jinjia'");
    target.jinjia = finder.castView(view, R.id.jinjia, "field 'jinjia'");
    view = finder.findRequiredView(source, R.id.yinjia, "field 'yinjia'");
    target.yinjia = finder.castView(view, R.id.yinjia, "field 'yinjia'");
    view = finder.findRequiredView(source, R.id.baocun, "field 'baocun' and method 'onViewClicked'");
    target.baocun = finder.castView(view, R.id.baocun, "field 'baocun'");
    unbinder.baocunView = view;
    // Save shares the same handler as back; the id check inside onViewClicked, not this listener,
    // decides what runs.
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

  protected static class InnerUnbinder<T extends JinjiashezhiActivity> implements Unbinder {
    private T target;

    View ivbackleftView;
    View baocunView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws on a second call because target is set to null once the fields are cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the kept views so those views no longer hold the activity once
     * the fields are nulled.
     */
    protected void unbind(final T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.jinjia = null;
      target.yinjia = null;
      baocunView.setOnClickListener(null);
      target.baocun = null;
    }
  }
}
