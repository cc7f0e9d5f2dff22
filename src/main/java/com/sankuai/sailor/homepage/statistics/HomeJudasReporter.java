/*
 * Sends home-page analytics events through JudasManualManager. Each public method fills a label
 * map and hands it to a private report helper, which creates either a model-view event or a click
 * event with a fixed page id string and an event id from Identifier, attaches the labels and
 * commits. The page-info key of every event comes from AppUtil.generatePageInfoKey, applied to
 * whatever object the caller passes: an Activity, a tab host, a dialog listener or a Context.
 * Category events take a separate path that copies the caller's map and adds biz_line, an optional
 * home window id and trace parameters before committing.
 */
package com.sankuai.sailor.homepage.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.SailorInit.SailorProps;
import com.sankuai.sailor.base.statistics.DiscoveryTraceParams;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.view.tab.TabManager.TabHost;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.rallavik.android.i18n.I18nFacade;

import java.util.HashMap;
import java.util.Objects;

public final class HomeJudasReporter {

    /**
     * 获取完整的PageInfoKey
     */
    private static String getPageInfoKey(Object object) {
        // Every report path below gets its page-info key through here, from the object the public
        // method was given.
        return AppUtil.generatePageInfoKey(object);
    }

    private static void report(HashMap<String, Object> labels, String eid, Object value) {

        // Model-view event built from the eid, the fixed page id and the key from value;
        // reportClick below differs only in creating a click event.
        JudasManualManager.EventBuilder builder = JudasManualManager
                .createModelViewEventWithKey(eid, "c_waimai_c_overseas_aatucy3n", getPageInfoKey(value));
        // Labels are attached before commitDefault so that they are part of the committed event.
        builder.addLabels(labels);
        builder.commitDefault();
    }

    private static void reportClick(HashMap<String, Object> labels, String eid, Object value) {

        JudasManualManager.EventBuilder builder = JudasManualManager
                .createClickEventWithKey(eid, "c_waimai_c_overseas_aatucy3n", getPageInfoKey(value));
        builder.addLabels(labels);
        builder.commitDefault();
    }

    /**
     * 首页Tab View埋点上报
     */
    public static void reportTabView(@NonNull final TabHost host, String selectTabId) {
        final HashMap<String, Object> labels = new HashMap<>();
        // For this event unread_messages is always 0 and is_red_dot is always 1; only tab_name
        // varies with the call.
        labels.put("unread_messages", 0);
        labels.put("is_red_dot", 1);
        I18nFacade.getClientByKey(BaselineState.getProps().i18nProps().projectId(),
                BaselineState.getProps().i18nProps().namespaceId());
        labels.put("tab_name", selectTabId);
        // The tab host itself, not an Activity, supplies the page-info key.
        report(labels, HomeJudasReporter.Identifier.TabView, host);
    }

    /**
     * 消息Tab View埋点上报
     */
    public static void reportMessageTabView(@NonNull final FragmentActivity activity, String tabName) {
        final HashMap<String, Object> labels = new HashMap<>();
        labels.put("unread_messages", 0);
        // Same TabView event as reportTabView, but is_red_dot is fixed at 0 and the activity is
        // the key source.
        labels.put("is_red_dot", 0);
        labels.put("tab_name", tabName);
        report(labels, HomeJudasReporter.Identifier.TabView, activity);
    }

    /**
     * Tab 点击事件上报，携带红点状态
     */
    public static void reportTabRedDot(@NonNull final Activity activity, String tabName, boolean showRedDot) {
        HashMap<String, Object> labels = new HashMap<>();
        // Both labels follow showRedDot, so true gives 1 and 1 and false gives 0 and 0; unlike the
        // two tab views above, this is sent as a click event.
        labels.put("unread_messages", showRedDot ? 1 : 0);
        labels.put("is_red_dot", showRedDot ? 1 : 0);
        labels.put("tab_name", tabName);
        reportClick(labels, HomeJudasReporter.Identifier.TabItemClick, activity);
    }

    /**
     * 首页Home点击埋点上报
     */
    public static void reportHomeClick(@NonNull final MainTabActivity activity) {
        final HashMap<String, Object> labels = new HashMap<>();
        // button_name 0 is what separates this call from reportNotificationClick, which sends the
        // same TabClick event id with 1.
        labels.put("button_name", 0);
        reportClick(labels, HomeJudasReporter.Identifier.TabClick, activity);
    }

