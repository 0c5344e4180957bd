/*
 * Binds the views of ChatmsgActivity by id and wires the back button to onViewClicked, returning
 * an unbinder that undoes both. bind must run after the layout is set, since each findRequiredView
 * needs its view to exist. The unbinder keeps the back view so it can clear that view's listener
 * later.
 */
package com.dallabex.duoshisi.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class ChatmsgActivity$$ViewBinder<T extends ChatmsgActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap delivers one call to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.llzanwu, "field 'llzanwu'");
    target.llzanwu = finder.castView(view, R.id.llzanwu, "field 'llzanwu'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChatmsgActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding twice throws, because target is set to null after the first pass; this also drops
     * the unbinder's reference to the activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the click listener before nulling the fields, so the retained back view no longer
     * points at the activity.
     */
    protected void unbind(final T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.recycle = null;
      target.llzanwu = null;
      target.FragmentCityWideRefresh = null;
    }
  }
}
