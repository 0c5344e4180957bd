/*
 * Carries one review as six strings set once by the constructor, with no setters, so a changed
 * review needs a new instance; getters expose the avatar, name, time and content for display.
 */
package com.dallabex.duoshisi.bean;

/**
 * Review: reviewer avatar and name, time and text.
 */
public class PingjiaBean {
    private String id;
    private String uid;
    private String headimg;
    private String name;
    private String time;
    private String content;

    public PingjiaBean(String id, String uid, String headimg, String name, String time, String content) {
        this.id = id;
        this.uid = uid;
        this.headimg = headimg;
        this.name = name;
        this.time = time;
        this.content = content;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
