/*
 * Describes one shop, with fields named in snake_case, and its goods as a nested list of
 * GoodslistBean. No constructor sets anything, so every field is null until its setter is called.
 */
package com.dallabex.duoshisi.bean;

import java.util.List;

/**
 * Shop of the home list with its first goods.
 */
public class DianpuBean {
    private String shop_id;
    private String shop_name;
    private String shop_headpic_url;
    private String shop_bgpic_url;
    /**
     * Null until setGoodslist is called. getGoodslist returns the same list object, so changes
     * made through it show in this shop.
     */
    private List<GoodslistBean> goodslist;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_headpic_url() {
        return shop_headpic_url;
    }

    public void setShop_headpic_url(String shop_headpic_url) {
        this.shop_headpic_url = shop_headpic_url;
    }

    public String getShop_bgpic_url() {
        return shop_bgpic_url;
    }

    public void setShop_bgpic_url(String shop_bgpic_url) {
        this.shop_bgpic_url = shop_bgpic_url;
    }

    public List<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodslistBean> goodslist) {
        this.goodslist = goodslist;
    }

    /**
     * One goods entry of the shop. It is static, so it can be created without a DianpuBean
     * instance.
     */
    public static class GoodslistBean {
        private String goods_id;
        private String goods_name;
        /**
         * The price is held as text, so any arithmetic on it needs parsing first.
         */
        private String goods_price;
        private String goods_pic_url;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_pic_url() {
            return goods_pic_url;
        }

        public void setGoods_pic_url(String goods_pic_url) {
            this.goods_pic_url = goods_pic_url;
        }
    }
}
