/*
 * Wires the edit-product screen's view fields to the views found by id in the source, and makes
 * six of them forward their clicks to the activity's onViewClicked. Each view is looked up, cast
 * to the field's type and stored on the target. The views that get a click listener are also kept
 * in the returned unbinder. When unbind runs, it detaches those listeners and nulls every field,
 * so it must only be called once per bind.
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

/**
 * The type bound lets the same binder serve the activity or any subclass of it, with fields
 * accessed directly on the target.
 */
public class XiugaiShangpinActivity$$ViewBinder<T extends XiugaiShangpinActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names both the field and the method, so a missing id in the layout
    // fails with an error pointing at the exact binding.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.<ImageView>castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    // The raw view is kept separately from the target field so unbind can still reach it to remove
    // the listener after the field is cleared.
    unbinder.ivbackleftView = view;
    // The ButterKnife debouncing listener drops rapid repeat clicks, so a double tap on a button
    // does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only assigned to the target and are not tracked in the
    // unbinder, since nothing needs detaching from them later.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.<ImageView>castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.<RelativeLayout>castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.<EditText>castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.<EditText>castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.huodong, "field 'huodong'");
    target.huodong = finder.<EditText>castView(view, R.id.huodong, "field 'huodong'");
    view = finder.findRequiredView(source, R.id.xianjiage, "field 'xianjiage'");
    target.xianjiage = finder.<TextView>castView(view, R.id.xianjiage, "field 'xianjiage'");
    view = finder.findRequiredView(source, R.id.fenlei, "field 'fenlei' and method 'onViewClicked'");
    target.fenlei = finder.<TextView>castView(view, R.id.fenlei, "field 'fenlei'");
    unbinder.fenleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.caizhi, "field 'caizhi' and method 'onViewClicked'");
    target.caizhi = finder.<TextView>castView(view, R.id.caizhi, "field 'caizhi'");
    unbinder.caizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pinpai, "field 'pinpai' and method 'onViewClicked'");
    target.pinpai = finder.<TextView>castView(view, R.id.pinpai, "field 'pinpai'");
    unbinder.pinpaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.youhuiquan, "field 'youhuiquan' and method 'onViewClicked'");
    target.youhuiquan = finder.<ImageView>castView(view, R.id.youhuiquan, "field 'youhuiquan'");
    unbinder.youhuiquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.<EditText>castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.<MyGridView>castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.fabu, "field 'fabu' and method 'onViewClicked'");
    target.fabu = finder.<Button>castView(view, R.id.fabu, "field 'fabu'");
    unbinder.fabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must hold this unbinder and call unbind when the views go away.
    return unbinder;
  }

  /**
   * Kept as an overridable hook so a subclass binder can return its own unbinder type carrying
   * extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the six views that received listeners; the target reference doubles as
   * the marker of whether unbinding has happened.
   */
  protected static class InnerUnbinder<T extends XiugaiShangpinActivity> implements Unbinder {
    private T target;

    View ivbackleftView;

    View fenleiView;

    View caizhiView;

    View pinpaiView;

    View youhuiquanView;

    View fabuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of touching views
      // that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target after the field reset makes any later unbind call hit the check above.
      target = null;
    }

    /**
     * For each clickable view the listener is removed through the stored view first, then the
     * field is nulled; the plain views only have their fields nulled.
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
      target.xianjiage = null;
      fenleiView.setOnClickListener(null);
      target.fenlei = null;
      caizhiView.setOnClickListener(null);
      target.caizhi = null;
      pinpaiView.setOnClickListener(null);
      target.pinpai = null;
      youhuiquanView.setOnClickListener(null);
      target.youhuiquan = null;
      target.content = null;
      target.gridview = null;
      fabuView.setOnClickListener(null);
      target.fabu = null;
    }
  }
}
