/*
 * Binds ShenheloddingActivity's two required views, imgshenhe and tijiao, into its fields.
 * Debounced clicks on tijiao are forwarded to the target's no-argument onViewClicked. The returned
 * InnerUnbinder keeps the tijiao view so unbind can remove that listener before clearing both
 * fields. A second unbind is rejected with IllegalStateException.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class ShenheloddingActivity$$ViewBinder<T extends ShenheloddingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imgshenhe, "field 'imgshenhe'");
    target.imgshenhe = finder.castView(view, R.id.imgshenhe, "field 'imgshenhe'");
    view = finder.findRequiredView(source, R.id.tijiao, "field 'tijiao' and method 'onViewClicked'");
    target.tijiao = finder.castView(view, R.id.tijiao, "field 'tijiao'");
    // Saved because the listener must later be removed from this exact view.
    unbinder.tijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ShenheloddingActivity> implements Unbinder {
    private T target;

    View tijiaoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it stays non-null until the first unbind completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The field without a listener is simply nulled; only tijiao needs its listener removed
      // first.
      target.imgshenhe = null;
      tijiaoView.setOnClickListener(null);
      target.tijiao = null;
    }
  }
}
