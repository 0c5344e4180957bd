/*
 * Finds each of the activity's views by id, stores it in the matching field, and attaches a click
 * listener to the back icon, the logo image and the submit button. All three listeners forward to
 * the activity's single onViewClicked handler, which tells them apart by view id. The returned
 * unbinder keeps those three views so it can later remove their listeners, and then it nulls every
 * bound field. bind must finish before the activity reads any of these fields.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class TijiaomsgActivity$$ViewBinder<T extends TijiaomsgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // The raw view is kept here because unbind removes this listener from the view directly, not
    // through the activity field it clears.
    unbinder.ivbackleftView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only assigned to their fields, and the unbinder does not
    // track them.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.logoimg, "field 'logoimg' and method 'onViewClicked'");
    target.logoimg = finder.castView(view, R.id.logoimg, "field 'logoimg'");
    unbinder.logoimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.fabu, "field 'fabu' and method 'onViewClicked'");
    target.fabu = finder.castView(view, R.id.fabu, "field 'fabu'");
    unbinder.fabuView = view;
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
   * Holds the target and the clicked views until unbind. The target is then set to null, which
   * marks the bindings as released.
   */
  protected static class InnerUnbinder<T extends TijiaomsgActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    View logoimgView;

    View fabuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @android.support.annotation.CallSuper
    @Override
    public final void unbind() {
      // The first call nulls target, so any second call to unbind throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clicked view loses its listener before its field is nulled, so no click can reach the
     * activity once its fields are gone.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      logoimgView.setOnClickListener(null);
      target.logoimg = null;
      target.name = null;
      target.phone = null;
      target.address = null;
      fabuView.setOnClickListener(null);
      target.fabu = null;
    }
  }
}
