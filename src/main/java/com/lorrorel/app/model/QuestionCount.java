package com.lorrorel.app.model;

/**
 * Numbers of single and multiple choice questions in a bank.
 */
public class QuestionCount {
    private int singleNumber;
    private int multipleNumber;

    public int getSingleNumber() {
        return singleNumber;
    }

    public int getMultipleNumber() {
        return multipleNumber;
    }
}
