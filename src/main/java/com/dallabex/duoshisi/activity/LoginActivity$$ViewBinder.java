/*
 * Binds LoginActivity's views to its fields and sends clicks on wang, zhu and login to
 * onViewClicked. It returns an unbinder that later clears those fields and listeners. bind finds
 * each view in source by id and casts it to the field's type. For the three clickable views it
 * also stores the view in the unbinder, so unbind can detach the listener after the field is
 * nulled. Clearing works once per bind.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class LoginActivity$$ViewBinder<T extends com.dallabex.duoshisi.activity.LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if source has no view with this id, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.imzhanghao, "field 'imzhanghao'");
    target.imzhanghao = finder.castView(view, R.id.imzhanghao, "field 'imzhanghao'");
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.rlzhanghao, "field 'rlzhanghao'");
    target.rlzhanghao = finder.castView(view, R.id.rlzhanghao, "field 'rlzhanghao'");
    // viewzh and viewpassword are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.viewzh, "field 'viewzh'");
    target.viewzh = view;
    view = finder.findRequiredView(source, R.id.impassword, "field 'impassword'");
    target.impassword = finder.castView(view, R.id.impassword, "field 'impassword'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.rlpassworrd, "field 'rlpassworrd'");
    target.rlpassworrd = finder.castView(view, R.id.rlpassworrd, "field 'rlpassworrd'");
    view = finder.findRequiredView(source, R.id.viewpassword, "field 'viewpassword'");
    target.viewpassword = view;
    view = finder.findRequiredView(source, R.id.wang, "field 'wang' and method 'onViewClicked'");
    target.wang = finder.castView(view, R.id.wang, "field 'wang'");
    // Saved so unbind can still reach this view after target.wang has been set to null.
    unbinder.wangView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three clickable views share one handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhu, "field 'zhu' and method 'onViewClicked'");
    target.zhu = finder.castView(view, R.id.zhu, "field 'zhu'");
    unbinder.zhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dallabex.duoshisi.activity.LoginActivity> implements Unbinder {
    private T target;

    View wangView;

    View zhuView;

    View loginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imzhanghao = null;
      target.phonenum = null;
      target.rlzhanghao = null;
      target.viewzh = null;
      target.impassword = null;
      target.password = null;
      target.rlpassworrd = null;
      target.viewpassword = null;
      // Each listener is removed through the view saved at bind time, before the matching target
      // field is nulled.
      wangView.setOnClickListener(null);
      target.wang = null;
      zhuView.setOnClickListener(null);
      target.zhu = null;
      loginView.setOnClickListener(null);
      target.login = null;
    }
  }
}
