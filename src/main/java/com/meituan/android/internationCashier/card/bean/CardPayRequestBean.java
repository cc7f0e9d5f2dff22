/*
 * Serializable pair of userId and cardBin strings with plain accessors. @Keep preserves their
 * names under code shrinking, and with no explicit serialVersionUID the runtime derives one from
 * the fields.
 */
package com.meituan.android.internationCashier.card.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CardPayRequestBean implements Serializable {

    private String userId;
    private String cardBin;

    public String getCardBin() {
        return cardBin;
    }

    public String getUserId() {
        return userId;
    }


    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
