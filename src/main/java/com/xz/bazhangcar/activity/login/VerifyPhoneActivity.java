/*
 * Drives a phone-verification screen whose mode is picked from the launching intent's title and
 * held in setPasswordAction. Tapping the get-code text validates the phone, asks the server for an
 * SMS code through sendMSM, and disables itself for a 60-second TimeCount; the server's code is
 * kept in verifiCode. The next button checks the typed code against it, then either opens
 * SetPasswordActivity with the mode, phone and code, or in mode "3" calls updatePhone. timer is
 * built in onCreate and must exist before any click starts or cancels it.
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
import com.xz.bazhangcar.utils.ToastUtils;

public class VerifyPhoneActivity extends BaseActivity {
	@InjectView(R.id.btn_next)
	Button btnNext;
	@InjectView(R.id.edit_user_tele)
	EditText editUserTele;
	@InjectView(R.id.edit_verification_code)
	EditText editVerificationCode;
	@InjectView(R.id.edit_phone_code)
	EditText editPhoneCode;
	@InjectView(R.id.text_get_code)
	TextView textGetCode;
	@InjectView(R.id.btn_verify)
	Button btnVerify;

	private String verifiCode;
	/**
	 * "0" when the title is absent or unrecognised, "1" to "3" for the three titles in initView;
	 * it selects the sendMSM branch, the refusal toast and whether a left tap clears the login.
	 */
	private String setPasswordAction = "0";
	private String code_type = "1";// 1为获取注册验证码,2为重置密码（忘记密码）3重新获取当前用户手机验证码

	
	/**
	 * Rewritten by every checkData call, so sendMSM, updatePhone and the next-step extras use the
	 * last trimmed number that was checked.
	 */
	private String phone;
	/**
	 * Counts get-code taps that pass validation, only in mode "0"; further taps keep counting, so
	 * btnVerify stays visible once shown.
	 */
	private int error_num = 0;

	@Override
	protected void initView() {
		// A null title keeps mode "0" with a default heading; a non-null title that matches none
		// of the three keeps "0" but is still displayed.
		String title = getIntent().getStringExtra("title");
		if (null != title) {
			textTitle.setText(title);
			if (title.equals("忘记密码")) {
				setPasswordAction = "1";
			} else if (title.equals("验证手机号")) {
				setPasswordAction = "2";
			} else if (title.equals("邮箱账户验证手机号")) {
				setPasswordAction = "3";
			}
		} else {
			textTitle.setText("验证手机");
		}

		btnNext.setOnClickListener(this);
		textGetCode.setOnClickListener(this);
		btnVerify.setOnClickListener(this);

	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_verify_pone;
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
		case R.id.btn_next:
			if (setPasswordAction.equals("3")) {
				if (null == editUserTele
						|| "".equals(editUserTele.getText().toString())) {
					ToastUtils.showMyToast(this, "手机号或验证码为空！");
					return;
				}
				if (checkData(false)) {
					updatePhone();
				}
			} else {
				if (checkData(false)) {
					// code_type holds whatever the last sendMSM set. If no code was ever fetched,
					// checkData already failed here, because verifiCode is null and a non-empty
					// typed code never equals null.
					mIntent.putExtra("code_type", code_type);
					starActivity(SetPasswordActivity.class, "SPAction",
							setPasswordAction, "Telephone", phone, "verify_code",
							verifiCode);
					finish();
				}
			}
			break;
		case R.id.text_get_code:
			if (checkData(true)) {
				sendMSM();
				timer.start();
				textGetCode.setEnabled(false);
				textGetCode.setBackgroundColor(getResources().getColor(
						R.color.text_color_cc));
				// Example: three validated taps raise error_num to 1, 2, then 3, and btnVerify
				// appears on the third.
				if(setPasswordAction.equals("0")){
					error_num+=1;
					if (error_num==3) {
						btnVerify.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		case R.id.btn_verify:
			// Opens the password screen without any code check, passing null as verify_code.
			starActivity(SetPasswordActivity.class, "SPAction",
					setPasswordAction, "Telephone", phone, "verify_code", null);
			finish();
			break;
		case R.id.line_left:
			// Only modes "0" and "3" clear the stored user_id and the logged-in flag on a left
			// tap.
			if (!"1".equals(setPasswordAction) && !"2".equals(setPasswordAction)) {
				mPreferenceUtils.saveParam("user_id", null);
				isLoging = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 60000 ms total with a tick every 1000 ms, so the get-code text counts down in whole
		// seconds.
		timer = new TimeCount(60000, 1000);
	}

	private void updatePhone() {
		RequestParams params = new RequestParams();
		// Reads the member id from preferences; phone is the value checkData stored just before
		// this call.
		int memberId = mPreferenceUtils.getIntParam("user_id");
		String url = "http://service.example/api/Member/UpdateTelphobe?memberID="+memberId+"&telphobe="+phone;

		mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						ResultBean resultBean = mGson.fromJson(result,
								ResultBean.class);
						// On success, opens CheckCommunityActivity and then closes every activity
						// through cancelAllActivity.
						if (resultBean.isSuccess()) {
							starActivity(CheckCommunityActivity.class);
							cancelAllActivity();
						} else {
							ToastUtils.showMyToast(getActivity(),
									resultBean.getMessage());
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtils.showMyToast(getActivity(),
								getString(R.string.service_error));
					}
				});
	}

	/**
	 * 验证重置密码的手机号
	 * 
	 * @param isPhone
	 *            为 true 时只校验手机号，为 false 时还校验短信验证码
	 */
	private boolean checkData(boolean isPhone) {
		// Returns true only when the phone is non-empty and passes CheckUtils.checkCellPhone and,
		// unless isPhone is true, the typed SMS code is non-empty and equals verifiCode. Each
		// failing check shows its own toast and skips the later checks.
		boolean isOk = false;
		phone = editUserTele.getText().toString().trim();
		editVerificationCode.getText().toString().trim();
		String phone_code = editPhoneCode.getText().toString().trim();

		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showMyToast(getActivity(), "请输入手机号！");
		} else if (!CheckUtils.checkCellPhone(phone)) {
			ToastUtils.showMyToast(getActivity(), "请输入正确的手机号!");
		} else {
			if (isPhone) {
				isOk = true;
			} else {
				if (TextUtils.isEmpty(phone_code)) {
					ToastUtils.showMyToast(getActivity(), "请输入短信验证码！");
				} else {
					if (!phone_code.equals(verifiCode)) {
						ToastUtils.showMyToast(getActivity(), "短信验证码输入错误！");
					} else {
						isOk = true;
					}
				}
			}
		}
		return isOk;
	}

	/**
	 * Counts down the resend wait shown on textGetCode and restores the button when the time runs
	 * out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			textGetCode.setEnabled(true);
			textGetCode.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
			textGetCode
					.setText(getResources().getString(R.string.verify_3));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 45800 ms left shows 45.
			textGetCode.setText(" " + millisUntilFinished / 1000 + "秒后可重发 ");
		}
	}

	TimeCount timer;

	/**
	 * 发送获取验证码短信
	 * 
	 */
	private void sendMSM() {

		RequestParams params = new RequestParams();
		String user = null;
		String url;

		// Each branch sets code_type and the Account value. Modes "1" and "0" send the phone as
		// Account, while "2" and "3" send the stored username. Mode "3" uses type "4".
		if (setPasswordAction.equals("1")) {
			code_type = "2";
			user = phone;
			url = "http://service.example/api/"
					+ "Member/GetVerificationCodeNew?MobilePhone=" + phone
					+ "&verificationCodeType=" + code_type + "&Account=" + user;
		} else if (setPasswordAction.equals("2")) {
			// Mode "2" sends only when the typed phone equals the stored user_phone.
			if (!checkAccount())
				return;
			code_type = "3";
			user = mPreferenceUtils.getStringParam("username");
			url = "http://service.example/api/"
					+ "Member/GetVerificationCodeNew?MobilePhone=" + phone
					+ "&verificationCodeType=" + code_type + "&Account=" + user;
		} else if (setPasswordAction.equals("3")) {// 邮箱用户
			code_type = "4";
			user = mPreferenceUtils.getStringParam("username");
			url = "http://service.example/api/"
					+ "Member/GetVerificationCodeNew?MobilePhone=" + phone
					+ "&verificationCodeType=" + code_type + "&Account=" + user;
		} else {
			code_type = "1";
			user = phone;
			url = "http://service.example/api/"
					+ "Member/GetVerificationCodeNew?MobilePhone=" + phone
					+ "&verificationCodeType=" + code_type + "&Account=" + user;
		}

		mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						VerifiCodeBean verifiCodeBean = mGson.fromJson(result,
								VerifiCodeBean.class);
						if (verifiCodeBean.isSuccess()) {
							// Replaced on each successful send, so only the latest code is
							// accepted.
							verifiCode = verifiCodeBean.getVerificationCode();
							editPhoneCode.setFocusable(true);
							editPhoneCode.setFocusableInTouchMode(true);
							editPhoneCode.requestFocus();
						} else {
							if ("3".equals(setPasswordAction)
									|| "0".equals(setPasswordAction)) {
								ToastUtils.showMyToast(
										VerifyPhoneActivity.this, "手机号已被使用，请重新输入！");
							} else if ("1".equals(setPasswordAction)) {
								ToastUtils.showMyToast(getActivity(),
										"该手机未注册");
							} else {
								ToastUtils.showMyToast(getActivity(),
										verifiCodeBean.getMessage());
							}

							// On a refusal, the countdown stops and the get-code text is restored
							// as in onFinish, so the user can retry at once.
							timer.cancel();
							textGetCode.setEnabled(true);
							textGetCode
									.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
							textGetCode.setText(getResources().getString(
									R.string.verify_3));
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtils.showMyToast(getActivity(),
								getString(R.string.service_error));
					}

				});

	}

	/**
	 * 验证当前账户与手机是否匹配
	 */
	private boolean checkAccount() {
		boolean isOk = false;
		String userPhone = mPreferenceUtils.getStringParam("user_phone");
		// Compares the trimmed input with the stored phone; if no phone is stored, equals returns
		// false and the toast shows.
		if (editUserTele.getText().toString().trim().equals(userPhone)) {
			isOk=true;
		} else {
			ToastUtils.showMyToast(getActivity(), "您输入的手机号未验证！");
		}
		return isOk;
	}

	@Override
	protected void onDestroy() {
		try {
			// Cancelling stops pending ticks that would touch textGetCode. Any exception is turned
			// into a toast, so super.onDestroy still runs.
			timer.cancel();
		} catch (Exception e) {
			ToastUtils.showMyToast(getActivity(), e.getMessage()); 
		}
		super.onDestroy();
	}

}
