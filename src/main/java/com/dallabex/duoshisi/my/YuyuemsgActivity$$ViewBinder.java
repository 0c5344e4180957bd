/*
 * Binds fifteen views of the detail screen from source onto same-named fields of the target. Only
 * the back icon gets a click listener, which calls target.onViewClicked with no argument. The
 * returned unbinder keeps that one view so it can clear its listener, then nulls all fifteen
 * fields.
 */
package com.dallabex.duoshisi.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class YuyuemsgActivity$$ViewBinder<T extends YuyuemsgActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so a missing view reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    // The debouncing listener suppresses rapid repeat clicks on the back icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onViewClicked takes no View here, so this handler serves only the back icon.
        target.onViewClicked();
      }
    });
    // Each lookup from here on only fills a field: required to exist, cast to the field's type,
    // and not tracked by the unbinder.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.goodsimg, "field 'goodsimg'");
    target.goodsimg = finder.castView(view, R.id.goodsimg, "field 'goodsimg'");
    view = finder.findRequiredView(source, R.id.goodsname, "field 'goodsname'");
    target.goodsname = finder.castView(view, R.id.goodsname, "field 'goodsname'");
    view = finder.findRequiredView(source, R.id.goodsnum, "field 'goodsnum'");
    target.goodsnum = finder.castView(view, R.id.goodsnum, "field 'goodsnum'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.zhuangtai, "field 'zhuangtai'");
    target.zhuangtai = finder.castView(view, R.id.zhuangtai, "field 'zhuangtai'");
    view = finder.findRequiredView(source, R.id.dingdannum, "field 'dingdannum'");
    target.dingdannum = finder.castView(view, R.id.dingdannum, "field 'dingdannum'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.shopname, "field 'shopname'");
    view = finder.findRequiredView(source, R.id.shopphone, "field 'shopphone'");
    target.shopphone = finder.castView(view, R.id.shopphone, "field 'shopphone'");
    view = finder.findRequiredView(source, R.id.shopaddress, "field 'shopaddress'");
    target.shopaddress = finder.castView(view, R.id.shopaddress, "field 'shopaddress'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.userphone, "field 'userphone'");
    target.userphone = finder.castView(view, R.id.userphone, "field 'userphone'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends YuyuemsgActivity> implements Unbinder {
    private T target;

    /**
     * Only the back icon is tracked, since it is the only view with a listener to clear.
     */
    View ivbackleftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // The listener is cleared first. The fields are nulled afterwards, so the activity no longer
      // holds its views.
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.goodsimg = null;
      target.goodsname = null;
      target.goodsnum = null;
      target.price = null;
      target.zhuangtai = null;
      target.dingdannum = null;
      target.time = null;
      target.shopname = null;
      target.shopphone = null;
      target.shopaddress = null;
      target.username = null;
      target.userphone = null;
      target.reason = null;
    }
  }
}
