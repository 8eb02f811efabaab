package com.lorrorel.app.model;

/**
 * Exam rules: time in minutes (as text), total and pass score.
 */
public class Limit {
    private String testTime;
    private int totalScore;
    private int passScore;

    public String getTestTime() {
        return testTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getPassScore() {
        return passScore;
    }
}
