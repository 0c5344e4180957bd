/*
 * Binds the four view fields of a GlweiqurenFragment by finding each id in the source and casting
 * it to the field's type, then returns an unbinder that nulls the same four fields. bind must run
 * before the fragment reads those fields. The unbinder works once: its target reference is cleared
 * after the first unbind, so a second call throws IllegalStateException.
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

public class GlweiqurenFragment$$ViewBinder<T extends GlweiqurenFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: the quoted text names the field in Butter Knife's error when the id
    // is missing or the view has the wrong type.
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
   * Kept apart from bind and protected, so a subclass binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GlweiqurenFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind set, so the fragment keeps no views after unbind.
     */
    protected void unbind(T target) {
      target.FragmentCityWideClassicsheader = null;
      target.recycle = null;
      target.llzanwu = null;
      target.FragmentCityWideRefresh = null;
    }
  }
}
