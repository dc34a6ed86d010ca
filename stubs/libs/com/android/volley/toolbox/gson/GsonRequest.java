// Replacement for the app's Volley-with-Gson helper: a Volley request whose body is parsed with Gson into
// the type the listener declares (RequesListener<T> -> T).
package com.android.volley.toolbox.gson;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonRequest<T> extends Request<T> {

    private static final Gson GSON = new Gson();

    private final RequesListener<T> listener;
    private final Type type;

    public GsonRequest(int method, String url, RequesListener<T> listener) {
        super(method, url, listener);
        this.listener = listener;
        this.type = responseType(listener);
    }

    /** T of the listener class's RequesListener<T> interface. */
    private static Type responseType(RequesListener<?> listener) {
        for (Type t : listener.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == RequesListener.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        throw new IllegalArgumentException("listener must implement RequesListener<T> directly");
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = GSON.fromJson(json, type);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
