/*
 * Controls whether Mach bundles load from preset templates kept on disk. When the class loads, it
 * reads the remote preset switch once and joins a fixed list of bundle names into a
 * comma-separated string, which also becomes the query of a default URI. Before a container opens,
 * applyPresetQuery rewrites the intent's data to request preset or comparison loading.
 * isPresetMissing checks whether the template file of a listed bundle exists. reportPresetLoad
 * records a monitoring value when the home page main bundle loads.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.waimai.mach.utils.DeviceUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MachPresetConfig {
    /**
     * Final and set in the static block, so the remote switch is read once per process. Later
     * config changes take effect only in a new process.
     */
    public static final boolean usePreset;
    // Comma-separated names of the bundles that may load from preset templates
    public static final StringBuilder presetBundleNames = new StringBuilder();
    /**
     * Starts with the query key and no value; the static block appends the joined bundle list.
     */
    public static String presetUri = "sailorc://app.example?mach_use_preset=";
    /**
     * Checked by reportPresetLoad; when true, nothing is recorded.
     */
    public static boolean reported;
    /**
     * Whether the home page main bundle was on disk when the launch screen last checked.
     */
    public static boolean bundleExist;

    static {
        // Read during class initialization, so HornConfigManager must be usable the first time
        // this class is touched.
        boolean isUsePreset = HornConfigManager.getInstance().isUsePreset();
        usePreset = isUsePreset;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("mach_pro_sailor_c_home_page_main");
        arrayList.add("mach_pro_sailor_c_home_page_address_bar_sub");
        arrayList.add("mach_pro_sailor_c_home_page_header");
        arrayList.add("mach_pro_sailor_c_home_page_header_searchbar_sub");
        arrayList.add("mach_pro_sailor_c_home_page_header_kingkong_sub");
        arrayList.add("mach_pro_sailor_c_home_page_header_fixed_price_banner_sub");
        arrayList.add("mach_pro_sailor_c_home_header_v_fixed_price_banner_sub");
        arrayList.add("mach_pro_sailor_c_home_header_v_marketing_banner_sub");
        arrayList.add("mach_pro_sailor_c_home_page_header_marketing_banner_sub");
        arrayList.add("mach_pro_sailor_c_home_page_header_shop_banner_sub");
        arrayList.add("mach_pro_sailor_c_home_page_promotion_banner_sub");
        arrayList.add("mach_pro_sailor_c_home_page_header_task_banner_sub");
        arrayList.add("mach_pro_sailor_c_home_page_header_filter_panel_sub");
        arrayList.add("mach_pro_sailor_c_common_filter_bar_sub");
        arrayList.add("mach_pro_sailor_c_home_page_home_product_card_v2_sub");
        arrayList.add("mach_pro_sailor_c_home_page_home_special_card_sub");
        arrayList.add("mach_pro_sailor_c_fall_from_sky_popup");
        arrayList.add("mach_pro_sailor_c_order_list");
        arrayList.add("mach_pro_sailor_c_mine");
        arrayList.add("mach_pro_sailor_mkt_resources_new_vertical_banner");
        arrayList.add("mach_pro_sailor_mkt_resources_vertical_banner");
        arrayList.add("mach_pro_sailor_c_special_newborn_carousel_banner_sub");
        arrayList.add("mach_pro_sailor_c_special_newborn_bottom_overlay_sub");
        arrayList.add("mach_pro_sailor_c_special_newborn_right_overlay_sub");
        arrayList.add("mach_pro_sailor_choose_location_page");
        arrayList.add("mach_pro_sailor_c_shop");
        arrayList.add("mach_pro_sailor_c_shop_detail");
        arrayList.add("mach_pro_sailor_c_search");
        arrayList.add("mach_pro_sailor_c_search_shop");
        arrayList.add("mach_pro_sailor_homepage_landingPage");
        arrayList.add("mach_pro_sailor_c_homepage_shopLandingPage");
        arrayList.add("mach_pro_sailor_c_pick_up_page_main");
        arrayList.add("mach_pro_sailor_c_quality_special_page_main");
        arrayList.add("mach_pro_sailor_c_channel_list_main");
        arrayList.add("mach_pro_sailor_homepage_kingkong_page");
        arrayList.add("mach_pro_sailor_c_home_page_header_kingkong_sub");
        arrayList.add("mach_pro_sailor_c_fixed_price");
        arrayList.add("mach_pro_sailor_c_address_select_page");
        arrayList.add("mach_pro_sailor_c_shop_favorites");
        arrayList.add("mach_pro_sailor_mine_address");
        arrayList.add("mach_pro_sailor_c_order_confirm_global");
        arrayList.add("mach_pro_sailor_c_shop_map");
        arrayList.add("mach_pro_sailor_c_shop_global");
        arrayList.add("mach_pro_sailor_c_shop_multi_sku_modal_global");
        arrayList.add("mach_pro_sailor_c_order_status_global");
        arrayList.add("mach_pro_sailor_c_order_map_golden");
        arrayList.add("mach_pro_sailor_c_order_map");
        arrayList.add("mach_pro_sailor_c_order_invoice");
        arrayList.add("mach_pro_sailor_road_test_feedback");
        arrayList.add("mach_pro_sailor_c_address_change_region_popup");
        arrayList.add("mach_pro_sailor_c_address_select_popup");
        arrayList.add("mach_pro_sailor_mine_about");
        arrayList.add("mach_pro_sailor_mine_settings");
        arrayList.add("mach_pro_sailor_c_order_refund");
        arrayList.add("mach_pro_sailor_c_home_page_home_theme_card_sub");
        arrayList.add("mach_pro_sailor_mkt_resources_home_coupon_pop_main");
        arrayList.add("mach_pro_sailor_mkt_resources_imagetextmodal_main");
        arrayList.add("mach_pro_sailor_mkt_resources_banner");
        arrayList.add("mach_pro_sailor_mkt_resources_home_new_coupon_pop_main");
        arrayList.add("mach_pro_sailor_mkt_resources_home_transparent_video_pop_main");
        arrayList.add("mach_pro_sailor_mkt_resources_imagetextmodal2");
        arrayList.add("mach_pro_sailor_c_popup_list_main");
        arrayList.add("mach_pro_sailor_c_market_order_coupon_list");
        arrayList.add("mach_pro_sailor_c_shared_worker_global");
        arrayList.add("mach_pro_sailor_c_fall_from_sky_popup");
        arrayList.add("mach_pro_sailor_c_im_address_select_page");
        arrayList.add("mach_pro_sailor_c_home_page_bottom_overlay_sub");
        arrayList.add("mach_pro_sailor_c_home_page_home_product_card_sub");
        arrayList.add("mach_pro_sailor_c_market_my_coupon_list");
        arrayList.add("mach_pro_sailor_c_market_history_coupon_list");
        arrayList.add("mach_pro_sailor_c_service_address_popup");
        arrayList.add("mach_pro_sailor_c_area_preheat");
        arrayList.add("mach_pro_sailor_c_home_main_view");
        arrayList.add("mach_pro_sailor_c_punctual");
        arrayList.add("mach_pro_sailor_c_punctual_rule");
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            // Every name is followed by a comma, so presetBundleNames itself ends with a comma.
            presetBundleNames.append(it.next());
            presetBundleNames.append(",");
        }
        StringBuilder sb = presetBundleNames;
        // Drops only that last comma for the URI. Names a and b build "a,b," and the URI gets
        // "a,b". The list is never empty, so the end index is never negative.
        presetUri += sb.substring(0, sb.length() - 1);
    }

    public static boolean isPresetMissing(SailorMPActivity sailorMPActivity, Intent intent) {
        Uri data = intent.getData();
        // Without a data URI there is no bundle name to check, so the template counts as not
        // missing.
        if (data == null) {
            return false;
        }
        String queryParameter = data.getQueryParameter("mach_bundle_name");
        String sb = presetBundleNames.toString();
        // Membership is a substring test on the joined string, so a name matches wherever it
        // occurs in the text, not only as a whole entry.
        if (!TextUtils.isEmpty(queryParameter) && sb.contains(queryParameter)) {
            // The path is the files dir, then cips/common/wm_mach/assets/daltavo/template/, then
            // prod or test by environment, then the bundle name. For example,
            // mach_pro_sailor_c_mine outside a test environment resolves to
            // .../template/prod/mach_pro_sailor_c_mine.
            File file = new File(sailorMPActivity.getFilesDir(), "cips/common/wm_mach/assets/daltavo/template/" + (!DeviceUtil2.isTestEnv(sailorMPActivity) ? "prod" : "test") + "/" + queryParameter);
            return !file.exists();
        }
        return false;
    }

    /**
     * Rewrites intent data only when the preset switch is on and the intent is not null. z true
     * requests preset loading of every listed bundle; z false requests a comparison run.
     */
    public static void applyPresetQuery(Intent intent, boolean z) {
        if (usePreset && intent != null) {
            Uri data = intent.getData();
            if (z) {
                if (data == null) {
                    // Without existing data, the prebuilt URI is used; its bundle list has no
                    // trailing comma.
                    data = Uri.parse(presetUri);
                } else {
                    // Existing data keeps its parameters and gains mach_use_preset with the
                    // builder text, which still ends with a comma.
                    data = data.buildUpon().appendQueryParameter("mach_use_preset", presetBundleNames.toString()).build();
                }
            } else if (data != null) {
                // The comparison flag is added the same way, keeping any existing query
                // parameters.
                data = data.buildUpon().appendQueryParameter("mach_compare_preset", "1").build();
            } else {
                data = Uri.parse("sailorc://app.example?mach_compare_preset=1");
            }
            intent.setData(data);
        }
    }

    public static void reportPresetLoad(String str) {
        if (reported) {
            return;
        }
        // Only the home page main bundle is recorded; any other name is ignored.
        if ("mach_pro_sailor_c_home_page_main".equals(str)) {
            HashMap hashMap = new HashMap();
            hashMap.put("bundleName", str);
            hashMap.put("end", "1");
            // Recorded under UsePresetLoadBundleSuccess with value 0 and the tags bundleName and
            // end=1.
            MonitorReporter.getInstance().recordValue("UsePresetLoadBundleSuccess", 0.0f, hashMap);
        }
    }
}
