/*
 * Copies color resource IDs from R into static fields set when the class loads; they are not
 * final, so they can be reassigned.
 */
package com.sankuai.globalpay.feature.bankcardocr;

public final class ColorRes {

    public static int black = R.color.black;
    public static int purple_200 = R.color.purple_200;
    public static int purple_500 = R.color.purple_500;
    public static int purple_700 = R.color.purple_700;
    public static int teal_200 = R.color.teal_200;
    public static int teal_700 = R.color.teal_700;
    public static int white = R.color.white;

}
