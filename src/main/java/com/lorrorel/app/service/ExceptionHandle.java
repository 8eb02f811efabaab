/*
 * Maps a request failure to a ResponeThrowable that wraps the original as its cause. It carries a
 * short Chinese message for the user, chosen by exception type: HTTP error status, JSON or parse
 * failure, no connection or unknown host, timeout, and anything else.
 */
package com.lorrorel.app.service;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * Turns a request failure into a message the user can read.
 */
public class ExceptionHandle {

    public static ResponeThrowable handleException(Throwable e) {
        // The checks run in order and the first match wins; a type that matches none of them falls
        // through to the unknown-error message.
        if (e instanceof HttpException) {
            return new ResponeThrowable(e, "网络错误");
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException || e instanceof MalformedJsonException) {
            return new ResponeThrowable(e, "解析错误");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, "连接失败");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, "连接超时");
        }
        return new ResponeThrowable(e, "未知错误");
    }

    public static class ResponeThrowable extends Exception {
        public String message;

        public ResponeThrowable(Throwable cause, String message) {
            super(cause);
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
