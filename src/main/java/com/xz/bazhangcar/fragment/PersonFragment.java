/*
 * Shows the user's account screen inside the main activity, binding its views with ButterKnife and
 * filling them from saved preferences and the server. onActivityCreated attaches the click
 * listener and shows the stored location label and avatar. onResume switches between the logged-in
 * and logged-out sections, refreshes balances through getUserInfo, and then starts the chain
 * getCommunityId, getNote, handleCommunityData. That chain fetches the member's community and its
 * announcement and writes the community label, ids and coordinates back to preferences. Clicks
 * open other activities or switch the main activity to the train fragment, and several of them
 * first pass the main activity's clickCheck.
 */
package com.xz.bazhangcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.TicketdetailsActivity;
import com.xz.bazhangcar.activity.WebViewActivity;
import com.xz.bazhangcar.activity.login.CheckCommunityActivity;
import com.xz.bazhangcar.activity.login.LoginActivity;
import com.xz.bazhangcar.activity.person.NumberTicketActivity;
import com.xz.bazhangcar.activity.person.OrderRecordActivity;
import com.xz.bazhangcar.activity.person.TimerTicketActivity;
import com.xz.bazhangcar.bean.ReservationNoteBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.bean.UserBean;
import com.xz.bazhangcar.bean.UserTicketBean;
import com.xz.bazhangcar.utils.PreferenceUtils;
import com.xz.bazhangcar.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonFragment extends BaseFragment {

    @InjectView(R.id.text_local)
    TextView textLocal;
    @InjectView(R.id.lin_img_user)
    LinearLayout linImgUser;
    @InjectView(R.id.btn_person_login)
    Button btnPersonLogin;
    @InjectView(R.id.rela_no_login)
    RelativeLayout relaNoLogin;
    @InjectView(R.id.img_user_)
    ImageView imgUser;
    @InjectView(R.id.lin_login)
    LinearLayout linLogin;
    @InjectView(R.id.lin_number)
    LinearLayout linNumber;
    @InjectView(R.id.lin_order_record)
    LinearLayout linOrderRecord;
    @InjectView(R.id.lin_order_Reservation)
    LinearLayout Reservation;
    /**
     * Created in onActivityCreated and used to load the saved avatar URL into imgUser.
     */
    private BitmapUtils mBitmapUtil;
    @InjectView(R.id.User_name)
    TextView User_name;
    @InjectView(R.id.Money_balance)
    TextView Money_balance;
    @InjectView(R.id.Ticket_balance)
    TextView Ticket_balance;
    /**
     * Member id read from the "user_id" preference in onActivityCreated and onResume. It is placed
     * in request URLs, and a value of 0 makes getCommunityId skip its request.
     */
    private int userId = 0;
    @InjectView(R.id.shequ)
    LinearLayout shequ;
    @InjectView(R.id.money)
    LinearLayout money;
    @InjectView(R.id.single_bus)
    TextView single_bus;
    /**
     * Latest user info from getUserInfo; the same object is also stored on the main activity.
     */
    private UserBean.UserInfoEntity mUserInfoEntity;
    /**
     * Ticket from getTicketInfo. It stays null until that request succeeds, and onClick treats
     * null as having no ticket.
     */
    private UserTicketBean.UserTicketEntity mUserTicketEntity;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_person;
    }

    @Override
    protected boolean onClickCheck() {
        // Delegates the gate to the main activity. The click cases that call this do nothing when
        // it returns false.
        return mMainActivity.clickCheck();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, including ids that have no case below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_order_record:
                if (onClickCheck()) {
                    // With no known ticket, the timed-ticket screen opens directly.
                    if (mUserTicketEntity == null) {
                        starActivity(TimerTicketActivity.class);
                        return;
                    }
                    // Ticket type 1 blocks the timed ticket with a toast. Any other type opens it,
                    // so type 2 goes on to TimerTicketActivity.
                    if (mUserTicketEntity.getTicketType() == 1) {
                        ToastUtils.showMyToast(getActivity(), "您已购买次数车票，请在次数车票使用完毕后在购买时长车票！");
                        return;
                    } else {
                        starActivity(TimerTicketActivity.class);
                    }
                }
                break;
            case R.id.text_local:
                mMainActivity.mPreferenceUtils.
                        getStringParam("account_key");

                // Opens the web view with menu_type 3 and a title extra.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("menu_type", 3);
                intent.putExtra("title", "个人信息");
                satrIntent(intent);
                break;
            case R.id.btn_person_login:
                starActivity(LoginActivity.class);
                break;
            case R.id.Money_balance://点击车卡流水
                Intent TicketdetailsActivityIntent = new Intent();
                TicketdetailsActivityIntent.setClass(getActivity(), TicketdetailsActivity.class);
                // Passes the id last read in onActivityCreated or onResume, without the clickCheck
                // gate used by the other cases.
                TicketdetailsActivityIntent.putExtra("userId", userId);
                startActivity(TicketdetailsActivityIntent);
                break;
            case R.id.Ticket_balance://点击车票流水
                if (onClickCheck()) {
                    starActivity(OrderRecordActivity.class);
                }
                break;
            case R.id.lin_number:
                if (onClickCheck()) {
                    starActivity(NumberTicketActivity.class);
                }
                break;
            case R.id.lin_order_Reservation://跳转到班车预约
                // Replaces the main activity's content with a new TrainFragment. It also checks
                // the train button and sets number to 1, matching the index passed to
                // beginTransaction.
                mMainActivity.beginTransaction(new TrainFragment(), 1);
                mMainActivity.train.setChecked(true);
                mMainActivity.number = 1;
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields against the view produced by the base class before anything
        // else touches them.
        ButterKnife.inject(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView has injected the views; doing it earlier
        // would hit null fields.
        btnPersonLogin.setOnClickListener(this);
        linNumber.setOnClickListener(this);
        linOrderRecord.setOnClickListener(this);
        Reservation.setOnClickListener(this);
        textLocal.setOnClickListener(this);
        money.setOnClickListener(this);
        mBitmapUtil = new BitmapUtils(getActivity());
        Ticket_balance.setOnClickListener(this);
        Money_balance.setOnClickListener(this);
        String local = mMainActivity.mPreferenceUtils.getStringParam("local");
        boolean isLogin = mMainActivity.mPreferenceUtils.getBooleanParam("login_is");
        userId = mMainActivity.mPreferenceUtils.getIntParam("user_id");
        String community = mMainActivity.mPreferenceUtils.getStringParam("COMMUNITY");
        //获取当前选择的小区名称
        if (isLogin) {//判断如果已经登录
            if (local != null) {
                textLocal.setText(local);
            }
            //加载头像
            String userimage = mMainActivity.mPreferenceUtils.getStringParam("userImage");
            if (userimage != null) {
                mBitmapUtil.display(imgUser,userimage);
            }
        } else {
            textLocal.setText(community);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is reread on every resume, so returning from LoginActivity switches the
        // sections without recreating the fragment.
        boolean isLogin = mMainActivity.mPreferenceUtils.getBooleanParam("login_is");
        userId = mMainActivity.mPreferenceUtils.getIntParam("user_id");
        if (isLogin) {
            linLogin.setVisibility(View.VISIBLE);
            relaNoLogin.setVisibility(View.GONE);
            /*
            * 加载步步为赢单次车票
            * */
            single_bus.setVisibility(View.VISIBLE);
            // The single-ticket text changes only when the main activity's money is nonzero; at 0
            // it keeps whatever it showed before.
            if (mMainActivity.money != 0.00) {
                single_bus.setText("单次车票" + mMainActivity.money + "元");
            }
            //获取最新用户数据
            getUserInfo();
        } else {
            linLogin.setVisibility(View.GONE);
            relaNoLogin.setVisibility(View.VISIBLE);
            /*
             *设置班车预约
             */
            Reservation.setVisibility(View.GONE);
            /*
             * 当前的小区
             */
            shequ.setVisibility(View.GONE);
            /*
            * 设置车卡流水
            * */
            money.setVisibility(View.GONE);
                /*
                * 设置步步为赢
                * */
            single_bus.setVisibility(View.GONE);
        }
        // Runs whether or not the user is logged in; getCommunityId itself does nothing when
        // userId is 0.
        getCommunityId(userId);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        RequestParams params = new RequestParams();
        String url = "http://service.shuttle.example/api/Member/GetMemberInfo?userid=" + userId;
        // The dialog opened here is closed on every callback path: at the start of onSuccess and
        // in onFailure.
        ToastUtils.showMyLoadingDialog(getActivity(), "刷新界面中...");
        mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //隐藏对话框
                ToastUtils.closeLoadingDialog();
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    UserBean beans = mGson.fromJson(result, UserBean.class);
                    if (beans.isSuccess()) {  //成功
                        mUserInfoEntity = beans.getUserInfo();
                        mMainActivity.mUserInfoEntity = beans.getUserInfo();
                        // Money_balance is checked first because the response may arrive after
                        // onDestroyView has reset the views to null.
                        if (Money_balance != null && !TextUtils.isEmpty(mUserInfoEntity.totalAccountBalance + "") && !TextUtils.isEmpty(mUserInfoEntity.ticketBalance + "") && !TextUtils.isEmpty(mUserInfoEntity.getNickName())) {
                            Money_balance.setText("账户余额:¥" + mUserInfoEntity.totalAccountBalance + "0");
                            Ticket_balance.setText("车票余额:¥" + mUserInfoEntity.ticketBalance + "0");
                            User_name.setText(mUserInfoEntity.getNickName() + ",欢迎你！");
                        }
                    } else {
                        // When the server reports failure, its message is shown as the dialog
                        // closes and LoginActivity opens. The user-not-found message also clears
                        // the saved login flag.
                        ToastUtils.closeLoadingDialog(beans.getMessage());
                        starActivity(LoginActivity.class);
                        if ("查找用户失败".equals(beans.getMessage())) {
                            starActivity(LoginActivity.class);
                            PreferenceUtils mPreferenceUtils = null;
                            if (mPreferenceUtils == null) {
                                mPreferenceUtils = PreferenceUtils
                                        .getInstance(getActivity());
                            }
                            // With login_is false, the next onResume shows the logged-out layout.
                            mPreferenceUtils.saveParam("login_is", false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.closeLoadingDialog(mMainActivity.getString(R.string.service_error));
            }
        });
    }

    /**
     * 获取车票信息
     */
    private void getTicketInfo() {
        RequestParams params = new RequestParams();
        String url = "http://service.shuttle.example/api/Member/GetUserTicket?userid=" + userId;
        // Unlike getUserInfo, this opens no loading dialog but still calls closeLoadingDialog on
        // its paths.
        mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    UserTicketBean beans = mGson.fromJson(result, UserTicketBean.class);
                    // A null parse result shows a format-error toast and leaves mUserTicketEntity
                    // unchanged.
                    if (beans == null) {
                        ToastUtils.showMyToast(getActivity(), "GSON格式错误");
                    } else if (beans.isSuccess()) {  //成功
                        mUserTicketEntity = beans.getUserTicket();
                        ToastUtils.closeLoadingDialog();
                    } else if (beans.getMessage().equals("没有车票")) {
                        ToastUtils.closeLoadingDialog();
                    } else {
                        ToastUtils.closeLoadingDialog(beans.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.closeLoadingDialog(mMainActivity.getString(R.string.service_error));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the bound fields to null. The async callbacks rely on this when they check
        // textLocal and Money_balance before writing to them.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据会员编号获取小区编号
     */
    private void getCommunityId(final int memberId) {
        RequestParams params = new RequestParams();
        // A member id of 0 sends no request, so the community label is not refreshed from the
        // server.
        if (memberId != 0) {
            String url = "http://service.shuttle.example/api/Community/GetCommunityByMemberID"
                    + "?MemberID=" + memberId;
            mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            // The body is parsed twice: Gson reads the success flag and message,
                            // and org.json reads the communityID key.
                            ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                            if (resultBean.isSuccess()) {  //成功
                                try {
                                    JSONObject jo = new JSONObject(result);
                                    // If communityID is missing or not a number, the JSONException
                                    // is printed and getNote is never called.
                                    community_id = jo.getInt("communityID");
                                    //加载对应小区的公告！
                                    getNote(community_id);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                ToastUtils.showMyToast(getActivity(), resultBean
                                        .getMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtils.showMyToast(getActivity(),
                                    mMainActivity.getString(R.string.service_error));
                        }
                    });
        }
    }

    /**
     * Announcement data from the last successful getNote; handleCommunityData reads the name,
     * address, ids and coordinates from it.
     */
    ReservationNoteBean.DataEntity mNote;

    /**
     * 获取公告信息
     */
    private void getNote(int community_id) {
        RequestParams params = new RequestParams();
        // A community id of 0 falls back to the saved "community_id". If the server returned
        // communityID 0, the stored id goes into the URL path instead.
        if (community_id == 0) {
            //获取小区id
            community_id = mMainActivity.mPreferenceUtils.getIntParam("community_id");
        }
        String url = "http://service.shuttle.example/api/Travel/GetAnnounce"
                + "/" + community_id;
        mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        ReservationNoteBean reservationNoteBean = mGson.fromJson(result, ReservationNoteBean.class);
                        if (reservationNoteBean.isSuccess()) {
                            mNote = reservationNoteBean.getData();
                            handleCommunityData();
                        } else {
                            ToastUtils.showMyToast(getActivity(), reservationNoteBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showMyToast(getActivity(),
                                mMainActivity.getString(R.string.service_error));
                    }
                });
    }

    /**
     * Builds the label as name followed by the address in parentheses, so name A and address B
     * give "A(B)". The label is always saved as "local". Only when it differs from the saved
     * "COMMUNITY" are community_id, COMMUNITY, netpoint_id and both coordinates overwritten.
     */
    private void handleCommunityData() {
        String local = mNote.getCommunityName() + "("
                + mNote.getCommunityAddress() + ")";
        // 保存
        mMainActivity.mPreferenceUtils.saveParam("local",
                local);

        String mLocal = mMainActivity.mPreferenceUtils.getStringParam("COMMUNITY");

        if (!mLocal.equals(local)) {//如果用户选择了不同的小区，保存小区的数据
            mMainActivity.mPreferenceUtils.saveParam(
                    "community_id", mNote.getCommunityID());
            mMainActivity.mPreferenceUtils.saveParam("COMMUNITY",
                    local);
            //把其netpoint_id 保存
            mMainActivity.mPreferenceUtils.saveParam("netpoint_id", mNote.getNetPointID());
            //保存小区的经纬度
            mMainActivity.mPreferenceUtils.saveParam("community_longitude", mNote.getCommunityCoordinate().getLongitude());
            mMainActivity.mPreferenceUtils.saveParam("community_latitude", mNote.getCommunityCoordinate().getLatitude());
        }
        // textLocal is null when the view was destroyed before this response arrived, so the label
        // update is skipped.
        if (textLocal != null) {
            // An empty label opens CheckCommunityActivity instead of being shown.
            if (TextUtils.isEmpty(local)) {
                starActivity(CheckCommunityActivity.class);
            } else {
                textLocal.setText(local);
            }
        }
    }
}
