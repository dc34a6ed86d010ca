// Replacement for xUtils 2 HttpUtils: performs each request with HttpURLConnection on a worker thread
// and hands the outcome to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public class HttpUtils {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int soTimeout = 15000;

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    /** Nothing is cached here: every request goes to the server, whatever the expiry. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, new RequestParams(), callBack);
    }

    /**
     * Returns nothing, so a request cannot be cancelled; xUtils hands back an HttpHandler for
     * that.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only onSuccess or onFailure is ever called back; xUtils also calls onStart and
                // onLoading.
                perform(method, url, params == null ? new RequestParams() : params, callBack);
            }
        });
        worker.setDaemon(true);
        worker.start();
    }

    private void perform(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<String> callBack) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(withQuery(url, params)).openConnection();
            conn.setRequestMethod(method.name());
            // Only the read timeout is set; xUtils also sets a connect timeout.
            conn.setReadTimeout(soTimeout);
            if (params.getContentType() != null) {
                conn.setRequestProperty("Content-Type", params.getContentType());
            }
            for (Map.Entry<String, String> header : params.getHeaders()) {
                conn.addRequestProperty(header.getKey(), header.getValue());
            }
            if (method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT) {
                // No caller gives a body: send an empty one.
                conn.setDoOutput(true);
                conn.getOutputStream().close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                String reason = conn.getResponseMessage();
                String msg = reason == null ? String.valueOf(code) : code + " " + reason;
                fail(callBack, new HttpException(msg), msg);
                return;
            }
            final String body = read(conn.getInputStream(), charsetOf(conn.getContentType()), conn.getContentLengthLong());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(new ResponseInfo<String>(body));
                }
            });
        } catch (IOException e) {
            // A failure is reported at once without retrying; xUtils retries a failed request by
            // default.
            fail(callBack, new HttpException(e), e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(final RequestCallBack<String> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private static String withQuery(String url, RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.contains("?");
        for (Map.Entry<String, String> param : params.getQueryStringParams()) {
            sb.append(hasQuery ? '&' : '?');
            hasQuery = true;
            sb.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) throws IOException {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.US).startsWith("charset=")) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private static String read(InputStream in, String charset, long length) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            if (length >= 0 && out.size() < length) {
                // A connection closed before the whole body came is a failure, as in other HTTP clients.
                throw new IOException("Premature end of body: " + out.size() + " of " + length + " bytes");
            }
            return new String(out.toByteArray(), charset);
        } finally {
            in.close();
        }
    }
}
