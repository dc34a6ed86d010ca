/*
 * Shows a driver's position on a Baidu map and keeps refreshing it from the server. onCreate reads
 * driver_id and calls initMap, which starts a device location client. That client's listener only
 * updates the map's own-location layer. Meanwhile getDriverLocal fetches the driver position, and
 * a successful response goes to drawPoint. drawPoint redraws the single driver marker and issues
 * the next request, either at once or after five seconds. Only the first marker drawn recenters
 * the map. cntLocation, bdClient and lastTime are static, so every instance of the activity shares
 * them.
 */
package com.xz.bazhangcar.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.DriverLocalBean;
import com.xz.bazhangcar.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DriverLocalActivity extends BaseActivity {


    @InjectView(R.id.bd_mapView)
    MapView mapView;
    private BaiduMap bdMap = null;
    /**
     * Cleared by the first drawPoint call, so only the first driver marker recenters the map and
     * later refreshes leave the camera alone.
     */
    private boolean isFirstLoc = true;
    /**
     * One icon is built when the activity is constructed and reused for every redrawn marker;
     * onDestroy recycles it.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.driver_icon);
    private InfoWindow mInfoWindow;
    /**
     * Latest non-null fix from the location listener; because it is static, it keeps the last fix
     * even after this activity is gone.
     */
    public static BDLocation cntLocation;

    /**
     * Each initMap replaces this shared client, and onDestroy stops whichever client is stored at
     * that moment.
     */
    public static LocationClient bdClient = null;//百度定位服务

    /**
     * Time in ms of the last immediate refresh issued by drawPoint; it starts at 0, so the first
     * drawPoint call always requests again at once.
     */
    private static long lastTime = 0;
    private DriverLocalBean mDriverLocalBean;
    /**
     * Read from the intent in onCreate, 0 when the extra is absent, and sent unchanged as
     * DriverID.
     */
    private int driver_id;

    @Override
    protected void initView() {
        textTitle.setText("查看司机位置");
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_driver_local;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        driver_id=getIntent().getIntExtra("driver_id",0);
        initMap();
        getDriverLocal();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    //初始化地图
    private void initMap() {
        // The map is zoomed four levels below the SDK maximum (a maximum of 21 gives 17), the same
        // level drawPoint uses when it first centers on the driver.
        bdMap = mapView.getMap();
        //修改地图缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(bdMap.getMaxZoomLevel() - 4);
        bdMap.animateMapStatus(u);
        //设置普通地图
        bdMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启定位图层
        bdMap.setMyLocationEnabled(true);
        bdClient = new LocationClient(getApplicationContext()); //申明LocationClient类
        bdClient.registerLocationListener(new LocationListener());
        // Options are applied before start(), so the client runs with the 5000 ms interval from
        // its first request.
        initLocationOption(bdClient);
        bdClient.start();
    }

    /**
     * 复写父类中的定位配置选项
     * @param client
     */
    @Override
    public void initLocationOption(LocationClient client) {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        int span = 5000;
        option.setScanSpan(span);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(true);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(true);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(true);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        client.setLocOption(option);

    }

    /**
     * Inner class so it can reach bdMap and the activity context; it feeds only the device's own
     * position and never touches the driver marker.
     */
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                cntLocation = bdLocation;
                MyLocationData locData = new MyLocationData.Builder()
                        // 方向信息固定为100，顺时针0-360
                        .accuracy(cntLocation.getRadius())
                        .direction(100)
                        .latitude(cntLocation.getLatitude())
                        .longitude(cntLocation.getLongitude())
                        .build();
                // Draws the device position in the location layer enabled in initMap, with the fix
                // radius as the accuracy value.
                bdMap.setMyLocationData(locData);
            } else {
                Toast.makeText(DriverLocalActivity.this.getApplicationContext(), "定位失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //圈画地图
    private void drawPoint(DriverLocalBean.DataEntity data) {
        mDriverLocalBean.getData().getDriverCoordinate();
        // 司机坐标加上固定偏移后作为标记位置
        LatLng llA = new LatLng((Double.parseDouble(data.getDriverCoordinate().getLatitude()))+0.006, (Double.parseDouble(data.getDriverCoordinate().getLongitude())+0.0065));

        // The marker sits at the parsed coordinates plus the fixed offset, so latitude "30.0" and
        // longitude "104.0" place it at 30.006, 104.0065; non-numeric strings throw
        // NumberFormatException. Clearing all overlays first leaves exactly one driver marker
        // after each refresh.
        bdMap.clear();
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
                .zIndex(0).draggable(true);
        bdMap.addOverlay(ooA);
        if (isFirstLoc) {
            isFirstLoc = false;
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(llA)
                    .zoom(bdMap.getMaxZoomLevel() - 4)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            bdMap.animateMapStatus(mMapStatusUpdate);
        }

        // lastTime changes only on the immediate branch, so refreshes alternate. With lastTime at
        // 10000, a draw at 12000 waits five seconds. The next draw, near 17100, comes 7100 ms
        // later, requests at once and sets lastTime to 17100.
        long time = System.currentTimeMillis();

        // 距上次请求超过5秒则立即刷新，否则5秒后再刷新
        if (time - lastTime > 5000) {
            lastTime = time;
            getDriverLocal();
        } else {
            // The timer emits on the Android main thread, so getDriverLocal is called from the UI
            // thread.
            Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            getDriverLocal();
                        }
                    });
        }
    }


    //弹窗
    private void initMarkerPop(Marker marker, String text) {
        // Builds a button as the info window content, takes the marker's zIndex as the button id,
        // and shows it above the marker's position; its click listener does nothing.
        Button btnPopMarker = new Button(getApplicationContext());
        btnPopMarker.setId(marker.getZIndex());
        btnPopMarker.setBackgroundResource(R.drawable.popup_bg_waitdriver);
        btnPopMarker.setTextColor(getResources().getColor(R.color.text_color_33));
        btnPopMarker.setTextSize(12.0f);
        btnPopMarker.setPadding(0, 0, 0, 0);
        btnPopMarker.setText(" " + text + " ");
        btnPopMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LatLng ll = marker.getPosition();
        //在标记位置上方显示弹窗，纵向偏移-98
        mInfoWindow = new InfoWindow(btnPopMarker, ll, -98);
        bdMap.showInfoWindow(mInfoWindow);
    }


    @Override
    protected void onDestroy() {
        // Location updates are stopped before the layer is disabled and the map destroyed. A
        // pending timer can still call getDriverLocal later, but its response skips drawPoint
        // because isDestroyed() then returns true.
        bdClient.stop();
        bdMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        bdA.recycle();
        super.onDestroy();
    }

    private void getDriverLocal() {
        RequestParams params = new RequestParams();
        // A user_id of 0 sends no request; since only a drawn response schedules the next one,
        // polling ends there.
        int userId = mPreferenceUtils.getIntParam("user_id");
        if (userId != 0) {
            String url = "http://service.example/api/Travel/GetDriverPositio?MemberID=" + userId + "&DriverID=" + driver_id;
            mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    mDriverLocalBean = mGson.fromJson(result, DriverLocalBean.class);
                    // isDestroyed needs API 17, which the TargetApi annotation declares; a
                    // successful response after destroy falls to the else branch and shows the
                    // server message.
                    if (mDriverLocalBean.isSuccess() && !isDestroyed()) {
                        drawPoint(mDriverLocalBean.getData());
                    } else {
                        ToastUtils.showMyToast(getActivity(), mDriverLocalBean.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed request only shows an error and schedules nothing, so refreshing
                    // stops until the activity is created again.
                    ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
                }
            });
        }
    }
}
