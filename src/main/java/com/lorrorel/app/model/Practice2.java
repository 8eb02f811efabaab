package com.lorrorel.app.model;

/**
 * Whole answer of the mock exam request, parsed directly by Gson.
 */
public class Practice2 {
    private int status;
    private Practice data;

    public int getStatus() {
        return status;
    }

    public Practice getData() {
        return data;
    }
}
