// Replacement for the app's Volley-with-Gson helper: the listener of a GsonRequest (success and error).
package com.android.volley.toolbox.gson;

import com.android.volley.Response;

public interface RequesListener<T> extends Response.Listener<T>, Response.ErrorListener {
}
