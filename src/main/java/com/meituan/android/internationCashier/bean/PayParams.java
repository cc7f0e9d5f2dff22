package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The method-specific details of a payment submission; no caller in the tree fills any.
 */
@Keep
public class PayParams implements Serializable {
}
