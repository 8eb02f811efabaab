/*
 * Fetches an image over HTTP on a new background thread with one shared OkHttp client, decodes it
 * to a bitmap, and posts the result to the main thread, where it is set on the view as a circular
 * drawable. A failed request, a non-2xx answer or data that cannot be decoded leave the view
 * unchanged.
 */
package com.lorrorel.app.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images off the main thread and shows them in image views.
 */
public class ImageHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Shows the image at the http(s) url as a circle.
     */
    public static void intoCircle(ImageView view, String url) {
        // A null or empty url returns at once, without starting a thread.
        if (TextUtils.isEmpty(url)) return;
        new Thread(() -> {
            Bitmap bitmap = load(url);
            if (bitmap == null) return;
            // Views may only be touched on the main thread, hence the post through the main-looper
            // handler.
            MAIN.post(() -> {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                drawable.setCircular(true);
                view.setImageDrawable(drawable);
            });
        }).start();
    }

    private static Bitmap load(String url) {
        // try-with-resources closes the response, and with it the body stream, on every path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
