package com.lorrorel.app.model;

/**
 * Whole answer of the mock exam request, parsed directly by Gson.
 */
public class Practice2 {
    private int status;
    private String msg;
    private Practice data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Practice getData() {
        return data;
    }
}
