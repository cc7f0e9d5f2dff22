/*
 * Named int values for the error page button and images and for the search, share and up-indicator
 * actions; the fields are not final.
 */
package com.meituan.android.knb;

public final class KnbDrawable {
    public static int knb_error_button_bg = 2131231394;
    public static int knb_error_img_no_network = 2131231395;
    public static int knb_error_img_security = 2131231396;
    public static int standard_knb_action_search = 2131231739;
    public static int standard_knb_action_share = 2131231740;
    public static int standard_knb_home_as_up_indicator = 2131231741;
}
