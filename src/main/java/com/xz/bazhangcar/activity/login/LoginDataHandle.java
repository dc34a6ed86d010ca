/*
 * Continues a verified login through a chain of requests. getUserInfo stores the user in
 * BaseActivity's static fields and calls getInfo(1). getInfo fetches the system parameters for the
 * saved net point and saves their time ranges, then calls getKey(0). getKey obtains an account
 * key, calls cancelAllActivity and opens the main screen. Each step reads or writes the activity's
 * preferences and sends through the activity's HTTP client or request queue. The failure count
 * lives on the instance, so retries of getInfo share it.
 */
package com.xz.bazhangcar.activity.login;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.bean.KeyRequestBean;
import com.xz.bazhangcar.bean.ParameterBean;
import com.xz.bazhangcar.bean.UserBean;
import com.xz.bazhangcar.utils.MD5;
import com.xz.bazhangcar.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataHandle {

    /**
     * Supplies the preferences, HTTP client, JSON parser, strings and navigation used by every
     * request.
     */
    private BaseActivity baseActivity;
    // 获取系统参数失败的次数
    private int failCount = 0;

    public LoginDataHandle(BaseActivity mactivity) {
        baseActivity = mactivity;
    }

    /**
     * 获得系统参数
     *
     * @param index 为 1 时成功后继续获取 KEY
     */
    public void getInfo(final int index) {
        RequestParams params = new RequestParams();
        // A net point id of 0 is treated as a community error: the user is sent to
        // CheckCommunityActivity and no request is made.
        int netPointId = baseActivity.mPreferenceUtils.getIntParam("netpoint_id");
        if (netPointId == 0) {
            ToastUtils.showShort("社区错误，请更换社区！");
            baseActivity.starActivity(CheckCommunityActivity.class);
        } else {
            baseActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET,
                    "http://service.example/api/Travel/GetParameter?" + "NetPointID=" + netPointId,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            ParameterBean parameterBean = baseActivity.mGson.fromJson(result, ParameterBean.class);
                            // On success the values are saved first; only index 1 continues to
                            // getKey(0).
                            if (parameterBean.isSuccess()) {
                                saveServiceTime(parameterBean);
                                if (index == 1) {
                                    getKey(0);
                                }
                            } else {
                                // A failed reply sends the user to CheckCommunityActivity and
                                // shows both a fixed toast and the server's message.
                                ToastUtils.showShort("社区错误，请更换社区！");
                                baseActivity.starActivity(CheckCommunityActivity.class);
                                ToastUtils.showMyToast(baseActivity, parameterBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // 失败后重试，两次后放弃
                            if (failCount == 2) {
                                ToastUtils.showMyToast(baseActivity, baseActivity.getString(R.string.service_error));
                                getKey(0);
                            } else {
                                failCount++;
                                getInfo(1);
                            }
                        }
                    });
        }
    }

    /**
     * 保存服务时间
     */
    private void saveServiceTime(ParameterBean parameterBean) {
        baseActivity.mPreferenceUtils.saveParam("breach", parameterBean.getData().getC());
        baseActivity.mPreferenceUtils.saveParam("mang_zao", parameterBean.getData().getE().getStartTime() + "~" + parameterBean.getData().getE().getEndTime());
        baseActivity.mPreferenceUtils.saveParam("mang_wan", parameterBean.getData().getF().getStartTime() + "~" + parameterBean.getData().getF().getEndTime());
        baseActivity.mPreferenceUtils.saveParam("xian_week", parameterBean.getData().getJ().getStartTime() + "~" + parameterBean.getData().getJ().getEndTime());
        baseActivity.mPreferenceUtils.saveParam("xian_work", parameterBean.getData().getI().getStartTime() + "~" + parameterBean.getData().getI().getEndTime());
    }

    /**
     * 获取用户信息（user_id）
     *
     * @param userId 用户id
     */
    public void getUserInfo(final int userId) {
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        String url = "http://service.example/api/Member/GetMemberInfo?" + "userid=" + userId;
        baseActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET,
                url,//请求地址
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The loading dialog left open by LoginActivity is closed on any reply. An
                        // empty body then does nothing further.
                        ToastUtils.closeLoadingDialog();
                        String result = responseInfo.result;
                        if (!TextUtils.isEmpty(result)) {
                            UserBean beans = baseActivity.mGson.fromJson(result, UserBean.class);
                            if (beans.isSuccess()) {//服务器获取用户信息成功
                                // Sets BaseActivity's static login flag and user entity, then
                                // starts getInfo(1), which leads on to getKey(0).
                                if (!BaseActivity.isLoging) BaseActivity.isLoging = true;

                                BaseActivity.mUserInfoEntity = beans.getUserInfo();
                                getInfo(1);
                            } else {
                                // A failed reply shows the server's message.
                                ToastUtils.closeLoadingDialog(beans.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.closeLoadingDialog(baseActivity.getString(R.string.service_error));
                    }
                }
        );
    }

    /**
     * 获取KEY
     *
     * @param number 为 0 时成功后进入主界面
     */
    public void getKey(final int number) {
        // Builds the request from the saved user_account and user_source. Code is the MD5 of the
        // account, app id, source and a fixed key string joined in that order, so changing the
        // order changes the digest.
        KeyRequestBean Bean = new KeyRequestBean();
        String account = baseActivity.mPreferenceUtils.getStringParam("user_account");
        String source = baseActivity.mPreferenceUtils.getStringParam("user_source");
        Bean.setAccount(account);
        Bean.setSource(source);
        Bean.setCode(MD5.getMessageDigest((account + Bean.getAppid() + source + "YOUR_PRIVATE_KEY").getBytes()));
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://verify.example/SSO/APPSSOLogin", Bean.toJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without Success, or with it false, shows the failure toast.
                            // A missing AccountKey throws JSONException, which is only printed.
                            if (response.has("Success") && response.getBoolean("Success")) {
                                String key = response.getString("AccountKey");
                                baseActivity.mPreferenceUtils.saveParam("account_key", key);
                                // Only number 0 calls cancelAllActivity and starts MainActivity;
                                // other values just save the key.
                                if (number == 0) {
                                    baseActivity.cancelAllActivity();
                                    baseActivity.starActivity(MainActivity.class);
                                }
                            } else {
                                ToastUtils.showMyToast(baseActivity, "获取用户信息失败！", false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors from the queue show the generic service error.
                ToastUtils.showMyToast(baseActivity, baseActivity.getString(R.string.service_error));
            }
        });
        // Nothing is sent until the request is handed to the activity's queue here.
        baseActivity.executeRequest(jsonRequest);
    }
}
