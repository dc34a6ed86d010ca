/*
 * Collects a new password twice, validates it, and then either forwards it to the community check
 * screen or sends it to the server. initView reads the flow code, phone, verification code and
 * code type from the launching intent and adapts the title, keyboard and hint to the flow. onClick
 * runs checkData, which also stores the trimmed password in a field, and then dispatches on the
 * flow code. For flows 1 and 2, setPassword sends the MD5 digest of that password with the intent
 * values in a GET request.
 */
package com.xz.bazhangcar.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.bean.SetPasswordBean;
import com.xz.bazhangcar.utils.CheckUtils;
import com.xz.bazhangcar.utils.MD5;
import com.xz.bazhangcar.utils.ToastUtils;

import org.json.JSONObject;

//设置密码界面
public class SetPasswordActivity extends BaseActivity {
    @InjectView(R.id.btn_submit)
    Button btnSubmit;

    @InjectView(R.id.edit_userpassword)
    EditText editUserpassword;

    @InjectView(R.id.edit_userpassword_verify)
    EditText editUserpasswordVerify;

    private String password;
    private String phone;
    private String code;
    private String code_type;

    /**
     * Flow code compared as a string in onClick, checkData and the request callback; initView
     * overwrites it with the SPAction extra.
     */
    private String setPasswordAction = "0";

    private int firstSetPassword = 0;
    @Override
    protected void initView() {
        setPasswordAction = getIntent().getStringExtra("SPAction");//0代表注册时设置密码，1代表修改密码，2代表设置支付密码
        phone = getIntent().getStringExtra("Telephone");
        code = getIntent().getStringExtra("verify_code");
        code_type = getIntent().getStringExtra("code_type");

        // Pay password (flow 2) gets a numeric password keyboard on both fields and a six-digit
        // hint; the other flows keep the layout's input type and ask for 6-20 letters and digits.
        if (setPasswordAction.equals("2")) {
            textTitle.setText("设置支付密码");
            editUserpassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            editUserpasswordVerify.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            editUserpassword.setHint("设置密码（6位数字）");
        } else {
            textTitle.setText("设置密码");
            editUserpassword.setHint("设置密码（6-20位,需字母和数字）");
        }

        // Routes the submit tap to onClick below, which calls the base handler before its own
        // switch.
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_set_password;  //表示当前布局界面
    }

