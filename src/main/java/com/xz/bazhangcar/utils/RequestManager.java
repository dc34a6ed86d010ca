/*
 * Keeps one Volley request queue for the whole app and tags requests so they can be cancelled
 * together.
 */
package com.xz.bazhangcar.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.xz.bazhangcar.App;

/**
 * 全局唯一的 Volley 请求队列，第一次加入请求时创建
 */
public class RequestManager {
    private static RequestQueue queue;

    public static synchronized void addRequest(Request<?> request, Object tag) {
        if (queue == null) {
            // Created lazily from the application context on the first add, so cancelAll before
            // any add does nothing.
            queue = Volley.newRequestQueue(App.getContext());
        }
        // The tag lets cancelAll(tag) drop every pending request added with it, such as all of one
        // screen's requests.
        request.setTag(tag);
        queue.add(request);
    }

    public static synchronized void cancelAll(Object tag) {
        if (queue != null) {
            queue.cancelAll(tag);
        }
    }
}
