/*
 * Holds one coupon's data as strings fixed at construction, except type, which has a setter so
 * that the entry can change in place.
 */
package com.dallabex.duoshisi.bean;

/**
 * Coupon: id, shop name, amount, minimum spend, validity, type (taken or not) and the count left.
 */
public class Getquanbean {
    private String id;
    private String name;
    private String price;
    private String manprice;
    private String time;
    private String type;
    private String margin;

    public Getquanbean(String id, String name, String price, String manprice, String time, String type, String margin) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.manprice = manprice;
        this.time = time;
        this.type = type;
        this.margin = margin;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getManprice() {
        return manprice;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    /**
     * The only setter in the class. Updating type on a bean already shown lets the list redraw
     * without building a new entry.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getMargin() {
        return margin;
    }
}
