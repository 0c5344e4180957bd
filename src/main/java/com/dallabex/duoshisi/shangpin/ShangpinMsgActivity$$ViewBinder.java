/*
 * Binds the fields of ShangpinMsgActivity to views looked up by id in the source, and routes
 * clicks on ten of those views to the target's onViewClicked through debouncing listeners. bind
 * stores each clicked view in an InnerUnbinder obtained from createUnbinder and returns it. The
 * unbinder's unbind later detaches those click listeners and nulls every bound field on the
 * target. unbind may run only once per bind, because a second call throws.
 */
package com.dallabex.duoshisi.shangpin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The bound on T lets bind assign straight into the activity's package-visible fields and call its
 * onViewClicked without casts.
 */
public class ShangpinMsgActivity$$ViewBinder<T extends ShangpinMsgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clicked view can be recorded in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type, and it uses the id and
    // description to name the binding when the types do not match.
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // The raw view is kept separately so that unbind can still reach it to clear the listener,
    // even though the target's field is nulled in the same pass.
    unbinder.ivbackleftView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs. Each of the
    // ten handlers forwards to the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only assigned to the target; no reference is kept in the
    // unbinder because unbind has no listener to clear on them.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.fenxiang, "field 'fenxiang' and method 'onViewClicked'");
    target.fenxiang = finder.castView(view, R.id.fenxiang, "field 'fenxiang'");
    unbinder.fenxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.shangpinname, "field 'shangpinname'");
    target.shangpinname = finder.castView(view, R.id.shangpinname, "field 'shangpinname'");
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'");
    target.guanzhu = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.yuyuenum, "field 'yuyuenum'");
    target.yuyuenum = finder.castView(view, R.id.yuyuenum, "field 'yuyuenum'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.huodong, "field 'huodong'");
    target.huodong = finder.castView(view, R.id.huodong, "field 'huodong'");
    view = finder.findRequiredView(source, R.id.circleview, "field 'circleview'");
    target.circleview = finder.castView(view, R.id.circleview, "field 'circleview'");
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.shopname, "field 'shopname'");
    view = finder.findRequiredView(source, R.id.jindian, "field 'jindian' and method 'onViewClicked'");
    target.jindian = finder.castView(view, R.id.jindian, "field 'jindian'");
    unbinder.jindianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lljd, "field 'lljd' and method 'onViewClicked'");
    target.lljd = finder.castView(view, R.id.lljd, "field 'lljd'");
    unbinder.lljdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llkf, "field 'llkf' and method 'onViewClicked'");
    target.llkf = finder.castView(view, R.id.llkf, "field 'llkf'");
    unbinder.llkfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imsc, "field 'imsc'");
    target.imsc = finder.castView(view, R.id.imsc, "field 'imsc'");
    view = finder.findRequiredView(source, R.id.textsc, "field 'textsc'");
    target.textsc = finder.castView(view, R.id.textsc, "field 'textsc'");
    view = finder.findRequiredView(source, R.id.llsc, "field 'llsc' and method 'onViewClicked'");
    target.llsc = finder.castView(view, R.id.llsc, "field 'llsc'");
    unbinder.llscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yuyue, "field 'yuyue' and method 'onViewClicked'");
    target.yuyue = finder.castView(view, R.id.yuyue, "field 'yuyue'");
    unbinder.yuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lldipu, "field 'lldipu'");
    target.lldipu = finder.castView(view, R.id.lldipu, "field 'lldipu'");
    view = finder.findRequiredView(source, R.id.imbofang, "field 'imbofang' and method 'onViewClicked'");
    target.imbofang = finder.castView(view, R.id.imbofang, "field 'imbofang'");
    unbinder.imbofangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rljindian, "field 'rljindian' and method 'onViewClicked'");
    target.rljindian = finder.castView(view, R.id.rljindian, "field 'rljindian'");
    unbinder.rljindianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.quxiao, "field 'quxiao' and method 'onViewClicked'");
    target.quxiao = finder.castView(view, R.id.quxiao, "field 'quxiao'");
    unbinder.quxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllunbo, "field 'rllunbo'");
    target.rllunbo = finder.castView(view, R.id.rllunbo, "field 'rllunbo'");
    view = finder.findRequiredView(source, R.id.yuanprice, "field 'yuanprice'");
    target.yuanprice = finder.castView(view, R.id.yuanprice, "field 'yuanprice'");
    view = finder.findRequiredView(source, R.id.wegiht, "field 'wegiht'");
    target.wegiht = finder.castView(view, R.id.wegiht, "field 'wegiht'");
    view = finder.findRequiredView(source, R.id.caizhi, "field 'caizhi'");
    target.caizhi = finder.castView(view, R.id.caizhi, "field 'caizhi'");
    view = finder.findRequiredView(source, R.id.pricerecy, "field 'pricerecy'");
    target.pricerecy = finder.castView(view, R.id.pricerecy, "field 'pricerecy'");
    // The caller owns the returned unbinder and must call unbind on it to release the views and
    // listeners.
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply an InnerUnbinder subclass that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the ten views that received click listeners. All of them are set by
   * bind, since the field assignments there happen before any click can occur.
   */
  protected static class InnerUnbinder<T extends ShangpinMsgActivity> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private T target;

    View ivbackleftView;

    View fenxiangView;

    View jindianView;

    View lljdView;

    View llkfView;

    View llscView;

    View yuyueView;

    View imbofangView;

    View rljindianView;

    View quxiaoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A final template method: it guards against repeat calls, delegates the clearing to the
     * overridable unbind(T), and then drops the target.
     */
    @Override
    public final void unbind() {
      // A second unbind on the same unbinder fails here instead of reaching the nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means the unbinder no longer holds on to the activity after
      // cleanup.
      target = null;
    }

    /**
     * Each clicked view gets its listener removed before its field is nulled, so the views stop
     * calling back into the activity. Every bound field is set to null, including those that had
     * no listener.
     */
    protected void unbind(T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      fenxiangView.setOnClickListener(null);
      target.fenxiang = null;
      target.banner = null;
      target.shangpinname = null;
      target.guanzhu = null;
      target.price = null;
      target.content = null;
      target.yuyuenum = null;
      target.address = null;
      target.huodong = null;
      target.circleview = null;
      target.shopname = null;
      jindianView.setOnClickListener(null);
      target.jindian = null;
      lljdView.setOnClickListener(null);
      target.lljd = null;
      llkfView.setOnClickListener(null);
      target.llkf = null;
      target.imsc = null;
      target.textsc = null;
      llscView.setOnClickListener(null);
      target.llsc = null;
      yuyueView.setOnClickListener(null);
      target.yuyue = null;
      target.lldipu = null;
      imbofangView.setOnClickListener(null);
      target.imbofang = null;
      rljindianView.setOnClickListener(null);
      target.rljindian = null;
      target.phone = null;
      target.videoView = null;
      quxiaoView.setOnClickListener(null);
      target.quxiao = null;
      target.rllunbo = null;
      target.yuanprice = null;
      target.wegiht = null;
      target.caizhi = null;
      target.pricerecy = null;
    }
  }
}
