/*
 * Activity screen for setting a payment password after confirming the phone number kept in
 * preferences. When a phone number is stored, onCreate asks the server for an SMS code and starts
 * a 60-second countdown that blocks resending. The code the server returns is kept in a field. On
 * submit, checkData validates the inputs against that code and stores the trimmed password. Only
 * when it passes does setPassword send the user id, the code, the phone number and the MD5 of the
 * password, closing the screen on success.
 */
package com.xz.bazhangcar;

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
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.bean.VerifiCodeBean;
import com.xz.bazhangcar.utils.MD5;
import com.xz.bazhangcar.utils.ToastUtils;

public class PayPassword extends BaseActivity{

    @InjectView(R.id.text_title)
    TextView text_title;

    @InjectView(R.id.edit_user_phone)
    EditText edit_user_phone;

    @InjectView(R.id.edit_user_tele)
    EditText edit_user_tele;

    /**
     * verifiCode is filled only by a successful sendMSM response and read by checkData and
     * setPassword. password is set by checkData and must be set before setPassword reads it.
     */
    String verifiCode, password, account;
    @InjectView(R.id.text_get_code)
    TextView text_get_code;
    @InjectView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Created in onCreate. onClick, the request callbacks and onDestroy all call it, so it must
     * exist before any of them runs.
     */
    TimeCount timer;
    @InjectView(R.id.edit_userpassword)
    EditText edit_userpassword;
    @InjectView(R.id.edit_userpassword_verify)
    EditText edit_userpassword_verify;

    @Override
    protected void initView() {
        btn_submit.setOnClickListener(this);
        text_get_code.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.pay_password_activity;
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
        switch (v.getId()){
            case R.id.btn_submit:
                // The order matters: checkData fills password, and setPassword then hashes it.
                if(checkData())
                setPassword();
                break;
            case R.id.text_get_code:
                // The request is asynchronous, so the button is disabled and the countdown starts
                // right away. The callbacks re-enable the button early if the request fails or the
                // server refuses.
                sendMSM();
                timer.start();
                text_get_code.setEnabled(false);
                text_get_code.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text_title.setText("设置支付密码");

        account = mPreferenceUtils.getStringParam("user_phone");
        edit_user_phone.setText(account);
        edit_user_phone.setEnabled(false);
        // Total of 60,000 ms, ticking every 1,000 ms, so the label counts down in seconds.
        timer=new TimeCount(60*1000,1000);
        // With no stored phone number, no code is requested automatically. The user has to tap the
        // get-code button.
        if (account != null) {
            sendMSM();
            timer.start();
            text_get_code.setEnabled(false);
            text_get_code.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
        }
    }

    private void sendMSM() {
        RequestParams params=new RequestParams();
        String username = mPreferenceUtils.getStringParam("username");
        // The query string is built by plain concatenation, with code type 3.
        String url= "http://service.example/api/Member/GetVerificationCodeNew?"+"MobilePhone="+account+"&verificationCodeType="+3+"&Account="+username;
        mHttpUtils.send(HttpRequest.HttpMethod.GET,url,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                VerifiCodeBean verifiCodeBean=mGson.fromJson(result,VerifiCodeBean.class);
                // On success, the returned code is saved for later comparison and focus moves to
                // the code field. Otherwise a message is shown and the countdown is cancelled so
                // the user can ask again at once.
                if (verifiCodeBean.isSuccess()) {
                    verifiCode = verifiCodeBean.getVerificationCode();
                    edit_user_tele.setFocusable(true);
                    edit_user_tele.setFocusableInTouchMode(true);
                    edit_user_tele.requestFocus();
                } else {
                    ToastUtils.showMyToast(PayPassword.this,"手机号已被使用，请重新输入！");
                    timer.cancel();
                    text_get_code.setEnabled(true);
                    text_get_code.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
                    text_get_code.setText(getResources().getString(R.string.verify_3));

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showMyToast(getActivity(),getString(R.string.service_error));
                timer.cancel();
                text_get_code.setEnabled(true);
                text_get_code.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
                text_get_code.setText(getResources().getString(R.string.verify_3));
            }
        });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            text_get_code.setEnabled(true);
            text_get_code.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
            text_get_code.setText(getResources().getString(R.string.verify_3));
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Integer division truncates. For example, 59,400 ms left shows 59, and 999 ms shows
            // 0.
            text_get_code.setText(" " + millisUntilFinished / 1000 + "秒后可重发 ");
        }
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        timer.cancel();
    }


    private void setPassword() {
        edit_user_tele.getText().toString();

        int user_id = mPreferenceUtils.getIntParam("user_id");
        // The password is sent as the MD5 digest of its bytes, with Type 2 and code type 3. Its
        // value is the trimmed text that checkData saved.
        String url= "http://service.example/api/Member/UpDatePassWordNew?"+"UserID="+user_id+"&VerificationCode="+verifiCode+"&Telephone="+account+"&PassWord="+MD5.getMessageDigest(password.getBytes())+"&Type="+2+"&VerificationCodeType="+3;
        mHttpUtils.send(HttpRequest.HttpMethod.GET,url,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ResultBean resultBean = mGson.fromJson(result,ResultBean.class);
                // On success, a toast is shown, the loading dialog is closed and the screen
                // finishes. On failure, the dialog is closed with the server's message and the
                // screen stays open.
                if (resultBean.isSuccess()) {

                    ToastUtils.showShort("设置成功！");
                    ToastUtils.closeLoadingDialog();
                    finish();
                } else {
                    ToastUtils.closeLoadingDialog(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure, only a toast is shown.
                ToastUtils.showMyToast(getActivity(),getString(R.string.service_error));
            }
        });
    }
    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast and returns
     * false. For example, a correct code with an empty confirmation field reaches the "enter
     * password again" branch.
     */
    private boolean checkData() {
        boolean result = false;
        password = edit_userpassword.getText().toString().trim();
        String password_c = edit_userpassword_verify.getText().toString().trim();
        String phone_code = edit_user_tele.getText().toString().trim();
        String code = edit_user_tele.getText().toString().trim();
        if(code==null&&code.length()==0){
            ToastUtils.showMyToast(getActivity(),"请输入验证码！");
        }else if(TextUtils.isEmpty(phone_code)){
            ToastUtils.showMyToast(getActivity(),"请输入短信验证码！");
        }else if(!phone_code.equals(verifiCode)){
            ToastUtils.showMyToast(getActivity(),"短信验证码输入错误！");
        }else if(TextUtils.isEmpty(password)){
            ToastUtils.showMyToast(getActivity(),"请输入密码！");
        }else if(TextUtils.isEmpty(password_c)){
            ToastUtils.showMyToast(getActivity(),"请再次输入密码！");
        }else if(!password.equals(password_c)){
            ToastUtils.showMyToast(getActivity(),"两次输入的密码不一样！");
        }else {
            result = true;
        }
        return result;
    }
}
