/*
 * Holds one update's author, text, time, video and pictures. Every field is set once in the
 * constructor, and there are no setters.
 */
package com.dallabex.duoshisi.bean;

import java.util.List;

/**
 * Shop update: author, text, time, video and image URLs.
 */
public class DongtaiBean {
    private String headimg;
    private String name;
    private String content;
    private String time;
    private String video;
    /**
     * The list passed in is stored as is and returned by getImglist, so the caller and this bean
     * share it.
     */
    private List<String> imglist;

    public DongtaiBean(String headimg, String name, String content, String time, String video, List<String> imglist) {
        this.headimg = headimg;
        this.name = name;
        this.content = content;
        this.time = time;
        this.video = video;
        this.imglist = imglist;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public List<String> getImglist() {
        return imglist;
    }
}
