/*
 * Builds a menu screen of rows plus an exit button, all routed through one click handler. Most
 * rows open WebViewActivity with a numeric menu_type and a title extra, two rows open other
 * activities, and the exit button wipes the stored login. Behaviour depends on state held by the
 * host mMainActivity: its isLoging flag hides the account rows, its clickCheck gates most clicks,
 * and its preference store supplies the user id and account. onActivityCreated dereferences every
 * injected field, so injection has to have happened before it runs.
 */
package com.xz.bazhangcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.MessageActivity;
import com.xz.bazhangcar.activity.VersionActivity;
import com.xz.bazhangcar.activity.WebViewActivity;
import com.xz.bazhangcar.activity.login.LoginActivity;

public class MoreFragment extends BaseFragment {

    /**
     * These codes go into the menu_type extra; INDEX (8) is sent by the visit row, and the other
     * five by the account rows.
     */
    private final int INDEX = 8;
    private final int RECHARGE = 1;//充值
    private final int RECORD = 2;//交易记录
    private final int PERSON = 3;//个人信息
    private final int PASSWORD = 4;//修改密码
    private final int WITHDRAW = 5;//提现


    @InjectView(R.id.btn_exit)
    Button btnExit;
    @InjectView(R.id.lin_person)
    LinearLayout linLinPerson;
    @InjectView(R.id.lin_update_password)
    LinearLayout linUpdatePassword;
    @InjectView(R.id.lin_recharge)
    LinearLayout linRecharge;
    @InjectView(R.id.lin_transaction_record)
    LinearLayout linTransactionRecord;
    @InjectView(R.id.lin_withdraw)
    LinearLayout linWithdraw;
    @InjectView(R.id.lin_version)
    LinearLayout linVersion;
    @InjectView(R.id.lin_message)
    LinearLayout linMessage;
    @InjectView(R.id.lin_visit)
    LinearLayout linVisit;
    /**
     * userId stays 0 until onActivityCreated reads it from preferences; account is re-read on
     * every onResume.
     */
    private int userId = 0;

    private String account;


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_more;
    }


    /**
     * Every row except the version row checks this before navigating, so a false result turns the
     * click into a no-op.
     */
    @Override
    protected boolean onClickCheck() {
        return mMainActivity.clickCheck();
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One intent is built per click and shared by the web-backed rows, which add only their
        // extras; for example, lin_recharge sends menu_type 1 with the title 账户充值.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        switch (v.getId()) {
            case R.id.lin_person://个人信息
                if (onClickCheck()) {
                    intent.putExtra("menu_type", PERSON);
                    intent.putExtra("title", "个人信息");
                    satrIntent(intent);
                }
                break;
            case R.id.lin_update_password://修改密码
                if (onClickCheck()) {
                    intent.putExtra("menu_type", PASSWORD);
                    intent.putExtra("title", "修改密码");
                    satrIntent(intent);
                }
                break;
            case R.id.lin_recharge://账户充值
                if (onClickCheck()) {
                    intent.putExtra("menu_type", RECHARGE);
                    intent.putExtra("title", "账户充值");
                    satrIntent(intent);
                }
                break;
            case R.id.lin_transaction_record://交易记录
                if (onClickCheck()) {
                    intent.putExtra("menu_type", RECORD);
                    intent.putExtra("title", "交易记录");
                    satrIntent(intent);
                }
                break;
            case R.id.lin_withdraw://提现
                if (onClickCheck()) {
                    intent.putExtra("menu_type", WITHDRAW);
                    intent.putExtra("title", "提现");
                    satrIntent(intent);
                }
                break;
            // This is the only row not gated by onClickCheck, so it opens whatever the check would
            // return.
            case R.id.lin_version://版本说明
                starActivity(VersionActivity.class);
                break;
            case R.id.lin_message://站内信
                if (onClickCheck()) {
                    starActivity(MessageActivity.class);
                }
                break;
            case R.id.lin_visit://巴掌社区
                if (onClickCheck()) {
                    intent.putExtra("menu_type", INDEX);
                    intent.putExtra("title", "巴掌社区");
                    satrIntent(intent);
                }
                break;
            // Logout clears the saved user id and password, then resets the in-memory flag and
            // user entity. Only after that is the flag persisted under login_is, so false is what
            // gets stored. LoginActivity is started before cancelAllActivity is called.
            case R.id.btn_exit://退出登录
                if (onClickCheck()) {
                    mMainActivity.mPreferenceUtils.saveParam("user_id", null);
                    mMainActivity.mPreferenceUtils.saveParam("password", null);
                    mMainActivity.isLoging = false;
                    mMainActivity.mUserInfoEntity = null;
                    mMainActivity.mPreferenceUtils.saveParam("login_is",mMainActivity.isLoging);

                    starActivity(LoginActivity.class);
                    mMainActivity.cancelAllActivity();
                }
                break;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // BaseFragment.onAttach casts the host to MainActivity, so the host activity must be one.
        userId = mMainActivity.mPreferenceUtils.getIntParam("user_id");
        // All nine views share this fragment as their listener, so the id switch in onClick is the
        // single dispatch point.
        btnExit.setOnClickListener(this);
        linLinPerson.setOnClickListener(this);
        linUpdatePassword.setOnClickListener(this);
        linRecharge.setOnClickListener(this);
        linMessage.setOnClickListener(this);
        linTransactionRecord.setOnClickListener(this);
        linWithdraw.setOnClickListener(this);
        linVersion.setOnClickListener(this);
        linVisit.setOnClickListener(this);
        // When not logged in, the five account rows and the exit button are hidden, while the
        // version, message and visit rows stay visible. Nothing in this class makes them visible
        // again.
        if(!mMainActivity.isLoging){
            linLinPerson.setVisibility(View.GONE);
            linUpdatePassword.setVisibility(View.GONE);
            linRecharge.setVisibility(View.GONE);
            linTransactionRecord.setVisibility(View.GONE);
            linWithdraw.setVisibility(View.GONE);
            btnExit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading here rather than once at creation keeps account in step with the stored
        // account_key each time the fragment comes back to the foreground.
        account = mMainActivity.mPreferenceUtils.getStringParam("account_key");
    }
}
