/*
 * Holds one category with a fixed id and name and a mutable int flag, so a selection list can flip
 * biao with setBiao and redraw without recreating its items.
 */
package com.dallabex.duoshisi.bean;

/**
 * Main-business category; biao is 1 when selected, else 0.
 */
public class ZhuyingleiBean {
    private String id;
    private String name;
    private int biao;

    public ZhuyingleiBean(String id, String name, int biao) {
        this.id = id;
        this.name = name;
        this.biao = biao;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getBiao() {
        return biao;
    }

    public void setBiao(int biao) {
        this.biao = biao;
    }
}
