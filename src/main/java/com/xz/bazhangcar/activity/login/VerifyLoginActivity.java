/*
 * Asks for the login password and, when it matches the one kept in preferences, opens the
 * PayPassword screen. onCreate loads the stored password before any click can arrive, and onClick
 * compares it with the trimmed entry.
 */
package com.xz.bazhangcar.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.xz.bazhangcar.PayPassword;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.utils.ToastUtils;

public class VerifyLoginActivity extends BaseActivity {
    @InjectView(R.id.edit_password)
    EditText editPassword;

    @InjectView(R.id.btn_next)
    Button btnNext;

    private String password;

    @Override
    protected void initView() {
        textTitle.setText("验证登录密码");
        btnNext.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_verify_login;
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
        // Read under the "password" key; onClick compares against this value as stored, so an
        // entry matches only if it is exactly equal after trimming.
        password = mPreferenceUtils.getStringParam("password");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                String mPassword = editPassword.getText().toString().trim();
                if (TextUtils.isEmpty(mPassword)) {
                    ToastUtils.showMyToast(getActivity(), "请输入登录密码！");
                } else {
                    // On a match this screen finishes, so going back from PayPassword skips the
                    // check; a mismatch keeps it open with an error toast.
                    if (password.equals(mPassword)) {
                        starActivity(PayPassword.class);
                        finish();
                    } else {
                        ToastUtils.showMyToast(getActivity(), "登录密码错误！");
                    }
                }
                break;
            default:
                break;
        }
    }
}
