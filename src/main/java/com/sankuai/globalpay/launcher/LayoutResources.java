/*
 * Integer layout ids handed to setContentView: MTICashierLauncherActivity uses
 * mtic__layout_content and PayRouterActivity uses layout_router_activity. The fields are static
 * and non-final, so callers read whatever value they hold at the moment of use.
 */
package com.sankuai.globalpay.launcher;

public final class LayoutResources {

	public static int layout_pay_component_skeleton = 2131624167;

	public static int mtic__layout_content = 2131624230;

	public static int mtic__business_info = 2131624229;

	public static int layout_router_activity = 2131624169;

	public static int mtic__base_payment_view = 2131624228;

	public static int gp_layout_webview_activity = 2131624107;

	public static int gp_layout_placeholder = 2131624106;

	public static int mtic__timer = 2131624233;

	public static int fragment_hybrid_submit_order = 2131624092;

	public static int mtic__actionbar = 2131624227;

	public static int mtic__payment_more_view = 2131624231;

}
