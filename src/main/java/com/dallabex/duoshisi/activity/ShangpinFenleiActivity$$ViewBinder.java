/*
 * Wires the views of ShangpinFenleiActivity's layout into its fields and sends clicks on nine of
 * them to its onViewClicked method. bind looks up each view in the source, casts it into the
 * matching field and, for each clickable view, also stores it on the unbinder and attaches a
 * debouncing click listener. The returned InnerUnbinder keeps the target and those clickable views
 * so that a later unbind can detach the listeners and null every bound field. bind must run before
 * unbind, and unbind can succeed only once per binding.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

/**
 * Binder for the activity and any subclass of it; the type bound lets it write the activity's
 * package-visible fields directly.
 */
public class ShangpinFenleiActivity$$ViewBinder<T extends ShangpinFenleiActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call gets a description naming the field, and the method where one is
   * bound, for the error reported when the view is absent, so one missing view stops the whole
   * bind.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it at the moment
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // The view is kept on the unbinder as well as in the target field because unbind nulls the
    // field but still has to remove this listener.
    unbinder.view2131689839 = view;
    // A debouncing listener drops repeat clicks that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All nine clickable views call the same handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // From here, views with no click handler are only found and cast into their fields.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.xiugai, "field 'xiugai'");
    target.xiugai = finder.castView(view, R.id.xiugai, "field 'xiugai'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.zonghe, "field 'zonghe' and method 'onViewClicked'");
    target.zonghe = finder.castView(view, R.id.zonghe, "field 'zonghe'");
    unbinder.view2131689964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pricesheng, "field 'pricesheng' and method 'onViewClicked'");
    target.pricesheng = finder.castView(view, R.id.pricesheng, "field 'pricesheng'");
    unbinder.view2131690075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pricejiang, "field 'pricejiang' and method 'onViewClicked'");
    target.pricejiang = finder.castView(view, R.id.pricejiang, "field 'pricejiang'");
    unbinder.view2131690076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sai, "field 'sai' and method 'onViewClicked'");
    target.sai = finder.castView(view, R.id.sai, "field 'sai'");
    unbinder.view2131689967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh header and refresh layout are bound like plain views; their listeners are set up
    // by the activity itself.
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    target.FragmentCityWideClassicsheader = finder.castView(view, R.id.Fragment_CityWide_Classicsheader, "field 'FragmentCityWideClassicsheader'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.llzanwu, "field 'llzanwu'");
    target.llzanwu = finder.castView(view, R.id.llzanwu, "field 'llzanwu'");
    view = finder.findRequiredView(source, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    target.FragmentCityWideRefresh = finder.castView(view, R.id.Fragment_CityWide_Refresh, "field 'FragmentCityWideRefresh'");
    view = finder.findRequiredView(source, R.id.llayout, "field 'llayout'");
    target.llayout = finder.castView(view, R.id.llayout, "field 'llayout'");
    view = finder.findRequiredView(source, R.id.drawlayout, "field 'drawlayout'");
    target.drawlayout = finder.castView(view, R.id.drawlayout, "field 'drawlayout'");
    view = finder.findRequiredView(source, R.id.caizhi, "field 'caizhi'");
    target.caizhi = finder.castView(view, R.id.caizhi, "field 'caizhi'");
    view = finder.findRequiredView(source, R.id.leibie, "field 'leibie'");
    target.leibie = finder.castView(view, R.id.leibie, "field 'leibie'");
    view = finder.findRequiredView(source, R.id.caizhitext, "field 'caizhitext'");
    target.caizhitext = finder.castView(view, R.id.caizhitext, "field 'caizhitext'");
    view = finder.findRequiredView(source, R.id.czqingchu, "field 'czqingchu' and method 'onViewClicked'");
    target.czqingchu = finder.castView(view, R.id.czqingchu, "field 'czqingchu'");
    unbinder.view2131689969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leibietext, "field 'leibietext'");
    target.leibietext = finder.castView(view, R.id.leibietext, "field 'leibietext'");
    view = finder.findRequiredView(source, R.id.lbqingchu, "field 'lbqingchu' and method 'onViewClicked'");
    target.lbqingchu = finder.castView(view, R.id.lbqingchu, "field 'lbqingchu'");
    unbinder.view2131689972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chongzhi, "field 'chongzhi' and method 'onViewClicked'");
    target.chongzhi = finder.castView(view, R.id.chongzhi, "field 'chongzhi'");
    unbinder.view2131689974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quren, "field 'quren' and method 'onViewClicked'");
    target.quren = finder.castView(view, R.id.quren, "field 'quren'");
    unbinder.view2131689975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last binding; the unbinder returned below now holds every clickable view.
    view = finder.findRequiredView(source, R.id.id_drawer, "field 'idDrawer'");
    target.idDrawer = finder.castView(view, R.id.id_drawer, "field 'idDrawer'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds what unbind needs: the bound activity and the nine views that got click listeners.
   */
  protected static class InnerUnbinder<T extends ShangpinFenleiActivity> implements Unbinder {
    /**
     * Set to null once the bindings are cleared; a null here marks this unbinder as spent.
     */
    private T target;

    /**
     * One field per clickable view, filled in bind and used in unbind to remove that view's
     * listener.
     */
    View view2131689839;

    View view2131689964;

    View view2131690075;

    View view2131690076;

    View view2131689967;

    View view2131689969;

    View view2131689972;

    View view2131689974;

    View view2131689975;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the bindings once; a second call throws because target was nulled at the end of the
     * first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each stored view's listener and nulls every field that bind set on the target. The
     * stored view references on this unbinder are left as they are.
     */
    protected void unbind(T target) {
      view2131689839.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.xiugai = null;
      target.retitle = null;
      view2131689964.setOnClickListener(null);
      target.zonghe = null;
      view2131690075.setOnClickListener(null);
      target.pricesheng = null;
      view2131690076.setOnClickListener(null);
      target.pricejiang = null;
      view2131689967.setOnClickListener(null);
      target.sai = null;
      target.FragmentCityWideClassicsheader = null;
      target.recycle = null;
      target.llzanwu = null;
      target.FragmentCityWideRefresh = null;
      target.llayout = null;
      target.drawlayout = null;
      target.caizhi = null;
      target.leibie = null;
      target.caizhitext = null;
      view2131689969.setOnClickListener(null);
      target.czqingchu = null;
      target.leibietext = null;
      view2131689972.setOnClickListener(null);
      target.lbqingchu = null;
      view2131689974.setOnClickListener(null);
      target.chongzhi = null;
      view2131689975.setOnClickListener(null);
      target.quren = null;
      target.idDrawer = null;
    }
  }
}
