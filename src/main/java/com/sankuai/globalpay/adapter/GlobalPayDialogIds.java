/*
 * Exposes one non-final static int constant named globalpay_dialog.
 */
package com.sankuai.globalpay.adapter;

public final class GlobalPayDialogIds {

  public static int globalpay_dialog = 2132018486;
}
