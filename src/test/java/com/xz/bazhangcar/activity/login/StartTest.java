/*
 * Checks the first launch: the loading screen shows a two-page guide whose button stays hidden
 * until the last page is shown, and that button opens the main screen and finishes the loading
 * one.
 */
package com.xz.bazhangcar.activity.login;

import android.view.View;

import com.shizhefei.view.indicator.ViewPage;
import com.xz.bazhangcar.App;
import com.xz.bazhangcar.JobTestBase;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends JobTestBase {

    @Test
    public void firstRunShowsTheGuideWhoseButtonOpensMain() {
        // The running application is the app's own App class, so its start-up code has run before
        // the screen opens.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        LoadingActivity loading = open(LoadingActivity.class);
        ViewPage pager = (ViewPage) loading.findViewById(R.id.guide_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        View button = loading.findViewById(R.id.btn_loading);
        assertEquals(View.GONE, button.getVisibility());

        // Moving to page index 1, the last of the two, and letting 100 ms pass lets the pager's
        // page change reveal the button.
        pager.setCurrentItem(1);
        idle(100);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        follow(loading, MainActivity.class);
        assertTrue(loading.isFinishing());
    }
}
