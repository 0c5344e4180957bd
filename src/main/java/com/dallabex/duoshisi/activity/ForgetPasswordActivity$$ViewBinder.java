/*
 * Connects ForgetPasswordActivity's view fields to the views in its layout and sends clicks on
 * three of them to the activity's onViewClicked. bind looks up each required view by id and casts
 * it into the target's field. For each clickable view it also keeps the view on the unbinder and
 * attaches a debouncing listener. The returned unbinder later detaches those listeners and nulls
 * every bound field. It may run only once, because a second unbind call throws.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description when the id is absent from source, so every
    // listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // Kept on the unbinder so that unbind can remove this listener from the view itself rather
    // than through the target's field.
    unbinder.ivbackleftView = view;
    // The debouncing listener suppresses a rapid repeat click, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title, ediphone, yanzheng and edipassword get no listener, so only their fields are set and
    // nothing is kept on the unbinder for them.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ediphone, "field 'ediphone'");
    target.ediphone = finder.castView(view, R.id.ediphone, "field 'ediphone'");
    view = finder.findRequiredView(source, R.id.yanzheng, "field 'yanzheng'");
    target.yanzheng = finder.castView(view, R.id.yanzheng, "field 'yanzheng'");
    view = finder.findRequiredView(source, R.id.yanzhengma, "field 'yanzhengma' and method 'onViewClicked'");
    target.yanzhengma = finder.castView(view, R.id.yanzhengma, "field 'yanzhengma'");
    unbinder.yanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edipassword, "field 'edipassword'");
    target.edipassword = finder.castView(view, R.id.edipassword, "field 'edipassword'");
    view = finder.findRequiredView(source, R.id.wancheng, "field 'wancheng' and method 'onViewClicked'");
    target.wancheng = finder.castView(view, R.id.wancheng, "field 'wancheng'");
    unbinder.wanchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller keeps this unbinder; calling unbind on it is how the listeners attached here are
    // removed.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the three clickable views until unbind; target is nulled afterwards to
   * mark the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    private T target;

    View ivbackleftView;
    View yanzhengmaView;
    View wanchengView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared on the stored views, and every bound field is set to null so the
     * activity stops referring to its views.
     */
    protected void unbind(final T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.ediphone = null;
      target.yanzheng = null;
      yanzhengmaView.setOnClickListener(null);
      target.yanzhengma = null;
      target.edipassword = null;
      wanchengView.setOnClickListener(null);
      target.wancheng = null;
    }
  }
}
