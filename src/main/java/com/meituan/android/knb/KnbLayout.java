/*
 * Named int values for the web view activity, the loading, empty and error pages, and the
 * navigation bar.
 */
package com.meituan.android.knb;

public final class KnbLayout {
    public static int activity_knb_web_view = 2131623972;
    public static int knb_activity_loading = 2131624148;
    public static int knb_empty_page = 2131624149;
    public static int knb_error_page = 2131624151;
    public static int knb_navigation_bar = 2131624152;
}
