/*
 * Immutable value holder for one purchase order: the constructor sets every field once and only
 * getters follow, so a built order reads back unchanged. No value is checked, so nulls and empty
 * strings pass through as given.
 */
package com.lanmerix.ew5.vivo.bean;

/**
 * One order as VivoSign signs it; orderAmount is in fen.
 */
public class OrderBean {
    private String cpOrderNumber;
    private String extInfo;
    private String notifyUrl;
    /**
     * Kept as a decimal string, not a number; in the activity test ￥60.00 arrives as "6000".
     */
    private String orderAmount;
    private String productName;
    private String productDesc;
    private RoleInfoBean roleInfoBean;

    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
                     String productName, String productDesc, RoleInfoBean roleInfoBean) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productName = productName;
        this.productDesc = productDesc;
        this.roleInfoBean = roleInfoBean;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public RoleInfoBean getRoleInfoBean() {
        return roleInfoBean;
    }
}
