package com.dallabex.duoshisi.bean;

/**
 * Category or material entry: id, display name and icon URL.
 */
public class DianFenleiBean {
    private String id;
    private String iconName;
    private String img;

    /**
     * Fixed once built. The id is kept as a string.
     */
    public DianFenleiBean(String id, String iconName, String img) {
        this.id = id;
        this.iconName = iconName;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getIconName() {
        return iconName;
    }

    public String getImg() {
        return img;
    }
}
