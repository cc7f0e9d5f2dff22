/*
 * Holds the result of a card BIN lookup: brand, icon URL or drawable resource, issuer, issuing
 * country, CVV requirement, card type and BIN. It is Serializable so it can be stored or passed as
 * a whole. Two factories build results locally without a server call. newIllegalBrand marks the
 * brand as the illegal sentinel, and newNativeCheckBrand wraps a brand guessed on the device with
 * nativeCheck set to true. In both, the icon resource comes from selectBrandIconRes, while the
 * other fields stay null or 0. isIllegal is worked out from the brand on each call and is not
 * stored.
 */
package com.meituan.android.internationCashier.card.bean;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

import com.meituan.android.internationCashier.CashierDrawable;
import com.meituan.android.internationCashier.card.CardPayRegex;

import java.io.Serializable;

@Keep
public class CardPayBinResponse implements Serializable {

    /**
     * Sentinel brand written by newIllegalBrand. selectBrandIconRes has no branch for it, so it
     * gets the default card icon.
     */
    public static final String ILLEGAL_CARD_BRAND = "Illegal_card_brand";

    private String cardBrand;
    private String cardBrandIcon;
    /**
     * A value of 0 means no resource. CardPayCellView uses this only when cardBrandIcon is empty,
     * because a non-empty URL takes priority.
     */
    @DrawableRes
    private int cardBrandIconRes;
    private String issuingCountryCode;
    private String issuerName;
    /**
     * CardPayCodeView reads 0 here as "security code optional", but only for brands whose
     * CardPayRegex status is 1.
     */
    private int cvvRequired;
    private int cardType;
    private String cardBin;
    /**
     * True only for results built by newNativeCheckBrand. It defaults to false, so server results
     * and newIllegalBrand results count as real lookups in CardPayCardView.onCardBinChanged.
     */
    private boolean nativeCheck;


    /**
     * Only brand, icon resource and nativeCheck are set. Because nativeCheck is false, a receiver
     * treats this like a server answer and takes its illegal flag from isIllegal.
     */
    public static CardPayBinResponse newIllegalBrand() {
        CardPayBinResponse response = new CardPayBinResponse();
        response.setCardBrand(ILLEGAL_CARD_BRAND);
        response.setCardBrandIconRes(selectBrandIconRes(ILLEGAL_CARD_BRAND));
        response.setNativeCheck(false);
        return response;
    }

    /**
     * The brand may be null or unknown; selectBrandIconRes then falls back to the default icon,
     * since TextUtils.equals(null, "Amex") is false.
     */
    public static CardPayBinResponse newNativeCheckBrand(String brand) {
        CardPayBinResponse response = new CardPayBinResponse();
        response.setCardBrand(brand);
        response.setCardBrandIconRes(selectBrandIconRes(brand));
        response.setNativeCheck(true);
        return response;
    }

    @DrawableRes
    private static int selectBrandIconRes(String brand) {
        @DrawableRes
        int iconRes = CashierDrawable.mtic__card_pay_card_def;
        if (TextUtils.equals(brand, "Amex")) {
            iconRes = CashierDrawable.mtic__card_pay_amex;
        } else if (TextUtils.equals(brand, "JCB")) {
            iconRes = CashierDrawable.mtic__card_pay_jcb;
        } else if (TextUtils.equals(brand, "MasterCard")) {
            iconRes = CashierDrawable.mitc__card_pay_mc;
        } else if (TextUtils.equals(brand, "Visa")) {
            iconRes = CashierDrawable.mtic__card_pay_visa;
        } else if (TextUtils.equals(brand, "UnionPay")) {
            iconRes = CashierDrawable.mtic__card_pay_cup;
        }
        return iconRes;
    }

    public String getCardBin() {
        return cardBin;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getCardBrandIcon() {
        return cardBrandIcon;
    }

    public int getCardBrandIconRes() {
        return cardBrandIconRes;
    }

    public int getCardType() {
        return cardType;
    }

    public int getCvvRequired() {
        return cvvRequired;
    }

    /**
     * 发卡行
     */
    public String getIssuerName() {
        return issuerName;
    }

    public String getIssuingCountryCode() {
        return issuingCountryCode;
    }

    /**
     * 不支持的卡类型
     *
     * @return 如果校验之后，发现是不支持的卡，返回true
     */
    public boolean isIllegal() {
        // Brand-based only: the check uses cardBrand on every call, so changing the brand later
        // changes the result.
        return CardPayRegex.isCardBrandIllegal(cardBrand);
    }

    /**
     * 该数据是否为 CardPay 自行组装的不准确数据
     *
     * @return true 代表本地组装的数据
     */
    public boolean isNativeCheck() {
        return nativeCheck;
    }

    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setCardBrandIcon(String cardBrandIcon) {
        this.cardBrandIcon = cardBrandIcon;
    }

    public void setCardBrandIconRes(int cardBrandIconRes) {
        this.cardBrandIconRes = cardBrandIconRes;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCvvRequired(int cvvRequired) {
        this.cvvRequired = cvvRequired;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public void setIssuingCountryCode(String issuingCountryCode) {
        this.issuingCountryCode = issuingCountryCode;
    }

    public void setNativeCheck(boolean nativeCheck) {
        this.nativeCheck = nativeCheck;
    }
}
