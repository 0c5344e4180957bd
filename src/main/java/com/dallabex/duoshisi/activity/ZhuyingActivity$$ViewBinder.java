/*
 * Wires the screen's layout views into the target activity's fields by id and attaches click
 * handling to two of them. It returns an unbinder that keeps those two views so their listeners
 * can be removed later. The only other state is the target, which the unbinder holds. Each view is
 * looked up, cast and stored in turn. The unbinder must be released once, after which it refuses
 * further calls.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class ZhuyingActivity$$ViewBinder<T extends ZhuyingActivity> implements ViewBinder<T> {
  /**
   * Each required view is looked up in the source and cast to the field's type; the description
   * string names the field, and the method when there is one, in the error raised if the view is
   * missing from the layout.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // Kept on the unbinder because unbind must reach this same view to take its listener off
    // again.
    unbinder.ivbackleftView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only assigned; the unbinder keeps no reference to them and
    // just nulls the field later.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.xiugai, "field 'xiugai'");
    target.xiugai = finder.castView(view, R.id.xiugai, "field 'xiugai'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.glideview, "field 'glideview'");
    target.glideview = finder.castView(view, R.id.glideview, "field 'glideview'");
    // Same pattern as the back arrow: field, saved view and a debounced listener that routes to
    // the same onViewClicked, which tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.wancheng, "field 'wancheng' and method 'onViewClicked'");
    target.wancheng = finder.castView(view, R.id.wancheng, "field 'wancheng'");
    unbinder.wanchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass can return its own unbinder type while reusing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the two listened-to views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends ZhuyingActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    View wanchengView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target already null and throws, so bindings can only be cleared once.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes both click listeners first and nulls every bound field, so the activity keeps no
     * view references after unbinding.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.xiugai = null;
      target.retitle = null;
      target.glideview = null;
      wanchengView.setOnClickListener(null);
      target.wancheng = null;
    }
  }
}
