/*
 * Binds WelcomeActivity's jinru button and forwards its clicks to onViewClicked, which takes no
 * view argument. The returned unbinder keeps the button so that unbind can drop the listener and
 * clear the field. It throws if unbind is called a second time.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.jinru, "field 'jinru' and method 'onViewClicked'");
    target.jinru = finder.castView(view, R.id.jinru, "field 'jinru'");
    unbinder.jinruView = view;
    // Rapid repeat taps are debounced, so one tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WelcomeActivity> implements Unbinder {
    private T target;

    View jinruView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so this guard turns a repeat call into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      jinruView.setOnClickListener(null);
      target.jinru = null;
    }
  }
}
