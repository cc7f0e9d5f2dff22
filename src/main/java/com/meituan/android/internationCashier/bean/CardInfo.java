package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Serializable card reference. Only the last digits and a bank card id are exposed publicly.
 */
@Keep
public class CardInfo implements Serializable {
    private static final long serialVersionUID = -136290560586656000L;

    private String id;

    private String bankCardId;

    private String tailNo;

    /**
     * id has private accessors only. It is set solely by the two-argument constructor, and no
     * public method reads it.
     */
    private String getId() {
        return id;
    }

    private void setId(String id) {
        this.id = id;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public String getTailNo() {
        return tailNo;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setTailNo(String tailNo) {
        this.tailNo = tailNo;
    }

    public CardInfo() {
    }

    public CardInfo(String tailNo) {
        this.setTailNo(tailNo);
    }

    public CardInfo(String tailNo, String id) {
        this.setTailNo(tailNo);
        this.setId(id);
    }
}
