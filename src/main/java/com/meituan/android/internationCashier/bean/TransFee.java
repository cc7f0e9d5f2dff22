package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The fee of an order as the cashier shows it, in cents of the order's currency.
 */
@Keep
public class TransFee implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cent;

    public Long getCent() {
        return cent;
    }
}
