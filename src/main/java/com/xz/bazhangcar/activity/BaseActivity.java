/*
 * Supplies the shared base for the app's screens: a portrait layout with a bound header, a back
 * action, shared HTTP, database, JSON and preference helpers, and helpers for starting screens,
 * dialogs, network and login checks, location fixes and community choice. onCreate needs the
 * subclass's getLayoutView, initView and getActivity, then fills static caches such as the
 * community name and client id from preferences only when they are empty, so state loaded by one
 * screen is reused by the rest. Every created screen joins the static mActivitys list until
 * onDestroy, which lets cancelAllActivity close them all. Location fixes flow from getLocal
 * through MyLocationListener into the static latitude and longitude and an optional LocalListener.
 */
package com.xz.bazhangcar.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.xz.bazhangcar.App;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.login.LoginActivity;
import com.xz.bazhangcar.adapter.CommunityAdapter;
import com.xz.bazhangcar.bean.CommunityEntity;
import com.xz.bazhangcar.bean.LoginResultBean;
import com.xz.bazhangcar.bean.UserBean;
import com.xz.bazhangcar.utils.NetUtils;
import com.xz.bazhangcar.utils.PreferenceUtils;
import com.xz.bazhangcar.utils.RequestManager;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the layout id, which must contain all seven header ids bound below, plus
 * initView and getActivity; getActivity should return the subclass itself, since that object is
 * what is added to and removed from mActivitys.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 判断登陆的boolean值
     */
    public static boolean isLoging = false;
    /**
     * 存储在activity的集合对象
     */
    public static List<FragmentActivity> mActivitys = new ArrayList<>();
    /**
     * Read by initCredentials to build mCredentials; while it is null no credentials are built.
     */
    public static UserBean.UserInfoEntity mUserInfoEntity;
    public static String clientid;
    /**
     * latitude and longitude are written as decimal text on every location fix; localCommunity is
     * set by saveCommunity and reloaded from preferences in onCreate when empty.
     */
    public static String longitude, latitude, localCommunity;

    /**
     * Optional callback that onReceiveLocation notifies with each fix's coordinates; when null, no
     * one is told.
     */
    private LocalListener localListener;

    /**
     * One Intent reused by every starActivity overload, so extras put by one call stay on it for
     * later calls unless overwritten under the same key.
     */
    public Intent mIntent;
    public Gson mGson;
    public HttpUtils mHttpUtils;
    public DbUtils mDbUtils;
    public PreferenceUtils mPreferenceUtils;
    public String mCredentials;

    @InjectView(R.id.img_home)
    ImageView imgHome;
    @InjectView(R.id.img_back)
    public ImageView imgBack;
    @InjectView(R.id.text_title)
    public TextView textTitle;
    @InjectView(R.id.text_action_left)
    public TextView textActionLeft;
    @InjectView(R.id.text_action_right)
    public TextView textActionRight;
    @InjectView(R.id.rela_top)
    public RelativeLayout relaTop;
    @InjectView(R.id.line_left)
    public LinearLayout lineLeft;

    /**
     * Holds the dialog built last by showDialogMessage; its default cancel handler dismisses
     * whatever this field holds at click time.
     */
    public DialogPlus dialogMessage;
    public App app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before inject, because the injector looks the header views up in
        // it.
        setContentView(getLayoutView());
        ButterKnife.inject(this);

        // initView runs after injection so subclasses can use the header fields; the two listeners
        // below are set afterwards and replace any set on those views inside initView.
        initView();
        lineLeft.setOnClickListener(this);
        textActionRight.setOnClickListener(this);

        if (mIntent == null) {
            mIntent = new Intent();
        }
        // Registering here pairs with the removal in onDestroy; cancelAllActivity walks this list.
        mActivitys.add(getActivity());
        if (mPreferenceUtils == null) {
            mPreferenceUtils = PreferenceUtils.getInstance(this);
        }
        // The static caches are loaded from preferences only while empty, so the first screen to
        // start reads them and later ones keep whatever value is already in memory.
        if (TextUtils.isEmpty(localCommunity)) {
            localCommunity = mPreferenceUtils.getStringParam("COMMUNITY");
        }
        // community_id is per instance and starts at 0, so each new screen reads it from
        // preferences here.
        if (community_id == 0) {
            community_id = mPreferenceUtils.getIntParam("community_id");
        }
        if (TextUtils.isEmpty(clientid)) {
            clientid = mPreferenceUtils.getStringParam("clientid");
        }
        initCredentials();
        app = App.getInstance();
        /**
         * 关闭调试日志打印
         */
        LogUtils.allowD = false;
        LogUtils.customTagPrefix = "日志信息打印：";

        if (mHttpUtils == null) {
            mHttpUtils = new HttpUtils();
            // Socket timeout is 120000 ms, two minutes; cache expiry is set to 0.
            mHttpUtils.configSoTimeout(120000);
            mHttpUtils.configCurrentHttpCacheExpiry(0);
        }

        if (mDbUtils == null) {
            mDbUtils = DbUtils.create(this);
        }

        if (mGson == null){
            mGson = new Gson();
        }

    }

    private void initCredentials() {
        // Builds the credentials once per screen, only when none are set and a user is known; the
        // result is account, password and the digit 1 joined by colons.
        if (TextUtils.isEmpty(mCredentials) && mUserInfoEntity != null) {
            mCredentials = mUserInfoEntity.getAccount() + ":" + mUserInfoEntity.getPassword() + ":"
                    + 1;
        }
    }

    /**
     * 初始化视图
     */
    protected abstract void initView();


    /**
     * 返回对象
     */
    protected abstract BaseActivity getActivity();

    /**
     * 获取布局
     */
    protected abstract int getLayoutView();

    protected abstract boolean onClickCheck();

    public void executeRequest(Request<?> request) {
        // The activity goes along with the request so that onStop can pass the same activity to
        // RequestManager.cancelAll.
        RequestManager.addRequest(request, this);
    }

    /**
     * 网络请求取消
     */
    @Override
    public void onStop() {
        super.onStop();
        RequestManager.cancelAll(this);
    }

    //错误回调
    protected Response.ErrorListener errorListener() {
        // Shared error callback for requests: any VolleyError only shows the service_error text
        // briefly; the error itself is not inspected.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(getString(R.string.service_error));
            }
        };
    }


    /**
     * Starts c with the shared mIntent; the overloads that add extras put them on that Intent and
     * then come through here.
     */
    public <T> void starActivity(Class<T> c) {
        mIntent.setClass(this, c);
        starIntent(mIntent);
    }

    /**
     * Unlike the other overloads this one starts for a result, so the code comes back to
     * onActivityResult of the calling screen.
     */
    public <T> void starActivity(Class<T> c, int code, String key, String value) {
        mIntent.setClass(this, c);
        mIntent.putExtra(key, value);
        starIntent(mIntent, code);
    }

    public <T> void starActivity(Class<T> c, String key, String value) {
        mIntent.putExtra(key, value);
        starActivity(c);
    }

    public <T> void starActivity(Class<T> c, String key, int value) {
        mIntent.putExtra(key, value);
        starActivity(c);
    }

    public <T> void starActivity(Class<T> c, String key, String value, String otherKey, String otherValue) {
        mIntent.putExtra(key, value);
        mIntent.putExtra(otherKey, otherValue);
        starActivity(c);
    }

    public <T> void starActivity(Class<T> c, String key, String value, String otherKey, String otherValue,
                                 String idKey, String idValue) {
        mIntent.putExtra(key, value);
        mIntent.putExtra(otherKey, otherValue);
        mIntent.putExtra(idKey, idValue);
        starActivity(c);
    }

    /**
     * 跳转新的Activity界面
     *
     * @param intent
     */
    public void starIntent(Intent intent) {
        // A null intent is ignored instead of being passed to startActivity.
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void starIntent(Intent intent, int code) {
        startActivityForResult(intent, code);
    }

    @Override
    public void onClick(View v) {
        // Only the header's left area is handled here; textActionRight also routes here but has no
        // case, so subclasses override this to react to it.
        switch (v.getId()) {
            case R.id.line_left:
                cancelActivity();
                break;
        }
    }

    /**
     * 阻止2次点击，并检查网络与登录状态
     */
    public boolean clickCheck() {
        // Returns true only when the click is not a quick repeat, the network is available and the
        // stored login_is flag is true. Example: with the network down, checkNet shows its dialog
        // and returns true, so flag stays false; with the network up but no login, the login
        // dialog appears and flag stays false.
        boolean flag = false;
        if (!Utils.isFastClick()) {
            if (!checkNet()) {
                boolean isLogin = mPreferenceUtils.getBooleanParam("login_is");
                if (isLogin) {
                    flag = true;
                } else {
                    showDialogMessage(getActivity(), "您还未登录,请先登录！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes every registered screen, then opens the login screen.
                            cancelAllActivity();
                            starActivity(LoginActivity.class);
                        }
                    });
                }
            }
        }
        return flag;
    }

    /**
     * Back is handled on key down and consumed by returning true; all other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancelActivity();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 返回上一个界面并关闭当前界面
     */
    public void cancelActivity() {
        finish();
    }

    public void cancelAllActivity() {
        // finish only schedules destruction, so the removals in onDestroy happen after this loop
        // ends and do not change the list while it is walked.
        for (FragmentActivity activity : mActivitys) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same object onCreate added, then stops location updates if getLocal ever
        // created a client.
        mActivitys.remove(getActivity());
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // Nulls the injected header fields through the injector's reset.
        ButterKnife.reset(this);
    }

    public void setLocalListener(LocalListener localListener) {
        this.localListener = localListener;
    }

    /**
     * 百度地图初始化
     */
    public LocationClient mLocationClient = null;
    /**
     * Created with each activity instance and registered on the client only when getLocal first
     * builds it.
     */
    public BDLocationListener myLocalListener = new MyLocationListener();

    /**
     * Per-screen community id, filled from preferences in onCreate; 0 means not yet loaded.
     */
    public int community_id = 0;

    /**
     * 开始定位
     */
    public void getLocal() {
        // The client is created and given the listener only once; options are reapplied on every
        // call, then a running client is asked for a new fix and a stopped one is started.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(myLocalListener);
        }
        initLocationOption(mLocationClient);
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        } else {
            mLocationClient.start();
        }
    }


    public class MyLocationListener implements BDLocationListener {
        /**
         * Called with each fix: appends a readable report to localResult, keeps the location
         * description in local, then stores the coordinates in the static fields and passes them
         * to localListener.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Receive Location
            localResult.append("time : ");
            localResult.append(location.getTime());
            localResult.append("\nerror code : ");
			/*
			 * 获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
			 */
            localResult.append(location.getLocType());
            localResult.append("\nlatitude : ");// 获取纬度信息
            localResult.append(location.getLatitude());
            localResult.append("\nlongitude : ");// 获取经度信息
            localResult.append(location.getLongitude());
            localResult.append("\nradius : ");// 获取定位精准度
            localResult.append(location.getRadius());
            // Only GPS fixes add speed, satellites, height and direction; network fixes add
            // address, city and operator; the remaining types add only a description.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {

                // GPS定位结果
                localResult.append("\nspeed : ");
                // 获取GPS速度
                localResult.append(location.getSpeed());
                localResult.append("\nsatellite : ");
                // 获取GPS星数
                localResult.append(location.getSatelliteNumber());
                localResult.append("\nheight : ");
                // 获取GPS高度
                localResult.append(location.getAltitude());
                localResult.append("\ndirection : ");
                // 获取方向
                localResult.append(location.getDirection());
                localResult.append("\naddr : ");
                localResult.append(location.getAddrStr());
                localResult.append("\ndescribe : ");
                localResult.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

                // 网络定位结果
                localResult.append("\naddr : ");
                localResult.append(location.getAddrStr());
                localResult.append("\ncity : ");
                localResult.append(location.getCity());
                localResult.append("\noperationers : ");
                localResult.append(location.getOperators());
                localResult.append("\ndescribe : ");
                localResult.append("网络定位成功");

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {

                // 离线定位结果
                localResult.append("\ndescribe : ");
                localResult.append("离线定位成功，离线定位结果也是有效的");

            } else if (location.getLocType() == BDLocation.TypeServerError) {
                localResult.append("\ndescribe : ");
                localResult
                        .append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                localResult.append("\ndescribe : ");
                localResult.append("网络不同导致定位失败，请检查网络是否通畅");

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                localResult.append("\ndescribe : ");
                localResult
                        .append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }

            localResult.append("\nlocationdescribe : ");
            local = location.getLocationDescribe();
            localResult.append(location.getLocationDescribe());
            // The POI list may be null, in which case nothing about POIs is added.
            List<Poi> list = location.getPoiList();
            if (list != null) {
                localResult.append("\npoilist size = : ");
                localResult.append(list.size());
                for (Poi p : list) {
                    localResult.append("\npoi= : ");
                    localResult.append(p.getId() + " " + p.getName() + " "
                            + p.getRank());
                }
            }
            // Coordinates are stored as text by concatenation, for example 30.5 becomes "30.5";
            // any exception from the listener is swallowed so the location callback itself does
            // not fail.
            try {
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
                if (localListener != null) {
                    localListener.onLocal(location.getLatitude() + "", location.getLongitude() + "");
                }
            } catch (Exception mE) {

            }


        }

    }

    /**
     * Shared by all callbacks and appended to on each fix, starting with room for 256 characters.
     */
    private StringBuffer localResult = new StringBuffer(256);
    private String local = "";

    /**
     * 隐藏百度地图的缩放控件并移除第二个子控件
     *
     * @param mapView
     */
    public void handlMap(MapView mapView) {
        // Hides the first ZoomControls child of the map view, runs the same search again and hides
        // the view it finds, then removes whichever child sits at index 1.
        View zoom = null;
        int c = mapView.getChildCount();
        for (int i = 0; i < c; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.INVISIBLE);

        //获取缩放控件，并不显示
        int count = mapView.getChildCount();
        View scaleControl = null;
        for (int j = 0; j < count; j++) {
            View child = mapView.getChildAt(j);
            if (child instanceof ZoomControls) {
                scaleControl = child;
                break;
            }
        }
        scaleControl.setVisibility(View.INVISIBLE);
        // Removal goes by position only, so its effect depends on the child order the map view
        // has.
        mapView.removeViewAt(1);

    }

    /**
     * 设置定位的参数
     *
     * @param mLocationClient
     */
    public void initLocationOption(LocationClient mLocationClient) {
        // Builds fresh options on each call and installs them on the given client, so settings
        // from an earlier call do not carry over.
        LocationClientOption mLocationClientOption = new LocationClientOption();
        // 打开高精度定位模式
        mLocationClientOption.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标类型
        mLocationClientOption.setCoorType("gcj02");
        // 如果设置为0，则代表单次定位，在定位之后closeClient，即只获得一个地点位置
        // 如果设置非0，需设置1000ms以上才有效
        int mScanSpan = 5000;
        // 5000 ms is above the 1000 ms minimum, so the client keeps producing a fix about every
        // five seconds until it is stopped in onDestroy.
        mLocationClientOption.setScanSpan(mScanSpan);
        // 是否需要地址
        mLocationClientOption.setIsNeedAddress(true);
        // 设置是否开启gps
        mLocationClientOption.setOpenGps(true);
        // 设置GPS有效时是否输出定位结果
        mLocationClientOption.setLocationNotify(true);
        // 设置是否需要返回位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        mLocationClientOption.setIsNeedLocationDescribe(true);
        // 设置是否需要返回位置POI结果，可以在BDLocation.getPoi里得到
        mLocationClientOption.setIsNeedLocationPoiList(true);
        mLocationClientOption.setIgnoreKillProcess(true); // stop时是否不杀死定位进程
        mLocationClientOption.SetIgnoreCacheException(true); // 设置是否收集Crash信息，默认收集，即参数为false
        // 设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        mLocationClientOption.setEnableSimulateGps(true);
        mLocationClient.setLocOption(mLocationClientOption);
    }

    @SuppressLint("NewApi")
    public void showDialogMessage(Context context, String message, View.OnClickListener confirmListener,
                                  View.OnClickListener cancelListener) {
        // Built not cancelable, so only the two buttons close it; the confirm listener comes from
        // the caller and does not dismiss the dialog unless it does so itself.
        dialogMessage = new DialogPlus.Builder(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_content))
                .setCancelable(false).setGravity(Gravity.CENTER).setBackgroundColorResourceId(R.color.transparent).create();
        View v = dialogMessage.getHolderView();

        Button confirm = (Button) v.findViewById(R.id.btn_dialog_confirm);
        Button cancel = (Button) v.findViewById(R.id.btn_dialog_cancel);
        TextView text_content = (TextView) v.findViewById(R.id.text_content);
        //重写拨打电话
        if (message.equals(getResources().getString(R.string.tel_message))) {
            confirm.setText("立即拨打");
        }
        text_content.setText(message);
        confirm.setOnClickListener(confirmListener);
        // A null cancel listener is replaced by one that dismisses the dialog.
        if (cancelListener != null) {
            cancel.setOnClickListener(cancelListener);
        } else {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogMessage.dismiss();
                }
            });
        }
        dialogMessage.show();
    }

    public void showDialogMessage(Context context, String message, View.OnClickListener confirmListener) {
        // Uses the default cancel behaviour, which only dismisses.
        showDialogMessage(context, message, confirmListener, null);
    }

    public void showDialogLocal() {
        // Cancelable dialog whose buttons both just dismiss it.
        final DialogPlus dialog = new DialogPlus.Builder(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_content_local))
                .setCancelable(true).setGravity(Gravity.CENTER).setBackgroundColorResourceId(R.color.transparent).create();
        View v = dialog.getHolderView();

        Button confirm = (Button) v.findViewById(R.id.btn_dialog_confirm);
        Button cancel = (Button) v.findViewById(R.id.btn_dialog_cancel);
        TextView textLocal = (TextView) v.findViewById(R.id.text_local);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public View showLocal;

    public void checkCommunityDialog(String city, final TextView textCommunity) {
        // Lists the current contents of mCommunityBeans through a new adapter; the city text only
        // labels the dialog.
        final DialogPlus dialog = new DialogPlus.Builder(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_check_community))
                .setCancelable(true).setGravity(Gravity.CENTER).setBackgroundColorResourceId(R.color.transparent).create();
        View v = dialog.getHolderView();
        TextView text_city = (TextView) v.findViewById(R.id.text_community);
        ListView list_check = (ListView) v.findViewById(R.id.list_check_community);
        text_city.setText(city);
        mCommunityAdapter = new CommunityAdapter(this, mCommunityBeans);
        list_check.setAdapter(mCommunityAdapter);
        list_check.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes mCommunityBeans directly, so the list must not change
                // while the dialog is open; after saving, localCommunity holds the new name, which
                // is copied to textCommunity when one was given.
                saveCommunity(mCommunityBeans.get(position));
                if (textCommunity != null) {
                    textCommunity.setText(localCommunity);
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Keeps the chosen community: its name with address, its id, coordinates and net point.
     */
    public void saveCommunity(CommunityEntity community) {
        // Example: name A and address B are stored as "A(B)".
        localCommunity = community.getCommunityName() + "(" + community.getCommunityAddress() + ")";
        mPreferenceUtils.saveParam("COMMUNITY", localCommunity);
        mPreferenceUtils.saveParam("community_id", community.getCommunityID());
        mPreferenceUtils.saveParam("community_longitude", community.getCoordinate().getLongitude());
        mPreferenceUtils.saveParam("community_latitude", community.getCoordinate().getLatitude());
        mPreferenceUtils.saveParam("netpoint_id", community.getNetPointID());
    }

    public List<CommunityEntity> mCommunityBeans = new ArrayList<>();
    public CommunityAdapter mCommunityAdapter;

    /**
     * 开启gps
     */
    public void toOpenGps() {
        // FLAG_ACTIVITY_NEW_TASK is set on the Intent; if no screen handles location settings, the
        // general settings screen is tried, and a failure there is ignored.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取小时列表（00-23）
     */
    public ArrayList<String> getHours() {
        ArrayList<String> mDatas = new ArrayList<String>();
        // Pads single digits with a leading zero: 7 gives "07", 15 gives "15"; the list has 24
        // entries from "00" to "23".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mDatas.add("0" + i);
            } else {
                mDatas.add("" + i);
            }
        }
        return mDatas;
    }

    /**
     * 获取分钟列表（00-59）
     */
    public ArrayList<String> getMinute() {
        ArrayList<String> mDatas = new ArrayList<>();
        // Same padding as getHours over 60 entries, "00" to "59".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mDatas.add("0" + i);
            } else {
                mDatas.add("" + i);
            }
        }
        return mDatas;
    }

    public String intTOString(int mI) {
        // Any value below 10 gets a leading zero, so 5 gives "05" and 12 gives "12"; a negative
        // such as -3 gives "0-3".
        return mI < 10 ? "0" + mI : "" + mI;
    }

    /**
     * 检测当前网络是否可用，不可用时返回true并弹出提示
     */
    public boolean checkNet() {
        // Besides returning true, the offline case shows a dialog: confirm opens the wireless
        // settings, and cancel closes every registered screen.
        boolean flag = false;
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            flag = true;
            showDialogMessage(getActivity(), "当前网络没有连接,请检查网络设置！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Above API 10 the wireless settings action is used; older versions name the
                    // settings component directly with ACTION_VIEW.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        // 3.0以上打开无线设置界面
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName(
                                "com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction(Intent.ACTION_VIEW);
                    }
                    starIntent(intent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAllActivity();
                }
            });
        }
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports each screen's resume and pause to the statistics service, using the subclass
        // returned by getActivity.
        StatService.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
    }


    public void saveLoginInfo(String account, String password, int type, LoginResultBean loginResultBean) {
        // Stores the entered account and password, the login type and the server's user fields; it
        // does not set the login_is flag that clickCheck reads.
        mPreferenceUtils.saveParam("username", account);
        mPreferenceUtils.saveParam("password", password);
        mPreferenceUtils.saveParam("login_type", type);
        mPreferenceUtils.saveParam("user_id", loginResultBean.getUserID());
        mPreferenceUtils.saveParam("user_account", loginResultBean.getAccount());
        mPreferenceUtils.saveParam("user_source", loginResultBean.getSource());
        mPreferenceUtils.saveParam("user_phone", loginResultBean.getMobilePhone());
        mPreferenceUtils.saveParam("userImage", loginResultBean.userImage);
    }

    /**
     * 百度地图回调
     */
    public interface LocalListener {
        /**
         * Receives the latitude first and the longitude second, each as decimal text from
         * onReceiveLocation.
         */
        void onLocal(String latitude, String longititide);
    }
}
