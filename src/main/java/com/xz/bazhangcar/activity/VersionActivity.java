/*
 * Shows the installed app version next to the latest version the backend reports, and on a button
 * press starts a download service when the latest is newer. onCreate reads the installed version
 * code from the package manager, prepares the service connection, shows a loading dialog and sends
 * a Volley Gson GET; the listener stores the response and posts a message to mHandler, which sets
 * the latest-version text and versionNo. The button compares currentVersionCode with versionNo,
 * stores the download URL on the App object, then starts and binds DownloadServiceL. Once bound,
 * the connection registers callback and starts the binder, and the callback closes the screen when
 * it receives "finish".
 */
package com.xz.bazhangcar.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.gson.GsonRequest;
import com.android.volley.toolbox.gson.RequesListener;
import com.xz.bazhangcar.App;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.update.DownloadServiceL;
import com.xz.bazhangcar.bean.VersionBean;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;

/**
 * 版本管理
 */
public class VersionActivity extends BaseActivity {

    @InjectView(R.id.text_version)
    TextView textVersion;        //当前版本显示文本

    @InjectView(R.id.text_version_web)
    TextView textVersionWeb;     //当前可用版本显示文本

    @InjectView(R.id.btn_version)
    Button btnVersion;          //更新按钮


    @Override
    protected void initView() {
        textTitle.setText("版本信息");
        // Clicks reach the onClick override below through this activity.
        btnVersion.setOnClickListener(this);
        textVersion.setText(Utils.getAPPVersionName(this));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_version;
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
            case R.id.btn_version:

                // versionNo stays 0 until a successful response sets it, so before then every
                // installed code counts as current. With installed code 5 and a server version of
                // "7", 5 < 7 and the download starts.
                if (currentVersionCode >= versionNo) {
                    ToastUtils.showMyToast(this, "恭喜，当前版本已是最新版本！");

                } else {
                    ToastUtils.showMyToast(this, "正在更新，请在状态栏查看更新进度...");
                    app.isDownload = true;

                    // This branch needs versionNo above the installed code, which only a
                    // successful response can set, so versionBean is already filled here.
                    app.pathUrl = versionBean.getDownloadUrl();

                    if (app.isDownload) {
                        Intent it = new Intent(VersionActivity.this, DownloadServiceL.class);

                        // Started as well as bound, so by the usual Android service rules it keeps
                        // running after an unbind until it is stopped; binding is what leads to
                        // onServiceConnected.
                        startService(it);
                        bindService(it, conn, Context.BIND_AUTO_CREATE);
                    }
                }
                break;

        }
    }

    private App app;            //app

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The download flag and URL are stored on this application object, not passed in the
        // Intent.
        app = (App) this.getApplication();
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            String appVersion = pi.versionName;
            // If the package lookup throws, currentVersionCode keeps its default of 0.
            currentVersionCode = pi.versionCode;
            textVersion.setText(appVersion);
            textVersionWeb.setText(appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Built here, before any click can happen, so bindService always receives a non-null
        // connection.
        conn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                isBinded = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //服务被绑定成功之后,执行该方法,其中第二个参数,就是服务中的onBind方法所返回的实例
                binder = (DownloadServiceL.DownloadBinder) service;
                isBinded = true;      //更改是否绑定标志
                binder.addCallback(callback); //实现回调,
                binder.start();       //启动服务
            }
        };
        // Both listener branches close this dialog, whether the request succeeds or fails.
        ToastUtils.showMyLoadingDialog(getActivity(), "正在获取版本信息...");
        DriverLatestVersion();
    }

    private VersionBean versionBean;

    private int versionNo;

    private int currentVersionCode;

    /**
     * Message code for a received latest-version response; -1 marks a request error.
     */
    private final int DRIVERLATESTVERSION = 1;

    private DownloadServiceL.DownloadBinder binder;        //服务绑定实例

    private ServiceConnection conn = null;      //服务链接

    private boolean isBinded;

    /**
     * The service reports either the string "finish", which closes this screen, or a progress
     * value, which is cast to Integer.
     */
    VersionActivity.ICallbackResult callback = new VersionActivity.ICallbackResult() {

        @Override
        public void OnBackResult(Object s) {
            //如果下载完成,那么就关闭当前界面
            boolean isFinish = "finish".equals(s);
            if (isFinish) {
                finish();
            } else {
                // 下载进度
                int progress = (Integer) s;
            }
        }
    };

    //    定义Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created while the activity is constructed on the main thread, so
            // handleMessage can update views here.
            switch (msg.what) {
                case -1:
                    ToastUtils.showShort("服务器错误！");
                    break;
                case DRIVERLATESTVERSION:
                    // A null response leaves the previous texts and versionNo unchanged.
                    if (versionBean != null) {
                        if (versionBean.getSuccess()) {
                            textVersionWeb.setText(versionBean.getShowVersionNumber());
                            // The version number arrives as a string and is parsed here; the shown
                            // version is a separate display string.
                            versionNo = Integer.valueOf(versionBean.getVersionNumber());
                        } else {
                            ToastUtils.showMyToast(VersionActivity.this, versionBean.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取最新版本号和下载地址
     */

    private void DriverLatestVersion() {
        // The query asks the server for the latest version of type 1.
        GsonRequest<VersionBean> requtst = new GsonRequest<VersionBean>(Request.Method.GET,
                "http://backend.example/api/Travel/MemberLatestVersion?type=1",
                listener_info);
        executeRequest(requtst);
    }

    private RequesListener<VersionBean> listener_info = new RequesListener<VersionBean>() {
        @Override
        public void onResponse(VersionBean response) {
                versionBean = response;
                // Only the response is stored here; views are updated when mHandler handles the
                // message.
                mHandler.sendEmptyMessage(DRIVERLATESTVERSION);
                ToastUtils.closeLoadingDialog();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            mHandler.sendEmptyMessage(-1);
            ToastUtils.closeLoadingDialog();

        }
    };

    /**
     * 主界面返回值,用以识别是否停止运行
     */
    public interface ICallbackResult {
        /**
         * Receives "finish" when the download is done, otherwise a progress Integer.
         */
        void OnBackResult(Object result);
    }
}
