/*
 * Mutable holder for what a user entered on the card form, plus a CardPayError value, all set and
 * read through plain accessors with no validation. Unlike the neighbouring beans, it is final, not
 * Serializable and has no @Keep.
 */
package com.meituan.android.internationCashier.card.bean;

import com.meituan.android.internationCashier.card.CardPayError;

public final class CardPayInputInfo {

    private String cardNumber;//卡号
    /**
     * Expiry month and year are strings, so a value such as 03 keeps its leading zero exactly as
     * typed, and no range check is made here.
     */
    private String expireMonth;// 卡过期月
    private String expireYear;//卡过期年
    private String securityCode;//安全码
    private String holderName;//持卡人姓名
    /**
     * A primitive boolean, so it reads false until explicitly set to true.
     */
    private boolean needSaveCardFlag;//是否需要保存卡
    private CardPayError cardPayError;

    public String getCardNumber() {
        return cardNumber;
    }

    public CardPayError getCardPayError() {
        return cardPayError;
    }

    public String getExpireMonth() {
        return expireMonth;
    }

    public String getExpireYear() {
        return expireYear;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public boolean isNeedSaveCardFlag() {
        return needSaveCardFlag;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardPayError(CardPayError cardPayError) {
        this.cardPayError = cardPayError;
    }

    public void setExpireMonth(String expireMonth) {
        this.expireMonth = expireMonth;
    }

    public void setExpireYear(String expireYear) {
        this.expireYear = expireYear;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setNeedSaveCardFlag(boolean needSaveCardFlag) {
        this.needSaveCardFlag = needSaveCardFlag;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
