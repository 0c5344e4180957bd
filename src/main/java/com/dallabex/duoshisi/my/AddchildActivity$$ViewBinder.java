/*
 * Connects AddchildActivity's twelve view fields to views found by id in the source, and releases
 * them again. Two views, the back icon and the zhuce button, get debouncing click listeners that
 * pass the clicked view to onViewClicked, so a single method can tell them apart by id. Both views
 * are stored on the unbinder. Unbind removes both listeners, nulls every bound field and then the
 * target, so a second call throws IllegalStateException.
 */
package com.dallabex.duoshisi.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class AddchildActivity$$ViewBinder<T extends AddchildActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup here is required: a missing id fails bind at that line, and the error message
    // uses the given description.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    // The debouncing listener turns rapid repeated taps into a single doClick, so onViewClicked is
    // not run several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input and label fields are bound without listeners, and each one still fails on a
    // missing id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.imlogin, "field 'imlogin'");
    target.imlogin = finder.castView(view, R.id.imlogin, "field 'imlogin'");
    view = finder.findRequiredView(source, R.id.ediphone, "field 'ediphone'");
    target.ediphone = finder.castView(view, R.id.ediphone, "field 'ediphone'");
    view = finder.findRequiredView(source, R.id.imloginpas, "field 'imloginpas'");
    target.imloginpas = finder.castView(view, R.id.imloginpas, "field 'imloginpas'");
    view = finder.findRequiredView(source, R.id.edipassword, "field 'edipassword'");
    target.edipassword = finder.castView(view, R.id.edipassword, "field 'edipassword'");
    view = finder.findRequiredView(source, R.id.imyanzheng, "field 'imyanzheng'");
    target.imyanzheng = finder.castView(view, R.id.imyanzheng, "field 'imyanzheng'");
    view = finder.findRequiredView(source, R.id.yanzheng, "field 'yanzheng'");
    target.yanzheng = finder.castView(view, R.id.yanzheng, "field 'yanzheng'");
    view = finder.findRequiredView(source, R.id.yanzhengma, "field 'yanzhengma'");
    target.yanzhengma = finder.castView(view, R.id.yanzhengma, "field 'yanzhengma'");
    view = finder.findRequiredView(source, R.id.zhuce, "field 'zhuce' and method 'onViewClicked'");
    target.zhuce = finder.castView(view, R.id.zhuce, "field 'zhuce'");
    // The second stored view. unbind needs both ivbackleftView and zhuceView to be set, and bind
    // sets them before it returns.
    unbinder.zhuceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddchildActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    View zhuceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so this check rejects any repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view, the listener is removed before the field is nulled. The other ten
     * fields are simply set to null.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      target.imlogin = null;
      target.ediphone = null;
      target.imloginpas = null;
      target.edipassword = null;
      target.imyanzheng = null;
      target.yanzheng = null;
      target.yanzhengma = null;
      zhuceView.setOnClickListener(null);
      target.zhuce = null;
    }
  }
}
