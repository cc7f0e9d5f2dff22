/*
 * Integer style and theme ids, kept as static, non-final fields that are read at the point of use.
 */
package com.sankuai.globalpay.launcher;

public final class StyleResources {

	public static int gp_webview_activity = 2132018491;

	public static int pay_route_activity_theme = 2132018526;

	public static int mtic__launcher_activity = 2132018512;

	public static int mtic__launcher_activity_real = 2132018513;

	public static int mtic__remaining_time_display_num_revision = 2132018517;

	public static int mtic__horizonal_divider = 2132018511;

	public static int mtic_wrapper_theme = 2132018519;

	public static int mtic__dcep_transparent_dialog = 2132018510;

	public static int mtic__payment_checkbox_bg = 2132018516;

	/**
	 * ThreeDSCardWebActivity sets this theme before calling super.onCreate, so the window is built
	 * with it.
	 */
	public static int mtic__three_ds_activity = 2132018518;

	public static int windowAnimatorDemo = 2132018535;

	public static int mtic__order_info_single_line = 2132018515;

	public static int mtic__order_info = 2132018514;

}
