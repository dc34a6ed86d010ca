/*
 * Lets the user pick a home community and sends the choice to the server. On creation it reads
 * login-related extras from the intent and registers a location listener. Location callbacks start
 * a community lookup for that position until one succeeds; the result's city name is shown and the
 * entity is passed to saveCommunity. The change button loads all communities of that city into a
 * selection dialog. The submit and back buttons both send the stored community id with the stored
 * user id, then pass the user id on to LoginDataHandle. Each request answers through a callback
 * that checks view fields for null before touching them.
 */
package com.xz.bazhangcar.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.bean.CommunityBean;
import com.xz.bazhangcar.bean.CommunityEntity;
import com.xz.bazhangcar.bean.CommunityListBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.utils.PreferenceUtils;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.view.ProgressWheel;

/**
 * 选择社区
 * 获取社区信息
 */
public class CheckCommunityActivity extends BaseActivity {

    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    @InjectView(R.id.btn_update)
    Button btnUpdate;
    @InjectView(R.id.text_community)
    TextView textCommunity;
    @InjectView(R.id.text_city)
    TextView textCity;
    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;
    /**
     * Stays true until a community lookup succeeds. While it is true, every location callback
     * starts a new lookup, so a failed or unsuccessful reply is retried on the next fix.
     */
    private boolean firstLoad = true;
    /**
     * Community returned by the position lookup. It is null until a lookup succeeds, and while it
     * is null getCommunityList uses a fixed city id.
     */
    private CommunityEntity mCommunityEntity;

    private int isLogin;
    int number;
    private String phone;
    private String code;
    private String password;
    private int CommunityID = -1;
    PreferenceUtils mPreferenceUtils;
    private String code_type;

