/*
 * Activity that prepares its launch intent and then changes how back presses are handled. onCreate
 * tags the intent with a trace id and its creation time before the base onCreate runs, then
 * renames the statistics page. onBackPressed may swallow the press while the loading view shows.
 * Otherwise it may jump to an activity named in this activity's manifest meta-data, and only if
 * neither applies does it fall through to the base. The mrn_loadingBack and mrn_backRoute query
 * values are parsed from the intent data once and cached in two fields.
 */
package com.meituan.android.mrn.container;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.metrics.util.TimeUtil;

import com.meituan.android.mrn.config.BridgeConfigManager2;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNContainerConfig;
import com.meituan.android.mrn.util.MrnLogger;

/**
 * mrn out link
 */
public class MRNOutLinkActivity extends MRNBaseActivity {

    // 缓存的 url 参数 mrn_loadingBack / mrn_backRoute
    protected Boolean loadingBackEnabled;
    /**
     * Null until the first back press parses the query parameter; after that the parsed value is
     * reused.
     */
    protected Boolean backRouteEnabled;

    /**
     * Built from wall-clock millis at construction, and used only when the intent carries no
     * outlink_trace of its own.
     */
    private final String traceId = "outlink_"+System.currentTimeMillis();
    /**
     * Elapsed-time clock value taken at construction, passed on to the page as
     * mrn_page_new_instance_time.
     */
    private final long startTime = TimeUtil.elapsedTimeMillis();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 仅在 Android 8.0 (API 26) 上做处理
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && OreoOrientationFix.shouldFix(this)) {
            OreoOrientationFix.fix(this);
        }

        // 关闭转场动画
        overridePendingTransition(0, 0);

        // A null intent is replaced by an empty one and stored, so later getIntent() calls see the
        // extras added below.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
            setIntent(intent);
        }

        // 没有 outlink 追踪标识时补上当前实例的标识
        String outlinkTraceId = intent.getStringExtra("outlink_trace");
        // An empty string counts as missing, the same as null.
        if (TextUtils.isEmpty(outlinkTraceId)) {
            intent.putExtra("outlink_trace", traceId);
        }

        // 将当前实例化时间传下去
        intent.putExtra("mrn_page_new_instance_time", startTime);

        // Runs after the extras are written, so the base onCreate already sees outlink_trace and
        // the instance time.
        super.onCreate(savedInstanceState);

        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "c_group_lwrsfz8y");
    }


    @Override
    public void onBackPressed() {
        boolean consume = false;

        MRNCommonConfig.ensureInit();
        boolean mrnLoadingBackEnable = (Boolean) BridgeConfigManager2.INSTANCE.getValue("MRNCommon.mrnLoadingBackEnable");
        if (mrnLoadingBackEnable) {
            View loadingView = getLoadingView();
            // A cached value wins; with nothing cached the default is true. For example, data with
            // ?mrn_loadingBack=false caches false on the first press, and the press is then
            // swallowed while the loading view is visible.
            boolean loadingBackEnabled = this.loadingBackEnabled != null ? this.loadingBackEnabled.booleanValue() : true;
            // With no intent data nothing is cached, so the parse is tried again on the next
            // press.
            if (this.loadingBackEnabled == null && getIntent() != null && getIntent().getData() != null) {
                this.loadingBackEnabled = getIntent().getData().getBooleanQueryParameter("mrn_loadingBack", true);
                loadingBackEnabled = this.loadingBackEnabled.booleanValue();
            }
            if (!loadingBackEnabled && (loadingView != null && loadingView.getVisibility() == View.VISIBLE)) {
                consume = true;
                MrnLogger.log("MRNOutLinkActivity", "out_link 已经屏蔽返回键，原因是：mrn_loadingBack=false且处于loading");
            }
        }

        if (consume) {
            return;
        }

        // Reached only when the press was not swallowed. If the jump starts another activity, base
        // back handling is skipped.
        if (backToOtherPage()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean backToOtherPage() {
        // With no intent data the default here is true. A data URI that lacks mrn_backRoute parses
        // to false instead.
        boolean backRouteEnabled = this.backRouteEnabled != null ? this.backRouteEnabled.booleanValue() : true;
        if (this.backRouteEnabled == null && getIntent() != null && getIntent().getData() != null) {
            this.backRouteEnabled = getIntent().getData().getBooleanQueryParameter("mrn_backRoute", false);
            backRouteEnabled = this.backRouteEnabled.booleanValue();
        }
        // mrn_backRoute 为 true 且开关打开时，回跳到 meta-data 中配置的页面
        if (backRouteEnabled) {
            MRNCommonConfig.ensureInit();
            boolean mrnBackToOtherPage = (Boolean) BridgeConfigManager2.INSTANCE.getValue("MRNCommon.mrnOutLinkBackToOtherPageEnable");
            if (mrnBackToOtherPage) {
                try {
                    PackageManager pm = this.getPackageManager();
                    // 获取当前 Activity 的 meta-data 配置信息
                    ActivityInfo ai = pm.getActivityInfo(new ComponentName(this, MRNOutLinkActivity.class),
                                                         PackageManager.GET_META_DATA);
                    // If the activity has no meta-data, metaData is null and this call throws. The
                    // catch below then turns that into a false return, as it does for a failed
                    // lookup.
                    String dstPageUrl = ai.metaData.getString("outlink.back.route.page.className");
                    MrnLogger.log("MRNOutLinkActivity", "backToOtherPage: " + dstPageUrl);

                    if (TextUtils.isEmpty(dstPageUrl)) {
                        return false;
                    }

                    // 跳转到目标页面
                    Intent destPage = new Intent(Intent.ACTION_VIEW);
                    destPage.setClassName(this, dstPageUrl);

                    // NEW_TASK starts the target in a task. CLEAR_TOP removes activities above an
                    // existing instance of the target.
                    destPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    destPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(destPage);

                    //移除当前页面
                    finish();

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    protected final boolean shouldHandleBack() {
        // Whether the base container handles back follows the global container config switch.
        return MRNContainerConfig.getInstance().isEnabled();
    }
}
