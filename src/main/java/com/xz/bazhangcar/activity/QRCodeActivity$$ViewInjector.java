/*
 * Binds the seven view fields of QRCodeActivity from its layout, after the base injector has bound
 * the fields it owns. Each field is looked up with findRequiredView, so a layout without one of
 * the ids fails, naming that field. castView then casts the view to the field's declared type.
 * reset calls the base reset first and then clears the same seven fields.
 */
package com.xz.bazhangcar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class QRCodeActivity$$ViewInjector<T extends QRCodeActivity> extends BaseActivity$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds first, so its views are in place before these subclass fields are set.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_qr_code, "field 'imgQrCode'");
    target.imgQrCode = (ImageView) finder.castView(view, R.id.img_qr_code, "field 'imgQrCode'");
    view = finder.findRequiredView(source, R.id.lin_timer, "field 'linTimer'");
    target.linTimer = (LinearLayout) finder.castView(view, R.id.lin_timer, "field 'linTimer'");
    view = finder.findRequiredView(source, R.id.lin_balance, "field 'linBalance'");
    target.linBalance = (LinearLayout) finder.castView(view, R.id.lin_balance, "field 'linBalance'");
    view = finder.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh'");
    target.imgRefresh = (ImageView) finder.castView(view, R.id.img_refresh, "field 'imgRefresh'");
    view = finder.findRequiredView(source, R.id.rela_refresh, "field 'relaRefresh'");
    // The view with id rela_refresh is cast to LinearLayout, so the layout must declare it as a
    // LinearLayout or a subclass of it.
    target.relaRefresh = (LinearLayout) finder.castView(view, R.id.rela_refresh, "field 'relaRefresh'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'textType'");
    target.textType = (TextView) finder.castView(view, R.id.text_type, "field 'textType'");
    view = finder.findRequiredView(source, R.id.text_balance, "field 'textBalance'");
    target.textBalance = (TextView) finder.castView(view, R.id.text_balance, "field 'textBalance'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.imgQrCode = null;
    target.linTimer = null;
    target.linBalance = null;
    target.imgRefresh = null;
    target.relaRefresh = null;
    target.textType = null;
    target.textBalance = null;
  }
}
