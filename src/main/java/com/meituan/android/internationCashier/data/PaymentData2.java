package com.meituan.android.internationCashier.data;

import androidx.annotation.Keep;

import com.meituan.android.internationCashier.bean.Icon;

import java.io.Serializable;

/**
 * A payment method row's data: its icon, its name (the show name wins when set) and its status,
 * where 0 means it can be chosen.
 */
@Keep
public class PaymentData2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private Icon icon;
    private String name;
    private String showName;
    private int status;

    public Icon getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public int getStatus() {
        return status;
    }
}
