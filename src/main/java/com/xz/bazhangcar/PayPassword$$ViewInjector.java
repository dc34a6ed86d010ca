/*
 * Binds the views of the pay-password screen into the activity's fields, then clears those fields
 * again on reset. It is a ButterKnife view injector that extends the base activity's injector. The
 * base injector binds its own fields first, and this class then looks up each view by id and casts
 * it into the matching field of the target.
 */
package com.xz.bazhangcar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class PayPassword$$ViewInjector<T extends PayPassword> extends BaseActivity$$ViewInjector<T> {
   @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      // Runs the base binding first, so the inherited fields are set before this screen's fields.
      super.inject(finder, target, source);

      View view;
      // ButterKnife's findRequiredView throws if the id is not in the source, so each of these
      // views must exist in the layout. castView then throws if the view is not of the field's
      // type.
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
      target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
      view = finder.findRequiredView(source, R.id.edit_user_tele, "field 'edit_user_tele'");
      target.edit_user_tele = (EditText) finder.castView(view, R.id.edit_user_tele, "field 'edit_user_tele'");
      view = finder.findRequiredView(source, R.id.text_get_code, "field 'text_get_code'");
      target.text_get_code = (TextView) finder.castView(view, R.id.text_get_code, "field 'text_get_code'");
      view = finder.findRequiredView(source, R.id.edit_userpassword, "field 'edit_userpassword'");
      target.edit_userpassword = (EditText) finder.castView(view, R.id.edit_userpassword, "field 'edit_userpassword'");
      view = finder.findRequiredView(source, R.id.edit_userpassword_verify, "field 'edit_userpassword_verify'");
      target.edit_userpassword_verify = (EditText) finder.castView(view, R.id.edit_userpassword_verify, "field 'edit_userpassword_verify'");
      view = finder.findRequiredView(source, R.id.edit_user_phone, "field 'edit_user_phone'");
      target.edit_user_phone = (EditText) finder.castView(view, R.id.edit_user_phone, "field 'edit_user_phone'");
      view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
      target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
   }

   @Override public void reset(T target) {
      // Clears the inherited fields through the base reset, then nulls each field bound above, so
      // the target no longer holds references to views.
      super.reset(target);

      target.btn_submit = null;
      target.edit_user_tele = null;
      target.text_get_code = null;
      target.edit_userpassword = null;
      target.edit_userpassword_verify = null;
      target.edit_user_phone = null;
      target.text_title = null;
   }
}
