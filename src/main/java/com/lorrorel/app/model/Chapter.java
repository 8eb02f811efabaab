package com.lorrorel.app.model;

/**
 * A chapter of a bank with its question count.
 */
public class Chapter {
    private String id;
    private String childSubjectName;
    private int subjectNumber;

    public String getId() {
        return id;
    }

    public String getChildSubjectName() {
        return childSubjectName;
    }

    public int getSubjectNumber() {
        return subjectNumber;
    }
}
