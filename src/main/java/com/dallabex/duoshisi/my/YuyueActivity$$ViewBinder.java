/*
 * Binds the activity's header, tab and container views into its fields, and routes clicks on the
 * back image and both tab labels to onViewClicked. The views that carry a listener are also kept
 * in the unbinder, so unbind can remove those listeners before it clears every field.
 */
package com.dallabex.duoshisi.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class YuyueActivity$$ViewBinder<T extends YuyueActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The view found here is used both for the field and as the click source, and it is stored in
    // the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the clicked view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.myyuyue, "field 'myyuyue' and method 'onViewClicked'");
    target.myyuyue = finder.castView(view, R.id.myyuyue, "field 'myyuyue'");
    unbinder.myyuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guanli, "field 'guanli' and method 'onViewClicked'");
    target.guanli = finder.castView(view, R.id.guanli, "field 'guanli'");
    unbinder.guanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frag, "field 'frag'");
    target.frag = finder.castView(view, R.id.frag, "field 'frag'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends YuyueActivity> implements Unbinder {
    private T target;

    /**
     * Held only so unbind can detach the click listener; views without a listener need no
     * reference here.
     */
    View ivbackleftView;

    View myyuyueView;

    View guanliView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only the first call clears; target becomes null afterwards, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed along with its field, so later clicks on these views no longer
      // reach the activity.
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      myyuyueView.setOnClickListener(null);
      target.myyuyue = null;
      guanliView.setOnClickListener(null);
      target.guanli = null;
      target.frag = null;
    }
  }
}
