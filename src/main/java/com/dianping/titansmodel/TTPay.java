package com.dianping.titansmodel;

/**
 * The result of a payment.
 */
public class TTPay extends TTResult {
}
