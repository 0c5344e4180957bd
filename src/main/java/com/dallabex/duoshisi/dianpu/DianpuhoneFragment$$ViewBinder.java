/*
 * Binds the views of DianpuhoneFragment's layout to its fields through ButterKnife, and undoes
 * that binding later. bind looks up each required view by id in source and casts it into the
 * matching field of target. It also routes clicks on the lingquan view to target.onViewClicked. It
 * returns an InnerUnbinder holding the target and the lingquan view, whose unbind nulls every
 * bound field, removes the click listener and may run only once.
 */
package com.dallabex.duoshisi.dianpu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DianpuhoneFragment$$ViewBinder<T extends com.dallabex.duoshisi.dianpu.DianpuhoneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the lingquan view can be stored on it during binding, before it is
    // returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so a layout missing any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.circleview, "field 'circleview'");
    target.circleview = finder.castView(view, R.id.circleview, "field 'circleview'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.adress, "field 'adress'");
    target.adress = finder.castView(view, R.id.adress, "field 'adress'");
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.xinyu, "field 'xinyu'");
    target.xinyu = finder.castView(view, R.id.xinyu, "field 'xinyu'");
    view = finder.findRequiredView(source, R.id.jinjia, "field 'jinjia'");
    target.jinjia = finder.castView(view, R.id.jinjia, "field 'jinjia'");
    view = finder.findRequiredView(source, R.id.yinjia, "field 'yinjia'");
    target.yinjia = finder.castView(view, R.id.yinjia, "field 'yinjia'");
    view = finder.findRequiredView(source, R.id.lingquan, "field 'lingquan' and method 'onViewClicked'");
    target.lingquan = finder.castView(view, R.id.lingquan, "field 'lingquan'");
    // Kept so unbind can still detach the listener from this view after target.lingquan has been
    // set to null.
    unbinder.lingquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.biaott, "field 'biaott'");
    target.biaott = finder.castView(view, R.id.biaott, "field 'biaott'");
    view = finder.findRequiredView(source, R.id.llbiaoyu, "field 'llbiaoyu'");
    target.llbiaoyu = finder.castView(view, R.id.llbiaoyu, "field 'llbiaoyu'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dallabex.duoshisi.dianpu.DianpuhoneFragment> implements Unbinder {
    private T target;

    View lingquanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call clears the fields, so a second unbind is rejected
      // here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.circleview = null;
      target.name = null;
      target.adress = null;
      target.phonenum = null;
      target.xinyu = null;
      target.jinjia = null;
      target.yinjia = null;
      // Removing the listener drops its hold on target, which the anonymous listener keeps in
      // order to call onViewClicked.
      lingquanView.setOnClickListener(null);
      target.lingquan = null;
      target.biaott = null;
      target.llbiaoyu = null;
    }
  }
}