    @Override
    protected void initView() {
        textTitle.setText("选择社区");
        btnSubmit.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        linLoading.setOnClickListener(this);
        // The loading area ignores taps until a lookup fails. The failure callback enables it, so
        // a tap can retry.
        linLoading.setEnabled(false);
        textMessage.setText("获取当前位置信息...");
        // Created only once here. setCommunity and saveLoginInfo read and write preferences
        // through it, so it must exist before either runs.
        if (mPreferenceUtils == null) {
            mPreferenceUtils = PreferenceUtils.getInstance(this);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_check_community;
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
            case R.id.lin_loading:
                textMessage.setText("加载中...");
                // The retry uses the latitude and longitude fields inherited from BaseActivity,
                // not the values passed to the location listener.
                getCommunity(latitude, longitude);
                break;
            case R.id.btn_submit:
                setCommunity();
                break;
            case R.id.btn_update:
                // The button is greyed out and disabled while the list request is pending.
                // getCommunityList's callbacks turn it back to the yellow "修改" state.
                btnUpdate.setBackgroundResource(R.drawable.bg_btn_gray_c_selector);
                btnUpdate.setEnabled(false);
                btnUpdate.setText("加载中...");
                getCommunityList();
                break;
            // The back button also submits the selection, just as the submit button does.
            case R.id.btn_back:
                setCommunity();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLocal();
        setLocalListener(new LocalListener() {
            @Override
            public void onLocal(String latitude, String longitude) {
                if (firstLoad) { // 第一次进入后;
                    getCommunity(latitude, longitude);
                }
            }
        });
        // A missing int extra defaults to 0, and a missing string extra comes back null.
        isLogin = getIntent().getIntExtra("islogin", 0);
        number = getIntent().getIntExtra("number", 0);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("pwd");
    }

    private void handleData() {
        // textCity is null once the view fields have been reset. In that case neither the save nor
        // the display happens.
        if (textCity != null) {
            saveCommunity(mCommunityEntity);
            textCity.setText(mCommunityEntity.getCityName());
            // The community text comes from localCommunity, not from mCommunityEntity.
            textCommunity.setText(localCommunity);
        }
    }

    /**
     * 获取默认社区
     */
    private void getCommunity(String latitude, String longitude) {
        if (!progressWheel.isShown()) {
            progressWheel.setVisibility(View.VISIBLE);
        }
        RequestParams params = new RequestParams();
        //拼接url
        String URL = "http://api.host.example/api/community/GetCommunity?Longitude=" + longitude + "&Latitude="
                + latitude;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, URL,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A null linLoading means the views were reset. The reply is then ignored
                        // completely and firstLoad stays true.
                        if (linLoading != null) {
                            linLoading.setVisibility(View.GONE);
                            String result = responseInfo.result;
                            if (result != null) {
                                // The reply is parsed as a CommunityBean, and isSuccess decides
                                // between storing the community and showing the server's message
                                // in a toast.
                                CommunityBean beans = mGson.fromJson(result, CommunityBean.class);
                                if (beans.isSuccess()) {
                                    mCommunityEntity = beans.getCommunity();
                                    // The flag is cleared before handleData, so later location
                                    // callbacks no longer repeat the lookup.
                                    firstLoad = false;
                                    handleData();
                                } else {
                                    ToastUtils.showMyToast(getActivity(), beans.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the wheel is hidden and the message becomes a retry prompt.
                        // The loading area is enabled, so onClick's lin_loading case can request
                        // again.
                        if (progressWheel != null) {
                            progressWheel.setVisibility(View.GONE);
                            textMessage.setText("加载失败,点击屏幕重新加载");
                            linLoading.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * 获取城市下所有社区
     */
    private void getCommunityList() {
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        //拼接url
        String URL;
        // With no community looked up yet, the list request uses a fixed city id. Otherwise it
        // uses the city id of the looked-up community.
        if (mCommunityEntity == null) {
            URL = "http://api.host.example/api/community/GetCommunityList?CityID=1"; // 默认城市
        } else {
            URL = "http://api.host.example/api/community/GetCommunityList?CityID=" + mCommunityEntity.getCityID();
        }
        mHttpUtils.send(HttpRequest.HttpMethod.GET, URL,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        if (result != null) {
                            CommunityListBean beans = mGson.fromJson(result, CommunityListBean.class);
                            if (beans.isSuccess()) {
                                mCommunityBeans = beans.getCommunityList();
                                // The dialog gets the looked-up city name, or, with no entity, the
                                // city name of the first listed community, read at index 0. It
                                // also receives textCommunity.
                                checkCommunityDialog(mCommunityEntity == null ? mCommunityBeans.get(0).getCityName() : mCommunityEntity.getCityName(), textCommunity);
                            } else {
                                ToastUtils.showMyToast(getActivity(), beans.getMessage());
                            }
                            // The button is restored after either outcome of a parsed reply. The
                            // failure callback repeats the same three steps.
                            if (btnUpdate != null) {
                                btnUpdate.setBackgroundResource(R.drawable.bg_btn_yellow_selector);
                                btnUpdate.setEnabled(true);
                                btnUpdate.setText("修改");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
                        if (btnUpdate != null) {
                            btnUpdate.setBackgroundResource(R.drawable.bg_btn_yellow_selector);
                            btnUpdate.setEnabled(true);
                            btnUpdate.setText("修改");
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置默认社区
     */
    private void setCommunity() {
        RequestParams params = new RequestParams();
        // 选择社区ID
        int communityId = mPreferenceUtils.getIntParam("community_id");
        // 重新获取用户ID
        int memberId = mPreferenceUtils.getIntParam("user_id");
        // A user id of 0 ends the activity through cancelActivity, and no request is sent.
        if (memberId == 0) {
            cancelActivity();
            return;
        }
        //拼接url
        String url = "http://api.host.example/api/Member/SetMemberCommunity?MemberID=" + memberId
                + "&CommunityID=" + communityId;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                        // On success, memberId from the enclosing method is passed to
                        // LoginDataHandle.getUserInfo. Otherwise the server's message is shown in
                        // a toast.
                        if (resultBean.isSuccess()) {
                            new LoginDataHandle(getActivity())
                                    .getUserInfo(memberId);
                        } else {
                            ToastUtils.showMyToast(getActivity(), resultBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failures show the shared service_error string instead of a
                        // server message.
                        ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
                    }
                });
    }

    /**
     * 保存用户帐号密码
     */
    private void saveLoginInfo(String username, String password, int loginType, int userId) {
        // Four preference keys are written. user_id is the key setCommunity later reads back as
        // the member id.
        mPreferenceUtils.saveParam("username", username);
        mPreferenceUtils.saveParam("password", password);
        mPreferenceUtils.saveParam("login_type", loginType);
        mPreferenceUtils.saveParam("user_id", userId);
    }


}
