/*
 * Binds the three view fields of TimerTicketActivity to views found by id in the inflated layout,
 * and clears them again on reset. The superclass binds the fields inherited from BaseActivity
 * first, so both levels are filled before the activity uses them.
 */
package com.xz.bazhangcar.activity.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class TimerTicketActivity$$ViewInjector <T extends TimerTicketActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Base fields come first; each lookup below fails through the finder when its required id
        // is missing from the layout.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.list_timer, "field 'listTimer'");
        target.listTimer = (ListView) finder.castView(view, R.id.list_timer, "field 'listTimer'");
        view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
        target.textMessage = (TextView) finder.castView(view, R.id.text_message, "field 'textMessage'");
        view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
        target.linLoading = (LinearLayout) finder.castView(view, R.id.lin_loading, "field 'linLoading'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Nulling the references lets the views be released once the activity is reset.
        target.listTimer = null;
        target.textMessage = null;
        target.linLoading = null;
    }
}
