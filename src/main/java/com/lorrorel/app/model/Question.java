package com.lorrorel.app.model;

import java.util.List;

/**
 * A question. subjectType 1 is single and 2 multiple choice; answer holds the right option titles
 * in option order, e.g. "AC". answered and passed are client state.
 */
public class Question {
    private String id;
    private String subjectName;
    private int subjectType;
    private String answer;
    private String answerParse;
    private int score;
    private List<Anwser> list;
    private boolean answered;
    private boolean passed;

    public String getId() {
        return id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerParse() {
        return answerParse;
    }

    public int getScore() {
        return score;
    }

    public List<Anwser> getList() {
        return list;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }
}
