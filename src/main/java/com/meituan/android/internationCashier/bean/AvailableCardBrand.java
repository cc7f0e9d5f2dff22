package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AvailableCardBrand implements Serializable {
    private static final long serialVersionUID = 3723654436259033930L;

    private String cardBrand;
    private Icon icon;

    public String getCardBrand() {
        return cardBrand;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public AvailableCardBrand() {
    }

    /**
     * Goes through the setters, so any logic added there also applies here.
     */
    public AvailableCardBrand(String cardBrand, Icon icon) {
        this.setCardBrand(cardBrand);
        this.setIcon(icon);
    }
}
