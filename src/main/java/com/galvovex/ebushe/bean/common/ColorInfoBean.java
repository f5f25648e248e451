/*
 * Holds one color option of a goods item: its name and value, the SKU it maps to, a unit id and
 * its list of price entries, each read and replaced through plain getters and setters. The price
 * list is stored and returned by reference, so changes made through the returned list are seen by
 * the bean.
 */
package com.galvovex.ebushe.bean.common;

import java.util.ArrayList;

public class ColorInfoBean {
    private String colorName;//颜色名称
    private String colorValue;//颜色值
    private String goodsInfoId;//SKU标识

    private ArrayList<PriceInfoBean> priceInfo;//价格信息

    private String unitId;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getGoodsInfoId() {
        return goodsInfoId;
    }

    public void setGoodsInfoId(String goodsInfoId) {
        this.goodsInfoId = goodsInfoId;
    }

    public ArrayList<PriceInfoBean> getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(ArrayList<PriceInfoBean> priceInfo) {
        this.priceInfo = priceInfo;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
