/*
 * Integer view ids that the activities pass to Android view and fragment calls. PayRouterActivity,
 * for one, uses fragment_container as the target of its fragment transaction. The fields are
 * static but not final, so each read picks up the value current at that moment, and any code can
 * reassign them.
 */
package com.sankuai.globalpay.launcher;

public final class IdResources {

	public static int colon_between_hour_and_min = 2131427671;

	public static int order_name = 2131428496;

	public static int container = 2131427704;

	public static int mtic_actionbar_back = 2131428385;

	public static int content = 2131427709;

	public static int mtic_actionbar_title = 2131428386;

	public static int remain_time_sec2 = 2131428685;

	public static int remain_time_hour1 = 2131428680;

	public static int icon_name_layout = 2131428001;

	public static int payment_name = 2131428537;

	public static int remain_time_hour2 = 2131428681;

	public static int layout_bottom_labels = 2131428221;

	public static int remaining_time_value = 2131428687;

	public static int demo_hybrid_btn = 2131427749;

	public static int remaining_time_txt = 2131428686;

	public static int mpay__payment_divider = 2131428368;

	public static int payment_checkbox = 2131428535;

	public static int base_payment_append_view = 2131427488;

	public static int money_txt = 2131428355;

	public static int remain_time_sec1 = 2131428684;

	public static int btn_test3 = 2131427566;

	public static int more_banks_icon = 2131428364;

	public static int layout_name_and_label = 2131428224;

	public static int neo_placeholder_container = 2131428435;

	public static int remain_time_min1 = 2131428682;

	public static int payment_view_root = 2131428539;

	public static int payment_view_container = 2131428538;

	public static int payment_icon = 2131428536;

	public static int more_banks_text = 2131428365;

	public static int btn_test2 = 2131427565;

	public static int remain_time_min2 = 2131428683;

	public static int globalpay_component_skeleton = 2131427941;

	public static int money_symbol = 2131428354;

	public static int btn_test1 = 2131427564;

	public static int order_cancel_timer = 2131428495;

	/**
	 * PayRouterActivity replaces this container with its NeoFragment, so the id must belong to a
	 * view in the layout that activity inflates, or the replace cannot find a parent.
	 */
	public static int fragment_container = 2131427923;

}
