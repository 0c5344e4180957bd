/*
 * Holds a name, a count and a message fixed at construction. The count is an int, so callers can
 * compare it with zero directly.
 */
package com.dallabex.duoshisi.bean;

/**
 * Conversation row: name, unread count and last message.
 */
public class FrendmessageBean {
    private String name;
    private int num;
    private String message;

    public FrendmessageBean(String name, int num, String message) {
        this.name = name;
        this.num = num;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getMessage() {
        return message;
    }
}
