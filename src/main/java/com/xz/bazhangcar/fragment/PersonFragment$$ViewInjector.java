/*
 * Binds the view fields of a PersonFragment to views in its layout, and clears them again. inject
 * walks a fixed list of ids, looks each one up in the source as a required view, casts it to the
 * field's type and stores it on the target, so every field is set before the fragment uses it.
 * reset sets the same fields back to null so no views from a destroyed layout stay referenced. The
 * fragment reaches these two methods through ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView.
 */
package com.xz.bazhangcar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

/**
 * The bound on T lets this code serve PersonFragment or any subclass of it. It writes the fields
 * directly, which works because they are package-private and in the same package.
 */
public class PersonFragment$$ViewInjector<T extends PersonFragment> implements ButterKnife.Injector<T> {
  /**
   * Each step uses the same id for the lookup and the cast. The quoted text names the field in
   * ButterKnife's error when a view is missing or has the wrong type, so a bad id stops injection
   * with an exception instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_local, "field 'textLocal'");
    target.textLocal = (TextView) finder.castView(view, R.id.text_local, "field 'textLocal'");
    view = finder.findRequiredView(source, R.id.lin_img_user, "field 'linImgUser'");
    target.linImgUser = (LinearLayout) finder.castView(view, R.id.lin_img_user, "field 'linImgUser'");
    view = finder.findRequiredView(source, R.id.btn_person_login, "field 'btnPersonLogin'");
    target.btnPersonLogin = (Button) finder.castView(view, R.id.btn_person_login, "field 'btnPersonLogin'");
    view = finder.findRequiredView(source, R.id.rela_no_login, "field 'relaNoLogin'");
    target.relaNoLogin = (RelativeLayout) finder.castView(view, R.id.rela_no_login, "field 'relaNoLogin'");
    view = finder.findRequiredView(source, R.id.img_user_, "field 'imgUser'");
    target.imgUser = (ImageView) finder.castView(view, R.id.img_user_, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.lin_login, "field 'linLogin'");
    target.linLogin = (LinearLayout) finder.castView(view, R.id.lin_login, "field 'linLogin'");
    view = finder.findRequiredView(source, R.id.lin_number, "field 'linNumber'");
    target.linNumber = (LinearLayout) finder.castView(view, R.id.lin_number, "field 'linNumber'");
    view = finder.findRequiredView(source, R.id.lin_order_record, "field 'linOrderRecord'");
    target.linOrderRecord = (LinearLayout) finder.castView(view, R.id.lin_order_record, "field 'linOrderRecord'");
    // The field is named Reservation while its id is lin_order_Reservation; the description string
    // follows the field name.
    view = finder.findRequiredView(source, R.id.lin_order_Reservation, "field 'Reservation'");
    target.Reservation = (LinearLayout) finder.castView(view, R.id.lin_order_Reservation, "field 'Reservation'");
    view = finder.findRequiredView(source, R.id.User_name, "field 'User_name'");
    target.User_name = (TextView) finder.castView(view, R.id.User_name, "field 'User_name'");
    view = finder.findRequiredView(source, R.id.Money_balance, "field 'Money_balance'");
    target.Money_balance = (TextView) finder.castView(view, R.id.Money_balance, "field 'Money_balance'");
    view = finder.findRequiredView(source, R.id.Ticket_balance, "field 'Ticket_balance'");
    target.Ticket_balance = (TextView) finder.castView(view, R.id.Ticket_balance, "field 'Ticket_balance'");
    view = finder.findRequiredView(source, R.id.shequ, "field 'shequ'");
    target.shequ = (LinearLayout) finder.castView(view, R.id.shequ, "field 'shequ'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (LinearLayout) finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.single_bus, "field 'single_bus'");
    target.single_bus = (TextView) finder.castView(view, R.id.single_bus, "field 'single_bus'");
  }

  /**
   * This must clear every field that inject sets. A field added there and left out here keeps its
   * view after the fragment's view is destroyed.
   */
  @Override public void reset(T target) {
    target.textLocal = null;
    target.linImgUser = null;
    target.btnPersonLogin = null;
    target.relaNoLogin = null;
    target.imgUser = null;
    target.linLogin = null;
    target.linNumber = null;
    target.linOrderRecord = null;
    target.Reservation = null;
    target.User_name = null;
    target.Money_balance = null;
    target.Ticket_balance = null;
    target.shequ = null;
    target.money = null;
    target.single_bus = null;
  }
}
