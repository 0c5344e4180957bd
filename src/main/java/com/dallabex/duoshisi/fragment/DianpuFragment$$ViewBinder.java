/*
 * Binds the fragment's layout views to its fields and wires up click handling. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. The
 * search bar and the category icon also get a click listener that forwards to the fragment's
 * onViewClicked. bind returns an InnerUnbinder that remembers those two clickable views, so unbind
 * can detach their listeners and null every bound field on the fragment.
 */
package com.dallabex.duoshisi.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.dallabex.duoshisi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;

public class DianpuFragment$$ViewBinder<T extends DianpuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the description string when the id is absent, so
    // a missing view stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    target.FragmentCityWideClassicsheader = finder.castView(view, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.recycleviewheader, "field 'recycleviewheader'");
    target.recycleviewheader = finder.castView(view, R.id.recycleviewheader, "field 'recycleviewheader'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    view = finder.findRequiredView(source, R.id.llsousuo, "field 'llsousuo' and method 'onViewClicked'");
    target.llsousuo = finder.castView(view, R.id.llsousuo, "field 'llsousuo'");
    // Kept on the unbinder because unbind nulls target.llsousuo but still needs the view to remove
    // its listener.
    unbinder.llsousuoView = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fenlei, "field 'fenlei' and method 'onViewClicked'");
    target.fenlei = finder.castView(view, R.id.fenlei, "field 'fenlei'");
    unbinder.fenleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DianpuFragment> implements Unbinder {
    private T target;

    View llsousuoView;

    View fenleiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared before the views are dropped, so the clickable views no longer reach
     * the fragment through the anonymous listeners.
     */
    protected void unbind(T target) {
      target.FragmentCityWideClassicsheader = null;
      target.recycleview = null;
      target.banner = null;
      target.recycleviewheader = null;
      target.FragmentCityWideRefresh = null;
      llsousuoView.setOnClickListener(null);
      target.llsousuo = null;
      fenleiView.setOnClickListener(null);
      target.fenlei = null;
      target.viewpager = null;
    }
  }
}
