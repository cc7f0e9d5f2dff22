package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One way to pay shown in the cashier: its pay type, the saved card it uses, the card brands a new
 * card may have, and whether it is the preselected choice.
 */
@Keep
public class CardPayData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payType;
    private String cardBrand;
    private CardInfo bankCard;
    private boolean selected;
    private List<AvailableCardBrand> availableCardBrands;

    public String getPayType() {
        return payType;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public CardInfo getBankCard() {
        return bankCard;
    }

    public boolean isSelected() {
        return selected;
    }

    public List<AvailableCardBrand> getAvailableCardBrands() {
        return availableCardBrands;
    }
}
