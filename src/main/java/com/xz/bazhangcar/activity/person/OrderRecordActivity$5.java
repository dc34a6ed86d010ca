package com.xz.bazhangcar.activity.person;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 带 Basic 认证头的 JSON 请求
 */
class OrderRecordActivity$5 extends JsonObjectRequest {
    final OrderRecordActivity activity;
    final String base64EncodedCredentials;

    OrderRecordActivity$5(OrderRecordActivity activity, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener, String base64EncodedCredentials) {
        super(method, url, jsonRequest, listener, errorListener);
        this.activity = activity;
        this.base64EncodedCredentials = base64EncodedCredentials;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " + this.base64EncodedCredentials);
        return headers;
    }
}
