/*
 * Finds each of the video editing screen's views by id, stores it in the matching field, and
 * attaches a click listener to six of them: the edit icon, back icon, save label, cancel and done
 * labels, and the edit panel. Each listener forwards to the activity's single onViewClicked, which
 * tells them apart by view id. The video view and the text field are only assigned. The returned
 * unbinder records the six clickable views, so that on unbind it can remove their listeners and
 * then null all eight fields. The fields are only valid between bind and unbind.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class VideobianjiActivity$$ViewBinder<T extends VideobianjiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built first so that each clickable view can be recorded in it right after
    // its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The video view gets no listener, so it is neither tracked in the unbinder nor passed to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    // findRequiredView fails when the id is not in the inflated layout, and the description string
    // is what that error reports.
    view = finder.findRequiredView(source, R.id.bianji, "field 'bianji' and method 'onViewClicked'");
    target.bianji = finder.castView(view, R.id.bianji, "field 'bianji'");
    // Stored so unbind can remove the listener from the view itself, since the activity field is
    // cleared in the same step.
    unbinder.bianjiView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, and every accepted click reaches the
    // same onViewClicked method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.backleft, "field 'backleft' and method 'onViewClicked'");
    target.backleft = finder.castView(view, R.id.backleft, "field 'backleft'");
    unbinder.backleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baocun, "field 'baocun' and method 'onViewClicked'");
    target.baocun = finder.castView(view, R.id.baocun, "field 'baocun'");
    unbinder.baocunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textquxiao, "field 'textquxiao' and method 'onViewClicked'");
    target.textquxiao = finder.castView(view, R.id.textquxiao, "field 'textquxiao'");
    unbinder.textquxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textwancheng, "field 'textwancheng' and method 'onViewClicked'");
    target.textwancheng = finder.castView(view, R.id.textwancheng, "field 'textwancheng'");
    unbinder.textwanchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field is bound for reading and writing text only, with no click handling.
    view = finder.findRequiredView(source, R.id.editext, "field 'editext'");
    target.editext = finder.castView(view, R.id.editext, "field 'editext'");
    // The panel is both a bound field and a click target, so it is tracked like the five other
    // clickable views.
    view = finder.findRequiredView(source, R.id.llbianji, "field 'llbianji' and method 'onViewClicked'");
    target.llbianji = finder.castView(view, R.id.llbianji, "field 'llbianji'");
    unbinder.llbianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Extension point: a subclass can override this to return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the target and the six clickable views. target becomes null after the first unbind, and
   * that null is checked to block a second one.
   */
  protected static class InnerUnbinder<T extends VideobianjiActivity> implements Unbinder {
    private T target;

    View bianjiView;

    View backleftView;

    View baocunView;

    View textquxiaoView;

    View textwanchengView;

    View llbianjiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @android.support.annotation.CallSuper
    @Override
    public final void unbind() {
      // Calling unbind a second time throws, because target was already cleared on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields in binding order. Each clickable view has its listener removed just before
     * its field is nulled.
     */
    protected void unbind(T target) {
      target.videoView = null;
      bianjiView.setOnClickListener(null);
      target.bianji = null;
      backleftView.setOnClickListener(null);
      target.backleft = null;
      baocunView.setOnClickListener(null);
      target.baocun = null;
      textquxiaoView.setOnClickListener(null);
      target.textquxiao = null;
      textwanchengView.setOnClickListener(null);
      target.textwancheng = null;
      target.editext = null;
      llbianjiView.setOnClickListener(null);
      target.llbianji = null;
    }
  }
}
