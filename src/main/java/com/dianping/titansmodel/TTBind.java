package com.dianping.titansmodel;

/**
 * The result of binding an account.
 */
public class TTBind extends TTResult {
}
