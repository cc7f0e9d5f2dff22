/*
 * Shared helpers for the home page. They hold process-wide static state for a window id, a cached
 * experiment key and an override flag. They also look up A/B strategies and remote config, measure
 * the body height, report duplicate feed cards and store a mode value. The window id stays null
 * until refreshHomeWindowId runs, and until then its getter returns an empty string.
 */
package com.sankuai.sailor.homepage.k3.utils;

import android.text.TextUtils;

import androidx.browser.trusted.h;
import androidx.compose.animation.c;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.homepage.Dimen;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.model.ExpInfo;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

public final class K3HomeUtils {

    /**
     * Static, so one value is shared by every caller in the process.
     */
    public static String homeWindowId;
    public static String cachedExpKey;

    public static boolean overrideFlag;

    public static final String RCF_SCENE_KEY = "c_search_rcf_upgrade";
    public static final String RCF_GROUP_KEY = "c_search_rcf_upgrade_exp";
    public static final String PAGE_GROUP_KEY_A = "A";
    public static final String PAGE_GROUP_KEY_B = "B";

    public static final String ORDER_TECH_SENSE_SCENE_KEY = "sailor_c_order_tech_sense";
    public static final String ORDER_TECH_SENSE_GROUP_KEY_PREFIX = "sailor_c_order_tech_sense_";

    /**
     * Null or any other value, including a lowercase "a", gives false.
     */
    public static boolean isGroupAOrB(String group) {
        return TextUtils.equals(group, PAGE_GROUP_KEY_A) || TextUtils.equals(group, PAGE_GROUP_KEY_B);
    }

    public static String getCompassRegion() {
        return I18nInterfaceSDKFactory.create(SailorInit.getConfig().i18nProps().compassAppId()).compassService().currentCompassInfo().region;
    }

    /**
     * The key is cached only once a strategy with both expKey and param is found. Until then each
     * call looks the strategy up again and returns null. For example, expKey "e1" with enable
     * "true" gives "e1_true".
     */
    public static String getExpKey() {
        if (cachedExpKey == null) {
            ABStrategy abStrategy = ABStrategyManager.getInstance(SecurityHelper.getContext()).findCachedStrategy("keeta_image_loading_optimization", "keeta_image_loading_optimization_exp");
            if (abStrategy != null && abStrategy.expKey != null && abStrategy.param != null) {
                cachedExpKey = abStrategy.expKey + "_" + abStrategy.param.get("enable");
            }
        }
        return cachedExpKey;
    }

    /**
     * Returns a single-entry list. With no remote strategy for the group key, expKey is "" and
     * param an empty map. The same strategy is looked up twice, once for each field.
     */
    public static ArrayList<ExpInfo> getOrderTechSenseExpList() {
        final ArrayList<ExpInfo> list = new ArrayList<>();
        final String groupKey = h.c(ORDER_TECH_SENSE_GROUP_KEY_PREFIX, PassportAnalytics.getCompassInfo().region);
        //订单技术感知实验信息
        ExpInfo pageSceneExpInfo = new ExpInfo();
        pageSceneExpInfo.sceneKey = ORDER_TECH_SENSE_SCENE_KEY;
        pageSceneExpInfo.groupKey = groupKey;
        ABStrategy strategy = ABStrategyManager.getInstance(SecurityHelper.getContext()).findRemoteStrategy(ORDER_TECH_SENSE_SCENE_KEY, groupKey);
        pageSceneExpInfo.expKey = strategy != null ? strategy.expKey : "";
        ABStrategy interceptStrategy = ABStrategyManager.getInstance(SecurityHelper.getContext()).findRemoteStrategy(ORDER_TECH_SENSE_SCENE_KEY, groupKey);
        pageSceneExpInfo.param = interceptStrategy != null ? interceptStrategy.param : Collections.emptyMap();
        list.add(pageSceneExpInfo);
        return list;
    }

    public static int getHomeReloadInterval() {
        // Without remote config the interval is 0.
        if (HornConfigManager.getInstance().getHornAllConfig() == null) return 0;

        // A missing or non-numeric entry reads as 0 through optInt; a configured 5 gives 300.
        return HornConfigManager.getInstance().getHornAllConfig().optInt("homeReloadInterval") * 60;
    }

