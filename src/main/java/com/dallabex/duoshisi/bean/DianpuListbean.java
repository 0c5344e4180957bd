/*
 * Immutable holder for one list row: uid, name, two image strings, and three parallel slots, each
 * a tui, title and price string. Every value is fixed once by the constructor and read back
 * through getters, with no setters.
 */
package com.dallabex.duoshisi.bean;

public class DianpuListbean {
    private String uid;
    private String touxiangimg;
    private String name;
    private String img;
    /**
     * Fields ending in 1, 2 and 3 form three parallel slots, and each slot has its own tui, title
     * and price getters.
     */
    private String tui1;
    private String title1;
    private String price1;
    private String tui2;
    private String title2;
    private String price2;
    private String tui3;
    private String title3;
    private String price3;

    /**
     * All thirteen parameters are Strings, so arguments passed in the wrong order still compile
     * and are stored silently under the wrong fields.
     */
    public DianpuListbean(String uid, String touxiangimg, String name, String img, String tui1, String title1, String price1, String tui2, String title2, String price2, String tui3, String title3, String price3) {
        this.uid = uid;
        this.touxiangimg = touxiangimg;
        this.name = name;
        this.img = img;
        this.tui1 = tui1;
        this.title1 = title1;
        this.price1 = price1;
        this.tui2 = tui2;
        this.title2 = title2;
        this.price2 = price2;
        this.tui3 = tui3;
        this.title3 = title3;
        this.price3 = price3;
    }

    public String getUid() {
        return uid;
    }

    public String getTouxiangimg() {
        return touxiangimg;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getTui1() {
        return tui1;
    }

    public String getTitle1() {
        return title1;
    }

    public String getPrice1() {
        return price1;
    }

    public String getTui2() {
        return tui2;
    }

    public String getTitle2() {
        return title2;
    }

    public String getPrice2() {
        return price2;
    }

    public String getTui3() {
        return tui3;
    }

    public String getTitle3() {
        return title3;
    }

    public String getPrice3() {
        return price3;
    }
}