    @Override
    protected BaseActivity getActivity() {
        return this;   //表示当前activity
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();  //防止快速点击
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // checkData must pass first, because it is also what fills the password field that
                // every branch reads.
                if (checkData()) {
                    // 0代表注册流程，1代表修改密码流程，2代表设置支付密码
                    if (setPasswordAction.equals("0")) {  //点击注册跳到此页面时
                        // Registration sends nothing yet: the password, plus the phone and code
                        // from the intent, travel on to CheckCommunityActivity with number set to
                        // 1.
                        Intent intent = new Intent(getApplicationContext(), CheckCommunityActivity.class);
                        intent.putExtra("number", 1);
                        intent.putExtra("pwd", password);
                        intent.putExtra("phone", phone);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    } else if (setPasswordAction.equals("1")) {
                        setPassword(1);
                    } else if (setPasswordAction.equals("2")) {
                        setPassword(2);
                    }else {
                        starActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the two entries in order and toasts only the first failure, returning true only when
     * both match and fit the flow's format. Example: "12345" typed twice fails in flow 2 on length
     * alone, while flow 2 needs exactly six characters that CheckUtils.checkNumber accepts, such
     * as "123456".
     */
    private boolean checkData() {
        boolean valid = false;
        // Kept in the field as a side effect so onClick and setPassword reuse the trimmed value.
        password = editUserpassword.getText().toString().trim();
        String password_c = editUserpasswordVerify.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showMyToast(getActivity(), "请输入密码！");
        } else if (TextUtils.isEmpty(password_c)) {
            ToastUtils.showMyToast(getActivity(), "请再次输入密码！");
        } else if (!password.equals(password_c)) {
            ToastUtils.showMyToast(getActivity(), "两次输入的密码不一样！");
        } else {
            if (setPasswordAction.equals("2")) {
                if (password.length() != 6 || !CheckUtils.checkNumber(password)) {
                    ToastUtils.showMyToast(getActivity(), "支付密码为6位数字！");
                    return valid;
                }
            } else {
                // The length test enforces the minimum of six; any other rule from the hint is
                // left to CheckUtils.checkPassword.
                if (!CheckUtils.checkPassword(password) || password.length() < 6) {
                    ToastUtils.showMyToast(getActivity(), "请输入包含字母，数字！不包括特殊符号的6-20位密码");
                    return valid;
                }
            }

            valid = true;
        }
        return valid;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstSetPassword =  mPreferenceUtils.getIntParam("1");
    }

    private void register() {//注册
        starActivity(CheckCommunityActivity.class);
        finish();
    }

    /**
     * Sends the change as query parameters of a GET request; type is the flow code (1 for the
     * login password, 2 for the pay password) and goes out as Type.
     */
    private void setPassword(int type) {   //修改或设置密码
        //密码经MD5后传到后台
        int user_id = mPreferenceUtils.getIntParam("user_id");
        // Only the MD5 digest of the password goes into the URL; the user id comes from
        // preferences, and the code, phone and code type come from the launching intent.
        String url = "http://service.app.example/api/Member/UpDatePassWordNew?UserID=" + user_id + "&VerificationCode=" +code
                + "&Telephone=" + phone + "&PassWord=" + MD5.getMessageDigest(password.getBytes()) + "&Type=" + type
                + "&VerificationCodeType=" + code_type;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {     //判断密码修改是否成功
                String result = responseInfo.result;
                // The body is parsed into ResultBean, whose success flag decides between closing
                // the screen and showing the server's message.
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                if (resultBean.isSuccess()) {
                    ToastUtils.showShort("修改成功！");
                    ToastUtils.closeLoadingDialog();
                    // After a pay password is set the screen just finishes; the other flows also
                    // start LoginActivity before finishing.
                    if(!setPasswordAction.equals("2")){  //不是设置支付密码时
                        starActivity(LoginActivity.class);  //跳到登录界面
                    }
                    finish();
                } else {
                    ToastUtils.closeLoadingDialog(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {  //链接服务器错误时
                // A network failure only shows the service error toast and leaves the screen open
                // for another try.
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });
    }

    private void setPayPassword(int type) {
        SetPasswordBean setPasswordBean = new SetPasswordBean();
        setPasswordBean.setPassWord(password);
        setPasswordBean.setType(type);
        setPasswordBean.setVerificationCode(code);
        setPasswordBean.setVerificationCodeType(code_type);
        ToastUtils.showMyLoadingDialog(getActivity(), "提交中...");
        int user_id = mPreferenceUtils.getIntParam("user_id");
        executeRequest(new JsonObjectRequest(Request.Method.POST, "http://service.app.example/api/Member/UpDatePassWord?id=" + user_id,setPasswordBean.toJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String result = jsonObject.toString();
                        ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                        if (resultBean.isSuccess()) {
                            ToastUtils.showShort("设置成功！");
                            ToastUtils.closeLoadingDialog();
                            finish();
                        } else {
                            ToastUtils.closeLoadingDialog(resultBean.getMessage());
                        }
                    }
                }, errorListener()));


    }

    /**
     * 保存本地登录信息
     */
    private void saveLoginInfo(String username, String password, int type, int userId) {
        mPreferenceUtils.saveParam("username", username);
        mPreferenceUtils.saveParam("password", password);
        mPreferenceUtils.saveParam("login_type", type);
        mPreferenceUtils.saveParam("user_id",userId);
    }

}
