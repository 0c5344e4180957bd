/*
 * Binds the search screen's views to the fields of a SousuoDianpuActivity and wires its back and
 * search buttons, so the activity can use those fields after calling ButterKnife.bind. bind looks
 * up each required view by id, casts it to the field's type and stores it on the target. The
 * returned InnerUnbinder keeps the two clickable views, so that unbind can detach their listeners
 * and null every bound field. unbind must come after bind and works only once per binding.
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

public class SousuoDianpuActivity$$ViewBinder<T extends com.dallabex.duoshisi.activity.SousuoDianpuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be recorded on it while binding
    // proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // renamed or removed view shows up as soon as the screen opens.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // back or search calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only cast and assigned; the unbinder does not need to keep
    // them.
    view = finder.findRequiredView(source, R.id.edisousuo, "field 'edisousuo'");
    target.edisousuo = finder.castView(view, R.id.edisousuo, "field 'edisousuo'");
    view = finder.findRequiredView(source, R.id.llsousuo, "field 'llsousuo'");
    target.llsousuo = finder.castView(view, R.id.llsousuo, "field 'llsousuo'");
    view = finder.findRequiredView(source, R.id.sousuo, "field 'sousuo' and method 'onViewClicked'");
    target.sousuo = finder.castView(view, R.id.sousuo, "field 'sousuo'");
    unbinder.sousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lishijilu, "field 'lishijilu'");
    target.lishijilu = finder.castView(view, R.id.lishijilu, "field 'lishijilu'");
    view = finder.findRequiredView(source, R.id.remen, "field 'remen'");
    target.remen = finder.castView(view, R.id.remen, "field 'remen'");
    view = finder.findRequiredView(source, R.id.llbiaoqian, "field 'llbiaoqian'");
    target.llbiaoqian = finder.castView(view, R.id.llbiaoqian, "field 'llbiaoqian'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    target.FragmentCityWideClassicsheader = finder.castView(view, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.llzanwu, "field 'llzanwu'");
    target.llzanwu = finder.castView(view, R.id.llzanwu, "field 'llzanwu'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    view = finder.findRequiredView(source, R.id.listlie, "field 'listlie'");
    target.listlie = finder.castView(view, R.id.listlie, "field 'listlie'");
    // The caller keeps this unbinder; its fields refer to the same views that the target's fields
    // hold.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the two views whose listeners must be removed, since the
   * target's own fields are nulled during unbinding.
   */
  protected static class InnerUnbinder<T extends com.dallabex.duoshisi.activity.SousuoDianpuActivity> implements Unbinder {
    private T target;

    /**
     * Kept separately so its click listener can still be cleared while the matching target field
     * is being set to null.
     */
    View ivbackleftView;

    View sousuoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of touching views a
      // second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the activity and marks this binding as spent for the check
      // above.
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the fields are nulled, so the views no longer point back to
      // the target through their click handlers.
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.edisousuo = null;
      target.llsousuo = null;
      sousuoView.setOnClickListener(null);
      target.sousuo = null;
      target.lishijilu = null;
      target.remen = null;
      target.llbiaoqian = null;
      target.FragmentCityWideClassicsheader = null;
      target.recycle = null;
      target.llzanwu = null;
      target.FragmentCityWideRefresh = null;
      target.listlie = null;
    }
  }
}
