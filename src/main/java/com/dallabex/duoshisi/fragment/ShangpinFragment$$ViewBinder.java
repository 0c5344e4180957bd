/*
 * Connects the shop-list fragment's view fields to views found by id in the given source, and
 * releases them again. bind looks up each required view and casts it into the matching field on
 * the target. The search row and the category icon also get a debouncing click listener that
 * passes the clicked view to onViewClicked, and both views are kept on the unbinder. The returned
 * unbinder releases everything once; a second call throws IllegalStateException.
 */
package com.dallabex.duoshisi.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ShangpinFragment$$ViewBinder<T extends ShangpinFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails at this point if the id is missing from the source, and the error
    // uses this description, which names both the field and the click method.
    view = finder.findRequiredView(source, R.id.llsousuo, "field 'llsousuo' and method 'onViewClicked'");
    target.llsousuo = finder.castView(view, R.id.llsousuo, "field 'llsousuo'");
    // Kept here so that unbind can remove the listener from this same view even after the target's
    // field has been nulled.
    unbinder.llsousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    target.FragmentCityWideClassicsheader = finder.castView(view, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    view = finder.findRequiredView(source, R.id.fenlei, "field 'fenlei' and method 'onViewClicked'");
    target.fenlei = finder.castView(view, R.id.fenlei, "field 'fenlei'");
    unbinder.fenleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ShangpinFragment> implements Unbinder {
    private T target;

    /**
     * Only the two views with listeners are stored here, and unbind reads both of them, so bind
     * must have run fully before unbind is called.
     */
    View llsousuoView;

    View fenleiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: target is nulled after the first one, so a repeated call
      // ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, so the clicked views no longer reach
     * the fragment through their listeners.
     */
    protected void unbind(T target) {
      llsousuoView.setOnClickListener(null);
      target.llsousuo = null;
      target.recycle = null;
      target.FragmentCityWideClassicsheader = null;
      target.FragmentCityWideRefresh = null;
      fenleiView.setOnClickListener(null);
      target.fenlei = null;
    }
  }
}
