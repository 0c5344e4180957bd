/*
 * Holds one recommended goods row as seven strings. All are fixed by the constructor except type,
 * which setType can change in place so a list can update an item without rebuilding it.
 */
package com.dallabex.duoshisi.bean;

/**
 * Goods row of the recommend list; type "0" is not recommended.
 */
public class Tuijianbean {
    private String spid;
    private String img;
    private String guanzhu;
    private String title;
    private String price;
    private String name;
    private String type;

    public Tuijianbean(String spid, String img, String guanzhu, String title, String price, String name, String type) {
        this.spid = spid;
        this.img = img;
        this.guanzhu = guanzhu;
        this.title = title;
        this.price = price;
        this.name = name;
        this.type = type;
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

    public String getType() {
        return type;
    }

    /**
     * Any string is accepted; the value is not checked against the known type codes here.
     */
    public void setType(String type) {
        this.type = type;
    }
}
