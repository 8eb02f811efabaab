/*
 * Callback for the OkHttpUtils library that reads the response body as text, logs it, asks the
 * subclass through toType which class to parse into, and decodes the text with Gson.
 */
package com.lorrorel.app.service;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class BeanCallback<T> extends Callback<T> {
    private String TAG = getClass().getName();
    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        Log.i(TAG, "parseNetworkResponse: "+response);
        // An OkHttp body can be read only once, so the text is kept here for both the log line and
        // parsing.
        String jsonStr = response.body().string();
        Log.i("1111","Response: *l*l*==="+jsonStr);
        Log.i(TAG, "Response: "+response);
        Log.i(TAG, "NetworkResponse: "+response.networkResponse());
        Log.i(TAG, "CacheResponse: "+response.cacheResponse());
        Class<T> beanClass = toType(jsonStr);
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, beanClass);
    }

    public abstract Class<T> toType(String jsonStr);
}
