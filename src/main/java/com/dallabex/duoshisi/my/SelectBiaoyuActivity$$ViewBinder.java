/*
 * Binds the slogan-editing screen's views onto its activity fields and routes taps on the back
 * arrow and the done button to onViewClicked. bind looks up each of the seven views by id. For the
 * two clickable ones it also stores the view on the unbinder and installs a debouncing listener.
 * The unbinder keeps the activity until unbind runs once; unbind then removes those two listeners
 * and nulls every field.
 */
package com.dallabex.duoshisi.my;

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

public class SelectBiaoyuActivity$$ViewBinder<T extends SelectBiaoyuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names the field and handler in the error findRequiredView raises when the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    // Each accepted tap forwards the view, and onViewClicked switches on its id.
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
    // xiugai and retitle are bound without listeners, so taps on them reach no handler here.
    view = finder.findRequiredView(source, R.id.xiugai, "field 'xiugai'");
    target.xiugai = finder.castView(view, R.id.xiugai, "field 'xiugai'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.biaoyu, "field 'biaoyu'");
    target.biaoyu = finder.castView(view, R.id.biaoyu, "field 'biaoyu'");
    view = finder.findRequiredView(source, R.id.wancheng, "field 'wancheng' and method 'onViewClicked'");
    target.wancheng = finder.castView(view, R.id.wancheng, "field 'wancheng'");
    unbinder.wanchengView = view;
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

  protected static class InnerUnbinder<T extends SelectBiaoyuActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    View wanchengView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed first, through the saved views, and then all seven fields are nulled.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.xiugai = null;
      target.retitle = null;
      target.biaoyu = null;
      wanchengView.setOnClickListener(null);
      target.wancheng = null;
    }
  }
}
