/*
 * Finds each view of a shop-list row by id and stores it in the matching
 * NewDianpuAdapter.ViewHolder field, then returns an Unbinder that later clears those fields. bind
 * resolves the eight ids in a fixed order. findRequiredView fails when an id is absent from the
 * row, and castView converts the found View to the field's declared type. The returned
 * InnerUnbinder keeps the target until unbind is called, and it may be called only once.
 */
package com.dallabex.duoshisi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.CustomRoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewDianpuAdapter$ViewHolder$$ViewBinder<T extends NewDianpuAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built first and refers to the same target whose fields are filled below.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // The quoted field description is passed for the error reported when this view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.circleview, "field 'circleview'");
    target.circleview = finder.castView(view, R.id.circleview, "field 'circleview'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.zhuying, "field 'zhuying'");
    target.zhuying = finder.castView(view, R.id.zhuying, "field 'zhuying'");
    view = finder.findRequiredView(source, R.id.chengjiaonum, "field 'chengjiaonum'");
    target.chengjiaonum = finder.castView(view, R.id.chengjiaonum, "field 'chengjiaonum'");
    view = finder.findRequiredView(source, R.id.jindian, "field 'jindian'");
    target.jindian = finder.castView(view, R.id.jindian, "field 'jindian'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    return unbinder;
  }

  /**
   * Because this method is protected and not final, a subclass can return an unbinder that also
   * clears fields of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends NewDianpuAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the holder no longer refers to the row's views.
     */
    protected void unbind(T target) {
      target.circleview = null;
      target.name = null;
      target.zhuying = null;
      target.chengjiaonum = null;
      target.jindian = null;
      target.img1 = null;
      target.img2 = null;
      target.img3 = null;
    }
  }
}
