/*
 * Binds the views of NewSousuoActivity's layout to its fields and sends clicks on ten of them to
 * the activity's onViewClicked, following Butter Knife's ViewBinder pattern. bind looks up each
 * view by resource id in source and casts it into the matching target field. For each clickable
 * view it also keeps the view in the returned InnerUnbinder and attaches a debouncing click
 * listener. InnerUnbinder later undoes both, removing those listeners and nulling all 27 bound
 * fields. The layout must already be set before bind runs, and unbind may succeed only once per
 * bind.
 */
package com.dallabex.duoshisi.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yang.flowlayoutlibrary.FlowLayout;

public class NewSousuoActivity$$ViewBinder<T extends NewSousuoActivity> implements ViewBinder<T> {
  /**
   * Binds in one pass in layout-id order; a missing or wrongly typed view makes the pass throw
   * partway, leaving earlier fields set.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as that
    // view is bound.
    NewSousuoActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used in the exception message if the id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // The unbinder keeps its own reference because unbind nulls the target fields and still needs
    // the view to remove its listener.
    unbinder.ivbackleftView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on back or search
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener passes the clicked view so the activity's single handler can switch on
        // its id.
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields get no listener and are not recorded in the unbinder.
    view = finder.findRequiredView(source, R.id.edisousuo, "field 'edisousuo'");
    target.edisousuo = finder.castView(view, R.id.edisousuo, "field 'edisousuo'");
    view = finder.findRequiredView(source, R.id.llsousuo, "field 'llsousuo'");
    target.llsousuo = finder.castView(view, R.id.llsousuo, "field 'llsousuo'");
    view = finder.findRequiredView(source, R.id.sousuo, "field 'sousuo' and method 'onViewClicked'");
    target.sousuo = finder.castView(view, R.id.sousuo, "field 'sousuo'");
    unbinder.sousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lishijilu, "field 'lishijilu'");
    target.lishijilu = finder.castView(view, R.id.lishijilu, "field 'lishijilu'");
    view = finder.findRequiredView(source, R.id.remen, "field 'remen'");
    target.remen = finder.castView(view, R.id.remen, "field 'remen'");
    view = finder.findRequiredView(source, R.id.llbiaoqian, "field 'llbiaoqian'");
    target.llbiaoqian = finder.castView(view, R.id.llbiaoqian, "field 'llbiaoqian'");
    view = finder.findRequiredView(source, R.id.zonghe, "field 'zonghe' and method 'onViewClicked'");
    target.zonghe = finder.castView(view, R.id.zonghe, "field 'zonghe'");
    unbinder.zongheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sheng, "field 'sheng' and method 'onViewClicked'");
    target.sheng = finder.castView(view, R.id.sheng, "field 'sheng'");
    unbinder.shengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jiang, "field 'jiang' and method 'onViewClicked'");
    target.jiang = finder.castView(view, R.id.jiang, "field 'jiang'");
    unbinder.jiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sai, "field 'sai' and method 'onViewClicked'");
    target.sai = finder.castView(view, R.id.sai, "field 'sai'");
    unbinder.saiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name drops the underscores of the resource id; the lookup always uses the id
    // itself.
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
    view = finder.findRequiredView(source, R.id.caizhi, "field 'caizhi'");
    target.caizhi = finder.castView(view, R.id.caizhi, "field 'caizhi'");
    view = finder.findRequiredView(source, R.id.caizhitext, "field 'caizhitext'");
    target.caizhitext = finder.castView(view, R.id.caizhitext, "field 'caizhitext'");
    view = finder.findRequiredView(source, R.id.czqingchu, "field 'czqingchu' and method 'onViewClicked'");
    target.czqingchu = finder.castView(view, R.id.czqingchu, "field 'czqingchu'");
    unbinder.czqingchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leibie, "field 'leibie'");
    target.leibie = finder.castView(view, R.id.leibie, "field 'leibie'");
    view = finder.findRequiredView(source, R.id.leibietext, "field 'leibietext'");
    target.leibietext = finder.castView(view, R.id.leibietext, "field 'leibietext'");
    view = finder.findRequiredView(source, R.id.lbqingchu, "field 'lbqingchu' and method 'onViewClicked'");
    target.lbqingchu = finder.castView(view, R.id.lbqingchu, "field 'lbqingchu'");
    unbinder.lbqingchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chongzhi, "field 'chongzhi' and method 'onViewClicked'");
    target.chongzhi = finder.castView(view, R.id.chongzhi, "field 'chongzhi'");
    unbinder.chongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quren, "field 'quren' and method 'onViewClicked'");
    target.quren = finder.castView(view, R.id.quren, "field 'quren'");
    // This unbinder field is named querenView but holds the view with id quren.
    unbinder.querenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The drawer container and the DrawerLayout are bound separately; the activity opens and
    // closes the DrawerLayout itself.
    view = finder.findRequiredView(source, R.id.id_drawer, "field 'idDrawer'");
    target.idDrawer = finder.castView(view, R.id.id_drawer, "field 'idDrawer'");
    view = finder.findRequiredView(source, R.id.drawlayout, "field 'drawlayout'");
    target.drawlayout = finder.castView(view, R.id.drawlayout, "field 'drawlayout'");
    view = finder.findRequiredView(source, R.id.llayout, "field 'llayout'");
    target.llayout = finder.castView(view, R.id.llayout, "field 'llayout'");
    // The caller must keep this unbinder to release the listeners and fields later.
    return unbinder;
  }

  /**
   * Factory kept overridable so a subclassed binder can return its own unbinder type carrying
   * extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the ten clickable views; a null target marks the bindings as already
   * released.
   */
  protected static class InnerUnbinder<T extends NewSousuoActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind call completes.
     */
    private T target;

    /**
     * Set during bind; each of these ten fields must be non-null before unbind(T) runs.
     */
    View ivbackleftView;

    View sousuoView;

    View zongheView;

    View shengView;

    View jiangView;

    View saiView;

    View czqingchuView;

    View lbqingchuView;

    View chongzhiView;

    View querenView;

    /**
     * Only stores the target; views are filled in later by bind.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only guard cannot be skipped by a subclass; a first call clears and nulls
     * target, a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after unbind(target) so any later call trips the guard above.
      target = null;
    }

    /**
     * Overridable step that does the actual clearing for one target.
     */
    protected void unbind(final T target) {
      // Removing the listener drops the anonymous listener's reference to the activity held by the
      // view.
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.edisousuo = null;
      target.llsousuo = null;
      sousuoView.setOnClickListener(null);
      target.sousuo = null;
      target.lishijilu = null;
      target.remen = null;
      target.llbiaoqian = null;
      zongheView.setOnClickListener(null);
      target.zonghe = null;
      shengView.setOnClickListener(null);
      target.sheng = null;
      jiangView.setOnClickListener(null);
      target.jiang = null;
      saiView.setOnClickListener(null);
      target.sai = null;
      target.FragmentCityWideClassicsheader = null;
      target.recycle = null;
      target.llzanwu = null;
      target.FragmentCityWideRefresh = null;
      target.listlie = null;
      target.caizhi = null;
      target.caizhitext = null;
      czqingchuView.setOnClickListener(null);
      target.czqingchu = null;
      target.leibie = null;
      target.leibietext = null;
      lbqingchuView.setOnClickListener(null);
      target.lbqingchu = null;
      chongzhiView.setOnClickListener(null);
      target.chongzhi = null;
      querenView.setOnClickListener(null);
      target.quren = null;
      target.idDrawer = null;
      target.drawlayout = null;
      target.llayout = null;
    }
  }
}
