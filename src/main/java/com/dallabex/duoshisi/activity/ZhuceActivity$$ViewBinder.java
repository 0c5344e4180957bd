/*
 * Binds ZhuceActivity's sixteen view fields to views of its layout and sends clicks on three of
 * them (ivbackleft, yanzhengma, zhuce) to onViewClicked. bind resolves each id from source and
 * casts it into the target's field. For the three clickable views, it stores the View on the
 * InnerUnbinder before attaching a debouncing listener. The returned unbinder later detaches those
 * listeners, nulls every field bound here, and allows only one unbind.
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

public class ZhuceActivity$$ViewBinder<T extends ZhuceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Made before any lookup so each clickable view can be recorded on it as soon as it is found;
    // a subclass may override createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup throws, naming the described field, if the id is not in the view tree,
    // so a layout missing any one of these sixteen ids stops binding partway.
    view = finder.findRequiredView(source, R.id.ivbackleft, "field 'ivbackleft' and method 'onViewClicked'");
    target.ivbackleft = finder.castView(view, R.id.ivbackleft, "field 'ivbackleft'");
    unbinder.ivbackleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.retitle, "field 'retitle'");
    target.retitle = finder.castView(view, R.id.retitle, "field 'retitle'");
    view = finder.findRequiredView(source, R.id.imlogin, "field 'imlogin'");
    target.imlogin = finder.castView(view, R.id.imlogin, "field 'imlogin'");
    view = finder.findRequiredView(source, R.id.ediphone, "field 'ediphone'");
    // ediphone must be an EditText in the layout; castView converts the found view to the field's
    // declared type, and the description names the field if that conversion fails.
    target.ediphone = finder.castView(view, R.id.ediphone, "field 'ediphone'");
    view = finder.findRequiredView(source, R.id.imloginpas, "field 'imloginpas'");
    target.imloginpas = finder.castView(view, R.id.imloginpas, "field 'imloginpas'");
    view = finder.findRequiredView(source, R.id.edipassword, "field 'edipassword'");
    target.edipassword = finder.castView(view, R.id.edipassword, "field 'edipassword'");
    view = finder.findRequiredView(source, R.id.imyanzheng, "field 'imyanzheng'");
    target.imyanzheng = finder.castView(view, R.id.imyanzheng, "field 'imyanzheng'");
    view = finder.findRequiredView(source, R.id.yanzheng, "field 'yanzheng'");
    target.yanzheng = finder.castView(view, R.id.yanzheng, "field 'yanzheng'");
    view = finder.findRequiredView(source, R.id.yanzhengma, "field 'yanzhengma' and method 'onViewClicked'");
    target.yanzhengma = finder.castView(view, R.id.yanzhengma, "field 'yanzhengma'");
    unbinder.yanzhengmaView = view;
    // Besides ivbackleft, only yanzhengma and zhuce get listeners; the text and image fields are
    // bound only so the activity can read or change them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhuce, "field 'zhuce' and method 'onViewClicked'");
    target.zhuce = finder.castView(view, R.id.zhuce, "field 'zhuce'");
    unbinder.zhuceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imname, "field 'imname'");
    target.imname = finder.castView(view, R.id.imname, "field 'imname'");
    view = finder.findRequiredView(source, R.id.edname, "field 'edname'");
    target.edname = finder.castView(view, R.id.edname, "field 'edname'");
    view = finder.findRequiredView(source, R.id.imaddress, "field 'imaddress'");
    target.imaddress = finder.castView(view, R.id.imaddress, "field 'imaddress'");
    view = finder.findRequiredView(source, R.id.edaddress, "field 'edaddress'");
    target.edaddress = finder.castView(view, R.id.edaddress, "field 'edaddress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ZhuceActivity> implements Unbinder {
    private T target;

    View ivbackleftView;
    /**
     * Only the views that received listeners are kept, because unbind must reach them to clear
     * those listeners.
     */
    View yanzhengmaView;
    View zhuceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a second unbind: target is set to null once the first one completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaching each listener before nulling its field releases the references the anonymous
     * listeners hold to target. After this, every field bound here is null on the activity, so any
     * later code reading one of them gets null.
     */
    protected void unbind(final T target) {
      ivbackleftView.setOnClickListener(null);
      target.ivbackleft = null;
      target.title = null;
      target.message = null;
      target.retitle = null;
      target.imlogin = null;
      target.ediphone = null;
      target.imloginpas = null;
      target.edipassword = null;
      target.imyanzheng = null;
      target.yanzheng = null;
      yanzhengmaView.setOnClickListener(null);
      target.yanzhengma = null;
      zhuceView.setOnClickListener(null);
      target.zhuce = null;
      target.imname = null;
      target.edname = null;
      target.imaddress = null;
      target.edaddress = null;
    }
  }
}
