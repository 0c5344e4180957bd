/*
 * Wires MainActivity's layout views into its fields and click handling, and undoes that wiring
 * later. bind looks up each view by id in the given source, casts it to the field's declared
 * widget type and stores it on the activity. For the six clickable containers it also keeps the
 * view in the returned InnerUnbinder and attaches a listener that forwards the click to
 * onViewClicked. That unbinder is the handle for teardown: its first unbind call nulls every field
 * and detaches each listener, and a second call throws.
 */
package com.dallabex.duoshisi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View frag = (View) finder.findRequiredView(source, R.id.frag, "field 'frag'");
    target.frag = (LinearLayout) finder.castView(frag, R.id.frag, "field 'frag'");
    View ivsp = (View) finder.findRequiredView(source, R.id.ivsp, "field 'ivsp'");
    target.ivsp = (ImageView) finder.castView(ivsp, R.id.ivsp, "field 'ivsp'");
    View tvsp = (View) finder.findRequiredView(source, R.id.tvsp, "field 'tvsp'");
    target.tvsp = (TextView) finder.castView(tvsp, R.id.tvsp, "field 'tvsp'");
    View llsp = (View) finder.findRequiredView(source, R.id.llsp, "field 'llsp' and method 'onViewClicked'");
    target.llsp = (LinearLayout) finder.castView(llsp, R.id.llsp, "field 'llsp'");
    // Kept on the unbinder as well as on the activity because unbind nulls the activity fields and
    // still needs this view to remove its listener.
    unbinder.llspView = llsp;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread; the anonymous listener captures target, which is why unbind must detach it.
    llsp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View tvdp = (View) finder.findRequiredView(source, R.id.tvdp, "field 'tvdp'");
    target.tvdp = (TextView) finder.castView(tvdp, R.id.tvdp, "field 'tvdp'");
    View lldp = (View) finder.findRequiredView(source, R.id.lldp, "field 'lldp' and method 'onViewClicked'");
    target.lldp = (LinearLayout) finder.castView(lldp, R.id.lldp, "field 'lldp'");
    unbinder.lldpView = lldp;
    lldp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View immydp = (View) finder.findRequiredView(source, R.id.immydp, "field 'immydp'");
    target.immydp = (ImageView) finder.castView(immydp, R.id.immydp, "field 'immydp'");
    View tvmydp = (View) finder.findRequiredView(source, R.id.tvmydp, "field 'tvmydp'");
    target.tvmydp = (TextView) finder.castView(tvmydp, R.id.tvmydp, "field 'tvmydp'");
    View llmydp = (View) finder.findRequiredView(source, R.id.llmydp, "field 'llmydp' and method 'onViewClicked'");
    target.llmydp = (LinearLayout) finder.castView(llmydp, R.id.llmydp, "field 'llmydp'");
    unbinder.llmydpView = llmydp;
    llmydp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View imwd = (View) finder.findRequiredView(source, R.id.imwd, "field 'imwd'");
    target.imwd = (ImageView) finder.castView(imwd, R.id.imwd, "field 'imwd'");
    View tvwd = (View) finder.findRequiredView(source, R.id.tvwd, "field 'tvwd'");
    target.tvwd = (TextView) finder.castView(tvwd, R.id.tvwd, "field 'tvwd'");
    View llwd = (View) finder.findRequiredView(source, R.id.llwd, "field 'llwd' and method 'onViewClicked'");
    target.llwd = (LinearLayout) finder.castView(llwd, R.id.llwd, "field 'llwd'");
    unbinder.llwdView = llwd;
    llwd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View ivdp = (View) finder.findRequiredView(source, R.id.ivdp, "field 'ivdp'");
    target.ivdp = (ImageView) finder.castView(ivdp, R.id.ivdp, "field 'ivdp'");
    View add = (View) finder.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = (LinearLayout) finder.castView(add, R.id.add, "field 'add'");
    unbinder.addView = add;
    add.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local is named ladd, but it binds R.id.lladd into the lladd field and is stored as
    // laddView.
    View ladd = (View) finder.findRequiredView(source, R.id.lladd, "field 'lladd' and method 'onViewClicked'");
    target.lladd = (LinearLayout) finder.castView(ladd, R.id.lladd, "field 'lladd'");
    unbinder.laddView = ladd;
    ladd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder subtype that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the activity and the six clickable views until unbind; the view fields are
   * package-visible so bind can set them directly.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View llspView;

    View lldpView;

    View llmydpView;

    View llwdView;

    View addView;

    View laddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated teardown is reported instead of
      // silently repeated.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are reset so the unbinder no longer references the activity and
      // the guard above trips on any later call.
      target = null;
    }

    /**
     * Sets every bound field to null; each listener is removed through the unbinder's own view
     * reference, so the views no longer hold a listener that refers to the activity.
     */
    protected void unbind(T target) {
      target.frag = null;
      target.ivsp = null;
      target.tvsp = null;
      llspView.setOnClickListener(null);
      target.llsp = null;
      target.tvdp = null;
      lldpView.setOnClickListener(null);
      target.lldp = null;
      target.immydp = null;
      target.tvmydp = null;
      llmydpView.setOnClickListener(null);
      target.llmydp = null;
      target.imwd = null;
      target.tvwd = null;
      llwdView.setOnClickListener(null);
      target.llwd = null;
      target.ivdp = null;
      addView.setOnClickListener(null);
      target.add = null;
      laddView.setOnClickListener(null);
      target.lladd = null;
    }
  }
}
