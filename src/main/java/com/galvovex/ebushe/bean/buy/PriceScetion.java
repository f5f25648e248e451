/*
 * Plain holder of one length tier and its unit price. The three float fields default to 0 until
 * their setters run, with no check that start lies below end.
 */
package com.galvovex.ebushe.bean.buy;

public class PriceScetion {
    private float startLength;//起始长度
    private float endLength;//结束长度
    private float price;//面料单价

    public float getStartLength() {
        return startLength;
    }

    public void setStartLength(float startLength) {
        this.startLength = startLength;
    }

    public float getEndLength() {
        return endLength;
    }

    public void setEndLength(float endLength) {
        this.endLength = endLength;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
