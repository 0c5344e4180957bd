/*
 * Carries one booking as eight strings fixed by the constructor and read only through getters, so
 * the object cannot change after a list builds it.
 */
package com.dallabex.duoshisi.bean;

/**
 * Booking (order) row; gongneng is the last field the list sends (outtime or assess).
 */
public class YuyueBean {
    private String order_no;
    private String oid;
    private String img;
    private String name;
    private String address;
    private String phone;
    private String time;
    private String gongneng;

    /**
     * Parameters are positional and all Strings, so callers must pass gongneng last and keep
     * order_no and oid apart; a swap compiles and shows the wrong data.
     */
    public YuyueBean(String order_no, String oid, String img, String name, String address, String phone, String time, String gongneng) {
        this.order_no = order_no;
        this.oid = oid;
        this.img = img;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.time = time;
        this.gongneng = gongneng;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOid() {
        return oid;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }

    public String getGongneng() {
        return gongneng;
    }
}
