/*
 * Binds four image views of AddDialogActivity to its fields and sends each view's clicks to
 * onViewClicked. bind looks up each required view by id, casts it into the matching target field,
 * keeps the view in the unbinder and attaches a debouncing click listener. The unbinder later
 * reverses this by clearing those listeners and nulling the fields, and it can do so only once.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class AddDialogActivity$$ViewBinder<T extends AddDialogActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method involved, for the error reported if this
    // id is not found in the source.
    view = finder.findRequiredView(source, R.id.imshangpin, "field 'imshangpin' and method 'onViewClicked'");
    target.imshangpin = finder.castView(view, R.id.imshangpin, "field 'imshangpin'");
    unbinder.shangpinView = view;
    // The debouncing listener suppresses rapid repeated clicks, so one quick double tap does not
    // start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imdongai, "field 'imdongai' and method 'onViewClicked'");
    target.imdongai = finder.castView(view, R.id.imdongai, "field 'imdongai'");
    unbinder.dongaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imdianpuguanli, "field 'imdianpuguanli' and method 'onViewClicked'");
    target.imdianpuguanli = finder.castView(view, R.id.imdianpuguanli, "field 'imdianpuguanli'");
    unbinder.dianpuguanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imback, "field 'imback' and method 'onViewClicked'");
    target.imback = finder.castView(view, R.id.imback, "field 'imback'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses may override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddDialogActivity> implements Unbinder {
    private T target;

    View shangpinView;

    View dongaiView;

    View dianpuguanliView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is cleared after the first unbind, so a second call throws instead of running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The views are taken from the unbinder's own references because the target fields are being
     * nulled here.
     */
    protected void unbind(T target) {
      shangpinView.setOnClickListener(null);
      target.imshangpin = null;
      dongaiView.setOnClickListener(null);
      target.imdongai = null;
      dianpuguanliView.setOnClickListener(null);
      target.imdianpuguanli = null;
      backView.setOnClickListener(null);
      target.imback = null;
    }
  }
}
