package com.lorrorel.app.model;

import java.util.List;

/**
 * A mock exam: its rules and its questions.
 */
public class Practice {
    private Limit practiceTest;
    private List<Question> list;

    public Limit getPracticeTest() {
        return practiceTest;
    }

    public List<Question> getList() {
        return list;
    }
}
