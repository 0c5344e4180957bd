/*
 * Binds a ShezhiActivity's views to its fields and sends their clicks to its single onViewClicked
 * handler, then returns an Unbinder that undoes this. bind looks up each view by id in the source
 * and casts it into the matching target field. For clickable views, it also stores the view in the
 * InnerUnbinder and attaches a debounced listener. The InnerUnbinder keeps those stored views so
 * its unbind can detach the listeners and null the target's fields, and it can be used only once.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class ShezhiActivity$$ViewBinder<T extends ShezhiActivity> implements ViewBinder<T> {
  /**
   * Each lookup is the required kind, so a missing id stops binding with an error instead of
   * leaving a null field. The description string names the field, and the method if there is one,
   * for that error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // The view is stored so unbind can detach its listener later, because the target field alone
    // is nulled.
    unbinder.ivbackleftView = view;
    // The debouncing listener drops rapid repeat taps before they reach the handler, and each
    // clickable view passes itself so the handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title, message and retitle only fill fields: they get no listener and are not stored in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.zhangshe, "field 'zhangshe' and method 'onViewClicked'");
    target.zhangshe = finder.castView(view, R.id.zhangshe, "field 'zhangshe'");
    unbinder.zhangsheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wenti, "field 'wenti' and method 'onViewClicked'");
    target.wenti = finder.castView(view, R.id.wenti, "field 'wenti'");
    unbinder.wentiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guanyu, "field 'guanyu' and method 'onViewClicked'");
    target.guanyu = finder.castView(view, R.id.guanyu, "field 'guanyu'");
    unbinder.guanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lianxi, "field 'lianxi' and method 'onViewClicked'");
    target.lianxi = finder.castView(view, R.id.lianxi, "field 'lianxi'");
    unbinder.lianxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tuichu, "field 'tuichu' and method 'onViewClicked'");
    target.tuichu = finder.castView(view, R.id.tuichu, "field 'tuichu'");
    unbinder.tuichuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // xiugai, fan and hcnum are bound for display only, matching the id list of the activity's
    // click annotation.
    view = finder.findRequiredView(source, R.id.xiugai, "field 'xiugai'");
    target.xiugai = finder.castView(view, R.id.xiugai, "field 'xiugai'");
    view = finder.findRequiredView(source, R.id.fan, "field 'fan'");
    target.fan = finder.castView(view, R.id.fan, "field 'fan'");
    view = finder.findRequiredView(source, R.id.hcnum, "field 'hcnum'");
    target.hcnum = finder.castView(view, R.id.hcnum, "field 'hcnum'");
    view = finder.findRequiredView(source, R.id.qingchu, "field 'qingchu' and method 'onViewClicked'");
    target.qingchu = finder.castView(view, R.id.qingchu, "field 'qingchu'");
    unbinder.qingchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selectname, "field 'selectname' and method 'onViewClicked'");
    target.selectname = finder.castView(view, R.id.selectname, "field 'selectname'");
    unbinder.selectnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller keeps this unbinder and must call unbind at most once to release the views.
    return unbinder;
  }

  /**
   * This is an override point so a subclass can supply its own InnerUnbinder, for example one that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the eight views whose listeners must be detached. A null
   * target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ShezhiActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    View zhangsheView;

    View wentiView;

    View guanyuView;

    View lianxiView;

    View tuichuView;

    View qingchuView;

    View selectnameView;

    /**
     * bind fills the view fields directly after construction, so they are non-null only once bind
     * has run.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of dereferencing fields that have already been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target happens after the per-field clearing, so unbind(T) still sees the
      // activity.
      target = null;
    }

    /**
     * For each clickable view, the listener is removed before the field is nulled. The stored view
     * references stay valid because they are separate from the target's fields.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      zhangsheView.setOnClickListener(null);
      target.zhangshe = null;
      wentiView.setOnClickListener(null);
      target.wenti = null;
      guanyuView.setOnClickListener(null);
      target.guanyu = null;
      lianxiView.setOnClickListener(null);
      target.lianxi = null;
      tuichuView.setOnClickListener(null);
      target.tuichu = null;
      target.xiugai = null;
      target.fan = null;
      target.hcnum = null;
      qingchuView.setOnClickListener(null);
      target.qingchu = null;
      selectnameView.setOnClickListener(null);
      target.selectname = null;
    }
  }
}
