/*
 * Connects FenleiActivity's view fields to the views in its layout and sends clicks on four of
 * them to the activity's single onViewClicked handler. bind looks up each view by resource id
 * through the Finder and casts it into the matching field. For each clickable view it also stores
 * the view in the unbinder and attaches a debouncing click listener. The returned InnerUnbinder
 * holds the target and those views, so unbind can later detach the listeners and null the fields,
 * and it can succeed only once.
 */
package com.dallabex.duoshisi.shangpin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class FenleiActivity$$ViewBinder<T extends FenleiActivity> implements ViewBinder<T> {
  /**
   * The description string given with each lookup names the field and method involved, so a
   * missing or mistyped view is reported by name when binding fails.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = finder.castView(view, R.id.fanhui, "field 'fanhui'");
    // The view is kept so unbind can remove its listener later; recycleviewmsg gets no listener,
    // so it is not stored.
    unbinder.fanhuiView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a double tap triggers only one reload or finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All four listeners pass the clicked view on, because the one onViewClicked method tells
        // the four apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycleviewmsg, "field 'recycleviewmsg'");
    target.recycleviewmsg = finder.castView(view, R.id.recycleviewmsg, "field 'recycleviewmsg'");
    view = finder.findRequiredView(source, R.id.zhonglei, "field 'zhonglei' and method 'onViewClicked'");
    target.zhonglei = finder.castView(view, R.id.zhonglei, "field 'zhonglei'");
    unbinder.zhongleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.caizhi, "field 'caizhi' and method 'onViewClicked'");
    target.caizhi = finder.castView(view, R.id.caizhi, "field 'caizhi'");
    unbinder.caizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pinpai, "field 'pinpai' and method 'onViewClicked'");
    target.pinpai = finder.castView(view, R.id.pinpai, "field 'pinpai'");
    unbinder.pinpaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * bind stores its views in whatever unbinder this returns, so an override must return an
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the four clickable views until unbind runs.
   */
  protected static class InnerUnbinder<T extends FenleiActivity> implements Unbinder {
    private T target;

    View fanhuiView;

    View zhongleiView;

    View caizhiView;

    View pinpaiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so a second call ends up here and throws instead of
      // touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed before its field is nulled, so a cleared view can no longer call
      // back into the activity.
      fanhuiView.setOnClickListener(null);
      target.fanhui = null;
      target.recycleviewmsg = null;
      zhongleiView.setOnClickListener(null);
      target.zhonglei = null;
      caizhiView.setOnClickListener(null);
      target.caizhi = null;
      pinpaiView.setOnClickListener(null);
      target.pinpai = null;
    }
  }
}
