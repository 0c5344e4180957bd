/*
 * Binds the four view fields of AlldongtaiFragment to views looked up by resource id in the given
 * source, and returns an unbinder that later nulls those same fields. bind must run before the
 * fragment touches any of them, and the returned InnerUnbinder holds the target until unbind is
 * called once.
 */
package com.dallabex.duoshisi.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class AlldongtaiFragment$$ViewBinder<T extends com.dallabex.duoshisi.my.AlldongtaiFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id fails here instead of leaving the field null; the quoted field name is used
    // only in that failure message.
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    target.FragmentCityWideClassicsheader = finder.castView(view, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.llzanwu, "field 'llzanwu'");
    target.llzanwu = finder.castView(view, R.id.llzanwu, "field 'llzanwu'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass binder can return its own unbinder that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dallabex.duoshisi.my.AlldongtaiFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the still-bound flag, so a second unbind call finds it null and throws
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.FragmentCityWideClassicsheader = null;
      target.recycle = null;
      target.llzanwu = null;
      target.FragmentCityWideRefresh = null;
    }
  }
}
