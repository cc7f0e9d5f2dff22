package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A pay type of the cashier's list. A card pay type also carries the recommended cards shown first
 * and the other cards folded under its fold text.
 */
@Keep
public class PayTypeInfoData extends CardPayData {
    private static final long serialVersionUID = 1L;

    private List<CardPayData> recommendPayTypes;
    private List<CardPayData> cardPayTypes;
    private String foldText;

    public List<CardPayData> getRecommendPayTypes() {
        return recommendPayTypes;
    }

    public List<CardPayData> getCardPayTypes() {
        return cardPayTypes;
    }

    public String getFoldText() {
        return foldText;
    }
}
