/*
 * Holds one message's time and content as strings that are set in the constructor and only read
 * afterwards.
 */
package com.dallabex.duoshisi.bean;

/**
 * System message row: time and text.
 */
public class ChatxtmessageBean {
    private String time;
    private String content;

    public ChatxtmessageBean(String time, String content) {
        this.time = time;
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
