/*
 * Connects a search screen's fields to the views in its inflated layout and routes taps on two of
 * them to the screen's click handler, with a paired object that later undoes that wiring. bind
 * looks up every id in the layout, stores each view in the matching screen field and keeps the two
 * clickable views so their listeners can be removed. Calling unbind on the returned object clears
 * the listeners and nulls every bound field; it works once per bind.
 */
package com.dallabex.duoshisi.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yang.flowlayoutlibrary.FlowLayout;

public class SousuoActivity$$ViewBinder<T extends SousuoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field and method when the id is absent
    // from the layout, so a missing view shows up at bind time instead of as a later null field.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // Kept on the unbinder because unbind must reach this view to detach its listener after the
    // target field has been nulled.
    unbinder.ivbackleftView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a quick double
    // tap on back or search runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only looked up and cast; the unbinder keeps no reference
    // to them.
    view = finder.findRequiredView(source, R.id.llsousuo, "field 'llsousuo'");
    target.llsousuo = finder.castView(view, R.id.llsousuo, "field 'llsousuo'");
    view = finder.findRequiredView(source, R.id.lishijilu, "field 'lishijilu'");
    target.lishijilu = finder.castView(view, R.id.lishijilu, "field 'lishijilu'");
    view = finder.findRequiredView(source, R.id.remen, "field 'remen'");
    target.remen = finder.castView(view, R.id.remen, "field 'remen'");
    view = finder.findRequiredView(source, R.id.llbiaoqian, "field 'llbiaoqian'");
    target.llbiaoqian = finder.castView(view, R.id.llbiaoqian, "field 'llbiaoqian'");
    view = finder.findRequiredView(source, R.id.sousuo, "field 'sousuo' and method 'onViewClicked'");
    target.sousuo = finder.castView(view, R.id.sousuo, "field 'sousuo'");
    unbinder.sousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    target.FragmentCityWideClassicsheader = finder.castView(view, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    view = finder.findRequiredView(source, R.id.listlie, "field 'listlie'");
    target.listlie = finder.castView(view, R.id.listlie, "field 'listlie'");
    view = finder.findRequiredView(source, R.id.edisousuo, "field 'edisousuo'");
    target.edisousuo = finder.castView(view, R.id.edisousuo, "field 'edisousuo'");
    view = finder.findRequiredView(source, R.id.llzanwu, "field 'llzanwu'");
    target.llzanwu = finder.castView(view, R.id.llzanwu, "field 'llzanwu'");
    // The caller keeps this object and calls unbind when the screen's views are torn down.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the two listener-bearing views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends SousuoActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    View sousuoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call fails here instead of reaching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target lets the screen be collected and marks these bindings as cleared for
      // the check above.
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are detached before the fields are nulled so neither view keeps a handler that
      // calls back into the screen.
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.llsousuo = null;
      target.lishijilu = null;
      target.remen = null;
      target.llbiaoqian = null;
      sousuoView.setOnClickListener(null);
      target.sousuo = null;
      target.FragmentCityWideClassicsheader = null;
      target.recycle = null;
      target.FragmentCityWideRefresh = null;
      target.listlie = null;
      target.edisousuo = null;
      target.llzanwu = null;
    }
  }
}
