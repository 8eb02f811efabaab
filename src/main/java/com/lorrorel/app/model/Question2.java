package com.lorrorel.app.model;

import java.util.List;

/**
 * Whole answer of a question list request, parsed directly by Gson.
 */
public class Question2 {
    private int status;
    private List<Question> data;

    public int getStatus() {
        return status;
    }

    public List<Question> getData() {
        return data;
    }
}
