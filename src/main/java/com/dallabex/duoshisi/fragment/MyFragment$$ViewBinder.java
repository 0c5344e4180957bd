/*
 * Binds MyFragment's sixteen view fields from a layout source through ButterKnife's Finder and
 * wires twelve of them to the fragment's single onViewClicked handler. bind finds each view by id
 * and casts it into the matching target field. For each clickable view it also stores the view in
 * an InnerUnbinder and attaches a debouncing click listener. The returned InnerUnbinder keeps the
 * target and those views, so that one later unbind call can detach every listener and null every
 * bound field.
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
 * Fields are assigned directly on target, so MyFragment must keep every bound field non-private;
 * the type bound lets subclasses of MyFragment reuse this binder.
 */
public class MyFragment$$ViewBinder<T extends com.dallabex.duoshisi.fragment.MyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found; createUnbinder is the hook a subclass binder can override to supply an
    // extended InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, quoting the description string, when the id is absent from source,
    // and castView throws when the widget type differs from the field's type, so a mismatched
    // layout makes bind fail at once instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    // Clickable views repeat three steps: cast into the field, keep the same view in the unbinder,
    // then attach the listener; the stored copy is what unbind uses to remove the listener.
    view = finder.findRequiredView(source, R.id.circleview, "field 'circleview' and method 'onViewClicked'");
    target.circleview = finder.castView(view, R.id.circleview, "field 'circleview'");
    unbinder.circleviewView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a quick double tap opens one screen, not two; every listener
    // forwards to onViewClicked, which chooses the action by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.guanzhunum, "field 'guanzhunum'");
    target.guanzhunum = finder.castView(view, R.id.guanzhunum, "field 'guanzhunum'");
    view = finder.findRequiredView(source, R.id.liulannum, "field 'liulannum'");
    target.liulannum = finder.castView(view, R.id.liulannum, "field 'liulannum'");
    view = finder.findRequiredView(source, R.id.qiandao, "field 'qiandao' and method 'onViewClicked'");
    target.qiandao = finder.castView(view, R.id.qiandao, "field 'qiandao'");
    unbinder.qiandaoView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.huiyuan, "field 'huiyuan' and method 'onViewClicked'");
    target.huiyuan = finder.castView(view, R.id.huiyuan, "field 'huiyuan'");
    unbinder.huiyuanView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yuyue, "field 'yuyue' and method 'onViewClicked'");
    target.yuyue = finder.castView(view, R.id.yuyue, "field 'yuyue'");
    unbinder.yuyueView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu' and method 'onViewClicked'");
    target.guanzhu = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
    unbinder.guanzhuView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dongtai, "field 'dongtai' and method 'onViewClicked'");
    target.dongtai = finder.castView(view, R.id.dongtai, "field 'dongtai'");
    unbinder.dongtaiView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.guanli, "field 'guanli' and method 'onViewClicked'");
    target.guanli = finder.castView(view, R.id.guanli, "field 'guanli'");
    unbinder.guanliView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shezhi, "field 'shezhi' and method 'onViewClicked'");
    target.shezhi = finder.castView(view, R.id.shezhi, "field 'shezhi'");
    unbinder.shezhiView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pingjia, "field 'pingjia' and method 'onViewClicked'");
    target.pingjia = finder.castView(view, R.id.pingjia, "field 'pingjia'");
    unbinder.pingjiaView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mydianpu, "field 'mydianpu' and method 'onViewClicked'");
    target.mydianpu = finder.castView(view, R.id.mydianpu, "field 'mydianpu'");
    unbinder.mydianpuView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zuji, "field 'zuji' and method 'onViewClicked'");
    target.zuji = finder.castView(view, R.id.zuji, "field 'zuji'");
    unbinder.zujiView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.quan, "field 'quan' and method 'onViewClicked'");
    target.quan = finder.castView(view, R.id.quan, "field 'quan'");
    unbinder.quanView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The caller must keep this object and call unbind once, after the view hierarchy is gone.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the twelve clickable views; the view fields are package-private so that
   * bind in the enclosing class can fill them.
   */
  protected static class InnerUnbinder<T extends com.dallabex.duoshisi.fragment.MyFragment> implements Unbinder {
    private T target;

    /**
     * Same object as target.circleview, kept so unbind can detach the listener; the other view
     * fields below follow the same rule for their views.
     */
    View circleviewView;

    View qiandaoView;

    View huiyuanView;

    View yuyueView;

    View guanzhuView;

    View dongtaiView;

    View guanliView;

    View shezhiView;

    View pingjiaView;

    View mydianpuView;

    View zujiView;

    View quanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is null only after a first unbind, so a second call
      // throws instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the hook drops this object's reference to the fragment.
      target = null;
    }

    /**
     * For each clickable view the listener is detached through the stored view before the fragment
     * field is cleared; plain views only have their field cleared. Afterwards every bound field of
     * target is null, which MyFragment's network callbacks test through circleview.
     */
    protected void unbind(T target) {
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      circleviewView.setOnClickListener(null);
      target.circleview = null;
      target.name = null;
      target.guanzhunum = null;
      target.liulannum = null;
      qiandaoView.setOnClickListener(null);
      target.qiandao = null;
      huiyuanView.setOnClickListener(null);
      target.huiyuan = null;
      yuyueView.setOnClickListener(null);
      target.yuyue = null;
      guanzhuView.setOnClickListener(null);
      target.guanzhu = null;
      dongtaiView.setOnClickListener(null);
      target.dongtai = null;
      guanliView.setOnClickListener(null);
      target.guanli = null;
      shezhiView.setOnClickListener(null);
      target.shezhi = null;
      pingjiaView.setOnClickListener(null);
      target.pingjia = null;
      mydianpuView.setOnClickListener(null);
      target.mydianpu = null;
      zujiView.setOnClickListener(null);
      target.zuji = null;
      quanView.setOnClickListener(null);
      target.quan = null;
    }
  }
}
