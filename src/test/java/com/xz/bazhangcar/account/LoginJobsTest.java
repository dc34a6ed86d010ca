/*
 * Drives login flows end to end against the replacement server. They cover automatic login on a
 * later start from saved credentials, and its refusal after the server-side password changes. They
 * cover a later start with no saved community going through CheckCommunityActivity, and what a
 * login saves. They cover the login form's local and server-side error dialogs. They also cover
 * the SMS verification and phone-binding screens that login sends unverified and email accounts
 * to. restart clears the statics but keeps prefs, which stands for a new process.
 */
package com.xz.bazhangcar.account;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.login.CheckCommunityActivity;
import com.xz.bazhangcar.activity.login.LoadingActivity;
import com.xz.bazhangcar.activity.login.LoginActivity;
import com.xz.bazhangcar.activity.login.VerifyPhoneActivity;
import com.xz.bazhangcar.activity.login.VerifyUserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginJobsTest extends AccountJobs {

    @Test
    public void laterRunWithASavedAccountLogsInByItself() {
        open(LoadingActivity.class); // the first run
        logIn();
        restart();
        // With the account saved by logIn, the start screen logs in with no typing and opens
        // MainActivity.
        LoadingActivity loading = open(LoadingActivity.class);
        follow(await(loading), MainActivity.class);
        assertTrue(loading.isFinishing());
        assertTrue(BaseActivity.isLoging);
        assertEquals("演示用户", BaseActivity.mUserInfoEntity.getNickName());

        synchronized (server.state) {
            // Changing the stored hash makes the saved password wrong, so the next automatic login
            // is refused and lands on LoginActivity with the server's message.
            server.state.member(1).password = State.md5("999999");
        }
        restart();
        loading = open(LoadingActivity.class);
        follow(await(loading), LoginActivity.class);
        assertTrue(dialogText().contains("提示：密码错误"));
    }

    @Test
    public void laterRunWithNoCommunityOpensCheckCommunity() {
        // A saved CHECK_FIRST value stands for an earlier run; with no community saved, the start
        // screen opens CheckCommunityActivity.
        prefs().saveParam("CHECK_FIRST", "SECEND");
        // The controller is kept so the start screen can be paused and resumed once the community
        // page has closed.
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        CheckCommunityActivity check = follow(loading.get(), CheckCommunityActivity.class);
        click(check, R.id.btn_update);
        pick("河畔新村");
        click(check, R.id.btn_submit); // not logged in: back to the start screen, which goes on
        // Pausing and resuming makes the start screen go on, now with a community saved, to
        // MainActivity.
        loading.pause().resume();
        follow(await(loading.get()), MainActivity.class);
    }

    @Test
    public void loginSavesTheAccountAndOpensMain() {
        logIn();
        assertEquals("13800000000", prefs().getStringParam("username"));
        assertEquals(1, prefs().getIntParam("user_id"));
        assertTrue(prefs().getBooleanParam("login_is"));
        synchronized (server.state) {
            // The stored account key must be the one the server holds for member 1.
            assertEquals(server.state.member(1).accountKey, prefs().getStringParam("account_key"));
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        chooseCommunity();
        LoginActivity login = open(LoginActivity.class);
        // The two empty-field checks show their dialog at once, so plain asserts suffice; the
        // wrong-password and unknown-user answers come back over the network, hence awaitDialog.
        click(login, R.id.btn_login);
        assertTrue(dialogText().contains("用户名不能为空"));
        type(login, R.id.edit_username, "13800000000");
        click(login, R.id.btn_login);
        assertTrue(dialogText().contains("密码不能为空"));
        type(login, R.id.edit_password, "000000");
        click(login, R.id.btn_login);
        awaitDialog("提示：密码错误");
        type(login, R.id.edit_username, "13999999999");
        click(login, R.id.btn_login);
        awaitDialog("提示：用户不存在");
        // None of the refused attempts may leave login_is set.
        assertFalse(prefs().getBooleanParam("login_is"));
    }

    @Test
    public void unverifiedAccountVerifiesBySmsThenChoosesCommunity() {
        synchronized (server.state) {
            // An unverified member makes login open VerifyUserActivity instead of MainActivity.
            server.state.member(1).validateStatus = 0;
        }
        chooseCommunity();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_username, "13800000000");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        VerifyUserActivity verify = follow(await(login), VerifyUserActivity.class);

        type(verify, R.id.edit_user_tele, "13800000000");
        click(verify, R.id.text_get_code);
        String code = awaitCode(verify);
        // A wrong code is refused with a dialog right away; only the real code moves on to
        // CheckCommunityActivity and sets validateStatus to 1 on the server.
        type(verify, R.id.edit_phone_code, "x");
        click(verify, R.id.btn_next);
        assertTrue(dialogText().contains("短信验证码输入错误！"));
        type(verify, R.id.edit_phone_code, code);
        click(verify, R.id.btn_next);
        follow(await(verify), CheckCommunityActivity.class);
        synchronized (server.state) {
            assertEquals(1, server.state.member(1).validateStatus);
        }
    }

    @Test
    public void emailAccountBindsAPhoneThenChoosesCommunity() {
        chooseCommunity();
        LoginActivity login = open(LoginActivity.class);
        // An email login is routed to VerifyPhoneActivity, whose title is checked below.
        type(login, R.id.edit_username, "demo@mail.example");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        VerifyPhoneActivity bind = follow(await(login), VerifyPhoneActivity.class);
        assertEquals("邮箱账户验证手机号", bind.textTitle.getText().toString());

        type(bind, R.id.edit_user_tele, "13800000000");
        click(bind, R.id.text_get_code);
        // A number already held by member 1 is refused with a dialog; an unused number then gets a
        // code.
        awaitDialog("手机号已被使用，请重新输入！");
        type(bind, R.id.edit_user_tele, "13900000002");
        click(bind, R.id.text_get_code);
        String code = awaitCode(bind);
        type(bind, R.id.edit_phone_code, "x");
        click(bind, R.id.btn_next);
        assertTrue(dialogText().contains("短信验证码输入错误！"));
        type(bind, R.id.edit_phone_code, code);
        click(bind, R.id.btn_next);
        follow(await(bind), CheckCommunityActivity.class);
        synchronized (server.state) {
            // The bound number ends up on member 2, the email account.
            assertEquals("13900000002", server.state.member(2).mobilePhone);
        }
    }
}
