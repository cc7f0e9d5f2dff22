/*
 * Serializable JSON bean describing a finished payment: a currency symbol, a paid fee, an optional
 * success text and a transaction fee. PaySuccessDialog reads the symbol, the paid fee and the
 * success text to build its display.
 */
package com.meituan.android.internationalBase.common.bean;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.util.json.JsonBean;

import java.io.Serializable;

@Keep
@JsonBean
public class PayResultInfo implements Serializable {
    private static final long serialVersionUID = -5300795151438492978L;
    private String currencySymbol;
    /**
     * PaySuccessDialog divides this fee's cent value by 100 before formatting it.
     */
    private MoneyDTO payFee;
    private String paySuccessText;
    private MoneyDTO transFee;

    public String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public MoneyDTO getPayFee() {
        return this.payFee;
    }

    public String getPaySuccessText() {
        return this.paySuccessText;
    }

    public MoneyDTO getTransFee() {
        return this.transFee;
    }

    public void setCurrencySymbol(String str) {
        this.currencySymbol = str;
    }

    public void setPayFee(MoneyDTO moneyDTO) {
        this.payFee = moneyDTO;
    }

    public void setPaySuccessText(String str) {
        this.paySuccessText = str;
    }

    public void setTransFee(MoneyDTO moneyDTO) {
        this.transFee = moneyDTO;
    }
}
