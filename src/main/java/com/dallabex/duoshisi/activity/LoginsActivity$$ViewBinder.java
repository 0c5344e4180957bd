/*
 * Binds LoginsActivity's phone and password fields and its four clickable views. Every click on
 * denglu, wjmima, zhuce or youke goes to onViewClicked. bind stores each clickable view in the
 * returned unbinder as it is found. unbind can then detach the listeners through those saved
 * references while nulling the target's fields.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class LoginsActivity$$ViewBinder<T extends com.dallabex.duoshisi.activity.LoginsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so clickable views can be recorded in it during binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // The description names both the field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.denglu, "field 'denglu' and method 'onViewClicked'");
    target.denglu = finder.castView(view, R.id.denglu, "field 'denglu'");
    unbinder.dengluView = view;
    // A debouncing listener drops rapid repeat taps, so denglu cannot start two logins from one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wjmima, "field 'wjmima' and method 'onViewClicked'");
    target.wjmima = finder.castView(view, R.id.wjmima, "field 'wjmima'");
    unbinder.wjmimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhuce, "field 'zhuce' and method 'onViewClicked'");
    target.zhuce = finder.castView(view, R.id.zhuce, "field 'zhuce'");
    unbinder.zhuceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.youke, "field 'youke' and method 'onViewClicked'");
    target.youke = finder.castView(view, R.id.youke, "field 'youke'");
    unbinder.youkeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dallabex.duoshisi.activity.LoginsActivity> implements Unbinder {
    private T target;

    View dengluView;

    View wjmimaView;

    View zhuceView;

    View youkeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call throws rather than clearing
      // already-cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.phone = null;
      target.password = null;
      // Listeners are removed through the saved views, because the target fields are nulled in the
      // same pass.
      dengluView.setOnClickListener(null);
      target.denglu = null;
      wjmimaView.setOnClickListener(null);
      target.wjmima = null;
      zhuceView.setOnClickListener(null);
      target.zhuce = null;
      youkeView.setOnClickListener(null);
      target.youke = null;
    }
  }
}
