/*
 * Wires XuanzeLeiActivity's view fields to the views in its layout, routes clicks on four of them
 * to its onViewClicked, and undoes all of that on unbind. bind looks up each view by id from
 * source and casts it into the matching target field. For each clickable view, it keeps the View
 * in the returned InnerUnbinder and attaches a debouncing click listener. The unbinder holds the
 * target until its single permitted unbind call clears those listeners and nulls the same fields.
 */
package com.dallabex.duoshisi.activity;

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

public class XuanzeLeiActivity$$ViewBinder<T extends XuanzeLeiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is bound; createUnbinder is the hook a subclass can override.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup throws instead of returning null when the id is absent from the layout,
    // and the description string names the field and method in that failure's message.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    // All four listeners forward to the same onViewClicked, which tells them apart by view id; the
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.dianjia, "field 'dianjia' and method 'onViewClicked'");
    target.dianjia = finder.castView(view, R.id.dianjia, "field 'dianjia'");
    unbinder.dianjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chang, "field 'chang' and method 'onViewClicked'");
    target.chang = finder.castView(view, R.id.chang, "field 'chang'");
    unbinder.changView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lina, "field 'lina'");
    target.lina = finder.castView(view, R.id.lina, "field 'lina'");
    view = finder.findRequiredView(source, R.id.tijiao, "field 'tijiao' and method 'onViewClicked'");
    target.tijiao = finder.castView(view, R.id.tijiao, "field 'tijiao'");
    unbinder.tijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends XuanzeLeiActivity> implements Unbinder {
    private T target;

    View ivbackleftView;
    View dianjiaView;
    View changView;
    View tijiaoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is nulled after the first one completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared on the stored views before the fields are nulled, so the anonymous
     * listeners, which capture target, no longer keep the activity reachable from those views.
     */
    protected void unbind(final T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      dianjiaView.setOnClickListener(null);
      target.dianjia = null;
      changView.setOnClickListener(null);
      target.chang = null;
      target.lina = null;
      tijiaoView.setOnClickListener(null);
      target.tijiao = null;
    }
  }
}
