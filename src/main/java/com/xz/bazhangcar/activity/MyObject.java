/*
 * Holds a user id and menu type, turns them into a JSON string, and passes that string to a script
 * function in the given WebView. The call is posted through the supplied Handler so it runs on
 * that Handler's thread. Call the setters before the posted task runs, or the page gets 0 for both
 * values. showToast only forwards a message to the activity's toast helper.
 */
package com.xz.bazhangcar.activity;

import android.os.Handler;
import android.webkit.WebView;

import com.xz.bazhangcar.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyObject {
    private int userId;
    private int menuType;
    private BaseActivity activity;
    private Handler handler = null;
    private WebView webView = null;

    public MyObject(BaseActivity htmlActivity, Handler handler, WebView webView) {
        this.activity = htmlActivity;
        this.webView = webView;
        this.handler = handler;
    }

    public String init() {
        handler.post(new Runnable() {
            // post一个线程到主线程中执行
            @Override
            public void run() {
                // getUserInfo is evaluated when the Runnable runs, not when init is called, so the
                // page sees the id and menu type as they are at that moment.
                webView.loadUrl("javascript:TestShow('" + getUserInfo() + "')");// 调用js方法
            }
        });

        return "弹窗";
    }

    public void showToast(String toast) {
        ToastUtils.showMyToast(activity, toast);
    }

    public String getUserInfo() {
        JSONObject jo = null;
        String jsonStr = null;
        try {
            jo = new JSONObject();
            jo.put("userId", getUserId());
            jo.put("menuType", getMenuType());
            jsonStr = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays null if building the JSON throws, and the script is then called with the text
        // null.
        return jsonStr;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }
}
