/*
 * Shows a web page inside the app after first getting an account key from a sign-in service.
 * onCreate configures the WebView and calls getKey. getKey posts a signed request through Volley,
 * and on success it builds the page URL from the returned key and loads it. A 20 second
 * CountDownTimer runs alongside: page progress reaching 100 cancels it, otherwise it shows a
 * timeout toast and closes the screen three seconds later. Links and downloads are routed by the
 * inner client and listener, and the back key walks the WebView history.
 */
package com.xz.bazhangcar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.KeyRequestBean;
import com.xz.bazhangcar.utils.MD5;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.view.ProgressWheel;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.title_rl)
    RelativeLayout titleRl;

    @InjectView(R.id.webView)
    WebView mWebView;

    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    @InjectView(R.id.text_message)
    TextView textMessage;

    @InjectView(R.id.pb)
    ProgressBar pb;

    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;

    @InjectView(R.id.lin_webview)
    LinearLayout linWebview;

    /**
     * Latest load percentage (0 to 100) reported by onProgressChanged; onFinish compares it with
     * 100 to decide whether the load timed out.
     */
    private int mProgress=0;
    private String url;
    private TimeCount timeCount;
    /**
     * Number of onTick calls on the current timer; onFinish reports a timeout only when it equals
     * 20.
     */
    private int count=0;

    /**
     * Any message closes the screen; onFinish posts one with a 3000 ms delay so the timeout toast
     * stays visible before the close.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cancelActivity();
        }
    };

    private int userId;
    private String title;
    private int menuType;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // At 100 percent the page is done, so the timeout timer is stopped and the loading panel
        // is hidden to reveal the page.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress=newProgress;
                if (newProgress==100){
                    timeCount.cancel();
                    linLoading.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient(){

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtils.showLong("Oh no! " + description);
            }
        });

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptEnabled(true);

        menuType=getIntent().getIntExtra("menu_type",0);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport combined with overview mode renders pages zoomed out to fit the screen
        // width, and the zoom controls let the user enlarge them.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new HelloWebViewClient());
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        // The page URL is not known yet; getKey loads the page only from its success callback, so
        // the timer below covers the key request as well as the page load.
        getKey();

        // 20000 ms with a 1000 ms interval, so onTick runs about 20 times before onFinish.
        timeCount=new TimeCount(20000,1000);
        timeCount.start();
    }

    /**
     * Returns the user id and menu type as a JSON string; for example, userId 5 with menuType 2
     * gives {"userId":5,"menuType":2}. The result is null only if JSONException is thrown.
     */
    public String getUserInfo() {
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("menuType", menuType);

            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from posting the close message after the screen is
        // gone. The WebView is detached from its parent before destroy, and any exception here
        // only shows a toast so super.onDestroy still runs.
        try {
            if (timeCount!=null){
                timeCount.cancel();

            }

            if(mWebView != null) {
                linWebview.removeView(mWebView);
                mWebView.destroy();
            }
        }catch (Exception e){

            ToastUtils.showShort(e.getMessage());

        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer{

        /**
         *
         * @param millisInFuture The number of millis in the future from the call to {@link #start()}
         *                       until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The timeout applies only when the page is still below 100 percent and all 20 ticks were
         * counted.
         */
        @Override
        public void onFinish() {
            if (mProgress<100&&count==20){
                ToastUtils.showMyToast(getActivity(),"访问超时！请检查网络设置！");
                mHandler.sendEmptyMessageDelayed(0,3000);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            count++;
        }
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    @Override
    protected void initView() {
        title=getIntent().getStringExtra("title");
        textTitle.setText(title);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_webview;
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

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history, and only when there is no earlier page does
        // the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the account and source from preferences, together with a code: the MD5 of account +
     * app id + source + a fixed suffix. For example, account "a", app id "1" and source "s" hash
     * the text "a1s" followed by the suffix.
     */
    public void getKey() {
        KeyRequestBean kb=new KeyRequestBean();
        String account =mPreferenceUtils.getStringParam("user_account");
        String user_source=mPreferenceUtils.getStringParam("user_source");
        kb.setAccount(account);
        kb.setSource(user_source);
        StringBuilder sb=new StringBuilder();
        sb.append(account);
        sb.append(kb.getAppid());
        sb.append(user_source);
        sb.append("YOUR_SIGN_SALT");
        String code=MD5.getMessageDigest(sb.toString().getBytes());
        kb.setCode(code);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://verify.service.example/SSO/APPSSOLogin", kb.toJson(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A missing or false Success field counts as failure: only a toast is shown
                    // and no page is loaded, so the timer later reports a timeout.
                    if (response.has("Success")&& response.getBoolean("Success")) {
                        String key = response.getString("AccountKey");
                        // The key is saved to preferences and inserted into the sign-in URL,
                        // together with the menu type and the MD5 of key + menu type + the same
                        // suffix; key "k" with menu type 3 hashes "k3" followed by the suffix.
                        mPreferenceUtils.saveParam("account_key",key);
                        url=String.format("http://service.example/Mobile/Member/OtherAutoSignIn?accountkey=%s&menuType=%d&code=%s",key,menuType,MD5.getMessageDigest((key+menuType+"YOUR_SIGN_SALT").getBytes()));
                        mWebView.loadUrl(url);
                    } else {
                        ToastUtils.showMyToast(getActivity(), "获取用户信息失败！", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each network error repeats the whole request. errorCount goes 0→1→2→3 over three
                // retries, and the fourth error shows the service error toast and stops, so there
                // are at most four attempts.
                if (errorCount==3){
                    ToastUtils.showMyToast(getActivity(),getString(R.string.service_error));
                }else {
                    errorCount++;
                    getKey();
                }
            }
        });
        executeRequest(request);
    }

    /**
     * Retry counter shared by all calls of getKey on this activity; it is never reset.
     */
    public int errorCount=0;

}
