package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The icon of a payment method or card brand: enable is the URL of the picture shown while it
 * can be chosen.
 */
@Keep
public class Icon implements Serializable {
    private static final long serialVersionUID = 1L;

    private String enable;

    public String getEnable() {
        return enable;
    }
}
