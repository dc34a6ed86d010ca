/*
 * Drives the account screens end to end against the test server: registering with an SMS code, the
 * register and reset forms' checks, resetting a forgotten password by two routes, and setting a
 * pay password. Each test types into views by id, clicks, then follows the activity that was
 * started and checks the toast or dialog the app shows. The server's State is read only inside a
 * block synchronized on it, since the server changes it from its own thread. Phone 13800000000 is
 * the member that already exists; 13900000001 and 13900000009 are not registered when a test
 * starts.
 */
package com.xz.bazhangcar.account;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.xz.bazhangcar.PayPassword;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.ForgetPasswordActivity;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.RegisterActivity;
import com.xz.bazhangcar.activity.login.LoginActivity;
import com.xz.bazhangcar.activity.login.SetPasswordActivity;
import com.xz.bazhangcar.activity.login.VerifyLoginActivity;
import com.xz.bazhangcar.activity.login.VerifyPhoneActivity;
import com.xz.bazhangcar.activity.login.VerifyUserActivity;

import org.junit.Test;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegisterJobsTest extends AccountJobs {

    /**
     * Reaches the register screen the way a user does: the community is chosen, then the login
     * screen's right-hand title action starts RegisterActivity, which is followed rather than
     * built directly.
     */
    private RegisterActivity openRegister() {
        chooseCommunity();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.text_action_right);
        return follow(login, RegisterActivity.class);
    }

    /**
     * Passing "" for the second password leaves the confirmation empty, which the form rejects
     * before any other check.
     */
    private static void fill(RegisterActivity reg, String phone, String pwd, String pwd2) {
        type(reg, R.id.edit_user_tele, phone);
        type(reg, R.id.edit_userpassword, pwd);
        type(reg, R.id.edit_userpassword_verify, pwd2);
    }

    @Test
    public void registerWithSmsCodeAndCommunityThenLogsIn() {
        RegisterActivity reg = openRegister();
        click(reg, R.id.Choice_Award);
        pick("绿城小区");
        // The community field shows the picked name followed by its address in parentheses; trim
        // drops any padding around the view's text.
        assertEquals("绿城小区(示例市绿城路8号)", texts(reg.findViewById(R.id.text_community)).trim());

        fill(reg, "13900000001", "abc123", "abc123");
        click(reg, R.id.text_get_code);
        // awaitCode waits for the code the server sent for this phone and hands it back, so the
        // typed code always matches.
        type(reg, R.id.edit_phone_code, awaitCode(reg));
        click(reg, R.id.btn_submit);
        // A successful registration goes straight to the main screen without a separate login.
        follow(await(reg), MainActivity.class);
        assertEquals("注册成功！", toast());
        synchronized (server.state) {
            State.Member m = server.state.member("13900000001");
            // Community 2 is the one picked above, and validateStatus 1 marks a member whose SMS
            // code was checked; the pref holding the server's userID shows the app is now signed
            // in as that member.
            assertEquals(2, m.communityID);
            assertEquals(1, m.validateStatus);
            assertEquals(m.userID, prefs().getIntParam("user_id"));
        }
    }

    @Test
    public void registerChecksPhonePasswordsAndCode() {
        RegisterActivity reg = openRegister();
        // The checks fire in this order: empty phone, malformed phone, phone already taken, empty
        // confirmation, different passwords, empty code, wrong code.
        click(reg, R.id.text_get_code);
        assertTrue(dialogText().contains("请输入手机号！"));
        type(reg, R.id.edit_user_tele, "12345");
        click(reg, R.id.text_get_code);
        assertTrue(dialogText().contains("请输入正确的手机号!"));
        type(reg, R.id.edit_user_tele, "13800000000");
        click(reg, R.id.text_get_code);
        // Only the taken-phone check needs the server, so its dialog is awaited while the local
        // checks' dialogs are read at once.
        awaitDialog("手机号已被使用，请重新输入！");

        fill(reg, "13900000001", "abc123", "");
        click(reg, R.id.btn_submit);
        assertTrue(dialogText().contains("请再次输入密码！"));
        fill(reg, "13900000001", "abc123", "abc124");
        click(reg, R.id.btn_submit);
        assertTrue(dialogText().contains("两次输入的密码不一样！"));
        fill(reg, "13900000001", "abc123", "abc123");
        click(reg, R.id.btn_submit);
        assertTrue(dialogText().contains("请输入短信验证码！"));
        click(reg, R.id.text_get_code);
        String code = awaitCode(reg);
        // Always types a code other than the one sent: 111111 if the server sent 000000, otherwise
        // 000000.
        type(reg, R.id.edit_phone_code, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.btn_submit);
        assertTrue(dialogText().contains("短信验证码输入错误！"));
        synchronized (server.state) {
            // After every refusal above, no member exists for the new phone.
            assertEquals(null, server.state.member("13900000001"));
        }
    }

    @Test
    public void afterThreeCodesRegisterSkipsTheSmsCheckAndAsksToVerify() {
        RegisterActivity reg = openRegister();
        fill(reg, "13900000001", "abc123", "abc123");
        // Three code requests; each 61-second idle runs out the resend countdown so the button can
        // be clicked again.
        for (int i = 0; i < 3; i++) {
            click(reg, R.id.text_get_code);
            idle(61000); // the countdown lets the button be used again
        }
        // After the third request the tgverification_code view appears, and submitting no longer
        // asks for the SMS code.
        waitFor(() -> reg.findViewById(R.id.tgverification_code).getVisibility() == View.VISIBLE);
        click(reg, R.id.btn_submit);
        // Such a registration lands on VerifyUserActivity, and the server keeps the member with
        // validateStatus 0.
        follow(await(reg), VerifyUserActivity.class);
        synchronized (server.state) {
            assertEquals(0, server.state.member("13900000001").validateStatus);
        }
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        chooseCommunity();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.text_forget);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.edit_user_phone, "13900000009");
        click(forget, R.id.text_get_code);
        awaitDialog("手机号已被使用，请重新输入！"); // the app's text for an unknown phone

        type(forget, R.id.edit_user_phone, "13800000000");
        click(forget, R.id.text_get_code);
        // On this screen the view with id edit_user_tele takes the SMS code, not the phone.
        type(forget, R.id.edit_user_tele, awaitCode(forget));
        type(forget, R.id.edit_userpassword, "654321");
        type(forget, R.id.edit_userpassword_verify, "654320");
        click(forget, R.id.btn_submit);
        assertTrue(dialogText().contains("两次输入的密码不一样！"));
        type(forget, R.id.edit_userpassword_verify, "654321");
        click(forget, R.id.btn_submit);
        // A successful reset returns to the login screen with a toast.
        login = follow(await(forget), LoginActivity.class);
        assertEquals("修改成功！", toast());

        // Signing in with the new password proves the server stored it.
        type(login, R.id.edit_username, "13800000000");
        type(login, R.id.edit_password, "654321");
        click(login, R.id.btn_login);
        follow(await(login), MainActivity.class);
    }

    @Test
    public void forgottenPasswordThroughVerifyPhoneIsSetOnSetPassword() {
        chooseCommunity();
        // Opened with a "forgot password" title; for an unregistered phone this screen shows its
        // own message, unlike the reset screen above.
        VerifyPhoneActivity verify = open(VerifyPhoneActivity.class, new Intent().putExtra("title", "忘记密码"));
        type(verify, R.id.edit_user_tele, "13900000009");
        click(verify, R.id.text_get_code);
        awaitDialog("该手机未注册");
        type(verify, R.id.edit_user_tele, "13800000000");
        click(verify, R.id.text_get_code);
        type(verify, R.id.edit_phone_code, awaitCode(verify));
        click(verify, R.id.btn_next);
        SetPasswordActivity set = follow(verify, SetPasswordActivity.class);
        // "abc!23" has a symbol, so the letters-and-digits, 6-to-20-character rule refuses it;
        // "abc1234" passes.
        type(set, R.id.edit_userpassword, "abc!23");
        type(set, R.id.edit_userpassword_verify, "abc!23");
        click(set, R.id.btn_submit);
        assertTrue(dialogText().contains("请输入包含字母，数字！不包括特殊符号的6-20位密码"));
        type(set, R.id.edit_userpassword, "abc1234");
        type(set, R.id.edit_userpassword_verify, "abc1234");
        click(set, R.id.btn_submit);
        LoginActivity login = follow(await(set), LoginActivity.class);
        assertEquals("修改成功！", toast());

        type(login, R.id.edit_username, "13800000000");
        type(login, R.id.edit_password, "abc1234");
        click(login, R.id.btn_login);
        follow(await(login), MainActivity.class);
    }

    @Test
    public void payPasswordIsSetAfterTheLoginPasswordIsChecked() {
        logIn();
        VerifyLoginActivity check = open(VerifyLoginActivity.class);
        type(check, R.id.edit_password, "000000");
        // The first try with 000000 is refused; 123456 passes, so it is the logged-in member's
        // login password.
        click(check, R.id.btn_next);
        assertTrue(dialogText().contains("登录密码错误！"));
        type(check, R.id.edit_password, "123456");
        click(check, R.id.btn_next);
        PayPassword pay = follow(check, PayPassword.class);
        type(pay, R.id.edit_user_tele, awaitCode(pay)); // sent to the account's phone on opening
        type(pay, R.id.edit_userpassword, "112233");
        type(pay, R.id.edit_userpassword_verify, "112233");
        click(pay, R.id.btn_submit);
        // The pay-password screen finishes itself once the server accepts the new password.
        waitFor(pay::isFinishing);
        assertEquals("设置成功！", toast());
        synchronized (server.state) {
            // The server stores the pay password as State.md5 of its digits, on member 1.
            assertEquals(State.md5("112233"), server.state.member(1).payPassword);
        }

        // With SPAction "2" the set-password screen works on the pay password: its field is
        // masked, and "12345a" is refused because a pay password must be six digits.
        SetPasswordActivity set = open(SetPasswordActivity.class, new Intent().putExtra("SPAction", "2"));
        assertTrue(((TextView) set.findViewById(R.id.edit_userpassword)).getTransformationMethod() instanceof PasswordTransformationMethod);
        type(set, R.id.edit_userpassword, "12345a");
        type(set, R.id.edit_userpassword_verify, "12345a");
        click(set, R.id.btn_submit);
        assertTrue(dialogText().contains("支付密码为6位数字！"));
    }
}
