/*
 * Binds WritePingjiaActivity's view fields to its inflated layout and sends clicks on five of
 * those views to the activity's onViewClicked. bind looks up each required view through the Finder
 * and casts it into the matching target field. For each clickable view it also keeps the View on
 * the InnerUnbinder and attaches a DebouncingOnClickListener. Calling unbind on the returned
 * object removes those listeners and nulls every bound field. It works once: a second call finds
 * target already null and throws.
 */
package com.dallabex.duoshisi.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class WritePingjiaActivity$$ViewBinder<T extends WritePingjiaActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in the layout, and the description string is what
    // names the missing binding in that failure.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // Kept so that unbind can remove the listener from the View itself, without depending on the
    // activity field.
    unbinder.ivbackleftView = view;
    // The debouncing listener drops a click that arrives before an earlier click has been handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title, message, retitle, pingjia and edping are plain fields with no listener, so no View is
    // kept for them on the unbinder.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.hao, "field 'hao' and method 'onViewClicked'");
    target.hao = finder.castView(view, R.id.hao, "field 'hao'");
    unbinder.haoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhong, "field 'zhong' and method 'onViewClicked'");
    target.zhong = finder.castView(view, R.id.zhong, "field 'zhong'");
    unbinder.zhongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cha, "field 'cha' and method 'onViewClicked'");
    target.cha = finder.castView(view, R.id.cha, "field 'cha'");
    unbinder.chaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pingjia, "field 'pingjia'");
    target.pingjia = finder.castView(view, R.id.pingjia, "field 'pingjia'");
    view = finder.findRequiredView(source, R.id.tijiao, "field 'tijiao' and method 'onViewClicked'");
    target.tijiao = finder.castView(view, R.id.tijiao, "field 'tijiao'");
    unbinder.tijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edping, "field 'edping'");
    target.edping = finder.castView(view, R.id.edping, "field 'edping'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder subclass, for example one that clears
   * extra bindings in an overridden unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WritePingjiaActivity> implements Unbinder {
    /**
     * Stays non-null until unbind runs, so it also marks whether the bindings have already been
     * cleared.
     */
    private T target;

    View ivbackleftView;

    View haoView;

    View zhongView;

    View chaView;

    View tijiaoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the Views saved during bind, and each target field is set to
     * null so the activity no longer holds the views.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      haoView.setOnClickListener(null);
      target.hao = null;
      zhongView.setOnClickListener(null);
      target.zhong = null;
      chaView.setOnClickListener(null);
      target.cha = null;
      target.pingjia = null;
      tijiaoView.setOnClickListener(null);
      target.tijiao = null;
      target.edping = null;
    }
  }
}
