/*
 * Holds one serializable order record. It carries an id and order number, the total amount, the
 * creation date and a review flag, along with delivery and payment details and the shop entries in
 * list. Three constructors each fill a different subset: a one-item summary, the full detail with
 * shipping fields and shop list, and a minimal count/amount/date/number form. Every field a
 * constructor skips keeps its Java default (null, 0 or false). payType is filled only through its
 * setter.
 */
package com.galvovex.ebushe.bean.buy;

import com.galvovex.ebushe.bean.cart.CartListResponse;

import java.io.Serializable;
import java.util.List;

public class MyIndentBean implements Serializable {
    /**
     * A fixed version id, so serialized instances stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Left null by the count/amount/date/number constructor.
     */
    private String id;

    private int count;  // 数量
    private String imagepath;   // 图片路径
    private String name;    // 商品名称
    private double totalAmount; // 订单总金额
    private String createDate;  // 创建日期
    private String orderSn; // 订单号
    private boolean isReview;   // 是否被评论

    private String consignee;    // 收货人
    private String shipmethod; // 物流方式
    private String address; // 送货地址
    private String paymethod;  // 支付方式
    private String invoicetitle;   //Invoice title 发票抬头
    private String mobile; // 买家的手机号
    private double freight; // 运费
    /**
     * A plain int code that stays 0 unless the full constructor or setOrderstatus sets it.
     */
    private int orderstatus;  // 订单状态

    /**
     * Filled only by the detail constructor or setList, so getList returns null for objects built
     * any other way.
     */
    private List<CartListResponse.ShopJsonBean> list;

    private String payType;

    /**
     * The accessor pair isReview/setReview gives the boolean a bean property named "review", not
     * "isReview".
     */
    public boolean isReview() {
        return isReview;
    }

    public void setReview(boolean isReview) {
        this.isReview = isReview;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getShipmethod() {
        return shipmethod;
    }

    public void setShipmethod(String shipmethod) {
        this.shipmethod = shipmethod;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public List<CartListResponse.ShopJsonBean> getList() {
        return list;
    }

    public void setList(List<CartListResponse.ShopJsonBean> list) {
        this.list = list;
    }

    /**
     * The summary constructor covers one listed item. Shipping, payment, list, status and freight
     * keep their defaults.
     */
    public MyIndentBean(String id, int count, String imagepath, String name, double totalAmount, String createDate,
                        String orderSn, boolean isReview) {
        this.id = id;
        this.count = count;
        this.imagepath = imagepath;
        this.name = name;
        this.totalAmount = totalAmount;
        this.createDate = createDate;
        this.orderSn = orderSn;
        this.isReview = isReview;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    /**
     * Leaves every field at its default, so all values must come from the setters.
     */
    public MyIndentBean() {
    }

    /**
     * The detail constructor fills the shipping, payment and shop-list fields. count, imagepath,
     * name and payType keep their defaults.
     */
    public MyIndentBean(String id, double totalAmount, String createDate,
                        String orderSn, List<CartListResponse.ShopJsonBean> list, int orderstatus, String consignee, String shipmethod,
                        String address, String paymethod, String invoicetitle, String mobile, double freight, boolean isReview) {
        this.id = id;
        this.totalAmount = totalAmount;
        this.createDate = createDate;
        this.orderSn = orderSn;
        this.list = list;
        this.orderstatus = orderstatus;

        this.consignee = consignee;
        this.shipmethod = shipmethod;
        this.address = address;
        this.paymethod = paymethod;
        this.invoicetitle = invoicetitle;
        this.mobile = mobile;
        this.freight = freight;
        this.isReview = isReview;

    }

    /**
     * The minimal constructor sets only count, amount, date and order number. id, the review flag
     * and everything else stay at their defaults.
     */
    public MyIndentBean(int count, double totalAmount, String createDate, String orderSn) {
        this.count = count;
        this.totalAmount = totalAmount;
        this.createDate = createDate;
        this.orderSn = orderSn;
    }

    /**
     * Prints the fields from id to freight, but leaves out isReview and payType. list is rendered
     * through its own toString.
     */
    @Override
    public String toString() {
        return "MyIndentBean [id=" + id + ", count=" + count
                + ", imagepath=" + imagepath + ", name=" + name
                + ", totalAmount=" + totalAmount + ", createDate=" + createDate
                + ", orderSn=" + orderSn + ", list=" + list + ", orderstatus="
                + orderstatus + ", consignee=" + consignee + ", shipmethod="
                + shipmethod + ", address=" + address + ", paymethod="
                + paymethod + ", invoicetitle=" + invoicetitle + ", mobile="
                + mobile + ", freight=" + freight + "]";
    }

    /**
     * Kept separate from paymethod and set only by setPayType. No constructor or toString includes
     * it.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
