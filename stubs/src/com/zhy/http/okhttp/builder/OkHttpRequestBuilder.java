// Stand-in for okhttputils' shared builder part (no registry serves it at a fitting version): url and headers.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Collects url and headers; subclasses give the body (null means GET).
 */
abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    private String mUrl;
    private final Headers.Builder mHeaders = new Headers.Builder();

    @SuppressWarnings("unchecked")
    public B url(String url) {
        mUrl = url;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B addHeader(String name, String value) {
        mHeaders.add(name, value);
        return (B) this;
    }

    abstract RequestBody body();

    public RequestCall build() {
        RequestBody body = body();
        Request.Builder request = new Request.Builder().url(mUrl).headers(mHeaders.build());
        return new RequestCall((body == null ? request.get() : request.post(body)).build());
    }
}
