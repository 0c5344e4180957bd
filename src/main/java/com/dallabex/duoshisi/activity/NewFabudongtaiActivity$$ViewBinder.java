/*
 * Looks up each view that NewFabudongtaiActivity declares by id, casts it to the field's type and
 * stores it on the activity, then routes clicks on four of them to the single onViewClicked
 * handler. bind walks the views in a fixed order and records each view that got a listener on an
 * InnerUnbinder. Later, unbind uses those records to detach exactly those listeners and null every
 * field. A missing id makes findRequiredView fail at bind time, with the quoted description in its
 * message. Each binding is released once; a second unbind throws.
 */
package com.dallabex.duoshisi.activity;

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
import com.dallabex.duoshisi.utile.MyGridView;

public class NewFabudongtaiActivity$$ViewBinder<T extends NewFabudongtaiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so a lookup failure points at
    // everything that depends on this id.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // Kept so unbind can remove this listener later without reaching the view through the activity
    // field, which unbind clears.
    unbinder.ivbackleftView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive before the next frame,
    // so a fast double tap calls onViewClicked once; the handler then tells the four views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are not recorded on the unbinder, because clearing the field is all
    // their cleanup needs.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.xiugai, "field 'xiugai'");
    target.xiugai = finder.castView(view, R.id.xiugai, "field 'xiugai'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.shipinxunaze, "field 'shipinxunaze' and method 'onViewClicked'");
    target.shipinxunaze = finder.castView(view, R.id.shipinxunaze, "field 'shipinxunaze'");
    unbinder.shipinxunazeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qingchu, "field 'qingchu' and method 'onViewClicked'");
    target.qingchu = finder.castView(view, R.id.qingchu, "field 'qingchu'");
    unbinder.qingchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fabu, "field 'fabu' and method 'onViewClicked'");
    target.fabu = finder.castView(view, R.id.fabu, "field 'fabu'");
    unbinder.fabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the four clickable views until unbind runs.
   */
  protected static class InnerUnbinder<T extends NewFabudongtaiActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    View shipinxunazeView;

    View qingchuView;

    View fabuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target doubles as the released flag, so a repeated call fails here instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed before its field is nulled, in the same order that bind attached
      // them.
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.xiugai = null;
      target.retitle = null;
      target.content = null;
      target.gridview = null;
      shipinxunazeView.setOnClickListener(null);
      target.shipinxunaze = null;
      qingchuView.setOnClickListener(null);
      target.qingchu = null;
      fabuView.setOnClickListener(null);
      target.fabu = null;
    }
  }
}
