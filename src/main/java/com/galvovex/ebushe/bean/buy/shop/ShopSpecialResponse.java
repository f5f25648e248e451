/*
 * Holds a reply for a shop's special-price listing: a numeric status, a custom message and, as
 * data, a list of named columns, each carrying a list of goods entries. Values go in and out only
 * through plain accessors that store and return references unchanged, with no checks. A response
 * built with the no-argument constructor has every reference field null and status 0 until its
 * setters run. The nested types are inner (non-static) classes, so instances have to be created
 * through an enclosing ShopSpecialResponse, for example outer.new ColumnInfoBean().
 */
package com.galvovex.ebushe.bean.buy.shop;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * 类说明：公司特价品实体类
 */
public class ShopSpecialResponse {


    /**
     * Reads 0 until set; nothing in this class interprets the value.
     */
    private int status;
    /**
     * 自定义的返回信息
     */
    private String message;


    /**
     * Unlike the home page reply, data here is the column list itself rather than a wrapper
     * object. It is null until setData runs, so iterating getData() on a fresh response throws
     * NullPointerException.
     */
    private List<ColumnInfoBean> data;


    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public String getMessage() {
        return message;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Returns the stored list, not a copy, so changes made through it alter this response.
     */
    public List<ColumnInfoBean> getData() {
        return data;
    }


    /**
     * Stores the given list as is; passing null makes getData return null again.
     */
    public void setData(List<ColumnInfoBean> data) {
        this.data = data;
    }

    /**
     * Has the same field set as the home page's nested ShopInfoBean apart from the collect flag,
     * but it is a separate type, so an instance of one cannot be assigned to the other. Counts,
     * score and IDs are String while feedbackRate, goodsDesc and sellService are double, and those
     * read 0.0 when unset.
     */
    public class ShopInfoBean {
        private String certFlg;
        private String channelFlg;
        private String collectCount;
        private String companyId;
        private double feedbackRate;
        private String goodsCount;
        private double goodsDesc;
        /**
         * Images come as five numbered fields, so callers read each one in turn and must allow for
         * any being null.
         */
        private String img1;
        private String img2;
        private String img3;
        private String img4;
        private String img5;
        private String logisticService;
        private String logo;
        private String sellScope;
        private double sellService;
        private String shopAddress;
        private String shopCd;
        private String shopCreateTime;
        private String shopDesc;
        private String shopId;
        private String shopName;
        private String shopScore;
        private String shopServicePhone;
        private String shopShippingAddress;
        private String userId;

        public String getCertFlg() {
            return certFlg;
        }

        public void setCertFlg(String certFlg) {
            this.certFlg = certFlg;
        }

        public String getChannelFlg() {
            return channelFlg;
        }

        public void setChannelFlg(String channelFlg) {
            this.channelFlg = channelFlg;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(String collectCount) {
            this.collectCount = collectCount;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public double getFeedbackRate() {
            return feedbackRate;
        }

        public void setFeedbackRate(double feedbackRate) {
            this.feedbackRate = feedbackRate;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public double getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(double goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getImg3() {
            return img3;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }

        public String getImg4() {
            return img4;
        }

        public void setImg4(String img4) {
            this.img4 = img4;
        }

        public String getImg5() {
            return img5;
        }

        public void setImg5(String img5) {
            this.img5 = img5;
        }

        public String getLogisticService() {
            return logisticService;
        }

        public void setLogisticService(String logisticService) {
            this.logisticService = logisticService;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSellScope() {
            return sellScope;
        }

        public void setSellScope(String sellScope) {
            this.sellScope = sellScope;
        }

        public double getSellService() {
            return sellService;
        }

        public void setSellService(double sellService) {
            this.sellService = sellService;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getShopCd() {
            return shopCd;
        }

        public void setShopCd(String shopCd) {
            this.shopCd = shopCd;
        }

        public String getShopCreateTime() {
            return shopCreateTime;
        }

        public void setShopCreateTime(String shopCreateTime) {
            this.shopCreateTime = shopCreateTime;
        }

        public String getShopDesc() {
            return shopDesc;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopScore() {
            return shopScore;
        }

        public void setShopScore(String shopScore) {
            this.shopScore = shopScore;
        }

        public String getShopServicePhone() {
            return shopServicePhone;
        }

        public void setShopServicePhone(String shopServicePhone) {
            this.shopServicePhone = shopServicePhone;
        }

        public String getShopShippingAddress() {
            return shopShippingAddress;
        }

        public void setShopShippingAddress(String shopShippingAddress) {
            this.shopShippingAddress = shopShippingAddress;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }

    /**
     * One named section of the special-price listing; columnGoods keeps its goods in list order,
     * and both fields start null.
     */
    public class ColumnInfoBean {
        private List<GoodsInfoBean> columnGoods;
        private String columnName;

        public List<GoodsInfoBean> getColumnGoods() {
            return columnGoods;
        }

        /**
         * Keeps the caller's list reference, so the caller's later edits to that list are visible
         * through getColumnGoods.
         */
        public void setColumnGoods(List<GoodsInfoBean> columnGoods) {
            this.columnGoods = columnGoods;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

    }


}
