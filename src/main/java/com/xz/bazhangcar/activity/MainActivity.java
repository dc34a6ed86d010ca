/*
 * Runs the app's main screen, where a bottom radio group swaps one of four fragments into a single
 * container. Startup work hides the keyboard, opens community selection when none is stored, asks
 * for GPS, forwards location updates to the server, checks for a newer version and, for logged-in
 * users, loads an announcement banner. onCreate adds the first fragment according to login state;
 * later tab changes replace it through beginTransaction, and current records the shown tab so
 * re-checking it does nothing. updateVersion binds the download service with the ServiceConnection
 * built in onCreate.
 */
package com.xz.bazhangcar.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.App;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.login.CheckCommunityActivity;
import com.xz.bazhangcar.activity.update.DownloadServiceL;
import com.xz.bazhangcar.bean.BaseBean;
import com.xz.bazhangcar.bean.Remind;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.bean.VersionBean;
import com.xz.bazhangcar.fragment.MoreFragment;
import com.xz.bazhangcar.fragment.PersonFragment;
import com.xz.bazhangcar.fragment.ShuttleFragment;
import com.xz.bazhangcar.fragment.TrainFragment;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;

public class MainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {
    public double money;

    @InjectView(R.id.main_bottom_group)
    RadioGroup mainBottomGroup;
    @InjectView(R.id.shuttle)
    RadioButton shuttle;
    @InjectView(R.id.train)
    public RadioButton train;
    @InjectView(R.id.person)
    RadioButton person;
    @InjectView(R.id.more)
    RadioButton more;
    /**
     * Announcement banner, made visible only when getAnnouncement returns non-empty content and
     * hidden again by the close icon.
     */
    @InjectView(R.id.gg)
    LinearLayout llgg;
    @InjectView(R.id.delete_gg)
    ImageView deletegg;
    @InjectView(R.id.gg_language)
    TextView gg_language;
    private FragmentManager fragmentManageer;
    private FragmentTransaction fragmentTransaction;
    /**
     * Tab index compared in onCheckedChanged (0 shuttle, 1 train, 2 person, 3 more); a check on
     * the tab matching it is ignored.
     */
    private int current = 0;
    private boolean isBinded;
    private DownloadServiceL.DownloadBinder binder;
    /**
     * Built in onCreate and used by updateVersion to bind the service.
     */
    private ServiceConnection conn = null;
    public int number = -1;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    protected void initView() {
        lineLeft.setVisibility(View.GONE);
        textTitle.setText(R.string.shuttle);
        mainBottomGroup.setOnCheckedChangeListener(this);
        deletegg.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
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

        // peekDecorView returns null while the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // With no stored community the selection screen is started, yet this activity still runs
        // the rest of its setup.
        if (TextUtils.isEmpty(localCommunity)) {
            starActivity(CheckCommunityActivity.class);
        }

        getIntent().getIntExtra("service_time_type",0);

        try {
            // Logged-out users start on the person tab; logged-in users start on the train tab and
            // also load the announcement.
            if (!isLoging) {
                // Mode 0 adds this first fragment; tab switches later use mode 1 to replace it.
                beginTransaction(new PersonFragment(), 0);
                person.setChecked(true);
            } else {
                // A stored is_note of 0 is rewritten to -1 and any other value to 1, so 0 becomes
                // -1, and -1 or 1 become 1.
                int is_note = mPreferenceUtils.getIntParam("is_note");
                if(is_note ==0){
                    mPreferenceUtils.saveParam("is_note", -1);
                }else{
                    mPreferenceUtils.saveParam("is_note", 1);
                }
                beginTransaction(new TrainFragment(), 0);
                train.setChecked(true);
                getAnnouncement();
            }
        }catch (Exception e){
            // Any exception from this setup ends in a generic long toast, and the rest of onCreate
            // still runs.
            ToastUtils.showLong("error");
        }


        // 验证GPS是否连接
        if (!Utils.checkGPS()) {
            showDialogMessage(
                    this,
                    getResources().getString(R.string.dialog_gps),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            toOpenGps();
                            dialogMessage.dismiss();
                        }
                    });
        }
        getLocal();
        // Each position reported to this listener is forwarded to setLocal, which sends it to the
        // server.
        setLocalListener(new LocalListener() {
            @Override
            public void onLocal(String latitude, String longitude) {
                setLocal(latitude, longitude);
            }
        });

        // On connect the binder is cast to DownloadBinder and started at once, so the download
        // begins as soon as updateVersion's bind completes.
        conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                isBinded = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (DownloadServiceL.DownloadBinder) service; // 获取DownloadServiceL里的binder对象
                isBinded = true;
                binder.start();
            }
        };
        checkVersion();

        // 拦截公告栏上的触摸事件
        llgg.setOnTouchListener(new View.OnTouchListener() {
            // Returning true marks each touch that reaches the banner itself as handled, so it
            // does not fall through to views behind it.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


    }

    /**
     * Reports the coordinates in a GET query only when user info exists; a server failure shows
     * its message and a network failure is ignored.
     */
    private void setLocal(String latitude, String longitude) {
        final RequestParams params = new RequestParams();
        if (null != mUserInfoEntity) {
            String url = "http://api.shuttle.example/api/Travel/SetUserCoordinate?MemberID=" + mUserInfoEntity.getUserID() +
                    "&Longitude=" + longitude + "&Latitude=" + latitude;
            mHttpUtils.send(HttpRequest.HttpMethod.GET,
                    url,
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                            if (!resultBean.isSuccess()) {
                                ToastUtils.showShort(resultBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
        }
    }

    /**
     * Asks the server for the latest version only when user info exists, and offers an update when
     * that version is newer than the installed one.
     */
    private void checkVersion() {
        final RequestParams params = new RequestParams();
        if (null != mUserInfoEntity) {
            String url = "http://api.shuttle.example/api/Travel/MemberLatestVersion?type=1";
            mHttpUtils.send(HttpRequest.HttpMethod.GET,
                    url,
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            VersionBean resultBean = mGson.fromJson(result, VersionBean.class);
                            if (resultBean.getSuccess()) {
                                // The version string is parsed as an int and must be strictly
                                // greater: 12 against an installed 11 shows the dialog, 11 against
                                // 11 does nothing.
                                int serviceCode = Integer.parseInt(resultBean.getVersionNumber());
                                if (serviceCode > Utils.getAPPVersionCode(getActivity())) {
                                    updateVersion(resultBean.getDownloadUrl());
                                }
                            } else {
                                ToastUtils.showShort(resultBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
        }
    }

    private void updateVersion(final String url) {
        showDialogMessage(getActivity(), "发现新的版本！是否需要更新？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download URL is stored in App.pathUrl before the service is started.
                App.isDownload = true;
                App.pathUrl = url;
                if (App.isDownload) {
                    Intent it = new Intent(getActivity(),
                            DownloadServiceL.class);
                    // Starting the service before binding keeps it running after the connection is
                    // unbound; binding through conn triggers binder.start once connected.
                    startService(it);
                    bindService(it, conn, Context.BIND_AUTO_CREATE);
                    dialogMessage.dismiss();
                }

            }
        });
    }

    /**
     * Base click handling runs first; a tap on the close icon then hides the banner, and only
     * getAnnouncement makes it visible again.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delete_gg:
                llgg.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Mode 0 adds the fragment to the main container, mode 1 replaces what it holds, and any other
     * value commits an empty transaction; a transaction cannot be committed twice, so each call
     * begins a new one.
     */
    public void beginTransaction(Fragment fragment, int addOrReplace) {
        if (fragmentManageer == null) {
            fragmentManageer = getSupportFragmentManager();
        }
        fragmentTransaction = fragmentManageer.beginTransaction();
        if (addOrReplace == 0) {
            fragmentTransaction.add(R.id.main_fragment_container, fragment);
        } else if (addOrReplace == 1) {
            fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        }

        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A press at 10000 ms shows the toast and stores 10000; a press at 11500 ms (gap 1500)
            // calls cancelAllActivity, but one at 12500 ms (gap 2500) shows the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showShort("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                cancelAllActivity();
            }
            // Returning true consumes the back key-down, so the default back handling never runs
            // for it; other keys go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each case acts only when the checked tab differs from current, then sets the title and
     * replaces the container with a new fragment, so a tab's fragment is rebuilt each time it is
     * reselected.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.shuttle:
                if (current != 0) {
                    current = 0;
                    textTitle.setText(R.string.shuttle);
                    beginTransaction(new ShuttleFragment(), 1);
                }
                break;
            case R.id.train:
                if (current != 1) {
                    current = 1;
                    textTitle.setText(R.string.special_train);
                    beginTransaction(new TrainFragment(),
                            1);
                }
                break;
            case R.id.person:
                if (current != 2) {
                    current = 2;
                    textTitle.setText("");
                    beginTransaction(new PersonFragment(),
                            1);
                }
                break;
            case R.id.more:
                if (current != 3) {
                    current = 3;
                    textTitle.setText(R.string.more);
                    beginTransaction(new MoreFragment(), 1);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * Shows the first announcement for the stored user id (default -1), only for a logged-in user;
     * a failed, empty or blank result leaves the banner as it was.
     */
    public void getAnnouncement() {
        final RequestParams params = new RequestParams();
        if (null != mUserInfoEntity) {
            int memberid = mPreferenceUtils.getIntParam("user_id",-1);
            String url = "http://api.shuttle.example/api/Member/Announcement?memberID="+memberid;
            mHttpUtils.send(HttpRequest.HttpMethod.GET,
                    url,
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            BaseBean mbasebean  = mGson.fromJson(responseInfo.result, BaseBean.class);
                            if (mbasebean.success&&mbasebean.data!=null&&mbasebean.data.size()>0) {
                                Remind mremind = mbasebean.data.get(0);
                                if(!TextUtils.isEmpty(mremind.content)){
                                    llgg.setVisibility(View.VISIBLE);
                                    gg_language.setText(mremind.content);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
        }
    }
}
