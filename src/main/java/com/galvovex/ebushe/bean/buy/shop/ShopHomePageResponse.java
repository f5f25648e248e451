/*
 * Holds a shop home page reply as plain mutable fields: a numeric status, a message, and a data
 * object. The data object carries one shop's details and a list of named columns, and each column
 * holds its own list of goods entries. Nothing here validates or transforms values: each setter
 * stores its argument as given and each getter hands back that same reference, so lists read from
 * these objects are shared with the bean. The three nested types are inner (non-static) classes,
 * so each instance needs an enclosing ShopHomePageResponse and is created as outer.new
 * ShopInfoBean().
 */
package com.galvovex.ebushe.bean.buy.shop;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * 类说明：公司首页实体类
 */
public class ShopHomePageResponse {

    /**
     * An int, so it reads 0 when never set; nothing in this class maps particular values to
     * success or failure.
     */
    private int status;
    private String message;
    /**
     * Null until setData is called, so calling getData().getShopDetail() on a freshly built
     * response throws NullPointerException.
     */
    private ShopGoodsJsonBean data;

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

    public ShopGoodsJsonBean getData() {
        return data;
    }

    public void setData(ShopGoodsJsonBean data) {
        this.data = data;
    }

    /**
     * Groups the shop header with the ordered columns shown under it; as an inner class it stays
     * tied to the ShopHomePageResponse instance that created it.
     */
    public class ShopGoodsJsonBean {
        private ShopInfoBean shopDetail;
        /**
         * Declared without an access modifier, so code in the same package can read or replace it
         * directly and bypass the accessors below.
         */
        List<ColumnInfoBean> columnList;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public List<ColumnInfoBean> getColumnList() {
            return columnList;
        }

        public void setColumnList(List<ColumnInfoBean> columnList) {
            this.columnList = columnList;
        }

        public ShopInfoBean getShopDetail() {
            return shopDetail;
        }

        public void setShopDetail(ShopInfoBean shopDetail) {
            this.shopDetail = shopDetail;
        }

    }

    /**
     * Describes one shop as shown on the home page. Counts, score and IDs are kept as String while
     * feedbackRate, goodsDesc and sellService are double, so arithmetic on the counts needs the
     * caller to parse them first; the doubles read 0.0 and isCollect reads false when never set.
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
         * Five separate image fields rather than a list, so a caller wanting every image reads
         * img1 through img5 one by one and has to allow for any of them being null.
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
        /**
         * Its accessor pair is isCollect() and setIsCollect(boolean), and both read and write this
         * one field.
         */
        private boolean isCollect;

        public boolean isCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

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
     * One named section of the page; columnGoods holds that section's goods in list order, and
     * both fields stay null until set.
     */
    public class ColumnInfoBean {
        private List<GoodsInfoBean> columnGoods;
        private String columnName;

        public List<GoodsInfoBean> getColumnGoods() {
            return columnGoods;
        }

        /**
         * Stores the caller's list reference, so later changes the caller makes to that list show
         * up through getColumnGoods too.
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
