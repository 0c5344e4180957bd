/*
 * Binds the background-picker screen's views onto its activity fields and routes taps on the back
 * arrow and the album text to the activity's onViewClicked. bind fills six fields. For the two
 * clickable views it also keeps the view on the unbinder and installs a debouncing listener, so
 * unbind can later detach exactly those listeners. The unbinder holds the activity until unbind
 * runs once, after which that reference is dropped.
 */
package com.dallabex.duoshisi.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SelectBackActivity$$ViewBinder<T extends SelectBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, and the handler where there is one, in the error
    // findRequiredView raises when the inflated layout lacks this id.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // Kept on the unbinder because unbind removes this listener through this saved reference, not
    // through the activity field.
    unbinder.ivbackleftView = view;
    // Each tap the debouncing wrapper accepts is passed to onViewClicked with the tapped view,
    // whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
    view = finder.findRequiredView(source, R.id.xiangce, "field 'xiangce' and method 'onViewClicked'");
    target.xiangce = finder.castView(view, R.id.xiangce, "field 'xiangce'");
    unbinder.xiangceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    target.FragmentCityWideClassicsheader = finder.castView(view, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectBackActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    View xiangceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder can be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The hook runs before target is nulled, so it receives a live activity.
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views first, then every bound field is nulled so the
     * activity no longer references its views.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.recycleview = null;
      xiangceView.setOnClickListener(null);
      target.xiangce = null;
      target.FragmentCityWideClassicsheader = null;
      target.FragmentCityWideRefresh = null;
    }
  }
}
