/*
 * Binds the seven views that RideNoteFragment fills with its peak-time text and up to two routes.
 * inject looks up each id in source, casts the view to the field's type and stores it. reset sets
 * all seven fields back to null, which RideNoteFragment relies on to drop a response that arrives
 * after its view is gone.
 */
package com.xz.bazhangcar.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class RideNoteFragment$$ViewInjector<T extends RideNoteFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id must be present in source, or binding stops with an error naming the field. The found
   * view is then cast to TextView or LinearLayout to match its field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_line_1, "field 'textLine1'");
    target.textLine1 = finder.castView(view, R.id.text_line_1, "field 'textLine1'");
    view = finder.findRequiredView(source, R.id.text_line_2, "field 'textLine2'");
    target.textLine2 = finder.castView(view, R.id.text_line_2, "field 'textLine2'");
    view = finder.findRequiredView(source, R.id.text_round_1, "field 'textRound1'");
    target.textRound1 = finder.castView(view, R.id.text_round_1, "field 'textRound1'");
    view = finder.findRequiredView(source, R.id.text_round_2, "field 'textRound2'");
    target.textRound2 = finder.castView(view, R.id.text_round_2, "field 'textRound2'");
    view = finder.findRequiredView(source, R.id.lin_line_1, "field 'linLine1'");
    target.linLine1 = finder.castView(view, R.id.lin_line_1, "field 'linLine1'");
    view = finder.findRequiredView(source, R.id.lin_line_2, "field 'linLine2'");
    target.linLine2 = finder.castView(view, R.id.lin_line_2, "field 'linLine2'");
  }

  /**
   * Drops every bound view reference, so later checks such as textTime == null tell that the view
   * has been torn down.
   */
  @Override public void reset(T target) {
    target.textTime = null;
    target.textLine1 = null;
    target.textLine2 = null;
    target.textRound1 = null;
    target.textRound2 = null;
    target.linLine1 = null;
    target.linLine2 = null;
  }
}
