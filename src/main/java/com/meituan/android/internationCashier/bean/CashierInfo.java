package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Order summary for the cashier page. expireTime and expireTimeStamp are stored separately, and
 * nothing here derives one from the other or checks that they agree.
 */
@Keep
public class CashierInfo implements Serializable {
    private static final long serialVersionUID = -4724387741157549702L;

    private String tradeNo;
    private String countryCode;
    private String currencySymbol;
    private String orderTitle;
    private int expireTime;
    /**
     * May be null when the order carries no fee. Callers check before use.
     */
    private TransFee transFee;
    private long expireTimeStamp;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public long getExpireTimeStamp() {
        return expireTimeStamp;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public TransFee getTransFee() {
        return transFee;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }
    public void setExpireTimeStamp(long expireTimeStamp) {
        this.expireTimeStamp = expireTimeStamp;
    }
    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTransFee(TransFee transFee) {
        this.transFee = transFee;
    }
}
