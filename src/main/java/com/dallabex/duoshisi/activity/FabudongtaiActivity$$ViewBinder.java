/*
 * Binds the activity's views once its layout is set. bind looks up each view id on the source with
 * findRequiredView and casts it into the matching target field. For the four clickable views, it
 * also installs a debouncing click listener that forwards to the target's onViewClicked. Those
 * four views are also kept on the InnerUnbinder that bind returns. Calling unbind once removes
 * their listeners and nulls all nine bound fields; a second call throws IllegalStateException.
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

public class FabudongtaiActivity$$ViewBinder<T extends FabudongtaiActivity> implements ViewBinder<T> {

  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here during
   * binding instead of leaving a null field behind.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup, so a view must be stored on the unbinder before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // The view is kept on the unbinder because unbind clears its listener through this reference,
    // not through the target field.
    unbinder.ivbackleftView = view;
    // All four listeners forward to the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title, message, retitle, content and gridview get no listener, so the unbinder keeps no
    // reference to them and only nulls their fields.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.fabu, "field 'fabu' and method 'onViewClicked'");
    target.fabu = finder.castView(view, R.id.fabu, "field 'fabu'");
    unbinder.fabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shipinxunaze, "field 'shipinxunaze' and method 'onViewClicked'");
    target.shipinxunaze = finder.castView(view, R.id.shipinxunaze, "field 'shipinxunaze'");
    unbinder.shipinxunazeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qingchu, "field 'qingchu' and method 'onViewClicked'");
    target.qingchu = finder.castView(view, R.id.qingchu, "field 'qingchu'");
    unbinder.qingchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind, plus the four views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends FabudongtaiActivity> implements Unbinder {
    private T target;

    View ivbackleftView;
    View fabuView;
    View shipinxunazeView;
    View qingchuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so calling it again is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This dereferences all four stored views, so it needs a bind that completed. Listeners are
     * detached before the matching field is cleared.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      target.content = null;
      target.gridview = null;
      fabuView.setOnClickListener(null);
      target.fabu = null;
      shipinxunazeView.setOnClickListener(null);
      target.shipinxunaze = null;
      qingchuView.setOnClickListener(null);
      target.qingchu = null;
    }
  }
}
