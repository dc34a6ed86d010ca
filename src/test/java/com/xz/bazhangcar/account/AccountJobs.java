package com.xz.bazhangcar.account;

import android.app.Activity;
import android.widget.ListView;

import com.xz.bazhangcar.JobTestBase;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.bean.CommunityEntity;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;


/** Helpers shared by the account job tests. */
abstract class AccountJobs extends JobTestBase {

    /** Runs the looper and the app's timers until the latest dialog shows the text. */
    static void awaitDialog(String text) {
        waitFor(() -> dialogText().contains(text));
    }

    /** The app process starting anew: statics cleared, saved prefs kept. */
    static void restart() {
        BaseActivity.isLoging = false;
        BaseActivity.mUserInfoEntity = null;
        BaseActivity.localCommunity = null;
        BaseActivity.mActivitys.clear();
        ShadowDialog.reset();
    }

    /** Picks an entry of the community list dialog. */
    static void pick(String name) {
        waitFor(() -> dialogText().contains(name));
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_check_community);
        for (int i = 0; i < list.getCount(); i++) {
            if (((CommunityEntity) list.getItemAtPosition(i)).getCommunityName().equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Waits until the screen holds the SMS code the server sent (its field verifiCode), as a user waits for the SMS. */
    static String awaitCode(Activity a) {
        String[] code = new String[1];
        waitFor(() -> {
            Field f = a.getClass().getDeclaredField("verifiCode");
            f.setAccessible(true);
            code[0] = (String) f.get(a);
            return code[0] != null;
        });
        return code[0];
    }
}
