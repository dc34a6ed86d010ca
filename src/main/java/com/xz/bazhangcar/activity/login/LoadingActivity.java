/*
 * Runs the startup screen, which on every resume either shows a two-page guide on first launch or,
 * on later launches, chains network calls that restore the login and load service settings.
 * Meanwhile a delayed handler message fetches an advertisement image. On later launches the chain
 * is checkFirst, getUserInfo, login, getCurrentServiceTime, getInfo and saveServiceTime, and
 * without a stored user id it starts at getCurrentServiceTime. Each network step starts the next
 * only from its success callback; otherwise the chain stops, usually with a toast or a jump to
 * another screen. The inherited preference store supplies user_id, community_id, netpoint_id and
 * saved credentials, and it receives the login flag and the time ranges.
 */
package com.xz.bazhangcar.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.InjectView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ViewPage;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.bean.LoginResultBean;
import com.xz.bazhangcar.bean.ParameterBean;
import com.xz.bazhangcar.bean.PictureBean;
import com.xz.bazhangcar.bean.ServiceTimeBean;
import com.xz.bazhangcar.bean.UserBean;
import com.xz.bazhangcar.utils.MD5;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;

public class LoadingActivity extends BaseActivity {

    /**
     * Preference key whose empty value marks a first launch; checkFirst stores SECEND under it, so
     * later resumes skip the guide.
     */
    private static final String CHECK_FIRST = "CHECK_FIRST";
    private static final String SECEND = "SECEND";

    @InjectView(R.id.guide_viewPager)
    ViewPage guideViewPager;
    @InjectView(R.id.guide_indicator)
    FixedIndicatorView guideIndicator;
    @InjectView(R.id.btn_loading)
    Button btnLoading;
    @InjectView(R.id.img_loading)
    ImageView imgLoading;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private BitmapUtils mBitmapUtil;

