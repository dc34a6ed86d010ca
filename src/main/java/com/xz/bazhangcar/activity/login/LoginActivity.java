/*
 * Runs the login screen. It prefills the saved username, checks that the typed account and
 * password are not empty, and sends them to the login endpoint with the password as an MD5 digest.
 * It then routes the user by the reply. A loading dialog opened before the request is closed on
 * each outcome, either here or by LoginDataHandle, which continues a verified login on to the main
 * screen. Preferences, the HTTP client, the JSON parser and the login flag are inherited from
 * BaseActivity.
 */
package com.xz.bazhangcar.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.ForgetPasswordActivity;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.RegisterActivity;
import com.xz.bazhangcar.bean.LoginResultBean;
import com.xz.bazhangcar.bean.ServiceTimeBean;
import com.xz.bazhangcar.utils.MD5;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.edit_username)
    EditText editUsername;
    @InjectView(R.id.edit_password)
    EditText editPassword;
    @InjectView(R.id.check_remember)
    CheckBox checkRemember;
    @InjectView(R.id.text_forget)
    TextView textForget;
    @InjectView(R.id.btn_login)
    Button btnLogin;

    /**
     * Saved credentials, read from preferences in onCreate and again in onResume. onClick uses
     * locals of the same name instead.
     */
    private String password;
    private String name;
    /**
     * Service introduction type from getCurrentServiceTime's reply, passed to MainActivity under
     * service_time_type. It stays 0 until that reply succeeds.
     */
    private int serviceTimeType = 0;

    @Override
    protected void initView() {
        textTitle.setText(R.string.login);
        textActionRight.setVisibility(View.VISIBLE);
        textActionRight.setText(R.string.register);

        // Both clicks land in onClick below, which tells them apart by view id.
        btnLogin.setOnClickListener(this);
        textForget.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push SDK gets the application context, which outlives this activity.
        PushManager.getInstance().initialize(this.getApplicationContext());
        name = mPreferenceUtils.getStringParam("username");
        password = mPreferenceUtils.getStringParam("password");
        // A saved username is put in the field with the cursor at its end; for example, "abc"
        // leaves the selection at 3.
        if (!TextUtils.isEmpty(name)) {
            editUsername.setText(name);
            editUsername.setSelection(name.length());
        }
        if (!TextUtils.isEmpty(password)) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the saved credentials each time the screen comes back and clears the password
        // field, so a typed password is gone after leaving and returning.
        name = mPreferenceUtils.getStringParam("username");
        password = mPreferenceUtils.getStringParam("password");
        editPassword.setText("");
    }


    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Runs after the base class handling. A click on line_left clears the stored user_id
            // and sets login_is to false.
            case R.id.line_left:
                mPreferenceUtils.saveParam("user_id", null);
                mPreferenceUtils.saveParam("login_is", false);
                break;

            case R.id.btn_login://登录

                // Inputs are trimmed, so a password of only spaces counts as empty in checkData.
                String username = editUsername.getText().toString().trim();
                String password = editPassword.getText().toString().trim();
                if (checkData(username, password)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard toggle runs only while an input method is active. The login
                    // call then re-reads and re-trims the same fields and passes the fixed login
                    // type 2.
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.toggleSoftInput(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    login(editUsername.getText().toString().trim(), editPassword.getText().toString().trim(), 2);
                }
                break;
            case R.id.text_action_right://注册
                starActivity(RegisterActivity.class);
                break;
            case R.id.text_forget:
                starActivity(ForgetPasswordActivity.class);
                break;
        }
    }

    /**
     * 检查数据
     */
    private boolean checkData(String LoginAccount, String LoginPassword) {
        // Checks the account first and shows at most one toast. ("", "") reports only the empty
        // username, ("abc", "") reports the password, and only two non-empty values return true.
        boolean is = false;
        if (LoginAccount == null || LoginAccount.equals("")) {
            ToastUtils.showMyToast(getActivity(), "用户名不能为空");
        } else {
            if (LoginPassword == null || LoginPassword.equals("")) {
                ToastUtils.showMyToast(getActivity(), "密码不能为空");
            } else {
                is = true;
            }
        }
        return is;
    }

    /**
     * 登录到服务器
     *
     * @param loginAccount  登录账号
     * @param loginPassword 登陆密码
     * @param loginType     登录账号类型
     */
    private void login(final String loginAccount, final String loginPassword, final int loginType) {
        // The dialog opened here stays up until a callback below closes it, or until
        // LoginDataHandle.getUserInfo closes it for a verified account.
        ToastUtils.showMyLoadingDialog(getActivity(), "登录中...");

        // Each parameter is concatenated into the GET query. Only the password is transformed,
        // into the MD5 digest of its default-charset bytes; clientid comes from the base class.
        String url = "http://service.example/api/Member/Login?" + "LoginAccount=" + loginAccount
                + "&LoginPassword=" + MD5.getMessageDigest(loginPassword.getBytes())
                + "&LoginType=" + loginType
                + "&APPClientID=" + clientid
                + "&APPSystemVersion=" + Utils.getLocalVerson()
                + "&APPVersion=" + Utils.getAPPVersionName(getActivity())
                + "&APPMobilePhone=" + Utils.getLocalNumber(getActivity());

        mHttpUtils.send(
                HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LoginResultBean loginResultBean = mGson.fromJson(result, LoginResultBean.class);
                        // On success the login flag is set and saved under login_is. saveLoginInfo
                        // gets the account, password, type and reply before any navigation.
                        if (loginResultBean.getSuccess()) {//登录成功，从服务器获取实体
                            isLoging = true;
                            mPreferenceUtils.saveParam("login_is", isLoging);
                            saveLoginInfo(loginAccount, loginPassword, loginType, loginResultBean);
                            // A non-empty phone number is needed to go on. With ValidateStatus 0
                            // the user is sent to VerifyUserActivity; otherwise LoginDataHandle
                            // fetches the user by UserID and takes over the dialog and the
                            // navigation.
                            if (!TextUtils.isEmpty(loginResultBean.getMobilePhone()) && !loginResultBean.getMobilePhone().equals("") && loginResultBean.getMobilePhone() != null) {//有手机号
                                if (loginResultBean.getMobilePhone() == null || loginResultBean.getValidateStatus() == 0) {//手机号未认证，则跳转到身份认证界面
                                    ToastUtils.closeLoadingDialog();
                                    starActivity(VerifyUserActivity.class);
                                } else {
                                    new LoginDataHandle(getActivity()).getUserInfo(loginResultBean.getUserID());
                                }
                            } else {
                                // Without a phone number the user goes to VerifyPhoneActivity with
                                // a title extra.
                                ToastUtils.closeLoadingDialog();
                                starActivity(VerifyPhoneActivity.class, "title", "邮箱账户验证手机号");
                            }

                        } else {
                            // A failed login closes the dialog and shows the server's message
                            // after a prefix.
                            ToastUtils.closeLoadingDialog("提示：" + loginResultBean.getMessage());
                        }
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failures show the generic service error string.
                        ToastUtils.closeLoadingDialog(getString(R.string.service_error));
                    }

                });
    }


    /**
     * 获取特色服务类型并进入主界面
     */
    private void getCurrentServiceTime() {

        // Asks for the service introduction of the inherited community_id. On success it closes
        // the dialog, starts MainActivity with the type, and finishes this activity so Back does
        // not return to login.
        RequestParams params = new RequestParams();
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                "http://service.example/api/Travel/GetServiceIntroduction?" + "CommunityID=" + community_id,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        ServiceTimeBean serviceTimeBean = mGson.fromJson(result, ServiceTimeBean.class);
                        if (serviceTimeBean.isSuccess()) {
                            ToastUtils.closeLoadingDialog();
                            serviceTimeType = serviceTimeBean.getServiceIntroduction();
                            starActivity(MainActivity.class, "service_time_type", serviceTimeType);
                            finish();
                        } else {
                            // A failed reply closes the dialog with the server's message and
                            // leaves the user on this screen.
                            ToastUtils.closeLoadingDialog(serviceTimeBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.closeLoadingDialog(getString(R.string.service_error));
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the password again when the activity restarts after being stopped.
        editPassword.setText("");
    }
}
