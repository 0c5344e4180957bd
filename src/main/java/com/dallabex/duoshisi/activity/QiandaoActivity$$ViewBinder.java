/*
 * Binds the five views that QiandaoActivity declares and wires clicks on qiandao and imback to its
 * onViewClicked handler. Each clickable view is kept on InnerUnbinder so unbind can clear its
 * listener before nulling the fields. The other three views are only assigned. A required lookup
 * fails at bind time if its id is missing from the layout.
 */
package com.dallabex.duoshisi.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class QiandaoActivity$$ViewBinder<T extends QiandaoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.jifen, "field 'jifen'");
    target.jifen = finder.castView(view, R.id.jifen, "field 'jifen'");
    view = finder.findRequiredView(source, R.id.qiandao, "field 'qiandao' and method 'onViewClicked'");
    target.qiandao = finder.castView(view, R.id.qiandao, "field 'qiandao'");
    unbinder.qiandaoView = view;
    // The debouncing listener drops a second click delivered before the next frame, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lianxu, "field 'lianxu'");
    target.lianxu = finder.castView(view, R.id.lianxu, "field 'lianxu'");
    // Only the RecyclerView is bound here; its layout manager and adapter are set by the activity.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.imback, "field 'imback' and method 'onViewClicked'");
    target.imback = finder.castView(view, R.id.imback, "field 'imback'");
    unbinder.imbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the clickable views separately, because unbind nulls the activity fields through which
   * they could otherwise be reached.
   */
  protected static class InnerUnbinder<T extends QiandaoActivity> implements Unbinder {
    private T target;

    View qiandaoView;

    View imbackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; a repeated call throws rather than touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.jifen = null;
      qiandaoView.setOnClickListener(null);
      target.qiandao = null;
      target.lianxu = null;
      target.recycle = null;
      imbackView.setOnClickListener(null);
      target.imback = null;
    }
  }
}
