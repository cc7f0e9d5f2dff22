/*
 * Holds slide animation IDs as four non-final public static int fields.
 */
package com.sankuai.globalpay.service;

public final class AnimRes {
    public static int slide_in_left = 2130772053;
    public static int slide_in_right = 2130772054;
    public static int slide_out_left = 2130772058;
    public static int slide_out_right = 2130772059;
}
