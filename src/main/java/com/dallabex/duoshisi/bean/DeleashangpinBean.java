/*
 * Carries one goods entry as eight strings fixed at construction and read back through getters,
 * including the spid used to identify the goods.
 */
package com.dallabex.duoshisi.bean;

/**
 * Goods row of the own-shop goods list.
 */
public class DeleashangpinBean {
    private String shopid;
    private String spid;
    private String img;
    private String guanzhu;
    private String title;
    private String price;
    private String name;
    private String usecoupon;

    /**
     * All eight parameters are Strings, so swapping two still compiles but stores the values under
     * the wrong names.
     */
    public DeleashangpinBean(String shopid, String spid, String img, String guanzhu, String title, String price, String name, String usecoupon) {
        this.shopid = shopid;
        this.spid = spid;
        this.img = img;
        this.guanzhu = guanzhu;
        this.title = title;
        this.price = price;
        this.name = name;
        this.usecoupon = usecoupon;
    }

    public String getSpid() {
        return spid;
    }

    public String getImg() {
        return img;
    }

    public String getGuanzhu() {
        return guanzhu;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getUsecoupon() {
        return usecoupon;
    }
}
