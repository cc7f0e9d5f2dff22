/*
 * Holds the fields of a WeChat pay request for reading only; no setter or constructor fills them,
 * so they stay null unless set reflectively.
 */
package com.sankuai.globalpay.service.paymentchannel.bean;

public class WechatPay {
    private String appid;
    private String noncestr;
    /**
     * "package" is a Java keyword and cannot name a field.
     */
    private String packageValue;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
