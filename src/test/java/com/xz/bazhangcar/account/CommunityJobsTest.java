/*
 * Exercises CheckCommunityActivity against the replacement server. It covers locating the nearest
 * community on a first start, and changing it from the list dialog as a logged-in member and
 * submitting. It also covers a failed list request leaving the change button usable, a destroyed
 * page no longer taking location updates, and listing communities when no location is known.
 * Outcomes are checked through saved preferences, visible texts and, where the app reports back,
 * the server's member record.
 */
package com.xz.bazhangcar.account;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.login.CheckCommunityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CommunityJobsTest extends AccountJobs {

    @Test
    public void firstStartLocatesTheCommunityAndSavesIt() {
        // These coordinates lie next to the seeded community's 31.172495/121.541442, so that
        // community is the one found.
        locate(31.1725, 121.5414);
        MainActivity main = open(MainActivity.class);
        CheckCommunityActivity check = follow(main, CheckCommunityActivity.class);
        waitFor(() -> texts(check.findViewById(R.id.text_community)).contains("阳光花园(示例市阳光路1号)"));
        assertEquals("示例市", texts(check.findViewById(R.id.text_city)).trim());
        // Locating stores the same ids and latitude that chooseCommunity otherwise writes straight
        // into prefs.
        assertEquals(1, prefs().getIntParam("community_id"));
        assertEquals(11, prefs().getIntParam("netpoint_id"));
        assertEquals("31.172495", prefs().getStringParam("community_latitude"));
        click(check, R.id.btn_submit);
        assertTrue(check.isFinishing()); // not logged in: nothing to tell the server
    }

    @Test
    public void loggedInUserChangesTheCommunityFromTheListAndSubmits() {
        logIn();
        locate(31.1725, 121.5414);
        CheckCommunityActivity check = open(CheckCommunityActivity.class);
        waitFor(() -> texts(check.findViewById(R.id.text_community)).contains("阳光花园"));
        click(check, R.id.btn_update);
        pick("绿城小区");
        assertEquals("绿城小区(示例市绿城路8号)", texts(check.findViewById(R.id.text_community)).trim());
        assertEquals(2, prefs().getIntParam("community_id"));
        assertEquals(12, prefs().getIntParam("netpoint_id"));
        assertEquals("31.201300", prefs().getStringParam("community_latitude"));
        click(check, R.id.btn_submit);
        // Submitting while logged in reports to the server and then opens MainActivity; the member
        // record must then carry community 2.
        follow(await(check), MainActivity.class);
        synchronized (server.state) {
            assertEquals(2, server.state.member(1).communityID);
        }
    }

    @Test
    public void aFailedCommunityListLeavesTheButtonUsable() {
        CheckCommunityActivity check = open(CheckCommunityActivity.class);
        // Set only after the page has opened, so its startup requests still reach the stub server
        // and only the list request fails.
        System.setProperty("http.proxyPort", "1"); // nothing answers
        click(check, R.id.btn_update);
        waitFor(() -> dialogText().contains(check.getString(R.string.service_error)));
        assertTrue(check.findViewById(R.id.btn_update).isEnabled());
        assertEquals("修改", text(check, R.id.btn_update));
    }

    @Test
    public void aClosedCommunityPageStopsLocatingAndIsForgotten() {
        locate(31.1725, 121.5414);
        ActivityController<CheckCommunityActivity> page = Robolectric.buildActivity(CheckCommunityActivity.class).setup();
        // Waits for the first fix to reach BaseActivity.latitude before destroying the page, so
        // the final check compares against a value the page really wrote.
        waitFor(() -> "31.1725".equals(BaseActivity.latitude));
        assertSame(RuntimeEnvironment.getApplication(), page.get().app);
        page.pause().stop().destroy();
        assertFalse(BaseActivity.mActivitys.contains(page.get()));
        // A new fix plus six seconds of looper time would change latitude if the destroyed page
        // still listened; the value must stay at the first fix.
        locate(31.2013, 121.6);
        idle(6000);
        assertEquals("31.1725", BaseActivity.latitude);
    }

    @Test
    public void withoutALocationTheDefaultCityIsListed() {
        // Without a locate call, the community list comes from the default city.
        CheckCommunityActivity check = open(CheckCommunityActivity.class);
        click(check, R.id.btn_update);
        pick("河畔新村");
        assertEquals(3, prefs().getIntParam("community_id"));
        // The COMMUNITY pref holds the name followed by the address in brackets.
        assertEquals("河畔新村(默认市河畔街20号)", prefs().getStringParam("COMMUNITY"));
    }
}
