/*
 * Immutable pair of strings set by the constructor; ProblemActivity builds one per row from the
 * question and answer fields of the response.
 */
package com.dallabex.duoshisi.bean;

/**
 * Question and answer of the help list.
 */
public class ProblemBean {
    private String question;
    private String answer;

    public ProblemBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
