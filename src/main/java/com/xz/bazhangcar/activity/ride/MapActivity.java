/*
 * Runs the queueing screen for one route on a Baidu map. onCreate reads the community coordinates
 * from preferences, sets up the map and a location client, takes route_id from the intent, then
 * asks the server whether the member is already queued. That answer sets isLineUp and recordId,
 * and handleData shows either the queue button or the scan panel before fetching vehicle positions
 * for the route and drawing car markers. The queue button calls createRide, which stores the new
 * recordId; the cancel button calls cancelRide, which on success repeats the status check so the
 * screen follows the server.
 */
package com.xz.bazhangcar.activity.ride;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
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
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.bean.CarPointBean;
import com.xz.bazhangcar.bean.IsLineUpBean;
import com.xz.bazhangcar.bean.LineUpResultBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;

import java.util.List;

/**
 * <p/>
 * 排队地图
 */
public class MapActivity extends BaseActivity {

    /**
     * Obtained in initMap; the location listener and both marker methods draw on it, so they rely
     * on initMap having run.
     */
    private BaiduMap bdMap = null;
    private Marker mMarkerA;
    /**
     * Static, so it holds the client from the most recently created instance; onDestroy stops that
     * one.
     */
    public static LocationClient bdClient;
    /**
     * Latest non-null fix from the listener, kept in a static field.
     */
    public static BDLocation cntLocation;
    /**
     * Lets only the first fix move the camera and add the community marker; later fixes just
     * update the location layer.
     */
    private boolean isFirstLoc = true;
    /**
     * Set by a successful createRide, or by isLineUp when the server reports a queue; it stays 0
     * until then, and cancelRide sends whatever value it holds.
     */
    private int recordId;
    /**
     * Boxed; filled from the server's queuing flag in isLineUp and read in handleData.
     */
    private Boolean isLineUp = false;
    /**
     * From the route_id extra, 0 when absent; sent in the queue and vehicle-position requests.
     */
    private int routeId;

    private InfoWindow mInfoWindow;

    @InjectView(R.id.bd_mapView)
    MapView mapView;

    @InjectView(R.id.btn_line)
    Button btnLine;

    @InjectView(R.id.btn_cancel)
    Button btnCancel;

    @InjectView(R.id.btn_scan)
    Button btnScan;

    @InjectView(R.id.lin_scan)
    LinearLayout linScan;

    /**
     * Stored as strings and parsed with Double.parseDouble in localCommunity, which throws if a
     * value is missing or not numeric.
     */
    private String community_latitude;
    private String community_longitude;
    private String community_name;

    /**
     * bdA marks the community and bdB each vehicle; both are recycled in onDestroy.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_driver_b);
    BitmapDescriptor bdB = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_car_b);

    @Override
    protected void initView() {
        textTitle.setText("排队");
        btnLine.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnScan.setOnClickListener(this);
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_map;
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initMap, because the first location fix puts the marker at these
        // coordinates, with community_name on its popup.
        community_longitude = mPreferenceUtils.getStringParam("community_longitude");
        community_latitude = mPreferenceUtils.getStringParam("community_latitude");
        community_name = mPreferenceUtils.getStringParam("COMMUNITY");

        initMap();
        // Read before isLineUp runs, because its chain ends in getCarPoint, which puts routeId
        // into the request URL.
        routeId = getIntent().getIntExtra("route_id", 0);
        isLineUp();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are dropped when the base class's clickCheck returns false.
        if (onClickCheck()) {
            switch (v.getId()) {
                case R.id.btn_line: // 排队
                    createRide();
                    break;
                case R.id.btn_cancel: // 取消排队
                    cancelRide();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The map must be ready before the client starts, because the listener writes location data to
     * bdMap on each fix.
     */
    private void initMap() {
        handlMap(mapView);

        bdMap = mapView.getMap();
        bdMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bdMap.setMyLocationEnabled(true);

        bdClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        // The listener is registered before start so the first fix reaches it.
        bdClient.registerLocationListener(new LocationListener());  //注册监听函数
        initLocationOption(bdClient);
        bdClient.start();
        bdMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
    }

    private void localCommunity() {
        // LatLng takes latitude first; both values come from the preference strings read in
        // onCreate.
        LatLng llA = new LatLng(Double.parseDouble(community_latitude), Double.parseDouble(community_longitude));
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(0).draggable(true);
        mMarkerA = (Marker) (bdMap.addOverlay(ooA));
        initMarkerPop(mMarkerA, community_name);

        // Zoom is four levels below the map's maximum; for example, a maximum of 21 gives 17.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(llA)
                .zoom(bdMap.getMaxZoomLevel() - 4)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // Issued right after the listener's move to the user's fix, so the camera is sent on to
        // the community.
        bdMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * 获取排队车辆所在线路位置坐标
     */
    private void getCarPoint() {
        RequestParams params = new RequestParams();

        // Asks for page 1, with page size 2, of the vehicle positions on this route.
        String url = "http://service.example/api/Travel/GetVehiclePosition?RouteID=" + routeId
                + "&PageIndex=1&PageSize=2";

        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                CarPointBean carPointBean = mGson.fromJson(result, CarPointBean.class);
                // The success flag decides between drawing the returned positions and showing the
                // server's message.
                if (carPointBean.isSuccess()) {
                    drawPoint(carPointBean.getData());
                } else {
                    ToastUtils.showMyToast(getActivity(), carPointBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });
    }

    private void drawPoint(List<CarPointBean.DataEntity> points) {
        // One marker per returned entry, at its position; an empty list draws nothing.
        for (int i = 0; i < points.size(); i++) {
            // Coordinates arrive as strings and are parsed here, so one non-numeric entry throws
            // and stops the loop.
            LatLng llA = new LatLng(Double.parseDouble(points.get(i).getLatitude()),
                    Double.parseDouble(points.get(i).getLongitude()));
            OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdB).zIndex(0).draggable(true);
            // Markers are neither stored nor removed, so each status check that reaches
            // getCarPoint adds another set.
            bdMap.addOverlay(ooA);
        }
    }

