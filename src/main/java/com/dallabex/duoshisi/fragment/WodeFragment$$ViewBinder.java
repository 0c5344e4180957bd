/*
 * Binds the views of WodeFragment from a source object by resource id, casting each to its field's
 * type and storing it on the fragment. Twelve of those views also get a debounced click listener,
 * and every listener calls the fragment's single onViewClicked method. The views that carry
 * listeners are also kept in an InnerUnbinder. That lets unbind remove the listeners and null
 * every bound field on the fragment. An unbinder can be used only once: a second unbind call
 * throws.
 */
package com.dallabex.duoshisi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fills the annotated fields of a WodeFragment (or a subclass) and returns the object that later
 * releases them.
 */
public class WodeFragment$$ViewBinder<T extends WodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, using the quoted text to name the
    // field; castView then converts the View to the field's declared type.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    // The description mentions both the field and the click method, because this one view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.headimg, "field 'headimg' and method 'onViewClicked'");
    target.headimg = finder.castView(view, R.id.headimg, "field 'headimg'");
    // The view is kept separately because unbind nulls target.headimg but still needs the view
    // object to clear its listener.
    unbinder.headimgView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners forward the clicked view, and onViewClicked tells them apart by
        // getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.guanzhunum, "field 'guanzhunum'");
    target.guanzhunum = finder.castView(view, R.id.guanzhunum, "field 'guanzhunum'");
    view = finder.findRequiredView(source, R.id.liulannum, "field 'liulannum'");
    target.liulannum = finder.castView(view, R.id.liulannum, "field 'liulannum'");
    view = finder.findRequiredView(source, R.id.xinyujifen, "field 'xinyujifen'");
    target.xinyujifen = finder.castView(view, R.id.xinyujifen, "field 'xinyujifen'");
    view = finder.findRequiredView(source, R.id.qdjifen, "field 'qdjifen'");
    target.qdjifen = finder.castView(view, R.id.qdjifen, "field 'qdjifen'");
    view = finder.findRequiredView(source, R.id.yuyue, "field 'yuyue' and method 'onViewClicked'");
    target.yuyue = finder.castView(view, R.id.yuyue, "field 'yuyue'");
    unbinder.yuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu' and method 'onViewClicked'");
    target.guanzhu = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
    unbinder.guanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dongtai, "field 'dongtai' and method 'onViewClicked'");
    target.dongtai = finder.castView(view, R.id.dongtai, "field 'dongtai'");
    unbinder.dongtaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.huiyuan, "field 'huiyuan' and method 'onViewClicked'");
    target.huiyuan = finder.castView(view, R.id.huiyuan, "field 'huiyuan'");
    unbinder.huiyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qiandao, "field 'qiandao' and method 'onViewClicked'");
    target.qiandao = finder.castView(view, R.id.qiandao, "field 'qiandao'");
    unbinder.qiandaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guanli, "field 'guanli' and method 'onViewClicked'");
    target.guanli = finder.castView(view, R.id.guanli, "field 'guanli'");
    unbinder.guanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mydianpu, "field 'mydianpu' and method 'onViewClicked'");
    target.mydianpu = finder.castView(view, R.id.mydianpu, "field 'mydianpu'");
    unbinder.mydianpuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quan, "field 'quan' and method 'onViewClicked'");
    target.quan = finder.castView(view, R.id.quan, "field 'quan'");
    unbinder.quanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zuji, "field 'zuji' and method 'onViewClicked'");
    target.zuji = finder.castView(view, R.id.zuji, "field 'zuji'");
    unbinder.zujiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pingjia, "field 'pingjia' and method 'onViewClicked'");
    target.pingjia = finder.castView(view, R.id.pingjia, "field 'pingjia'");
    unbinder.pingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shezhi, "field 'shezhi' and method 'onViewClicked'");
    target.shezhi = finder.castView(view, R.id.shezhi, "field 'shezhi'");
    unbinder.shezhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller holds this unbinder and must call unbind when the fragment's views are torn down.
    return unbinder;
  }

  /**
   * Left overridable so that a binder for a subclass can supply its own unbinder that records
   * extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment and the clickable views until unbind is called.
   */
  protected static class InnerUnbinder<T extends WodeFragment> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private T target;

    /**
     * Each of these views got a click listener in bind and is read back only in unbind(T) to
     * detach it.
     */
    View headimgView;
    View yuyueView;
    View guanzhuView;
    View dongtaiView;
    View huiyuanView;
    View qiandaoView;
    View guanliView;
    View mydianpuView;
    View quanView;
    View zujiView;
    View pingjiaView;
    View shezhiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second release: after the first unbind, target is null and any further
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The reference is dropped after clearing, so the unbinder no longer keeps the fragment
      // reachable.
      target = null;
    }

    /**
     * For each clickable view, the listener is removed before the field is nulled, and plain
     * fields are simply nulled. Once this runs, fragment code sees null view fields, which its
     * callbacks test for.
     */
    protected void unbind(T target) {
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      headimgView.setOnClickListener(null);
      target.headimg = null;
      target.name = null;
      target.guanzhunum = null;
      target.liulannum = null;
      target.xinyujifen = null;
      target.qdjifen = null;
      yuyueView.setOnClickListener(null);
      target.yuyue = null;
      guanzhuView.setOnClickListener(null);
      target.guanzhu = null;
      dongtaiView.setOnClickListener(null);
      target.dongtai = null;
      huiyuanView.setOnClickListener(null);
      target.huiyuan = null;
      qiandaoView.setOnClickListener(null);
      target.qiandao = null;
      guanliView.setOnClickListener(null);
      target.guanli = null;
      mydianpuView.setOnClickListener(null);
      target.mydianpu = null;
      quanView.setOnClickListener(null);
      target.quan = null;
      zujiView.setOnClickListener(null);
      target.zuji = null;
      pingjiaView.setOnClickListener(null);
      target.pingjia = null;
      shezhiView.setOnClickListener(null);
      target.shezhi = null;
    }
  }
}
