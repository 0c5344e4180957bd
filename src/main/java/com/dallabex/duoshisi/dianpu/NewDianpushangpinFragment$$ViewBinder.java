/*
 * Binds the fragment's three views from the inflated layout into its fields and returns an
 * unbinder that clears them again. bind looks up each required id in source, casts it to the
 * field's type and assigns it, and createUnbinder supplies the returned object. InnerUnbinder
 * holds the target until unbind nulls those fields, and it refuses any second call.
 */
package com.dallabex.duoshisi.dianpu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class NewDianpushangpinFragment$$ViewBinder<T extends NewDianpushangpinFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted field description
    // appears in that error.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    target.FragmentCityWideClassicsheader = finder.castView(view, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewDianpushangpinFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated unbind fails here instead of
      // touching fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listview = null;
      target.FragmentCityWideClassicsheader = null;
      target.FragmentCityWideRefresh = null;
    }
  }
}
