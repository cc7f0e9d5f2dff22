/*
 * Exposes two non-final static int constants named for loading-view elements.
 */
package com.sankuai.globalpay.adapter;

public final class GlobalPayViewIds {

  public static int loading_text = 2131428284;
  public static int rollingCircleDotView = 2131428730;
}
