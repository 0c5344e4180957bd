/*
 * Holds shared server settings: image and API base addresses read from system properties with
 * fallbacks, a local image directory, preference names, a timestamp helper, a Qiniu upload
 * configuration and relative endpoint paths. Every field is public static and non-final, so any
 * caller can reassign it at runtime and all later readers see the change.
 */
package com.dallabex.duoshisi.utile;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.util.Date;

/**
 *  公用接口类
 */


public class StringUtile {

    //七牛图片服务器路径
    public static String qiImg = System.getProperty("duoshisi.images", "http://images.example/");
    // 正式服务器的路径
    public static String URL = System.getProperty("duoshisi.api", " http://api.example/");
    //本地保存图片路径
   public static String PATH = "/sdcard/shopapp/img/";
    //用户信息标志
    public static String USRE_INFO = "user_info";
    /**
     * Preference key names kept beside USRE_INFO.
     */
    public static String SHOP_ID = "shop_id";
    public static String SHOP_STATUS = "shop_status";

    /**
     * 获取当前系统时间
     */
    public static String getTime() {
        // Returns milliseconds since the epoch as a decimal string; a Date whose getTime() is 1500
        // yields "1500".
        Date date = new Date();
        String time = String.valueOf(date.getTime());
        return time;
    }

    public static String TOKEN = "YOUR_TOKEN";

    /**
     * 七牛上传配置：设置了 duoshisi.upload（上传服务器地址）时上传到该地址，否则用SDK默认配置
     */
    public static Configuration upload() {
        // The upload host comes from the duoshisi.upload system property, read on each call.
        String host = System.getProperty("duoshisi.upload");
        // With no host set, the builder's defaults are used unchanged.
        if (host == null) {
            return new Configuration.Builder().build();
        }
        return new Configuration.Builder()
                .zone(new FixedZone(new String[]{host.replaceFirst("^https?://", "")}))
                .build();
    }

    /**
     * The paths below carry no scheme or host; all but HUIYUANLIST and FENLEIMSE start without a
     * slash.
     */
    public static String getToken = "index/Autoloader/getToken"; // 获取七牛的上传token
    public static String login = "index/user/login"; //登陆
    public static String zhuce = "index/user/adduser";//注册

    public static String UPSHOPIMG = "index/shop/shopAudit";//上传商家认证图片


    public static String TIJIAOSHOPMSG = "index/shop/addShop";//商家资料添加

    /**
     * Two code-sending endpoints exist, sendcode here and findSendCode below, each on its own
     * path.
     */
    public static String ZHUCEYANZHENGMA = "index/jiguang/sendcode";//验证码

    public static String WANGJIYANZHENGMA = "index/jiguang/findSendCode";//验证码

    public static String WANGJIPASSWORD = "index/user/resetPassword";//修改密码

    public static String SOUSUOLISHI = "index/shop/getsolog";//搜索记录

    public static String REMEN = "index/shop/getSoSuggest";//热门搜索

    public static String SOUSUOSHANGPIN = "index/goods/getSOGoodsList";//搜索商品

    public static String SOUSUODIANPU = "index/shop/getSOShopList";//搜索店铺


    public static String FENLEI = "index/category/getHomeCategory"; // 首页分类

    public static String CAIZHIFENLEI = "index/goods/getMaterialGoods"; // 材质分类

    public static String PINPAIFENLEI = "index/goods/getBrandGoods"; // 品牌分类

    /**
     * Returns the home-page shop list in the default combined sort order.
     */
    public static String DIANPU_LIST = "index/shop/gethomelist"; // 店铺列表(列表页面 ) 即首页的以综合排序的列表

    public static String DIANPUHOME = "index/shop/getShopHome"; // 店铺主页(点击列表项进入)

    public static String SHOPPING_LIST = "index/goods/getGoodsList"; // 商品列表

    public static String DIANPUPINGJIA = "index/shop/getShopAssess";//店铺评价

    public static String DIANPUDONGTAI = "index/shopupdate/getShopUpdate";//店铺动态

    public static String DIANPUSHANGPINLEIBIE = "index/category/getShopCategoty";//店铺商品分类

    public static String GUANZHUSHOP = "index/user/attionShops";//关注商家

    public static String SHANGPINLIST = "index/goods/getCategoryGoods";//商品列表

    public static String SHANGPINGUANZHU = "index/user/attionGoods";//商品关注

    /**
     * The order endpoints that follow cover placing, listing, confirming, finishing, cancelling
     * and rating a booking.
     */
    public static String YUYUEPOST = "index/order/addOrder";//店铺预约下单

    public static String SHANGPINMSG = "index/goods/getGoodsDetail";//商品详情

    public static String GETLUNBO = "index/shop/getCarousel"; // 获取轮播图

    public static String MYGUANSHANGPIN = "index/user/getAttionGoods";//关注商品列表

    public static String MYGUANDIANPU = "index/user/getAttionShop";// 关注店铺列表

    public static String MYSHANGPINGUANLI = "index/goods/getMyShopGoods";//商品管理

    public static String SHANGJIA = "index/goods/setMyGoodsStatus";//商品上架下架

    public static String POSTTUIJIAN = "index/goods/rebit";//推荐商品

    public static String SHEZHIJINYIN = "index/Shop/setPrice"; // 编辑金银价格

    public static String PRICELIST = "index/shop/getgoldAndsliver";//金银价格

    public static String MYDIANPUMSG = "index/shop/getMyShopConter";//店铺页面信息

    public static String DONGTAI = "index/Shopupdate/getUpdate";//店铺动态

    public static String MYPINGJIA = "index/user/getMyAssess";//我的评价

    public static String MYMSG = "index/user/getMyCenter";//获取个人信息

    public static String XIUGAIHEADIMG = "index/shop/changeMyShopLogo";//修改店铺LOGO

    public static String ZUJI = "index/user/getMyBrowseLog"; // 浏览轨迹

    public static String SELECTPASSWORD = "index/user/changePassword";//获取系统修改密码

    /**
     * Starts with a slash, unlike most paths in this class.
     */
    public static String HUIYUANLIST = "/index/shop/getShopMember";//店铺会员

    public static String MYYUYUE = "index/order/getMyOrder"; // 我的预约

    public static String YUYUEGUANLI = "index/order/getMyShopOrder";//预约管理

    public static String POSTPINGJIA = "index/order/assessOrder";//发表评价

    public static String QUERENYUYUE = "index/order/confirmOrder";//确认预约

    public static String WANCHENGYUYUE = "index/order/finishOrder";//完成预约

    public static String CEXIAODINGDAN = "index/order/cancelOrder";//撤销预约

    public static String HUOOQUXIAOMSG = "index/order/getReason";//获取取消信息

    public static String YUYUEMSG = "index/order/getOrderDetail";//预约详情

    public static String CAIZHINAME = "index/category/getALLMaterial";//获取材质分类

    /**
     * Also starts with a slash.
     */
    public static String FENLEIMSE = "/index/category/getAllChildCategory";//获取分类

    public static String PINPAI = "index/Category/getAllBrand";//获取品牌

    public static String ADDSHANGPIN = "index/goods/addGoods";//上传商品

    public static String FABUDONGTAI = "index/Shopupdate/releaseUpdate";//店铺发表动态

    public static String GETQIANDAOMSG = "index/shop/getsign";//获取签到信息

    public static String QIANDAO = "index/shop/shopsign";//签到

    public static String XITONGXIAOXI = "index/shop/getsystemessage";//获取系统消息


    public static String ZHANNEIXIN = "index/shop/getNotification";//获取站内信
}
