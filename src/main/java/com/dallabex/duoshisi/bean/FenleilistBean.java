/*
 * Mutable holder of a leixing string, its leixingid, and a Boolean color flag, each with a plain
 * getter and setter.
 */
package com.dallabex.duoshisi.bean;

public class FenleilistBean {
    private String leixing;
    /**
     * This is a Boolean wrapper, so getColor returns null until setColor is called, and unboxing
     * that null throws.
     */
    private Boolean color;
    private String leixingid;

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public Boolean getColor() {
        return color;
    }

    public void setColor(Boolean color) {
        this.color = color;
    }

    public String getLeixingid() {
        return leixingid;
    }

    public void setLeixingid(String leixingid) {
        this.leixingid = leixingid;
    }
}
