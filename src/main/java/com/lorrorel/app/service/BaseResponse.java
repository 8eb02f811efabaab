package com.lorrorel.app.service;

/**
 * Envelope of every server answer: status 200 means success, msg says why otherwise.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
