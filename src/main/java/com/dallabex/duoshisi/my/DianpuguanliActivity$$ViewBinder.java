/*
 * Wires the shop management screen's views into the fields of a DianpuguanliActivity and later
 * releases them. bind looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. Ten of the views also get a click listener that forwards to
 * target.onViewClicked(View), and those same ten are kept on an InnerUnbinder. That unbinder is
 * returned from bind and must be called once when the views are no longer wanted: it removes the
 * ten listeners and nulls every field bind set.
 */
package com.dallabex.duoshisi.my;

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

public class DianpuguanliActivity$$ViewBinder<T extends DianpuguanliActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be recorded on it as it is bound.
    // createUnbinder is protected, so a subclass can supply its own InnerUnbinder there.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field and method so that error says what was being bound. castView likewise fails if the
    // view is not the ImageView the field expects.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // Kept so unbind can later clear this view's click listener. Views with no listener, such as
    // title below, are not stored.
    unbinder.ivbackleftView = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables, so a fast
    // double tap calls onViewClicked once. p0 is the clicked view, which the activity switches on
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views: only the field is set, and unbind just nulls it.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.circleview, "field 'circleview'");
    target.circleview = finder.castView(view, R.id.circleview, "field 'circleview'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.liulan, "field 'liulan'");
    target.liulan = finder.castView(view, R.id.liulan, "field 'liulan'");
    // Every view bound with a listener follows the same three steps as ivbackleft: set the field,
    // record the view on the unbinder, attach the forwarding listener. A new clickable id needs
    // all three, plus matching lines in unbind.
    view = finder.findRequiredView(source, R.id.xiajia, "field 'xiajia' and method 'onViewClicked'");
    target.xiajia = finder.castView(view, R.id.xiajia, "field 'xiajia'");
    unbinder.xiajiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shangjia, "field 'shangjia' and method 'onViewClicked'");
    target.shangjia = finder.castView(view, R.id.shangjia, "field 'shangjia'");
    unbinder.shangjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tuijian, "field 'tuijian' and method 'onViewClicked'");
    target.tuijian = finder.castView(view, R.id.tuijian, "field 'tuijian'");
    unbinder.tuijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dongtai, "field 'dongtai'");
    target.dongtai = finder.castView(view, R.id.dongtai, "field 'dongtai'");
    view = finder.findRequiredView(source, R.id.pingjia, "field 'pingjia'");
    target.pingjia = finder.castView(view, R.id.pingjia, "field 'pingjia'");
    view = finder.findRequiredView(source, R.id.jinjiashezhi, "field 'jinjiashezhi' and method 'onViewClicked'");
    target.jinjiashezhi = finder.castView(view, R.id.jinjiashezhi, "field 'jinjiashezhi'");
    unbinder.jinjiashezhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addshangpin, "field 'addshangpin' and method 'onViewClicked'");
    target.addshangpin = finder.castView(view, R.id.addshangpin, "field 'addshangpin'");
    unbinder.addshangpinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delshanpin, "field 'delshanpin' and method 'onViewClicked'");
    target.delshanpin = finder.castView(view, R.id.delshanpin, "field 'delshanpin'");
    unbinder.delshanpinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.beijingimg, "field 'beijingimg'");
    target.beijingimg = finder.castView(view, R.id.beijingimg, "field 'beijingimg'");
    view = finder.findRequiredView(source, R.id.youhuijuan, "field 'youhuijuan' and method 'onViewClicked'");
    target.youhuijuan = finder.castView(view, R.id.youhuijuan, "field 'youhuijuan'");
    unbinder.youhuijuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xiugai, "field 'xiugai' and method 'onViewClicked'");
    target.xiugai = finder.castView(view, R.id.xiugai, "field 'xiugai'");
    unbinder.xiugaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.biaoyu, "field 'biaoyu' and method 'onViewClicked'");
    target.biaoyu = finder.castView(view, R.id.biaoyu, "field 'biaoyu'");
    unbinder.biaoyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller holds this unbinder; the target's fields stay set until it is called.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the ten views whose click listeners bind attached. bind, in the same
   * outer class, fills these package-private view fields directly.
   */
  protected static class InnerUnbinder<T extends DianpuguanliActivity> implements Unbinder {
    private T target;

    View ivbackleftView;
    View xiajiaView;
    View shangjiaView;
    View tuijianView;
    View jinjiashezhiView;
    View addshangpinView;
    View delshanpinView;
    View youhuijuanView;
    View xiugaiView;
    View biaoyuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws rather than running
      // unbind(T) again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means this unbinder no longer keeps the activity reachable.
      target = null;
    }

    /**
     * Listeners are cleared through the stored views rather than through the target's fields, so
     * each clear works in the order written, even where the matching field has already been
     * nulled. All nineteen fields that bind assigned are set to null.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      target.circleview = null;
      target.name = null;
      target.liulan = null;
      xiajiaView.setOnClickListener(null);
      target.xiajia = null;
      shangjiaView.setOnClickListener(null);
      target.shangjia = null;
      tuijianView.setOnClickListener(null);
      target.tuijian = null;
      target.dongtai = null;
      target.pingjia = null;
      jinjiashezhiView.setOnClickListener(null);
      target.jinjiashezhi = null;
      addshangpinView.setOnClickListener(null);
      target.addshangpin = null;
      delshanpinView.setOnClickListener(null);
      target.delshanpin = null;
      target.beijingimg = null;
      youhuijuanView.setOnClickListener(null);
      target.youhuijuan = null;
      xiugaiView.setOnClickListener(null);
      target.xiugai = null;
      biaoyuView.setOnClickListener(null);
      target.biaoyu = null;
    }
  }
}
