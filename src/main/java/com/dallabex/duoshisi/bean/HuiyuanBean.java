/*
 * Holds a member's name, phone and picture as three strings set once in the constructor and read
 * through getters.
 */
package com.dallabex.duoshisi.bean;

/**
 * Member: name, phone and avatar URL.
 */
public class HuiyuanBean {
    private String name;
    private String phone;
    private String img;

    public HuiyuanBean(String name, String phone, String img) {
        this.name = name;
        this.phone = phone;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImg() {
        return img;
    }
}
