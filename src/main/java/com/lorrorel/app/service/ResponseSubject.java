/*
 * Observer endpoint for BaseResponse<T>. Each onNext goes to success unchanged, so the subclass
 * must check the response's own status. A transport or parse error is converted by
 * ExceptionHandle.handleException and given to failure, followed by a fixed retry prompt through
 * message. The Subject side is empty: subscribeActual registers nothing and the has* checks always
 * report false.
 */
package com.lorrorel.app.service;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

public abstract class ResponseSubject<T> extends Subject<BaseResponse<T>> {
    @Override
    protected void subscribeActual(Observer<? super BaseResponse<T>> observer) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        success(tBaseResponse);
    }

    @Override
    public void onError(Throwable e) {
        failure(ExceptionHandle.handleException(e));
        // Runs after failure and always passes the same retry text, whatever the error was.
        message("请稍后重试");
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

    public abstract void success(BaseResponse<T> tBaseResponse);

    public void message(String message) {
    }

    public abstract void failure(ExceptionHandle.ResponeThrowable throwable);
}
