/*
 * Binds each view field of RegisterActivity to the view with the matching id in the source, and
 * clears those fields again. inject first lets the parent binder fill BaseActivity's fields, then
 * looks up each id with findRequiredView and casts it with castView, so a missing id or a view of
 * the wrong type stops injection with an error naming the field. reset mirrors this: it calls the
 * parent reset and then nulls the same twelve fields, so the activity holds no view references
 * afterwards.
 */
package com.xz.bazhangcar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

/**
 * Field binding for {@link RegisterActivity}.
 */
public class RegisterActivity$$ViewInjector<T extends RegisterActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so the fields that BaseActivity declares are set before this
    // class's own.
    super.inject(finder, target, source);

    // One scratch variable is reused, and each lookup result is held only until it is cast into
    // its field.
    View view;
    view = finder.findRequiredView(source, R.id.edit_user_tele, "field 'edit_user_tele'");
    target.edit_user_tele = (EditText) finder.castView(view, R.id.edit_user_tele, "field 'edit_user_tele'");
    view = finder.findRequiredView(source, R.id.edit_phone_code, "field 'edit_phone_code'");
    target.edit_phone_code = (EditText) finder.castView(view, R.id.edit_phone_code, "field 'edit_phone_code'");
    view = finder.findRequiredView(source, R.id.edit_userpassword, "field 'edit_userpassword'");
    target.edit_userpassword = (EditText) finder.castView(view, R.id.edit_userpassword, "field 'edit_userpassword'");
    view = finder.findRequiredView(source, R.id.edit_userpassword_verify, "field 'edit_userpassword_verify'");
    target.edit_userpassword_verify = (EditText) finder.castView(view, R.id.edit_userpassword_verify, "field 'edit_userpassword_verify'");
    view = finder.findRequiredView(source, R.id.Choice_Award, "field 'Choice_Award'");
    target.Choice_Award = (LinearLayout) finder.castView(view, R.id.Choice_Award, "field 'Choice_Award'");
    view = finder.findRequiredView(source, R.id.text_community, "field 'text_community'");
    target.text_community = (TextView) finder.castView(view, R.id.text_community, "field 'text_community'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.text_get_code, "field 'text_get_code'");
    target.text_get_code = (TextView) finder.castView(view, R.id.text_get_code, "field 'text_get_code'");
    // Here the id and the field name differ. The quoted description uses the field name, so an
    // error points at textCity; the same holds for edit_tjm, which goes into tmj.
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = (TextView) finder.castView(view, R.id.text_city, "field 'textCity'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.tgverification_code, "field 'tgverificationCode'");
    target.tgverificationCode = (TextView) finder.castView(view, R.id.tgverification_code, "field 'tgverificationCode'");
    view = finder.findRequiredView(source, R.id.edit_tjm, "field 'tmj'");
    target.tmj = (EditText) finder.castView(view, R.id.edit_tjm, "field 'tmj'");
  }

  @Override public void reset(T target) {
    // The parent fields are cleared first, then the twelve fields bound in inject.
    super.reset(target);

    target.edit_user_tele = null;
    target.edit_phone_code = null;
    target.edit_userpassword = null;
    target.edit_userpassword_verify = null;
    target.Choice_Award = null;
    target.text_community = null;
    target.btn_submit = null;
    target.text_get_code = null;
    target.textCity = null;
    target.text_title = null;
    target.tgverificationCode = null;
    target.tmj = null;
  }
}
