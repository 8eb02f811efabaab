/*
 * An OkHttp interceptor that logs the method and url before passing the request down the chain,
 * then logs the status code and returns the response unchanged.
 */
package com.lorrorel.app.service;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's url and the answer's HTTP code.
 */
public class ApiInterceptor implements Interceptor {
    private static final String TAG = "ApiInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.i(TAG, "request: " + request.method() + " " + request.url());
        // An IOException from proceed propagates without the second log line.
        Response response = chain.proceed(request);
        Log.i(TAG, "response: " + response.code() + " " + request.url());
        return response;
    }
}
