/*
 * Binds ten views of the booking confirmation screen into the activity's fields and routes clicks
 * on two of them, the coupon row and the submit button, to the activity's onViewClicked. bind
 * looks up each required id, casts it and assigns it. For the two clickable views it also keeps
 * the raw view in the unbinder so the listener can be detached later. InnerUnbinder.unbind clears
 * every field and both listeners, and a second call throws.
 */
package com.dallabex.duoshisi.dianpu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class WanchengyuyueActivity$$ViewBinder<T extends WanchengyuyueActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.shopname, "field 'shopname'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.youquan, "field 'youquan'");
    target.youquan = finder.castView(view, R.id.youquan, "field 'youquan'");
    view = finder.findRequiredView(source, R.id.youhuinum, "field 'youhuinum'");
    target.youhuinum = finder.castView(view, R.id.youhuinum, "field 'youhuinum'");
    view = finder.findRequiredView(source, R.id.youhuiprice, "field 'youhuiprice'");
    target.youhuiprice = finder.castView(view, R.id.youhuiprice, "field 'youhuiprice'");
    // The description names both the field and the method, so an error for a missing id points at
    // both uses.
    view = finder.findRequiredView(source, R.id.rl_quan, "field 'rlQuan' and method 'onViewClicked'");
    target.rlQuan = finder.castView(view, R.id.rl_quan, "field 'rlQuan'");
    // The view is kept in the unbinder because unbind must remove the listener even after
    // target.rlQuan has been nulled.
    unbinder.rlQuanView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable it posts to the
    // main thread has run, which blocks rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can choose its action by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zongprice, "field 'zongprice'");
    target.zongprice = finder.castView(view, R.id.zongprice, "field 'zongprice'");
    view = finder.findRequiredView(source, R.id.tijiao, "field 'tijiao' and method 'onViewClicked'");
    target.tijiao = finder.castView(view, R.id.tijiao, "field 'tijiao'");
    unbinder.tijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WanchengyuyueActivity> implements Unbinder {
    private T target;

    View rlQuanView;

    View tijiaoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so calling unbind again fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.img = null;
      target.shopname = null;
      target.price = null;
      target.num = null;
      target.youquan = null;
      target.youhuinum = null;
      target.youhuiprice = null;
      // The listener is detached first, so the view stops calling into the activity once the
      // bindings are gone.
      rlQuanView.setOnClickListener(null);
      target.rlQuan = null;
      target.zongprice = null;
      tijiaoView.setOnClickListener(null);
      target.tijiao = null;
    }
  }
}
