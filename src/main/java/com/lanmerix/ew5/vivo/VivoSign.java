/*
 * Turns an OrderBean into a signed vivo payment request. getSignature gathers the order and role
 * fields into a map and signs it with the app key. createPayInfo then sets the same fields, that
 * signature and the caller's uid on a VivoPayInfo.
 */
package com.lanmerix.ew5.vivo;

import com.lanmerix.ew5.vivo.bean.OrderBean;
import com.lanmerix.ew5.vivo.util.VivoSignUtils;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;

public class VivoSign {

    // 根据订单和角色信息得到签名
    public static String getSignature(OrderBean bean) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appId", Config.APP_ID);
        params.put("cpOrderNumber", bean.getCpOrderNumber());
        params.put("extInfo", bean.getExtInfo());
        params.put("notifyUrl", bean.getNotifyUrl());
        params.put("orderAmount", bean.getOrderAmount());
        params.put("productDesc", bean.getProductDesc());
        params.put("productName", bean.getProductName());

        // If getRoleInfoBean() returns null, this line throws a NullPointerException.
        params.put("balance", bean.getRoleInfoBean().getBalance());
        params.put("vip", bean.getRoleInfoBean().getVip());
        params.put("level", bean.getRoleInfoBean().getLevel());
        params.put("party", bean.getRoleInfoBean().getParty());
        params.put("roleId", bean.getRoleInfoBean().getRoleId());
        params.put("roleName", bean.getRoleInfoBean().getRoleName());
        params.put("serverName", bean.getRoleInfoBean().getServerName());

        // The key only signs; APP_KEY never goes into the pay info, while APP_ID does.
        return VivoSignUtils.getVivoSign(params, Config.APP_KEY);
    }

    // 获取VivoPayInfo
    public static VivoPayInfo createPayInfo(String vivoLocalUid, OrderBean bean) {
        // The signature covers the values set below, so a field changed in only one of the two
        // methods gives a pay info whose signature does not match its fields.
        String signature = getSignature(bean);
        return new VivoPayInfo.Builder()
            .setAppId(Config.APP_ID)
            .setCpOrderNo(bean.getCpOrderNumber())
            .setExtInfo(bean.getExtInfo())
            .setNotifyUrl(bean.getNotifyUrl())
            .setOrderAmount(bean.getOrderAmount())
            .setProductDesc(bean.getProductDesc())
            .setProductName(bean.getProductName())
            .setBalance(bean.getRoleInfoBean().getBalance())
            .setVipLevel(bean.getRoleInfoBean().getVip())
            .setRoleLevel(bean.getRoleInfoBean().getLevel())
            .setParty(bean.getRoleInfoBean().getParty())
            .setRoleId(bean.getRoleInfoBean().getRoleId())
            .setRoleName(bean.getRoleInfoBean().getRoleName())
            .setServerName(bean.getRoleInfoBean().getServerName())
            .setVivoSignature(signature)
            .setExtUid(vivoLocalUid)
            .build();
    }
}
