/*
 * Wires the views of a DianpunewFragment to its fields and returns an object that undoes that
 * wiring. bind looks up four required views by id in the source, casts each into the matching
 * field of the target, and gives the search bar a debounced click listener that calls
 * onViewClicked. The search bar view is also kept in the unbinder, so that unbind can detach its
 * listener before nulling all four fields. Each bind can be undone only once.
 */
package com.dallabex.duoshisi.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class DianpunewFragment$$ViewBinder<T extends DianpunewFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView uses the description string to report which field and method were left
    // unbound if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.llsousuo, "field 'llsousuo' and method 'onViewClicked'");
    target.llsousuo = finder.castView(view, R.id.llsousuo, "field 'llsousuo'");
    // The view is held here as well, because unbind nulls target.llsousuo but must still reach the
    // view to remove its listener.
    unbinder.llsousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    target.FragmentCityWideClassicsheader = finder.castView(view, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DianpunewFragment> implements Unbinder {
    private T target;

    View llsousuoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so a second unbind on the same unbinder throws instead of
      // touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed first, because it captures the target and would otherwise keep
      // calling onViewClicked on it.
      llsousuoView.setOnClickListener(null);
      target.llsousuo = null;
      target.FragmentCityWideClassicsheader = null;
      target.listview = null;
      target.FragmentCityWideRefresh = null;
    }
  }
}
