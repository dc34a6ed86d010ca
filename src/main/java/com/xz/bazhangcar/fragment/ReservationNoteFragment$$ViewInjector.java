/*
 * Binds the five views behind ReservationNoteFragment's injected fields. inject finds each
 * required id in the source through the finder, casts the view to the field's type and stores it
 * on the target. reset sets the same five fields back to null.
 */
package com.xz.bazhangcar.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class ReservationNoteFragment$$ViewInjector<T extends ReservationNoteFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, so the layout must contain
    // all five ids. The quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.text_local, "field 'textLocal'");
    target.textLocal = (TextView) finder.castView(view, R.id.text_local, "field 'textLocal'");
    view = finder.findRequiredView(source, R.id.text_work_time, "field 'textWorkTime'");
    target.textWorkTime = (TextView) finder.castView(view, R.id.text_work_time, "field 'textWorkTime'");
    view = finder.findRequiredView(source, R.id.text_range, "field 'textRange'");
    target.textRange = (TextView) finder.castView(view, R.id.text_range, "field 'textRange'");
    view = finder.findRequiredView(source, R.id.img_rout, "field 'imgRout'");
    target.imgRout = (ImageView) finder.castView(view, R.id.img_rout, "field 'imgRout'");
    view = finder.findRequiredView(source, R.id.text_ticket_price, "field 'textTicketPrice'");
    target.textTicketPrice = (TextView) finder.castView(view, R.id.text_ticket_price, "field 'textTicketPrice'");
  }

  /**
   * The fragment reaches this through ButterKnife.reset in onDestroyView. Afterwards the fields
   * read null, which is why handleData checks textLocal before writing to the views.
   */
  @Override public void reset(T target) {
    target.textLocal = null;
    target.textWorkTime = null;
    target.textRange = null;
    target.imgRout = null;
    target.textTicketPrice = null;
  }
}
