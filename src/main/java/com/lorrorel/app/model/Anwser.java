package com.lorrorel.app.model;

/**
 * One option of a question. optionStatus is client state: 0 none, 1 wrong, 2 right, 3 picked.
 */
public class Anwser {
    private String title;
    private String detials;
    private int optionStatus;

    public String getTitle() {
        return title;
    }

    public String getDetials() {
        return detials;
    }

    public int getOptionStatus() {
        return optionStatus;
    }

    public void setOptionStatus(int optionStatus) {
        this.optionStatus = optionStatus;
    }
}
