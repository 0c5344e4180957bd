/*
 * Holds an entry's name, image and id, plus the int leixing that tells which kind of entry it is;
 * all are fixed at construction.
 */
package com.dallabex.duoshisi.bean;

/**
 * Category entry; leixing is 0 category, 1 material, 2 brand.
 */
public class FenleimsgBean {
    private String name;
    private String img;
    private String id;
    private int leixing;

    public FenleimsgBean(String name, String img, String id, int leixing) {
        this.name = name;
        this.img = img;
        this.id = id;
        this.leixing = leixing;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getId() {
        return id;
    }

    public int getLeixing() {
        return leixing;
    }
}