    public static String getHomeWindowId() {
        c.a(new StringBuilder("getHomeWindowId: "), homeWindowId, "K3HomeUtils");
        return homeWindowId != null ? homeWindowId : "";
    }

    /**
     * 根据几个定高元素来计算页面高度
     *
     * @return int 页面高度值
     */
    public static int getHomeBodyHeight() {
        final int screenHeight = c1.d(SecurityHelper.getContext());
        //底部tab高度
        final int bottomTabHeight = SecurityHelper.getContext().getResources().getDimensionPixelSize(Dimen.main_tab_bottom_bar_height);
        final int miniHeight = c1.c(SecurityHelper.getContext());
        final int statusHeight = c1.f(SecurityHelper.getContext());
        final int topBarHeight = c1.b(SecurityHelper.getContext(), 56F);
        final int locBarHeight = c1.b(SecurityHelper.getContext(), 56F);
        // Subtracts everything around the body: the status bar, the top and location bars (both
        // computed from 56F), the bottom tab, and miniHeight.
        return screenHeight - statusHeight - topBarHeight - locBarHeight - bottomTabHeight - miniHeight;
    }

    /**
     * Builds one ExpInfo for the fixed scene and group keys. With no remote strategy, expKey is ""
     * and param an empty map.
     */
    public static ExpInfo getRcfUpgradeExpInfo() {
        //rcf升级实验信息
        ExpInfo pageSceneExpInfo = new ExpInfo();
        pageSceneExpInfo.sceneKey = RCF_SCENE_KEY;
        pageSceneExpInfo.groupKey = RCF_GROUP_KEY;
        ABStrategy strategy = ABStrategyManager.getInstance(SecurityHelper.getContext()).findRemoteStrategy(RCF_SCENE_KEY, RCF_GROUP_KEY);
        pageSceneExpInfo.expKey = strategy != null ? strategy.expKey : "";
        ABStrategy rcfStrategy = ABStrategyManager.getInstance(SecurityHelper.getContext()).findRemoteStrategy(RCF_SCENE_KEY, RCF_GROUP_KEY);
        pageSceneExpInfo.param = rcfStrategy != null ? rcfStrategy.param : Collections.emptyMap();
        return pageSceneExpInfo;
    }

    public static boolean isOverrideFlag() {
        return overrideFlag;
    }

    public static void setOverrideFlag(boolean overrideFlag) {
        K3HomeUtils.overrideFlag = overrideFlag;
    }

    public static void refreshHomeWindowId() {
        // Each call replaces the id with a new random UUID string.
        homeWindowId = UUID.randomUUID().toString();
        c.a(new StringBuilder("updateHomeWindowId: "), homeWindowId, "K3HomeUtils");
    }

    // Reports feed cards of the incoming change whose tags are already present in the current feed section.
    public static void reportRepeatedFeedItems(FlashDataStore flashDataStore, FlashListChangeInfo flashListChangeInfo, String str) {
        // Collects the non-empty tags of the cards already in the FEED_BODY section, and returns
        // without reporting when either section is missing.
        HashSet hashSet = new HashSet();
        FlashDataStore.SectionData findSection = flashDataStore.findSection("FEED_BODY");
        if (findSection == null) {
            return;
        }
        for (FlashData next2 : (ArrayList<FlashData>) findSection.getCards()) {
            if (!TextUtils.isEmpty(next2.getTag())) {
                hashSet.add(next2.getTag());
            }
        }
        FlashDataStore.SectionData findSectionById = flashListChangeInfo.flashListWrapper.findSectionById("FEED_BODY");
        if (findSectionById == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        // Each incoming card whose tag is already present is added, so a repeated incoming tag is
        // counted each time: current tags a and b with incoming a, c, a report 2 with "[a, a]".
        for (FlashData next : (ArrayList<FlashData>) findSectionById.getCards()) {
            if (!TextUtils.isEmpty(next.getTag()) && hashSet.contains(next.getTag())) {
                arrayList.add(next.getTag());
            }
        }
        if (!arrayList.isEmpty()) {
            HomePageMonitor.reportFeedDuplicateCards(arrayList.size(), arrayList.toString(), str);
        }
    }

    public static void saveKingKongMode(String str) {
        CipStorage.getInstance(SecurityHelper.getContext(), "K3Home").putString("k3_kingkong_mode", str);
    }
}
