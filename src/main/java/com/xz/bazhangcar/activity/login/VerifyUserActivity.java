/*
 * Confirms a phone number with an SMS code and then marks the member as verified on the server.
 * Tapping the get-code view validates the number, asks the server for a code (sendMSM keeps the
 * returned code in verifiCode) and starts a 60-second TimeCount that keeps the view disabled.
 * Tapping next compares the typed code with verifiCode on the device. It then calls updateState,
 * whose PUT must succeed before updatePhone saves the number and opens CheckCommunityActivity.
 * Each checkData call refreshes phone, and both network steps read it.
 */
package com.xz.bazhangcar.activity.login;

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
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.bean.VerifiCodeBean;
import com.xz.bazhangcar.utils.CheckUtils;
import com.xz.bazhangcar.utils.PhoneUtils;
import com.xz.bazhangcar.utils.ToastUtils;

public class VerifyUserActivity extends BaseActivity {
    @InjectView(R.id.edit_user_tele)
    EditText editUserTele;
    @InjectView(R.id.edit_phone_code)
    EditText editPhoneCode;
    @InjectView(R.id.text_get_code)
    TextView textGetCode;
    @InjectView(R.id.btn_next)
    Button btnNext;
    @InjectView(R.id.btn_verify)
    Button btnVerify;
    /**
     * Null until a sendMSM response succeeds; until then checkData(false) fails with the
     * wrong-code toast, because equals(null) is false.
     */
    private String verifiCode;
    /**
     * Overwritten by every checkData call; sendMSM and updatePhone read it only after a check has
     * passed.
     */
    private String phone;
    TimeCount timer;//定义一个内部类的对象
    @Override
    protected void initView() {
        textTitle.setText("验证账户");
        btnNext.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        textGetCode.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_verify_user;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 60000 ms in total with a 1000 ms interval, so the label counts down from about 60
        // seconds, one update per second.
        timer = new TimeCount(60000, 1000);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // checkData(false) needs a valid phone and a non-empty code equal to verifiCode.
                if (checkData(false)) {
                    // finish() runs right after the status request is queued, so the response
                    // callbacks arrive while the activity is finishing.
                    updateState();
                    finish();
                }
                break;
            case R.id.text_get_code:
                // checkData(true) validates only the phone and skips both code checks.
                if (checkData(true)) {
                    sendMSM();

                    // Disabled whatever the request result; only TimeCount.onFinish turns it back
                    // on.
                    textGetCode.setEnabled(false);
                    textGetCode.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                    timer.start();
                }
                break;
            case R.id.btn_verify:
                showDialogMessage(getActivity(),getResources().getString(R.string.tel_message), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.callPhone(getActivity(), "4000000000");
                        dialogMessage.dismiss();
                    }
                });
                break;
            // super.onClick runs first; here the stored user id is cleared and the login flag is
            // set to false, both in preferences and in isLoging.
            case R.id.line_left:
                mPreferenceUtils.saveParam("user_id", null);
                mPreferenceUtils.saveParam("login_is", false);
                isLoging = false;
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast and falls through
     * to return false. For example, with phone "123" the format check fails and no code is
     * examined; with isPhone true and a valid phone, the result is true.
     */
    private boolean checkData(boolean isPhone) {
        String phone_code;

        phone = editUserTele.getText().toString();
        phone_code = editPhoneCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showMyToast(getActivity(), "请输入手机号！");
        } else if (!CheckUtils.checkCellPhone(phone)) {
            ToastUtils.showMyToast(getActivity(), "请输入正确的手机号!");
        } else if (!isPhone ) {
            if (TextUtils.isEmpty(phone_code)) {
                ToastUtils.showMyToast(getActivity(), "请输入短信验证码！");
            } else if (!phone_code.equals(verifiCode)) {
                ToastUtils.showMyToast(getActivity(), "短信验证码输入错误！");
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 获取短信验证码
     */
    private void sendMSM() {
        RequestParams params = new RequestParams();
        String username = mPreferenceUtils.getStringParam("username");
        // The query takes the phone that checkData just validated, a fixed verificationCodeType of
        // 5 and the username stored in preferences; params stays empty.
        mHttpUtils.send(HttpRequest.HttpMethod.GET, "http://service.example/api/Member/GetVerificationCodeNew?MobilePhone=" + phone + "&verificationCodeType=5&Account=" + username, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                VerifiCodeBean verifiCodeBean = mGson.fromJson(result, VerifiCodeBean.class);
                if (verifiCodeBean.isSuccess()) {
                    // This code is what checkData later compares against the user's input.
                    verifiCode = verifiCodeBean.getVerificationCode();
                } else {
                    ToastUtils.showMyToast(getActivity(), verifiCodeBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });


    }

    /**
     * An inner class, so its callbacks can reach textGetCode on the enclosing activity.
     */
    class TimeCount extends CountDownTimer {//继承CountDownTimer
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Runs once the 60 seconds end, whether or not a code arrived.
            textGetCode.setEnabled(true);//按钮恢复可用状态
            textGetCode.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
            textGetCode.setText(getResources().getString(R.string.verify_3));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // For example, millisUntilFinished 45300 gives 45 through integer division, shown as "
            // 45秒后可重发 ".
            textGetCode.setText(" " + millisUntilFinished / 1000 + "秒后可重发 ");
        }
    }
    @Override
    protected void onDestroy() {
        try {
            // Cancelling stops later ticks from touching views after destroy; any exception is
            // only shown as a toast.
            timer.cancel();
        } catch (Exception e) {
            ToastUtils.showMyToast(getActivity(),e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * 跟新用户状态
     */
    private void updateState() {
        RequestParams params = new RequestParams();
        // The member id from preferences; updatePhone reads the same key.
        int memberId = mPreferenceUtils.getIntParam("user_id");
        String url = "http://service.example/api/Member/UpdateUserStatus?userId=" + memberId + "&status=1&validStatus=1";
        mHttpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                if (resultBean.isSuccess()) {
                    // The phone is updated only after the status update reports success, so a
                    // failure here leaves the number unchanged.
                    updatePhone();
                } else {
                    ToastUtils.showMyToast(getActivity(), resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });

    }

    /**
     * 更新电话
     */
    private void updatePhone() {
        RequestParams params = new RequestParams();
        int memberId = mPreferenceUtils.getIntParam("user_id");
        // phone is appended to the query as typed, with no encoding.
        String url = "http://service.example/api/Member/UpdateTelphobe?memberID=" + memberId + "&telphobe=" + phone;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                if (resultBean.isSuccess()) {
                    starActivity(CheckCommunityActivity.class);
                    // Opens CheckCommunityActivity first, then cancelAllActivity closes the
                    // activities the base class tracks.
                    cancelAllActivity();
                } else {
                    ToastUtils.showMyToast(getActivity(), resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });


    }
}
