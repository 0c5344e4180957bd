/*
 * Holds seven string values: id, manprice, jianprice, shopname, shengnum, num and time. The
 * constructor sets all seven at once, and each can later be replaced through its own setter. No
 * parsing or checking happens here, so callers get back exactly the strings they passed in.
 */
package com.dallabex.duoshisi.bean;

/**
 * 优惠券
 */
public class YouhuijuanBean {

    private String id;
    /**
     * Prices and counts are kept as raw Strings, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String manprice;
    private String jianprice;
    private String shopname;
    private String shengnum;
    private String num;
    private String time;


    /**
     * Every parameter is a String, so arguments in the wrong order compile without warning and
     * land in the wrong fields.
     */
    public YouhuijuanBean(String id, String manprice, String jianprice, String shopname, String shengnum, String num, String time) {
        this.id = id;
        this.manprice = manprice;
        this.jianprice = jianprice;
        this.shopname = shopname;
        this.shengnum = shengnum;
        this.num = num;
        this.time = time;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManprice() {
        return manprice;
    }

    public void setManprice(String manprice) {
        this.manprice = manprice;
    }

    public String getJianprice() {
        return jianprice;
    }

    public void setJianprice(String jianprice) {
        this.jianprice = jianprice;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShengnum() {
        return shengnum;
    }

    public void setShengnum(String shengnum) {
        this.shengnum = shengnum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