    /**
     * Dispatches on msg.what: 0 is posted after saveServiceTime succeeds, -1 after a failed user
     * lookup, and any other value (onResume posts 1) loads the advertisement image. The handler is
     * created with the activity, so its messages run on the thread that created it, and the
     * branches may touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                LoginDataHandle loginDataHandle = new LoginDataHandle(getActivity());
                loginDataHandle.getKey(0);
            } else if(msg.what == -1){
                // 跳转登录页面
                starActivity(LoginActivity.class);
            }else {
                // 设置图片
                getLoadingImg();
            }
        }
    };

    @Override
    protected void initView() {
        // Hides the inherited top bar and routes btnLoading clicks to onClick.
        relaTop.setVisibility(View.GONE);
        btnLoading.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_loading;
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
        // The push and statistics setup and the first BitmapUtils run only when checkNet() returns
        // false; onResume creates BitmapUtils again on every resume, so handlePicture has one
        // either way.
        if (!checkNet()) {
            PushManager.getInstance().initialize(this.getApplicationContext());     // 个推
            StatService.setLogSenderDelayed(0);
            StatService.setSendLogStrategy(getActivity(), SendStrategyEnum.SET_TIME_INTERVAL, 1, false);    // 百度统计

            mBitmapUtil = new BitmapUtils(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so returning from another screen such as
        // CheckCommunityActivity restarts the launch check and the network chain.
        checkFirst();
        mBitmapUtil = new BitmapUtils(getActivity());
        // Message 1 reaches the handler's default branch one second later and requests the
        // advertisement image, independently of the login chain.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 判断是否为首次启动
     */
    private void checkFirst() {
        // Later checks treat a user_id above 0 as a known user and a community_id of 0 as no
        // community chosen.
        String checkFirstValue = mPreferenceUtils.getStringParam(CHECK_FIRST);
        int userID = mPreferenceUtils.getIntParam("user_id");
        community_id = mPreferenceUtils.getIntParam("community_id");

        // An empty or missing value means first launch: the advertisement view is hidden, the
        // marker is saved at once and the guide pager is built, and no network call is made on
        // this path.
        if (TextUtils.isEmpty(checkFirstValue)) {
            imgLoading.setVisibility(View.GONE);
            mPreferenceUtils.saveParam(CHECK_FIRST, SECEND);
            if (guideIndicator != null && guideViewPager != null) {
                indicatorViewPager = new IndicatorViewPager(guideIndicator, guideViewPager);
                // inflate must be set before setAdapter, because the adapter's getViewForTab
                // inflates tabs with it.
                inflate = LayoutInflater.from(getApplicationContext());
                indicatorViewPager.setAdapter(adapter);
                indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                    @Override
                    public void onIndicatorPageChange(int preItem, int currentItem) {
                        // With two pages, index 1 is the last one, so the button to enter the app
                        // appears only there; swiping back to page 0 hides it again.
                        if (currentItem == 1) {
                            btnLoading.setVisibility(View.VISIBLE);
                        } else {
                            btnLoading.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            // 非首次启动
            // 获取用户信息
            if (userID > 0){
                // A stored user id leads to fetching that user and then to automatic login;
                // without one, settings are loaded directly for the stored community.
                getUserInfo(userID);
            } else {
                getCurrentServiceTime();
            }
        }
    }

    /**
     * Declared as a field but used only after checkFirst sets inflate. Pages reuse convertView and
     * only reset its background.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        private int[] images = new int[]{R.drawable.loading_1, R.drawable.loading_2};

        @Override
        public int getCount() {
            // Page count follows images, so adding a drawable adds a page, though the listener
            // shows the button only at index 1.
            return images.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_loading, container, false);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = new ImageView(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The background is set on every call because a recycled view may still show another
            // position's image.
            convertView.setBackgroundResource(images[position]);
            return convertView;
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The button is visible only on the guide's last page, so this is the exit from the
            // first-launch path: it opens MainActivity and finishes so that Back does not return
            // to this screen.
            case R.id.btn_loading:
                // 跳转到主页
                starActivity(MainActivity.class);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(int userId) {
        RequestParams params = new RequestParams();
        params.setContentType("application/json");

        String url = "http://service.example/api/Member/GetMemberInfo?userid=" + userId;
        // Fetches the stored user by id; both callbacks close the loading dialog.
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ToastUtils.closeLoadingDialog();
                String result = responseInfo.result;
                // An empty body ends the chain here without any navigation.
                if (!TextUtils.isEmpty(result)) {
                    UserBean beans = mGson.fromJson(result, UserBean.class);
                    // On success the user entity is kept, and a saved username and password
                    // trigger automatic login; if either is missing the user is sent to
                    // LoginActivity instead.
                    if (beans.isSuccess()) {
                        mUserInfoEntity = beans.getUserInfo();
                        String username = mPreferenceUtils.getStringParam("username");
                        String password = mPreferenceUtils.getStringParam("password");
                        int login_type = mPreferenceUtils.getIntParam("login_type");

                        // 用户名和密码不为空则自动登录
                        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                            login(username, password, login_type);
                        } else {
                            starActivity(LoginActivity.class);
                        }
                    } else {
                        ToastUtils.showMyToast(getActivity(), beans.getMessage());
                        // After a rejected lookup, message -1 opens LoginActivity two seconds
                        // later, leaving time for the toast to show.
                        mHandler.sendEmptyMessageDelayed(-1, 2000);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.closeLoadingDialog(getString(R.string.service_error));
            }
        });
    }

    private int serviceTimeType = 0;

    /**
     * 获取服务时间
     */
    private void getCurrentServiceTime() {
        RequestParams params = new RequestParams();

        // A community_id of 0 means none is stored, so the user is sent to pick one and no request
        // is made; returning here resumes this activity and reruns checkFirst.
        if (community_id == 0) {
            // 设置社区列表
            starActivity(CheckCommunityActivity.class);
            return;
        }
        mHttpUtils.send(HttpRequest.HttpMethod.GET, "http://service.example/api/Travel/GetServiceIntroduction?CommunityID=" + community_id,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        // On success the introduction value is stored in serviceTimeType and the
                        // chain moves on to getInfo.
                        ServiceTimeBean serviceTimeBean = mGson.fromJson(result, ServiceTimeBean.class);
                        if (serviceTimeBean.isSuccess()) {
                            serviceTimeType = serviceTimeBean.getServiceIntroduction();
                            // 获取时间段
                            getInfo();
                        } else {
                            ToastUtils.showMyToast(getActivity(), serviceTimeBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
                    }
                });
    }

    /**
     * 获取时间
     */
    private void getInfo() {
        RequestParams params = new RequestParams();

        int netPointId = mPreferenceUtils.getIntParam("netpoint_id");
        // A netpoint_id of 0 is treated as a community error: a toast and a jump to the community
        // screen take the place of the request.
        if (netPointId == 0) {
            ToastUtils.showShort("社区错误，请更换社区！");
            // 跳转到设置
            starActivity(CheckCommunityActivity.class);
        } else {
            mHttpUtils.send(HttpRequest.HttpMethod.GET, "http://service.example/api/Travel/GetParameter?NetPointID=" + netPointId,
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            ParameterBean parameterBean = mGson.fromJson(result, ParameterBean.class);
                            if (parameterBean.isSuccess()) {
                                // Parameters are saved before message 0 is posted, so the ranges
                                // are already stored when the handler's LoginDataHandle step runs
                                // 1.5 seconds later.
                                saveServiceTime(parameterBean);
                                mHandler.sendEmptyMessageDelayed(0, 1500);
                            } else {
                                ToastUtils.showShort("社区错误，请更换社区！");
                                // 跳转到设置
                                starActivity(CheckCommunityActivity.class);
                                ToastUtils.showMyToast(getActivity(), parameterBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
                        }
                    });
        }
    }

    /**
     * 登录
     */
    private void login(final String loginAccount, final String loginPassword, final int loginType) {
        // Builds a GET URL with the account, the result of MD5.getMessageDigest on the password
        // bytes, the login type, the client id, system and app versions and the phone number.
        String url = "http://service.example/api/Member/Login?LoginAccount=" + loginAccount + "&LoginPassword="
                + MD5.getMessageDigest(loginPassword.getBytes()) + "&LoginType=" + loginType + "&APPClientID="
                + clientid + "&APPSystemVersion=" + Utils.getLocalVerson() + "&APPVersion="
                + Utils.getAPPVersionName(getActivity()) + "&APPMobilePhone=" + Utils.getLocalNumber(getActivity());

        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LoginResultBean loginResultBean = mGson.fromJson(result, LoginResultBean.class);
                if (loginResultBean.getSuccess()) {
                    // The login flag is persisted and the credentials saved before any routing, so
                    // every success branch below starts with a stored login.
                    isLoging = true;
                    mPreferenceUtils.saveParam("login_is", isLoging);
                    saveLoginInfo(loginAccount, loginPassword, loginType, loginResultBean);
                    // A non-null phone with a non-zero validate status continues to the settings
                    // chain when the phone is non-empty, or to VerifyPhoneActivity when it is
                    // empty; a null phone or a status of 0 goes to VerifyUserActivity. For
                    // example, phone "" with status 1 opens phone verification.
                    if (loginResultBean.getMobilePhone() != null && loginResultBean.getValidateStatus() != 0) {
                        if (TextUtils.isEmpty(loginResultBean.getMobilePhone())
                                || loginResultBean.getMobilePhone().equals("")) {
                            ToastUtils.closeLoadingDialog();
                            starActivity(VerifyPhoneActivity.class, "title", "邮箱账户验证手机号");
                        } else {
                            // 获取服务时间
                            getCurrentServiceTime();
                        }
                    } else {
                        ToastUtils.closeLoadingDialog();
                        starActivity(VerifyUserActivity.class);
                    }
                } else {
                    // A rejected login shows the server message with a prefix, opens LoginActivity
                    // and finishes this screen.
                    ToastUtils.showMyToast(getActivity(), "提示：" + loginResultBean.getMessage());
                    starActivity(LoginActivity.class);     // 跳转到登录
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });
    }

    /**
     * 保存服务时间
     */
    private void saveServiceTime(ParameterBean parameterBean) {
        // getData() and each range object must be non-null. Each of the four ranges is stored as
        // start~end; for example, a start of 07:00 and an end of 09:00 are saved as "07:00~09:00".
        mPreferenceUtils.saveParam("breach", parameterBean.getData().getC());
        mPreferenceUtils.saveParam("mang_zao", parameterBean.getData().getE().getStartTime() + "~"
                + parameterBean.getData().getE().getEndTime());
        mPreferenceUtils.saveParam("mang_wan", parameterBean.getData().getF().getStartTime() + "~"
                + parameterBean.getData().getF().getEndTime());
        mPreferenceUtils.saveParam("xian_week", parameterBean.getData().getJ().getStartTime() + "~"
                + parameterBean.getData().getJ().getEndTime());
        mPreferenceUtils.saveParam("xian_work", parameterBean.getData().getI().getStartTime() + "~"
                + parameterBean.getData().getI().getEndTime());
    }

    // 广告图地址
    private String[] imgUrls = new String[3];
    /**
     * URL chosen by handlePicture for the current screen density; it starts empty.
     */
    private String adv_img = "";

    /**
     * 获取启动时的广告图
     */
    private void getLoadingImg() {
        RequestParams params = new RequestParams();
        String url = "http://service.example/api/Travel/QueryImageUrlList?type=0&imageName=advertisement";
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                PictureBean pictureBean = mGson.fromJson(result, PictureBean.class);
                // Only a successful response reaches handlePicture. This request runs apart from
                // the login chain, so its failure does not stop that chain.
                if (pictureBean.isSuccess()) {
                    handlePicture(pictureBean);
                } else {
                    ToastUtils.showMyToast(getActivity(), pictureBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error), false);
            }
        });
    }

    /**
     * 处理返回图片参数
     */
    private void handlePicture(PictureBean pictureBean) {
        // 按屏幕密度选择广告图
        float dpi = Utils.getDPI(getActivity());
        // Exact float comparison on density picks a list index: 1.0 gives 0, 1.5 gives 1, 2.0
        // gives 2, 3.0 gives 3, and any other value, such as 2.625 or 4.0, falls back to 2. The
        // list therefore needs at least index plus one entries, which is four on 3.0 screens.
        if (dpi == 1.5f) {
            adv_img = pictureBean.getData().get(1).getUrl();
        } else if (dpi == 1.0f) {
            adv_img = pictureBean.getData().get(0).getUrl();
        } else if (dpi == 2.0f) {
            adv_img = pictureBean.getData().get(2).getUrl();
        } else if (dpi == 3.0f) {
            adv_img = pictureBean.getData().get(3).getUrl();
        } else {
            adv_img = pictureBean.getData().get(2).getUrl();
        }

        // When the image view or the chosen URL is missing, cancelAllActivity is called.
        if (imgLoading == null || adv_img == null) {
            cancelAllActivity();
        }
        //加载图片
        mBitmapUtil.display(imgLoading, adv_img);
    }
}