    /**
     * Builds a plain Button as the popup content and shows it as an info window at the marker's
     * position; its click listener does nothing.
     */
    private void initMarkerPop(Marker marker, String message) {
        Button button = new Button(getApplicationContext());
        // The id comes from the marker's z-index, which localCommunity sets to 0.
        button.setId(marker.getZIndex());
        button.setBackgroundResource(R.drawable.popup_bg_waitdriver);
        button.setTextColor(getResources().getColor(R.color.text_color_33));
        button.setTextSize(12);
        button.setPadding(0, 0, 0, 0);
        button.setText(" " + message + " ");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LatLng ll = marker.getPosition();
        mInfoWindow = new InfoWindow(button, ll, -98);
        bdMap.showInfoWindow(mInfoWindow);
    }

    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix only shows a toast; the map keeps its previous state.
            if (bdLocation != null) {
                cntLocation = bdLocation;
                // Accuracy comes from the fix radius; the direction is fixed at 100.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(cntLocation.getRadius())
                        .direction(100)
                        .latitude(cntLocation.getLatitude())
                        .longitude(cntLocation.getLongitude()).build();
                bdMap.setMyLocationData(locData);
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(cntLocation.getLatitude(),
                            cntLocation.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    bdMap.animateMapStatus(u);
                    localCommunity();
                }
            } else {
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the map view is destroyed, since the listener writes to
        // bdMap.
        bdClient.stop();
        bdMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // Icons are recycled only after the map that drew them is gone.
        bdA.recycle();
        bdB.recycle();
        super.onDestroy();
    }

    /**
     * 给个线路排队
     */
    private void createRide() {
        RequestParams params = new RequestParams();
        String url = "http://service.example/api/Travel/BusyTimeBusLine?MemberID=" + mUserInfoEntity.getUserID()
                + "&RouteID=" + routeId;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LineUpResultBean lineUpResultBean = mGson.fromJson(result,
                        LineUpResultBean.class);
                if (lineUpResultBean.isSuccess()) {
                    // Kept for the dialog button and for cancelRide.
                    recordId = lineUpResultBean.getData().getRecordID();
                    String mess = "<font color=\"#FEB15E\">排队成功！</font>                     ";
                    showDialogMessage(getActivity(), mess + "\n排队序号：" + lineUpResultBean
                            .getData().getQueueNumber() + "\n上车时间：" + Utils
                            .getSDFDate("yyMMdd HH:mm:ss", "yyyy.MM.dd  HH:mm",
                                    lineUpResultBean.getData().getExpectedArrivalTime())
                            + "\n上次地点：" + lineUpResultBean.getData().getAboardPoint(), new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the ride details with recordId under the ride_record_id key,
                            // then closes the dialog.
                            starActivity(RideDetailActivity.class, "ride_record_id", recordId);
                            dialogMessage.dismiss();
                        }
                    });
                    // Views are switched here directly, without a new status check or vehicle
                    // refresh.
                    btnLine.setVisibility(View.GONE);
                    linScan.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showMyToast(getActivity(), lineUpResultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });
    }

    /**
     * 取消排队
     */
    private void cancelRide() {
        RequestParams params = new RequestParams();
        String url = "http://service.example/api/Travel/BusyCancelQueuing?RecordID=" + recordId;
        // Every outcome of this request, or of the isLineUp check it triggers, closes this dialog,
        // with a message on failure.
        ToastUtils.showMyLoadingDialog(getActivity(), "取消中...");
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                if (resultBean.isSuccess()) {
                    // Rechecks with the server instead of flipping the state locally, so the
                    // buttons and recordId follow the server's answer.
                    isLineUp();
                } else {
                    ToastUtils.closeLoadingDialog(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.closeLoadingDialog(getString(R.string.service_error));
            }
        });
    }

    private void handleData() {
        // Queued members see the scan panel; others see the queue button.
        if (isLineUp) {
            linScan.setVisibility(View.VISIBLE);
            btnLine.setVisibility(View.GONE);
        } else {
            linScan.setVisibility(View.GONE);
            btnLine.setVisibility(View.VISIBLE);
        }
        // Runs after every status check, so car markers are fetched again each time.
        getCarPoint();
    }

    /**
     * 判断是否正在排队
     */
    private void isLineUp() {
        RequestParams params = new RequestParams();
        String url = "http://service.example/api/Travel/BusyIsQueuing?MemberID=" + mUserInfoEntity.getUserID();
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                IsLineUpBean isLineUpBean = mGson.fromJson(result, IsLineUpBean
                        .class);
                if (isLineUpBean.isSuccess()) {
                    // Closes the loading dialog opened by cancelRide when this check follows a
                    // cancel.
                    ToastUtils.closeLoadingDialog();
                    isLineUp = isLineUpBean.isIssQueuing();
                    // recordId changes only when the member is queued; otherwise it keeps its last
                    // value, including one set by createRide.
                    if (isLineUp) recordId = isLineUpBean.getRecordID();
                    handleData();
                } else {
                    ToastUtils.closeLoadingDialog(isLineUpBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.closeLoadingDialog(getString(R.string.service_error));
            }
        });
    }
}
