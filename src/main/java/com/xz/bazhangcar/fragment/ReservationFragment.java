/*
 * Shows a paged, pull-to-refresh list of cars for the user's community and starts the booking flow
 * for the selected car. On each resume it refreshes user info and reads the breach counters, then
 * runs a request chain: member community, then community announcement, then saving that data and
 * reloading page one. Pages arrive through getCarList and are appended to one shared list.
 * handleData creates the adapter for the first page and only notifies it for later ones. Scrolling
 * to the end asks for the next page through the auto-load callback. The booking button checks the
 * breach limit, then asks the server whether a booking already exists before opening the booking
 * screen.
 */
package com.xz.bazhangcar.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.WebViewActivity;
import com.xz.bazhangcar.activity.alarm.ReservationAlarmRecordActivity;
import com.xz.bazhangcar.activity.login.CheckCommunityActivity;
import com.xz.bazhangcar.activity.login.LoginDataHandle;
import com.xz.bazhangcar.activity.reservation.ReservationActivity;
import com.xz.bazhangcar.adapter.BaseMyAdapter;
import com.xz.bazhangcar.adapter.ViewHolder;
import com.xz.bazhangcar.bean.CarBean;
import com.xz.bazhangcar.bean.CarListBean;
import com.xz.bazhangcar.bean.IsReservationBean;
import com.xz.bazhangcar.bean.ReservationNoteBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.view.AutoLoadListener;
import com.xz.bazhangcar.view.ProgressWheel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationFragment extends BaseFragment {

    /**
     * The view injector fills these fields and reset nulls them, so network callbacks that land
     * after the view is gone test some of them for null.
     */
    @InjectView(R.id.text_local)
    TextView textLocal;
    @InjectView(R.id.list_revservation)
    ListView listRevservation;
    @InjectView(R.id.btn_alarm)
    Button btnAlarm;
    @InjectView(R.id.btn_reservation)
    Button btnReservation;
    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    private BitmapUtils mBitmapUtil;
    /**
     * Holds every loaded page in order, and the adapter is built over this same list object. Clear
     * it in place rather than replacing it, or the adapter keeps showing the old list.
     */
    private List<CarBean> mCarBeans = new ArrayList<CarBean>();
    private BaseMyAdapter mCarAdapter;
    private CarBean currentCar;
    /**
     * Page last requested, starting at 1; a failed request rolls it back so the same page is asked
     * for again.
     */
    private int page_index = 1;
    private int page_size = 5;       //Items per page
    /**
     * Total page count, set only from a first-page response; while it is 0 the auto-load guard
     * never requests more.
     */
    private int all_page = 0;
    /**
     * Set before each list request and cleared in both callbacks, so scrolling cannot send
     * overlapping page requests.
     */
    private boolean loading;  //A page request is on its way
    /**
     * Starts from preferences in onActivityCreated and is replaced by the server value in
     * getCommunityId; every car list request sends it.
     */
    private int community_id = 0;
    ReservationNoteBean.DataEntity mNote;  // community announcement
    int breach_count; //Breaches within the last 30 days
    int breach;  //Allowed number of breaches
    /**
     * The row whose position equals this gets the list_bg background in convert; with the default
     * 0 that is the first row.
     */
    public int defItem;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_reservation;
    }

    @Override
    protected boolean onClickCheck() {
        // The main activity decides whether clicks are accepted; onClick ignores every click when
        // this returns false.
        return mMainActivity.clickCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (onClickCheck()) {
            switch (v.getId()) {
                // The loading area doubles as a retry button: it empties the list, restarts at
                // page 1 and swaps the message for the spinner.
                case R.id.lin_loading:
                    if (mCarBeans != null && mCarBeans.size() > 0)
                        mCarBeans.clear();
                    page_index = 1;
                    getCarList();
                    progressWheel.setVisibility(View.VISIBLE);
                    textMessage.setVisibility(View.GONE);
                    break;
                case R.id.btn_reservation:  //Book the selected car
                    // A true result means the limit is exceeded and a toast has already been
                    // shown, so no server check is made; the argument 0 selects the booking-screen
                    // branch.
                    if (!checkReservation()) {
                        isReservation(0);
                    }
                    break;
                case R.id.text_local:  //Opens the personal information page
                    mMainActivity.mPreferenceUtils.getStringParam("account_key");
                    Intent i = new Intent(getActivity(), WebViewActivity.class);
                    i.putExtra("menu_type", 3);
                    i.putExtra("title", "\u4e2a\u4eba\u4fe1\u606f");
                    satrIntent(i);
                    break;
                case R.id.btn_alarm:   //Booking records
                    starActivity(ReservationAlarmRecordActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Whether the user has exceeded the allowed breaches within 30 days
     */
    private boolean checkReservation() {
        boolean result = false;
        // The test is strictly greater: with breach 3, a count of 3 still allows booking and 4
        // blocks it.
        if (breach_count > breach) {
            result = true;
            ToastUtils.showMyToast(getActivity(), "\u4eca\u65e5\u4ee5\u524d30\u5929\u5185\u60a8\u7684\u8fdd\u7ea6\u6b21\u6570\u5df2\u8d85\u8fc7" + breach + "\u6b21\uff0c\u60a8\u5c06\u6682\u65f6\u4e0d\u80fd\u4eab\u53d7\u5df4\u638c\u51fa\u884c\u670d\u52a1\uff0c\u76f4\u523030\u5929\u5185\u7684\u8fdd\u7ea6\u6b21\u6570\u5c11\u4e8e" + breach + "\u6b21");
        }
        return result;
    }

    /**
     * Refreshes the user information and loads the community of the current user
     */
    @Override
    public void onResume() {
        super.onResume();
        new LoginDataHandle(mMainActivity).getInfo(0);
        breach_count = mMainActivity.mPreferenceUtils.getIntParam("breach_count");
        breach = mMainActivity.mPreferenceUtils.getIntParam("breach");
        int userId = mMainActivity.mPreferenceUtils.getIntParam("user_id");
        // Starts the chain getCommunityId, getNote, handleCommunityData, getCarList, so each
        // resume ends with a page 1 reload when every step succeeds; a stored user_id of 0 skips
        // it all.
        getCommunityId(userId);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBitmapUtil = new BitmapUtils(getActivity());
        community_id = mMainActivity.mPreferenceUtils.getIntParam("community_id");
        boolean isLogin = mMainActivity.mPreferenceUtils.getBooleanParam("login_is");
        String community = mMainActivity.mPreferenceUtils.getStringParam("COMMUNITY");
        // Logged-out users see the stored community name here; otherwise the text is set once the
        // announcement arrives.
        if (!isLogin)
            textLocal.setText(community);
        btnAlarm.setOnClickListener(this);
        btnReservation.setOnClickListener(this);
        textLocal.setOnClickListener(this);
        linLoading.setOnClickListener(this);
        // If the view is recreated while the field still holds cars, the items are shown again
        // without a new request.
        if (mCarBeans.size() == 0) {
            getCarList();
        } else {
            linLoading.setVisibility(View.GONE);
            handleData();
        }
        listRevservation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row can only be tapped after handleData has built the adapter. currentCar is
                // what the booking button sends.
                mCarAdapter.setSelect(position);
                currentCar = mCarBeans.get(position);
                mCarAdapter.setDefSelect(position);
            }
        });
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is emptied in place and the adapter notified, so the view shows nothing
                // until page 1 returns.
                mCarBeans.clear();
                if (mCarAdapter != null) mCarAdapter.notifyDataSetChanged();
                page_index = 1;
                getCarList();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // A pull starts a refresh only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        //Load more on scroll
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
        listRevservation.setOnScrollListener(autoLoadListener);

    }

    /**
     * Renders the car list
     */
    private void handleData() {
        // With no cars, the message shows in the retry area and the booking button is grayed and
        // disabled, so booking needs a listed car.
        if (mCarBeans == null || mCarBeans.size() == 0) {
            linLoading.setVisibility(View.VISIBLE);
            progressWheel.setVisibility(View.GONE);
            textMessage.setVisibility(View.VISIBLE);
            textMessage.setText("\u53f8\u673a\u8fd8\u6ca1\u6709\u4e0a\u73ed\uff01\u70b9\u51fb\u5237\u65b0");
            btnReservation.setBackgroundResource(R.drawable.bg_btn_gray_selector);
            btnReservation.setTextColor(getResources().getColor(R.color.text_color_66));
            btnReservation.setEnabled(false);

        } else {
            btnReservation.setEnabled(true);
            btnReservation.setBackgroundResource(R.drawable.bg_btn_yellow_selector);
            btnReservation.setTextColor(Color.WHITE);
            // The list grows beyond one page only after a later page is appended, and the adapter
            // already exists then. For example, 5 items with page_size 5 builds a new adapter and
            // resets currentCar to the first car, while 10 items just refreshes the rows.
            if (mCarBeans.size() > page_size) {
                mCarAdapter.notifyDataSetChanged();
            } else {
                mCarAdapter = new BaseMyAdapter<CarBean>(getActivity(), mCarBeans, R.layout.list_item_reservation) {
                    @Override
                    public void convert(ViewHolder helper, CarBean item, final int position, int index) {
                        helper.setText(R.id.text_driver_name, item.getDriverName()).setText(R.id.text_car_code, item.getVehicleNumber()).setText(R.id.text_people_number, "" + item.getReservationNumber()).setText(R.id.text_time, "" + item.getExpectedArrivalTime());
                        //Load the driver photo
                        ImageView img = helper.getView(R.id.img_driver);
                        // Photos load only for non-empty URLs; RGB_565 and a cap at screen size
                        // limit the memory per bitmap.
                        if (!TextUtils.isEmpty(item.getDriverImageUrl())) {
                            BitmapDisplayConfig bigPicDisplayConfig = new BitmapDisplayConfig();
                            bigPicDisplayConfig.setShowOriginal(true);
                            bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
                            bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(getActivity()));
                            mBitmapUtil.display(img, item.getDriverImageUrl(), bigPicDisplayConfig);
                        }
                        // When the adapter passes an index equal to this row's position, the row
                        // gets the bg_f2 shade; all other rows are white.
                        if (position == index) {
                            helper.setLinBackgroundColor(R.id.lin_reservation, getResources().getColor(R.color.bg_f2));
                        } else {
                            helper.setLinBackgroundColor(R.id.lin_reservation, Color.WHITE);
                        }
                        if (defItem == position)
                            helper.getConvertView().setBackgroundResource(R.color.list_bg);
                        else
                            helper.getConvertView().setBackgroundResource(android.R.color.transparent);

                    }
                };
                listRevservation.setAdapter(mCarAdapter);
                currentCar = mCarBeans.get(0);
            }
        }
    }

    /**
     * Loads a page of the vehicle list
     */

    private void getCarList() {
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        // The query carries the community, the 1-based page and the page size; whichever
        // page_index is current when the response arrives decides clearing and page counting.
        String url = "http://api.carpool-service.example/api/Travel/GetVehicleList?CommunityID=" + community_id + "&PageIndex=" + page_index + "&PageSize=" + page_size;
        loading = true;
        mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loading = false;
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                }
                String result = responseInfo.result;
                CarListBean carListBean = mGson.fromJson(result, CarListBean.class);
                if (carListBean.isSuccess()) {
                    if (linLoading != null) {
                        linLoading.setVisibility(View.GONE);
                        if (page_index == 1)
                            mCarBeans.clear();  //A first page asked for twice (created, then the community reload) is listed once
                        mCarBeans.addAll(carListBean.getData());
                        if (page_index == 1)
                            all_page = carListBean.getTotalCount() % page_size == 0 ? carListBean.getTotalCount() / page_size : carListBean.getTotalCount() / page_size + 1;
                        // Also handles a refresh, because a list at or under one page gets a fresh
                        // adapter.
                        handleData();
                    }
                } else {
                    if (page_index > 1) page_index--;  //Asked for again at the next scroll
                    if (progressWheel != null) {
                        progressWheel.setVisibility(View.GONE);
                        textMessage.setText(carListBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loading = false;
                // Only later pages roll back; page 1 stays, so a retry starts from the first page.
                if (page_index > 1) page_index--;
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                    progressWheel.setVisibility(View.GONE);
                    textMessage.setText(getString(R.string.service_error));
                }
            }
        });

    }

    /**
     * Checks whether the user already has a booking
     */
    private void isReservation(final int is_alarm) {
        RequestParams params = new RequestParams();
        int user_id = mMainActivity.mPreferenceUtils.getIntParam("user_id");

        if (user_id != 0) {
            String url = "http://api.carpool-service.example/api/Travel/IdleIsBooking?MemberID=" + user_id;
            mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    IsReservationBean isReservationBean = mGson.fromJson(result, IsReservationBean.class);
                    if (isReservationBean.isSuccess()) {
                        // An existing booking gets a toast and no navigation; the isAdded check
                        // stops activity starts after the fragment has left its activity.
                        if (isReservationBean.isIsBooking()) {
                            ToastUtils.showMyToast(getActivity(), "\u60a8\u5df2\u751f\u6210\u8fc7\u9884\u5b9a\u8bb0\u5f55\uff0c\u8bf7\u53d6\u6d88\u540e\u518d\u6765\u9884\u5b9a\uff01");
                        } else if (isAdded()) {
                            if (is_alarm == 0) {
                                starActivity(ReservationActivity.class, "car_id", currentCar.getSchedulingID());

                            } else {
                                starActivity(ReservationAlarmRecordActivity.class);
                            }
                        }
                    } else {
                        ToastUtils.showMyToast(getActivity(), isReservationBean.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (isAdded())
                        ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
                }
            });

        }
    }

    /**
     * Gets the community ID of the given member
     */
    private void getCommunityId(final int memberId) {
        RequestParams params = new RequestParams();
        // A member ID of 0 sends nothing, so neither the announcement nor the list reload follows.
        if (memberId != 0) {
            String url = "http://api.carpool-service.example/api/Community/GetCommunityByMemberID?MemberID=" + memberId;
            mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                    if (resultBean.isSuccess()) {
                        try {
                            // The ID is read from the raw response's top-level communityID key. A
                            // missing or non-int value throws JSONException, which is only
                            // printed, and the chain stops there.
                            JSONObject jo = new JSONObject(result);
                            community_id = jo.getInt("communityID");
                            getNote(community_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showMyToast(getActivity(), resultBean.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (isAdded())
                        ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
                }
            });
        }
    }

    /**
     * Loads the community announcement
     */
    private void getNote(int community_id) {
        RequestParams params = new RequestParams();
        // An ID of 0 falls back to the community_id stored in preferences.
        String url = "http://api.carpool-service.example/api/Travel/GetAnnounce/" + (community_id == 0 ? mMainActivity.mPreferenceUtils.getIntParam("community_id") : community_id);
        mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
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
                if (isAdded())
                    ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));

            }
        });
    }

    /**
     * Saves the community data to the preferences and reloads the car list
     */
    private void handleCommunityData() {
        // Builds a label such as name A and address B into "A(B)"; it is saved under local every
        // time.
        String local = mNote.getCommunityName() + "(" + mNote.getCommunityAddress() + ")";
        mMainActivity.mPreferenceUtils.saveParam("local", local);
        //Update the stored community only when it changed
        String mLocal = mMainActivity.mPreferenceUtils.getStringParam("COMMUNITY");
        // The ID, net point and coordinates are rewritten only when the label differs from the
        // stored COMMUNITY value.
        if (!mLocal.equals(local)) {
            mMainActivity.mPreferenceUtils.saveParam("community_id", mNote.getCommunityID());
            mMainActivity.mPreferenceUtils.saveParam("COMMUNITY", local);
            mMainActivity.mPreferenceUtils.saveParam("netpoint_id", mNote.getNetPointID());
            mMainActivity.mPreferenceUtils.saveParam("community_longitude", mNote.getCommunityCoordinate().getLongitude());
            mMainActivity.mPreferenceUtils.saveParam("community_latitude", mNote.getCommunityCoordinate().getLatitude());
        }
        // A null text view means the view is gone, so no navigation or reload happens.
        if (textLocal != null) {
            if (TextUtils.isEmpty(local)) {
                starActivity(CheckCommunityActivity.class);
            } else {
                textLocal.setText(local);
            }
            // The list restarts at page 1 for the community ID obtained in getCommunityId.
            mCarBeans.clear();
            if (mCarAdapter != null) mCarAdapter.notifyDataSetChanged();
            page_index = 1;
            getCarList();
        }
    }

    /**
     * Whether the current time is within the booking hours
     */
    private boolean isReservationTime() {
        // Each window is stored as "HH:MM~HH:MM", split on "~" and then ":". Saturday and Sunday
        // use xian_week, all other days xian_work, and both ends count as inside the window.
        boolean result = false;
        //Saturday, Sunday
        String xian_week = mMainActivity.mPreferenceUtils.getStringParam("xian_week");
        //Workday
        String xian_work = mMainActivity.mPreferenceUtils.getStringParam("xian_work");
        //Start and end hours and minutes of the booking window
        String starH;
        String endH;
        String starM;
        String endM;
        Calendar ca = Calendar.getInstance();
        //1 is Sunday, 7 is Saturday
        int week = ca.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SATURDAY || week == Calendar.SUNDAY) {
            starH = xian_week.split("~")[0].split(":")[0];
            endH = xian_week.split("~")[1].split(":")[0];
            starM = xian_week.split("~")[0].split(":")[1];
            endM = xian_week.split("~")[1].split(":")[1];
        } else {
            starH = xian_work.split("~")[0].split(":")[0];
            endH = xian_work.split("~")[1].split(":")[0];
            starM = xian_work.split("~")[0].split(":")[1];
            endM = xian_work.split("~")[1].split(":")[1];
        }
        //Current hour
        int curH = ca.get(Calendar.HOUR);
        //Current minute
        int curM = ca.get(Calendar.MINUTE);
        //AM0, PM1
        int amPm = ca.get(Calendar.AM_PM);
        // HOUR runs 0 to 11, so adding 12 after noon gives 12 to 23 and compares with 24-hour
        // window strings.
        if (amPm == Calendar.PM) {   //When it is afternoon, convert it to a 24 hour format, H plus 12 of the current time.
            curH = curH + 12;
        }
        // With the window 08:30~17:00 at 5:10 PM, curH is 17 and curM 10. The start passes since 8
        // < 17, but the end fails since the hours are equal and 0 < 10, so the result is false.
        if ((Integer.parseInt(starH) <= curH) && ((Integer.parseInt(starH) != curH) || (Integer.parseInt(starM) <= curM))) {   //Start time reached
            if ((Integer.parseInt(endH) >= curH) && ((Integer.parseInt(endH) != curH) || (Integer.parseInt(endM) >= curM))) {  //End time not passed
                result = true;
            }
        }
        return result;
    }

    /**
     * Automatic loading callback interface
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute(String url) {
            // Skips while a request is in flight or the last page is loaded: with all_page 3 and
            // page_index 3 nothing is sent.
            if (!loading && page_index < all_page) {
                page_index++;
                getCarList();
            }
        }
    };
}
