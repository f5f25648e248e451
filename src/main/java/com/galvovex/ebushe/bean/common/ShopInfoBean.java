/*
 * Holds a shop's summary values as mutable fields; each setter stores its argument unchanged and
 * each getter returns it, with no validation and no defaults beyond Java's own (0 for numbers,
 * null for text).
 */
package com.galvovex.ebushe.bean.common;

/**
 * 类说明：商家信息实体类
 */
public class ShopInfoBean {
    /**
     * Typed long, so view and collect totals beyond the int range still fit.
     */
    private long browseNum;// 店铺浏览量
    private long collectNum;// 店铺被收藏数
    private String creditLevel;// 信用等级
    /**
     * Kept as an int rather than a boolean, and its getter isIdentify() returns that int as is, so
     * callers compare it against the codes they expect.
     */
    private int isIdentify;// 是否认证
    private String mainRange;// 主营范围
    private String shopId;// 店铺id
    private String shopImage;// 店铺logo
    private String shopName;// 店铺名称

    public long getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(long browseNum) {
        this.browseNum = browseNum;
    }

    public long getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(long collectNum) {
        this.collectNum = collectNum;
    }

    public String getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public int isIdentify() {
        return isIdentify;
    }

    public void setIsIdentify(int isIdentify) {
        this.isIdentify = isIdentify;
    }

    public String getMainRange() {
        return mainRange;
    }

    public void setMainRange(String mainRange) {
        this.mainRange = mainRange;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
