// Replacement for xUtils 2 HttpRequest: only the request method type that callers name.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, PUT, POST, DELETE
    }
}
