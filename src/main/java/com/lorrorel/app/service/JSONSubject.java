/*
 * Observer endpoint that routes each JSONObject by its keys. An object with "code" goes to
 * success; any other object goes to message with the value of "text" or "image_code_id". Errors
 * are converted by ExceptionHandle.handleException and passed to error. The Subject side is left
 * empty: subscribeActual registers nothing and the has* checks always report false.
 */
package com.lorrorel.app.service;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONSubject extends Subject<JSONObject> {
    @Override
    protected void subscribeActual(Observer<? super JSONObject> observer) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(JSONObject jsonObject) {
        try {
            // Only the presence of "code" is checked, not its value, so error codes also reach
            // success.
            if (jsonObject.has("code")) {
                success(jsonObject);
            } else {
                String str = null;
                if (jsonObject.has("text")) {
                    str = jsonObject.getString("text");
                }
                // Checked after "text", so when both keys exist image_code_id wins. When neither
                // exists, message receives null.
                if (jsonObject.has("image_code_id")) {
                    str = jsonObject.getString("image_code_id");
                }
                message(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        error(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public boolean hasObservers() {
        return false;
    }

    @Override
    public boolean hasThrowable() {
        return false;
    }

    @Override
    public boolean hasComplete() {
        return false;
    }

    @Override
    public Throwable getThrowable() {
        return null;
    }

    public abstract void success(JSONObject jsonObject);

    public void message(String message) {
    }

    public void error(ExceptionHandle.ResponeThrowable throwable) {
    }
}
