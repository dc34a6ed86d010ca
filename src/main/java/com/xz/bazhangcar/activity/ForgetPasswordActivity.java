/*
 * Resets an account password through a phone verification code. Tapping the get-code text
 * validates the phone number and requests a code, which the server returns into verifiCode. The
 * same tap starts a 60 second countdown that keeps the text disabled. Tapping submit checks the
 * typed code against verifiCode and compares the two password entries. It then sends the MD5 of
 * the password with the phone and code, and on success opens LoginActivity and finishes. timer is
 * created in onCreate and used by both the get-code click and onDestroy.
 */
package com.xz.bazhangcar.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.login.LoginActivity;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.bean.VerifiCodeBean;
import com.xz.bazhangcar.utils.CheckUtils;
import com.xz.bazhangcar.utils.MD5;
import com.xz.bazhangcar.utils.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity {
    @InjectView(R.id.btn_submit)
    Button btn_submit;
    @InjectView(R.id.edit_user_tele)
    EditText edit_user_tele;
    @InjectView(R.id.text_get_code)
    TextView text_get_code;
    @InjectView(R.id.edit_userpassword)
    EditText edit_userpassword;
    @InjectView(R.id.edit_userpassword_verify)
    EditText edit_userpassword_verify;
    @InjectView(R.id.edit_user_phone)
    EditText edit_user_phone;

    /**
     * One 60000 ms countdown with 1000 ms ticks, reused for every get-code request.
     */
    TimeCount timer;

    /**
     * Null until a code request succeeds; until then the comparison in checkData fails for any
     * typed code, so "1234" against null gives the wrong-code toast.
     */
    String verifiCode;
    /**
     * Set by checkData and read by setPassword, so checkData must run first or password.getBytes()
     * hits null.
     */
    String password;

    @Override
    protected void initView() {
        textTitle.setText("忘记密码");
        // The activity listens to both views, and onClick dispatches on the view id.
        btn_submit.setOnClickListener(this);
        text_get_code.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.forget_password_layout;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                if (checkData()) {
                    setPassword();
                }
                break;
            case R.id.text_get_code:
                // Passing true checks only the phone number, not the code.
                if (checkDatatwo(true)) {
                    sendMSM();
                    // The countdown starts as soon as the request is sent, not when it succeeds,
                    // so a failed request also locks the text for 60 seconds.
                    timer.start();
                    text_get_code.setEnabled(false);
                    text_get_code.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (timer == null) {
            timer = new TimeCount(60000, 1000);
        }
    }

    private void sendMSM() {
        RequestParams params = new RequestParams();
        String account = edit_user_phone.getText().toString();
        mPreferenceUtils.getStringParam("username");
        // The same phone string is sent as both MobilePhone and Account, with code type 2, the
        // type setPassword sends back.
        String url = "http://service.example/api/Member/GetVerificationCodeNew?MobilePhone=" + account + "&verificationCodeType=2&Account=" + account;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                VerifiCodeBean verifiCodeBean = mGson.fromJson(result, VerifiCodeBean.class);
                if (verifiCodeBean.isSuccess()) {
                    // The code returned by the server is kept for the local comparison in
                    // checkData.
                    verifiCode = verifiCodeBean.getVerificationCode();
                    edit_user_tele.setFocusable(true);
                    edit_user_tele.setFocusableInTouchMode(true);
                    edit_user_tele.requestFocus();
                } else {
                    // Every unsuccessful response shows this fixed text; the server's message is
                    // not used.
                    ToastUtils.showMyToast(ForgetPasswordActivity.this, "手机号已被使用，请重新输入！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to text_get_code.
        timer.cancel();
    }


    private void setPassword() {
        // Sent as read, including 0 when no user_id is stored.
        int user_id = mPreferenceUtils.getIntParam("user_id");
        String account = edit_user_phone.getText().toString();
        // The phone is read from the field again at submit time, and only the MD5 digest of the
        // trimmed password goes into the URL.
        String url = "http://service.example/api/Member/UpDatePassWordNew?UserID=" + user_id + "&VerificationCode="+verifiCode+"&Telephone=" + account + "&PassWord=" + MD5.getMessageDigest(password.getBytes()) + "&Type=1&VerificationCodeType=2";
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);

                if (resultBean.isSuccess()) {
                    ToastUtils.showShort("修改成功！");
                    ToastUtils.closeLoadingDialog();
                    // finish() after starting LoginActivity removes this screen from the back
                    // stack.
                    starActivity(LoginActivity.class);
                    finish();
                } else {
                    ToastUtils.closeLoadingDialog(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });
    }

    private boolean checkData() {
        // Checks run in order; the first failure shows its toast and leaves result false, and only
        // when every check passes does it return true.
        boolean result = false;
        password = edit_userpassword.getText().toString().trim();
        String password_c = edit_userpassword_verify.getText().toString().trim();
        String phone_code = edit_user_tele.getText().toString().trim();
        String code = edit_user_tele.getText().toString().trim();
        if (code == null && code.length() == 0) {
            ToastUtils.showMyToast(getActivity(), "请输入验证码！");
        } else if (TextUtils.isEmpty(phone_code)) {
            ToastUtils.showMyToast(getActivity(), "请输入短信验证码！");
        } else if (!phone_code.equals(verifiCode)) {
            ToastUtils.showMyToast(getActivity(), "短信验证码输入错误！");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showMyToast(getActivity(), "请输入密码！");
        } else if (TextUtils.isEmpty(password_c)) {
            ToastUtils.showMyToast(getActivity(), "请再次输入密码！");
        } else if (!password.equals(password_c)) {
            ToastUtils.showMyToast(getActivity(), "两次输入的密码不一样！");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * With isPhone true, only the phone number is checked; false adds the code checks. The click
     * handler passes true.
     */
    private boolean checkDatatwo(boolean isPhone) {
        boolean result = false;
        String phone = edit_user_phone.getText().toString().trim();
        edit_userpassword_verify.getText().toString().trim();
        String phone_code = edit_user_tele.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showMyToast(getActivity(), "请输入手机号！");
        } else if (!CheckUtils.checkCellPhone(phone)) {
            ToastUtils.showMyToast(getActivity(), "请输入正确的手机号!");
        } else {
            if (!isPhone) {
                if (TextUtils.isEmpty(phone_code)) {
                    ToastUtils.showMyToast(getActivity(), "请输入短信验证码！");
                } else if (!phone_code.equals(verifiCode)) {
                    ToastUtils.showMyToast(getActivity(), "短信验证码输入错误！");
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs once the 60 seconds pass, re-enabling the text and restoring its background and
         * label.
         */
        @Override
        public void onFinish() {
            text_get_code.setEnabled(true);
            text_get_code.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
            text_get_code.setText(getResources().getString(R.string.verify_3));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 59500 ms shows 59.
            text_get_code.setText(" " + millisUntilFinished / 1000 + "秒后可重发 ");
        }

    }
}
