/*
 * Keeps one goods row as nine strings fixed at construction, with getters and no setters. Price
 * and usecoupon stay unparsed text, so any arithmetic or flag check on them belongs to the reader.
 */
package com.dallabex.duoshisi.bean;

/**
 * Goods row of the goods lists.
 */
public class ShangpinListbean {
    private String shopid;
    private String imgurl;
    private String shopname;
    private String name;
    private String phonenum;
    private String adress;
    private String goodsid;
    private String price;
    private String usecoupon;

    /**
     * Argument order matters: all nine parameters are Strings, so swapping two of them, such as
     * phonenum and adress, compiles and silently shows the wrong text.
     */
    public ShangpinListbean(String shopid, String imgurl, String shopname, String name, String phonenum, String adress, String goodsid, String price, String usecoupon) {
        this.shopid = shopid;
        this.imgurl = imgurl;
        this.shopname = shopname;
        this.name = name;
        this.phonenum = phonenum;
        this.adress = adress;
        this.goodsid = goodsid;
        this.price = price;
        this.usecoupon = usecoupon;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getShopname() {
        return shopname;
    }

    public String getName() {
        return name;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getAdress() {
        return adress;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getPrice() {
        return price;
    }

    public String getUsecoupon() {
        return usecoupon;
    }
}
