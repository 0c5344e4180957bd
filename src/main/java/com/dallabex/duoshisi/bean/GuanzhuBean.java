/*
 * Holds one followed item's ids, picture, name, contact and price as strings fixed at construction
 * and read back through getters.
 */
package com.dallabex.duoshisi.bean;

/**
 * Followed goods or shop.
 */
public class GuanzhuBean {
    private String uid;
    private String spid;
    private String img;
    private String name;
    private String phone;
    private String address;
    private String price;

    /**
     * Seven String parameters in a fixed order; swapping two still compiles but stores the values
     * under the wrong names.
     */
    public GuanzhuBean(String uid, String spid, String img, String name, String phone, String address, String price) {
        this.uid = uid;
        this.spid = spid;
        this.img = img;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.price = price;
    }

    public String getSpid() {
        return spid;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }
}
