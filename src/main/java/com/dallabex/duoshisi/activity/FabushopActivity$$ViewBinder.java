/*
 * Wires FabushopActivity's view fields and click handlers to its inflated layout, and later undoes
 * that wiring. bind looks up each id in source through the Finder and casts the view into the
 * matching target field. For the eight clickable views it also keeps the view on an InnerUnbinder
 * and attaches a debouncing listener that forwards to target.onViewClicked. The returned unbinder
 * holds the target until unbind is called, which removes those listeners and nulls every bound
 * field; a second unbind call throws.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.MyGridView;

public class FabushopActivity$$ViewBinder<T extends FabushopActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = (ImageView) finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // Kept on the unbinder so unbind can clear this listener later; views without a click handler
    // need no such reference.
    unbinder.ivbackleftView = view;
    // All eight listeners call the same onViewClicked, which tells them apart by view id; the
    // debouncing base class drops a click that follows another before clicks are re-enabled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (ImageView) finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = (RelativeLayout) finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (EditText) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (EditText) finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.huodong, "field 'huodong'");
    target.huodong = (EditText) finder.castView(view, R.id.huodong, "field 'huodong'");
    view = finder.findRequiredView(source, R.id.fenlei, "field 'fenlei' and method 'onViewClicked'");
    target.fenlei = (TextView) finder.castView(view, R.id.fenlei, "field 'fenlei'");
    unbinder.fenleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.caizhi, "field 'caizhi' and method 'onViewClicked'");
    target.caizhi = (TextView) finder.castView(view, R.id.caizhi, "field 'caizhi'");
    unbinder.caizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (MyGridView) finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.fabu, "field 'fabu' and method 'onViewClicked'");
    target.fabu = (Button) finder.castView(view, R.id.fabu, "field 'fabu'");
    unbinder.fabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shipinxunaze, "field 'shipinxunaze' and method 'onViewClicked'");
    target.shipinxunaze = (ImageView) finder.castView(view, R.id.shipinxunaze, "field 'shipinxunaze'");
    unbinder.shipinxunazeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pinpai, "field 'pinpai' and method 'onViewClicked'");
    target.pinpai = (TextView) finder.castView(view, R.id.pinpai, "field 'pinpai'");
    unbinder.pinpaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qingchu, "field 'qingchu' and method 'onViewClicked'");
    target.qingchu = (ImageView) finder.castView(view, R.id.qingchu, "field 'qingchu'");
    unbinder.qingchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.youhuiquan, "field 'youhuiquan' and method 'onViewClicked'");
    target.youhuiquan = (ImageView) finder.castView(view, R.id.youhuiquan, "field 'youhuiquan'");
    unbinder.youhuiquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xianjiage, "field 'xianjiage'");
    target.xianjiage = (TextView) finder.castView(view, R.id.xianjiage, "field 'xianjiage'");
    view = finder.findRequiredView(source, R.id.zhongliang, "field 'zhongliang'");
    target.zhongliang = (EditText) finder.castView(view, R.id.zhongliang, "field 'zhongliang'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass can return its own InnerUnbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and the clickable views, so their listeners can be detached without
   * looking the views up again.
   */
  protected static class InnerUnbinder<T extends FabushopActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is what makes a repeated call fail.
     */
    private T target;

    View ivbackleftView;

    View fenleiView;

    View caizhiView;

    View fabuView;

    View shipinxunazeView;

    View pinpaiView;

    View qingchuView;

    View youhuiquanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of calling unbind(T) with null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each stored listener before nulling the matching field, and nulls the other fields
     * too, so the activity keeps no view references after unbinding; an override should call
     * through to keep that cleanup.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;

      target.title = null;
      target.message = null;
      target.retitle = null;
      target.name = null;
      target.price = null;
      target.huodong = null;
      fenleiView.setOnClickListener(null);
      target.fenlei = null;

      caizhiView.setOnClickListener(null);
      target.caizhi = null;

      target.content = null;
      target.gridview = null;
      fabuView.setOnClickListener(null);
      target.fabu = null;

      shipinxunazeView.setOnClickListener(null);
      target.shipinxunaze = null;

      pinpaiView.setOnClickListener(null);
      target.pinpai = null;

      qingchuView.setOnClickListener(null);
      target.qingchu = null;

      youhuiquanView.setOnClickListener(null);
      target.youhuiquan = null;

      target.xianjiage = null;
      target.zhongliang = null;
    }
  }
}
