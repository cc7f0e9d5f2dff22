/*
 * Exposes one non-final static int constant named for a loading dialog.
 */
package com.sankuai.globalpay.adapter;

public final class GlobalPayDialogAnimIds {

  public static int mtic__pulsating_dot_loading_dialog = 2131624232;
}
