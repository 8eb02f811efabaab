// Stand-in for okhttputils' Callback (no registry serves it at a fitting version): parses on the HTTP thread, answers on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on the OkHttp thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Main thread: failure, non-2xx answer, parse error or cancel. */
    public abstract void onError(Call call, Exception e);

    /** Main thread: the parsed result. */
    public abstract void onResponse(T response);
}
