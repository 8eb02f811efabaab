// Stand-in for okhttputils' GetBuilder (no registry serves it at a fitting version): builds a GET request.
package com.zhy.http.okhttp.builder;

import okhttp3.RequestBody;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    RequestBody body() {
        return null;
    }
}
