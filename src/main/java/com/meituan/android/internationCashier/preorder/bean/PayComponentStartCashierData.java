/*
 * Serializable carrier of an action string and an untyped payload, declaring no accessors.
 */
package com.meituan.android.internationCashier.preorder.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayComponentStartCashierData implements Serializable {
    private String payAction;
    private Object payData;
}
