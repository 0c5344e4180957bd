/*
 * Connects GuanzhuActivity's view fields to the views in the bound layout and sends back-arrow
 * clicks to onViewClicked. bind looks up each id in the source, casts it into the matching field
 * of the target, and returns an InnerUnbinder. That unbinder holds the target and the one view
 * that was given a listener. Calling unbind on it later removes that listener and sets every bound
 * field to null.
 */
package com.dallabex.duoshisi.my;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.flyco.tablayout.SlidingTabLayout;

public class GuanzhuActivity$$ViewBinder<T extends GuanzhuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails and reports the quoted description when the id is absent, so all six
    // ids must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // Kept because this is the only view given a listener, and unbind must detach it.
    unbinder.ivbackleftView = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.vp_show, "field 'vpShow'");
    target.vpShow = finder.castView(view, R.id.vp_show, "field 'vpShow'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GuanzhuActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call ends by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is cleared first so the view can no longer call back into the activity, and
      // then the field references are dropped.
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      target.tabs = null;
      target.vpShow = null;
    }
  }
}
