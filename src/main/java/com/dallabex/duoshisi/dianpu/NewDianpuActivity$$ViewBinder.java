/*
 * Binds each layout view the activity needs into its fields and wires two click handlers, then
 * returns an object that undoes this. bind looks up each view by id through the Finder, requires
 * it to exist and casts it to the field's type. For the two clickable views it also stores the
 * view in the unbinder and attaches a debouncing listener that forwards to the activity's
 * onViewClicked. The unbinder keeps the target and those two views; its unbind removes the
 * listeners, nulls every bound field, and refuses a second call.
 */
package com.dallabex.duoshisi.dianpu;

import android.support.design.widget.TabLayout;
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
import com.dallabex.duoshisi.view.DoubleScrollView;
import com.dallabex.duoshisi.view.DoubleScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewDianpuActivity$$ViewBinder<T extends com.dallabex.duoshisi.dianpu.NewDianpuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so the clickable views can be stored in it as soon as they are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, and the method where there is one, in the error
    // raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.imgback, "field 'imgback'");
    target.imgback = finder.castView(view, R.id.imgback, "field 'imgback'");
    view = finder.findRequiredView(source, R.id.circleview, "field 'circleview'");
    target.circleview = finder.castView(view, R.id.circleview, "field 'circleview'");
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu' and method 'onViewClicked'");
    target.guanzhu = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
    // Kept here because the target field is nulled on unbind, while the listener still has to be
    // removed from this same view.
    unbinder.guanzhuView = view;
    // The debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click handlers call the same method, which tells the two views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutTop, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layoutTop, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.layoutTabTitle, "field 'layoutTabTitle'");
    target.layoutTabTitle = finder.castView(view, R.id.layoutTabTitle, "field 'layoutTabTitle'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.layoutContentBottom, "field 'layoutContentBottom'");
    target.layoutContentBottom = finder.castView(view, R.id.layoutContentBottom, "field 'layoutContentBottom'");
    view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layoutContent, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.xiugai, "field 'xiugai'");
    target.xiugai = finder.castView(view, R.id.xiugai, "field 'xiugai'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    return unbinder;
  }

  /**
   * Called once at the start of bind; the returned instance collects the clickable views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dallabex.duoshisi.dianpu.NewDianpuActivity> implements Unbinder {
    /**
     * Non-null only until the first unbind; null marks the bindings as cleared.
     */
    private T target;

    View guanzhuView;

    View ivbackleftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails instead of silently repeating the clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgback = null;
      target.circleview = null;
      // The listener is removed through the stored view, so the view no longer calls back into the
      // activity.
      guanzhuView.setOnClickListener(null);
      target.guanzhu = null;
      target.layoutTop = null;
      target.tabLayout = null;
      target.layoutTabTitle = null;
      target.viewPager = null;
      target.layoutContentBottom = null;
      target.layoutContent = null;
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.xiugai = null;
      target.retitle = null;
    }
  }
}
