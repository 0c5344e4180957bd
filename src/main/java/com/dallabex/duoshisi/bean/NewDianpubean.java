/*
 * Holds one shop row as values fixed by the constructor and read through getters, with a nested
 * list of goods whose id and picture URL are filled by setters. Every value, including
 * chengjiaonum, stays a String, so any number formatting or parsing happens in the code that reads
 * it.
 */
package com.dallabex.duoshisi.bean;

import java.util.List;

/**
 * Shop row: name, avatar, main business, number of deals and a few goods pictures.
 */
public class NewDianpubean {
    private String id;
    private String name;
    private String headimg;
    private String zhuying;
    private String chengjiaonum;
    private List<GoodslistBean> goodslist;

    public NewDianpubean(String id, String name, String headimg, String zhuying, String chengjiaonum, List<GoodslistBean> goodslist) {
        this.id = id;
        this.name = name;
        this.headimg = headimg;
        this.zhuying = zhuying;
        this.chengjiaonum = chengjiaonum;
        this.goodslist = goodslist;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getZhuying() {
        return zhuying;
    }

    public String getChengjiaonum() {
        return chengjiaonum;
    }

    public List<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    /**
     * Each goods entry is built empty and filled through its setters; getGoods_pic_url returns
     * null until setGoods_pic_url has run.
     */
    public static class GoodslistBean {
        private String goods_id;
        private String goods_pic_url;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_pic_url() {
            return goods_pic_url;
        }

        public void setGoods_pic_url(String goods_pic_url) {
            this.goods_pic_url = goods_pic_url;
        }
    }
}