    public static void reportNotificationClick(@NonNull final MainTabActivity activity) {
        final HashMap<String, Object> labels = new HashMap<>();
        labels.put("button_name", 1);
        reportClick(labels, HomeJudasReporter.Identifier.TabClick, activity);
    }

    public static void reportDialogClick(@NonNull final DialogInterface.OnClickListener onClickListener, String commonText, String btnName) {
        final HashMap<String, Object> labels = androidx.concurrent.futures.a_2.a(
                "common_text", commonText,
                "button_name", btnName
        );
        // The page-info key is generated from the listener object rather than from an Activity.
        reportClick(labels, HomeJudasReporter.Identifier.OperateDialog, onClickListener);
    }

    /**
     * 首页Home View埋点上报
     */
    public static void reportHomeView(@NonNull final MainTabActivity activity) {
        final HashMap<String, Object> labels = new HashMap<>();
        // Sent with an empty label map, so only the event id and the key identify the event.
        report(labels, HomeJudasReporter.Identifier.TabHomeView, activity);
    }

    public static void reportDialogView(@NonNull final Object obj, String commonText, String btnName) {
        final HashMap<String, Object> labels = androidx.concurrent.futures.a_2.a(
                "common_text", commonText,
                "button_name", btnName
        );
        // View counterpart of reportDialogClick with the same two labels; any object can supply
        // the key.
        report(labels, HomeJudasReporter.Identifier.OperateDialogView, obj);
    }

    public static void reportCategoryClick(@NonNull HashMap<String, Object> logMap, Context context) {
        String eid = HomeJudasReporter.Identifier.KingKongCategoryClick;
        // Goes through the category path as a click event, so biz_line, home_window_id and trace
        // params are added to logMap's entries.
        report(eid, logMap, context, true);
    }

    public static void reportCategoryEvent(Context context, String eid, @NonNull HashMap<String, Object> logMap) {
        // View-event variant where the caller chooses eid, for example KingKongBlockCard or
        // KingKongCategoryShow from KingkongStatisticsTracker.
        report(eid, logMap, context, false);
    }

    private static void report(String eid, @NonNull HashMap<String, Object> logMap, Context context, boolean click) {
        // Works on a copy so the labels added below do not change the caller's map.
        HashMap<String, Object> commonLabels = new HashMap<>(logMap);

        // 添加业务线标识
        if (Objects.equals(commonLabels.get("cat_id"), "9998")) {
            commonLabels.put("biz_line", "keemart");
        } else {
            commonLabels.put("biz_line", "kfood");
        }
        String windowId = K3HomeUtils.getHomeWindowId();
        // home_window_id is added only when K3HomeUtils returns a non-empty id; a null id leaves
        // the key out.
        if (!TextUtils.isEmpty(windowId)) {
            commonLabels.put("home_window_id", windowId);
        }

        // 上报事件
        JudasManualManager.EventBuilder builder = click
                ? JudasManualManager.createClickEventWithKey(eid, "c_waimai_c_overseas_aatucy3n", getPageInfoKey(context))
                : JudasManualManager.createModelViewEventWithKey(eid, "c_waimai_c_overseas_aatucy3n", getPageInfoKey(context));
        // The map returned by DiscoveryTraceParams.fillTraceParams, given the page id, eid and
        // built labels, is what gets attached, not commonLabels itself.
        builder.addLabels(DiscoveryTraceParams.fillTraceParams("c_waimai_c_overseas_aatucy3n", eid, commonLabels));
        builder.commitDefault();
    }

    /**
     * Event ids used above; in the code shown, ids ending in _mv are sent only as view events and
     * ids ending in _mc only as click events.
     */
    public static class Identifier {

        public static final String TabHomeView = "b_sailor_c_ryv8dp0l_mv";
        public static final String TabView = "b_waimai_c_overseas_nas497y9_mv";
        public static final String TabItemClick = "b_waimai_c_overseas_nas497y9_mc";
        public static final String TabClick = "b_sailor_c_ryv8dp0l_mc";
        public static final String OperateDialog = "b_waimai_c_overseas_pz3zbqvt_mc";
        public static final String OperateDialogView = "b_waimai_c_overseas_pz3zbqvt_mv";
        public static final String KingKongCategoryClick = "b_sailor_c_eactcvtd_mc";
        public static final String KingKongCategoryShow = "b_sailor_c_eactcvtd_mv";
        public static final String KingKongBlockCard = "b_sailor_c_to51typd_mv";
    }
}
