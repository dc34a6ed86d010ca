/*
 * Lets a user register with a phone number, password, community and optional recommendation code,
 * then logs the new account in. Clicking the get-code view checks the number and requests an SMS
 * code, whose value the server returns into verifiCode. It also starts a 60-second TimeCount that
 * keeps the view disabled. Clicking submit runs checkData, then checkDateTwo unless three codes
 * have already been sent, and register posts the form. On success register stores the credentials
 * and calls login, which stores the login state and opens either VerifyUserActivity or the
 * user-info fetch. Clicking the community row loads the community list for the selection dialog.
 */
package com.xz.bazhangcar.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.login.LoginDataHandle;
import com.xz.bazhangcar.activity.login.VerifyUserActivity;
import com.xz.bazhangcar.bean.CommunityEntity;
import com.xz.bazhangcar.bean.CommunityListBean;
import com.xz.bazhangcar.bean.LoginResultBean;
import com.xz.bazhangcar.bean.RegisterBean;
import com.xz.bazhangcar.bean.RegisterResultBean;
import com.xz.bazhangcar.bean.VerifiCodeBean;
import com.xz.bazhangcar.utils.CheckUtils;
import com.xz.bazhangcar.utils.MD5;
import com.xz.bazhangcar.utils.PreferenceUtils;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

	  @InjectView(R.id.edit_user_tele)
	   EditText edit_user_tele;//手机号
	  @InjectView(R.id.edit_phone_code)
	   EditText edit_phone_code;//验证码
	  @InjectView(R.id.edit_userpassword)
	   EditText edit_userpassword;//密码
	  @InjectView(R.id.edit_userpassword_verify)
	   EditText edit_userpassword_verify;//确认密码
	  @InjectView(R.id.Choice_Award) 
	   LinearLayout Choice_Award;//选择社区
	  @InjectView(R.id.text_community) 
	   TextView text_community;//选择社区
	  @InjectView(R.id.btn_submit) 
	   Button btn_submit;//完成按钮
	  @InjectView(R.id.text_get_code) 
	   TextView text_get_code;//获取验证码
	  @InjectView(R.id.text_city) 
	   TextView textCity;//城市名称
	  @InjectView(R.id.text_title) 
	   TextView text_title;//显示title
	  @InjectView(R.id.tgverification_code) 
	  TextView tgverificationCode;//通过验证码
	  @InjectView(R.id.edit_tjm) 
	  EditText tmj;//推荐码
	  
	  private boolean firstLoad=true;
	  
	  private String phone;
	  /**
	   * Counts successful code requests made in sendMSM and is never reset in this class. Once it
	   * reaches 3, the SMS check on submit is skipped and tgverificationCode is shown.
	   */
	  private int error_num=0;
	  private String password;
	  private String password_c;
	  /**
	   * Set only by checkDateTwo, so it stays null, or keeps an earlier entry, when that check is
	   * skipped. register sends status 3 instead of a code when it is empty.
	   */
	  private String phone_code;
	  /**
	   * Holds the code returned by the server in sendMSM. checkDateTwo compares the typed code
	   * with it, so before any successful request every typed code is rejected.
	   */
	  String verifiCode;
	  /**
	   * -1 marks no community. checkData overwrites it from the community_id preference on every
	   * submit and rejects -1.
	   */
	  private int CommunityID=-1;
	  /**
	   * Created in onCreate, so onClick, sendMSM and onDestroy depend on onCreate having run.
	   */
	  TimeCount timer;
	  private CommunityEntity mCommunityEntity;
	  PreferenceUtils mPreferenceUtils;
	
	@Override
	protected void initView() {
		btn_submit.setOnClickListener(this);
		text_get_code.setOnClickListener(this);
		Choice_Award.setOnClickListener(this);
		// Created once here; onCreate and the callbacks below read it without a null check.
		if(mPreferenceUtils==null){
			mPreferenceUtils=PreferenceUtils.getInstance(this);
		}
	}

	@Override
	protected int getLayoutView() {
		return R.layout.register_activity;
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
		// The views and mPreferenceUtils are used below only after super.onCreate returns, and
		// initView is the only place in this class that sets mPreferenceUtils.
		super.onCreate(savedInstanceState);
		text_title.setText("注册");
		// Uses 60000 ms with 1000 ms ticks: onTick shows 59, 58 and so on, and onFinish re-enables
		// the get-code view.
		timer=new TimeCount(60000, 1000);
		// Shows the last stored community name, if any, in the community row.
		String shequ=mPreferenceUtils.getStringParam("COMMUNITY");
		text_community.setText(shequ);
	}
    
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submit:
	        // checkData also fills phone, password and CommunityID, which register reads. Example:
	        // with error_num at 3 after three sends, register runs without checkDateTwo, so
	        // phone_code is whatever earlier submits left there.
	        if (checkData()) {
	            // 验证码已发送3次及以上时不再校验短信验证码
	            if (error_num >= 3) {
	            	 register();
	              }else if(error_num<3&&checkDateTwo()){
	            	register();
	            }
	        }
			break;
		case R.id.text_get_code:
			// This local phone hides the field of the same name, and sendMSM reads the input again
			// itself.
			String phone = edit_user_tele.getText().toString().trim();
	        if (isPhone(phone)) {
	            sendMSM();
	            // The timer starts and the view is disabled right away, before the request
	            // answers. sendMSM undoes both only when the server reports a refusal.
	            timer.start();
	            text_get_code.setEnabled(false);
	            text_get_code.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
	        }
			break;
		case R.id.Choice_Award:
			getCommunityList();
			break;
		}
	}
	
	/**
	 * 获取社区信息
	 */
	private void getCommunityList() {
		RequestParams params = new RequestParams();
		params.setContentType("application/json");
		String URL="http://api.homeapp.example/api/community/GetCommunityList?CityID=73";
		mHttpUtils.send(HttpRequest.HttpMethod.GET,URL, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result=responseInfo.result;
				// A null body is ignored without any message.
				if(result!=null){
					CommunityListBean beans=mGson.fromJson(result, CommunityListBean.class);
					if(beans.isSuccess()){
						// The list is kept for the dialog, but the dialog opens only when
						// getStringParam returns non-null for COMMUNITY. Otherwise the list loads
						// and nothing is shown.
						mCommunityBeans=beans.getCommunityList();
						String shequ=mPreferenceUtils.getStringParam("COMMUNITY");
						if(shequ!=null){
							
							checkCommunityDialog(shequ,text_community);
						}
						
					
					}else{
						ToastUtils.showMyToast(getActivity(),beans.getMessage());
					}
					
				}
				
			}
		   @Override
		public void onFailure(HttpException error, String msg) {
			   ToastUtils.showMyToast(getActivity(),getString(R.string.service_error));
		    
		}
           
		});
	}
	
	/**
	 * Reads phone, password and CommunityID as checkData left them, and phone_code as checkDateTwo
	 * left it, so it must run after those checks.
	 */
	private void register() {
		RegisterBean registerBean = new RegisterBean();
        registerBean.setPassWord(password);
        registerBean.setRegisterType(1);
        registerBean.setTelephone(phone);
        registerBean.CommunityID = CommunityID;
        if(tmj!=null){
        	String jm=tmj.getText().toString().trim();
        	registerBean.RecommendationCode = jm;
        }else{
        	registerBean.RecommendationCode = "";
        }
        // An empty or null code sends status 3 and no verification code. Otherwise the code is
        // sent and the status is left unset.
        if(TextUtils.isEmpty(phone_code)){
        	registerBean.setStatus(3);
        }else{
        	registerBean.setVerificationCode(phone_code);
        }
        ToastUtils.showMyLoadingDialog(getActivity(), "注册中...");
        executeRequest(new JsonObjectRequest(Request.Method.POST,
                "http://api.homeapp.example/api/Member/Register", registerBean.toJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                    	String result=jsonObject.toString();
                    	RegisterResultBean resultBean=mGson.fromJson(result, RegisterResultBean.class);
                        // Credentials are saved with type 2 and the new user id before login is
                        // called with the same type. cancelAllActivity runs as soon as login has
                        // sent its request, without waiting for the login response.
                        if (resultBean.isSuccess()) {
                           //保存登录数据
                            saveLoginInfo(phone, password,2, resultBean.getUserID());
                            ToastUtils.closeLoadingDialog();
                            ToastUtils.showShort("注册成功！");
                            login(phone, password, 2);
                            cancelAllActivity();
                        } else {
                        	ToastUtils.closeLoadingDialog(resultBean.getMessage());
                        }
                    }
                }, errorListener()));
	}

	/**
	 * Runs its checks in a fixed order and stops at the first failure, showing one toast: empty
	 * phone, bad phone, no community, empty password, empty confirmation, mismatch, then a
	 * recommendation code of 50 characters or more (49 passes). Along the way it stores the
	 * trimmed inputs in fields for register.
	 */
	private boolean checkData() {
        phone = edit_user_tele.getText().toString().trim();
        password = edit_userpassword.getText().toString().trim();
        password_c = edit_userpassword_verify.getText().toString().trim();
        CommunityID=mPreferenceUtils.getIntParam("community_id");
        String jm=tmj.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
           ToastUtils.showMyToast(getActivity(),"请输入手机号！");
            return false;
        } else if (!CheckUtils.checkCellPhone(phone)) {
        	ToastUtils.showMyToast(getActivity(),"请输入正确的手机号!");
            return false;
        } else if(CommunityID==-1){
        	ToastUtils.showMyToast(getActivity(),"请选择社区");
            return false;
        }else if (TextUtils.isEmpty(password)) {
        	ToastUtils.showMyToast(getActivity(),"请输入密码！");
            return false;
        } else if (TextUtils.isEmpty(password_c)) {
        	ToastUtils.showMyToast(getActivity(),"请再次输入密码！");
            return false;
        } else if (!password.equals(password_c)) {
        	ToastUtils.showMyToast(getActivity(),"两次输入的密码不一样！");
            return false;
        }else if(jm.length()>=50){
        	ToastUtils.showMyToast(getActivity(),"推荐码不能超过50个字符！");
            return false;
        }
        return true;
    }
	 /**
	  * Compares the trimmed input with verifiCode exactly. For example, a typed "1234" passes only
	  * if the last successful request returned "1234".
	  */
	 public boolean checkDateTwo() {
	        phone_code = edit_phone_code.getText().toString().trim();
	        if (TextUtils.isEmpty(phone_code)) {
	        	ToastUtils.showMyToast(getActivity(),"请输入短信验证码！");
	            return false;
	        } else if (!phone_code.equals(verifiCode)) {
	        	 ToastUtils.showMyToast(getActivity(),"短信验证码输入错误！");
	            return false;
	        }
	        return true;
	    }
    
    /**
     * Applies the same two phone checks as the start of checkData, here before a code request.
     */
    private boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
        	ToastUtils.showMyToast(getActivity(),"请输入手机号！");
            return false;
        } else if (!CheckUtils.checkCellPhone(phone)) {
        	ToastUtils.showMyToast(getActivity(),"请输入正确的手机号!");
            return false;
        }
        return true;
    }
	private void sendMSM() {
        RequestParams params = new RequestParams();
        String phone=edit_user_tele.getText().toString().trim();
        // The trimmed number goes into both MobilePhone and Account.
        String url="http://api.homeapp.example/api/Member/GetVerificationCodeNew?MobilePhone="+phone+"&verificationCodeType=1&Account="+phone;
        mHttpUtils.send(HttpRequest.HttpMethod.GET,url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result=responseInfo.result;
				VerifiCodeBean verifiCodeBean=mGson.fromJson(result, VerifiCodeBean.class);
				if(verifiCodeBean.isSuccess()){
					 // Each successful request replaces verifiCode, so only the latest code is
					 // accepted. It also increments error_num, and on the third request
					 // tgverificationCode becomes visible.
					 verifiCode=verifiCodeBean.getVerificationCode();
					 edit_phone_code.setFocusable(true);
					edit_phone_code.setFocusableInTouchMode(true);
					edit_phone_code.requestFocus();
					 error_num++;
					 if(error_num>=3){
						 tgverificationCode.setVisibility(View.VISIBLE);
					 }
				}else{
					// A refused request undoes what onClick did: the countdown stops and the view
					// is restored just as onFinish would restore it.
					ToastUtils.showMyToast(RegisterActivity.this, "手机号已被使用，请重新输入！");
					timer.cancel();

		            text_get_code.setEnabled(true);
		            text_get_code.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
		            text_get_code.setText(getResources().getString(R.string.verify_3));
				}
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				 // On a network failure only a toast is shown. The countdown keeps running, so the
				 // view stays disabled until onFinish.
				 ToastUtils.showMyToast(getActivity(),getString(R.string.service_error));
				
			}
		});
	}
	@Override
    public void onPause() {
        super.onPause();
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to text_get_code after the activity is
        // gone.
        timer.cancel();  //退出页面时取消倒计时
    }
	 /**
	  * An inner class, so its callbacks can reach text_get_code of the enclosing activity.
	  */
	 class TimeCount extends CountDownTimer {
	        public TimeCount(long millisInFuture, long countDownInterval) {
	            super(millisInFuture, countDownInterval);
	        }

	        @Override
	        public void onFinish() {
	            text_get_code.setEnabled(true);
	            text_get_code.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
	            text_get_code.setText(getResources().getString(R.string.verify_3));
	        }

	        @Override
	        public void onTick(long millisUntilFinished) {
	            // Integer division drops the fraction: 45600 ms left shows 45.
	            text_get_code.setText(" " + millisUntilFinished / 1000 + "秒后可重发 ");
	        }
	    }
	 /**
	     * 登录方法
	     *
	     * @param loginAccount
	     * @param loginPassword
	     * @param loginType
	     */
	    private void login(final String loginAccount, final String loginPassword,
	                       final int loginType) {
	        // The loading dialog stays open until a branch below closes it. The verified branch
	        // hands the rest to LoginDataHandle without closing it here.
	        ToastUtils.showMyLoadingDialog(getActivity(), "登录中...");
	        // Only the password is hashed with MD5; the other values go into the query as they
	        // are.
	        String url = "http://api.homeapp.example/api/Member/Login?" +
	                "LoginAccount=" + loginAccount +
	                "&LoginPassword=" + MD5.getMessageDigest(loginPassword.getBytes()) +
	                "&LoginType=" + loginType +
	                "&APPClientID=" + clientid +
	                "&APPSystemVersion=" + Utils.getLocalVerson() +
	                "&APPVersion=" + Utils.getAPPVersionName(getActivity()) +
	                "&APPMobilePhone=" + Utils.getLocalNumber(getActivity());
	        mHttpUtils.send(HttpRequest.HttpMethod.GET, url,
	                new RequestCallBack<String>() {
	                    @Override
	                    public void onSuccess(ResponseInfo<String> responseInfo) {
	                        String result = responseInfo.result;
	                        LoginResultBean loginResultBean = mGson.fromJson(result, LoginResultBean.class);
	                        // login_is is stored before the account details. A ValidateStatus of 0
	                        // opens VerifyUserActivity, and any other value fetches the user's
	                        // info.
	                        if (loginResultBean.getSuccess()) {
	                            isLoging = true;
	                            mPreferenceUtils.saveParam("login_is", isLoging);
	                            saveLoginInfo(loginAccount, loginPassword, loginType, loginResultBean);
	                            if (loginResultBean.getValidateStatus() == 0) {//待验证
	                                ToastUtils.closeLoadingDialog();
	                                starActivity(VerifyUserActivity.class);
	                            } else { //验证通过
	                                new LoginDataHandle(getActivity()).getUserInfo(loginResultBean.getUserID());
	                            }
	                        } else {
	                            ToastUtils.closeLoadingDialog("提示：" + loginResultBean.getMessage());
	                        }
	                    }

	                    @Override
	                    public void onFailure(HttpException error, String msg) {
	                        ToastUtils.closeLoadingDialog(getString(R.string.service_error));
	                    }
	                });
	    }
	    /**
	     * 保存数据
	     *
	     * @param username
	     * @param password
	     * @param type
	     * @param userId
	     */
	    private void saveLoginInfo(String username, String password, int type, int userId) {
	        mPreferenceUtils.saveParam("username", username);
	        mPreferenceUtils.saveParam("password", password);
	        mPreferenceUtils.saveParam("login_type", type);
	        mPreferenceUtils.saveParam("user_id", userId);
	    }

	
}
