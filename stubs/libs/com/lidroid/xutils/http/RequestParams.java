// Replacement for xUtils 2 RequestParams: headers, content type and query-string parameters of a request.
package com.lidroid.xutils.http;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private String contentType;
    private final List<Map.Entry<String, String>> headers = new ArrayList<>();
    private final List<Map.Entry<String, String>> queryParams = new ArrayList<>();

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void addHeader(String name, String value) {
        headers.add(new AbstractMap.SimpleImmutableEntry<>(name, value));
    }

    public List<Map.Entry<String, String>> getHeaders() {
        return headers;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new AbstractMap.SimpleImmutableEntry<>(name, value));
    }

    public List<Map.Entry<String, String>> getQueryStringParams() {
        return queryParams;
    }
}
