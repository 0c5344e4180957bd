/*
 * Wires RezhenActivity's views and click handling when bound and undoes both on unbind. bind looks
 * up eleven required views in the source by id and casts each into the matching target field.
 * Three of them get a debouncing click listener, and all three forward to the same
 * target.onViewClicked(View). The returned InnerUnbinder keeps those three views so that unbind
 * can detach their listeners before it nulls every bound field.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class RezhenActivity$$ViewBinder<T extends RezhenActivity> implements ViewBinder<T> {
  /**
   * The lookups run in a fixed sequence. A missing id makes findRequiredView fail, using the
   * description string in its message, so binding stops at the first absent view and the later
   * fields stay unset.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // Only views that get a listener are kept here, because unbind needs the view itself to clear
    // that listener.
    unbinder.ivbackleftView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound as fields only: they get no listener and so have no entry in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.edipassword, "field 'edipassword'");
    target.edipassword = finder.castView(view, R.id.edipassword, "field 'edipassword'");
    view = finder.findRequiredView(source, R.id.imyanzheng, "field 'imyanzheng'");
    target.imyanzheng = finder.castView(view, R.id.imyanzheng, "field 'imyanzheng'");
    view = finder.findRequiredView(source, R.id.yanzheng, "field 'yanzheng'");
    target.yanzheng = finder.castView(view, R.id.yanzheng, "field 'yanzheng'");
    view = finder.findRequiredView(source, R.id.imimg, "field 'imimg'");
    target.imimg = finder.castView(view, R.id.imimg, "field 'imimg'");
    view = finder.findRequiredView(source, R.id.llayout, "field 'llayout'");
    target.llayout = finder.castView(view, R.id.llayout, "field 'llayout'");
    view = finder.findRequiredView(source, R.id.zhuce, "field 'zhuce' and method 'onViewClicked'");
    target.zhuce = finder.castView(view, R.id.zhuce, "field 'zhuce'");
    unbinder.zhuceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xuanimg, "field 'xuanimg' and method 'onViewClicked'");
    target.xuanimg = finder.castView(view, R.id.xuanimg, "field 'xuanimg'");
    unbinder.xuanimgView = view;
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

  /**
   * Holds the target until unbind, and a null target doubles as the already-unbound marker.
   */
  protected static class InnerUnbinder<T extends RezhenActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    View zhuceView;

    View xuanimgView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws instead of touching the fields again, because the first call
      // cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared from its saved view before the matching field is nulled, in the
     * same sequence that bind used.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      target.edipassword = null;
      target.imyanzheng = null;
      target.yanzheng = null;
      target.imimg = null;
      target.llayout = null;
      zhuceView.setOnClickListener(null);
      target.zhuce = null;
      xuanimgView.setOnClickListener(null);
      target.xuanimg = null;
    }
  }
}
