/*
 * Drives in-app upgrade prompts. checkForUpgrade registers an UpgradeCheckListener with
 * UpgradeContext once. showUpgradeDialog decides whether a VersionInfo warrants an
 * UpgradeRemindDialog and reports a timing metric when it builds one. openAppMarket sends the user
 * to this package's store page: first through the channel's market app, then through any handler
 * of the market URI, then through the web details page if launching throws.
 */
package com.sankuai.sailor.infra.middleware.dd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.upgrade.UpgradeContext;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.monitor.SLLogType;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.HashMap;
import java.util.Map;

public final class DDUpdateHelper {

    /**
     * Set by the first checkForUpgrade call. Nothing here resets it, so later calls return at
     * once.
     */
    public static boolean checkStarted = false;

    public static void showUpgradeDialog(Activity aty, VersionInfo versionInfo) {
        if (versionInfo != null) {
            boolean initialized = BaselineState.initialized;
            BaselineState.getBuild();
            // Passes only for a currentVersion above the fixed threshold 300120411 that is also
            // flagged isUpdated. Anything else, including a null versionInfo, reaches the failure
            // log. A passing version whose shouldRemind is false returns without a dialog.
            if (300120411 < versionInfo.currentVersion && versionInfo.isUpdated) {
                if (UpgradeContext.getInstance().shouldRemind(versionInfo)) {
                    Map<String, String> tags = new HashMap<>();
                    tags.put("status", String.valueOf(0));
                    tags.put("appCnt", String.valueOf(com.google.i18n.phonenumbers.a_2.h()));
                    AppProviders.MonitorProvider monitorProvider = (AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider();
                    // The cast requires the config provider to also implement MonitorProvider, or
                    // it throws ClassCastException.
                    monitorProvider.reportTiming(0, "HomePageShowDialog", tags);
                    UpgradeRemindDialog dialog = new UpgradeRemindDialog(aty);
                    // bindVersionInfo both fills and shows the dialog. Constructing it alone
                    // displays nothing.
                    dialog.bindVersionInfo(versionInfo);
                }
                return;
            }
        }
        TunnelLogger.logFormattedWithTag("DDUpdateHelper", "doUpgrade failed, version is not valid");
    }

    public static void checkForUpgrade() {
        if (checkStarted) {
            return;
        }
        checkStarted = true;
        UpgradeContext.getInstance().addListener(new UpgradeCheckListener(0));
    }

    public static void openAppMarket(int from, Context context) {
        // A null context can't start an activity. The attempt is logged with its from value and
        // reported as an error code.
        if (context == null) {
            boolean initialized = BaselineState.initialized;
            TunnelLogger.logFormattedWithTag(((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName(), "context为空，跳转应用市场失败, from: {0}", from);
            SailorErrorReporter.logErrorCode(DDUpdateHelper.class, SLLogType.DEFAULT, "context为空，跳转应用市场失败, from:" + from);
            return;
        }

        String packageName = context.getPackageName();
        try {
            Uri mUri = Uri.parse("market://details?id=" + packageName);
            Intent marketIntent = new Intent("android.intent.action.VIEW", mUri);
            boolean initialized = BaselineState.initialized;
            marketIntent.setPackage(BaselineState.getEnvironment().getChannelMarketPackage());
            // NEW_TASK is needed because startActivity from a non-Activity context requires a new
            // task.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(marketIntent, 0x00010000) != null) {
                TunnelLogger.logRawTagged(TAG, "start marketIntent package=" + BaselineState.getEnvironment().getChannelMarketPackage());
                context.startActivity(marketIntent);
            } else {
                // No activity matches the package-restricted intent, so the same URI is launched
                // without a package and the system may pick any handler.
                TunnelLogger.logRawTagged(TAG, "start packageUri=" + mUri);
                Intent marketWebIntent = new Intent("android.intent.action.VIEW", mUri);
                marketWebIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(marketWebIntent);
            }
        } catch (Exception e) {
            // Any exception above, such as no handler for the market URI, falls back to the web
            // details page for the same package. This last startActivity sits outside the try.
            TunnelLogger.logRawTagged(TAG, "openAppMarketDetail exception: " + e);
            SailorErrorReporter.logExceptionWithMessage(DDUpdateHelper.class, e, "openAppMarketDetail");
            String downLoadAddress = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            Uri url = Uri.parse(downLoadAddress);
            Intent webViewIntent = new Intent("android.intent.action.VIEW", url);
            webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webViewIntent);
        }
    }

    private static final String TAG = "DDUpdateHelper";
}
