/*
 * Static helpers over the OkHttpUtils library: a GET with an optional cache header, form POSTs
 * made of one text parameter plus numbered file parts, and a POST of a JSON string. Each public
 * request method builds a RequestCall, stores it in the static requestCall and runs it with the
 * given callback. Each new request overwrites that field, so cancel() reaches only the most
 * recently started call.
 */
package com.lorrorel.app.service;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Http 网络请求Tools
 * <p>
 * getUrl(url, new Callback())
 */

public class HttpUtils {


    /**
     * 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days, used as the max-stale value in
     * seconds.
     */
    private static int maxStale = 60 * 60 * 24 * 28;    //缓存28天

    /**
     * Holds only the last request started by any method here, for cancel().
     */
    private static RequestCall requestCall;
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 简单get请求
     *
     * @param <T>
     * @param url
     */
    public static <T> void getUrl(String url, Callback<T> callback) {
        // Defaults to no cache header.
        getUrl(url, false, callback);
    }

    /**
     * 简单get请求,带是否加入缓存
     *
     * @param url          调用URL
     * @param isUseCache   是否使用缓存
     * @param <T>
     * @param callback
     */
    public static <T> void getUrl(String url, boolean isUseCache, Callback<T> callback) {
        Log.i("HttpUtils", "getUrl: " + url);

        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        if (isUseCache) {
            // max-stale tells the cache that a stored response up to 2,419,200 seconds past its
            // expiry is acceptable.
            getBuilder.addHeader("Cache-Control", "public, max-stale=" + maxStale);
        }

        // Saved before execute so that cancel() can reach this call while it is in flight.
        requestCall = getBuilder.build();
        requestCall.execute(callback);

    }


    /**
     * postJson请求
     *
     * @param <T>
     * @param url
     * @param name  json-name
     * @param value json-data
     */
    public static <T> void postJson(String url, String name, String value, Callback<T> callback) {
        // Despite its name, this posts value as an ordinary form field called name, not as a JSON
        // body. Passing null files means no file parts are added.
        postFiles(url, name, value, "", null, callback);
    }

    /**
     * postFile请求
     *
     * @param <T>
     * @param url
     * @param name  json-name
     * @param value json-data
     * @param files postFiles
     */
    public static <T> void postFileList(String url, String name, String value, String fileName, List<File> files, Callback<T> callback) {
        postFiles(url, name, value, fileName, files, callback);
    }

    /**
     * postFile请求
     *
     * @param <T>
     * @param url
     * @param name  json-name
     * @param value json-data
     * @param file postFile
     */
    public static <T> void postFile(String url, String name, String value, String fileName, File file, Callback<T> callback) {
        // The file is wrapped in a one-element list. A null file is still added, and it then
        // throws a NullPointerException at file.getName() in postFiles.
        List<File> files = new ArrayList<>();
        files.add(file);
        postFiles(url, name, value, fileName, files, callback);
    }


    /**
     * postFile请求
     *
     * @param <T>
     * @param name  json-name
     * @param value json-data
     * @param files postFiles
     * @param url
     */
    public static <T> void postFiles(String url, String name, String value, String fileName, List<File> files, Callback<T> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.addParams(name, value);
        if (files != null) {
            for (int i = 0; i < files.size(); ++i) {
                File file = files.get(i);
                Log.i("File", "postFile: "+fileName+(i+1));
                // Part names are fileName followed by a 1-based index: with fileName "img" and
                // three files, the parts are img1, img2 and img3.
                postFormBuilder.addFile(fileName + (i + 1), file.getName(), file);

            }
        }
        requestCall = postFormBuilder.build();
        requestCall.execute(callback);

    }


    /**
     * postFile请求
     *
     * @param <T>
     * @param name  json-name
     * @param value json-data
     * @param files postFiles
     * @param url
     */
    public static <T> void postFiles(String url, String name, String value, String fileName, List<File> files, String firstFileName, List<File> firstFiles, Callback<T> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);

        postFormBuilder.addParams(name, value);
        if (firstFiles != null) {
            for (File file:firstFiles){
                // Every file in firstFiles shares the same part name, firstFileName, with no index
                // added.
                postFormBuilder.addFile(firstFileName, file.getName(), file);
            }
        }
        if (files != null) {
            for (int i = 0; i < files.size(); ++i) {
                File file = files.get(i);
                Log.i("File", "postFile: "+fileName+(i+2));
                // Numbering starts at 2 here: with fileName "img" and two files, the parts are
                // img2 and img3.
                postFormBuilder.addFile(fileName + (i + 2), file.getName(), file);
            }
        }

        requestCall = postFormBuilder.build();
        requestCall.execute(callback);

    }




    /**
     * postFile请求
     *
     * @param <T>
     * @param url
     * @param json  json请求
     */
    public static <T> void postForm(String url, String json, Callback<T> call) {
        requestCall = OkHttpUtils
                .postString()
                .url(url)
                .content(json)
                .mediaType(MEDIA_TYPE_JSON)
                .build();
        // 5 * 60 * 1000 = 300,000 ms, which is 5 minutes, applied to the connect, write and read
        // timeouts of this call only.
        requestCall.connTimeOut(5 * 60 * 1000)
                .writeTimeOut(5 * 60 * 1000)
                .readTimeOut(5 * 60 * 1000)
                .execute(call);
    }

    /**
     * 取消请求
     */
    public static void cancel() {
        // Stays null until the first request, so cancel() before any request does nothing.
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    /**
     * 添加Params
     */
    private static PostFormBuilder addParams(PostFormBuilder paramsBuilder, List<HashMap<String, String>> params) {
        // Each map in the list is passed to params in list order; a null list leaves the builder
        // unchanged.
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                paramsBuilder.params(params.get(i));
            }
        }
        return paramsBuilder;
    }

    /**
     * 转换Json
     */
    private static String toJson(List<HashMap<String, String>> params) {
        // A null list yields null rather than the JSON text "null".
        if (params == null) return null;
        return new Gson().toJson(params);
    }


    /**
     * 第二种拿到数据的格式
     * Okhttp3获取json数据
     */

    private static Call okhttpResult(Request request) throws IOException {
        // Builds a fresh OkHttpClient with default settings, separate from the one OkHttpUtils
        // uses. The returned Call has not been run, so the caller must execute or enqueue it.
        OkHttpClient okhttpClient = new OkHttpClient();
        Call call = okhttpClient.newCall(request);
        return call;
    }
}
