/*
 * After a region switch, decides whether to report the new locale to the server. The report is
 * skipped when the requested locale is non-empty and differs from the app locale, or when the new
 * region is empty or equals the old one. It is also skipped when no user is logged in. Otherwise
 * it subscribes a LocaleReportSubscriber to the reporter's locale report.
 */
package com.sankuai.sailor.baseadapter.locate;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.i18n.LocaleReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;

public final class RegionReportTask implements Runnable {
    public final LocateController l;
    public final String locale;
    public final DeviceLocaleInfo localeInfo;
    public final String oldRegion;

    public RegionReportTask(LocateController locateController, String locale, DeviceLocaleInfo deviceLocaleInfo, String oldRegion) {
        this.l = locateController;
        this.locale = locale;
        this.localeInfo = deviceLocaleInfo;
        this.oldRegion = oldRegion;
    }

    @Override
    public final void run() {
        // Only forces a NullPointerException if the controller is null.
        this.l.getClass();
        String appLocale = BaselineState.getEnvironment().getAppLocale();
        String locale = this.locale;
        if (!TextUtils.isEmpty(locale) && !locale.equals(appLocale)) {
            TunnelLogger.logRawTagged("LocateController", "切换region，region不同且locale也不同，不上报");
        } else if (TextUtils.isEmpty(this.localeInfo.region) || this.localeInfo.region.equals(this.oldRegion)) {
            TunnelLogger.logFormattedWithTag("LocateController", "region相同，不上报，当前region：{0}，切换后region：{1}", this.oldRegion, this.localeInfo.region);
        } else {
            String userId = BaselineState.getEnvironment().getUserId();
            // A user id of "-1" is treated as logged out, the same as an empty one.
            if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, "-1")) {
                TunnelLogger.logFormattedWithTag("LocateController", "切换region成功，当前region：{0}，切换后region：{1}，但是用户未登录，取消region上报", this.oldRegion, this.localeInfo.region);
                return;
            }
            TunnelLogger.logFormattedTagged("LocateController", "切换region成功，开始上报，当前region：{0}，切换后region：{1}", this.oldRegion, this.localeInfo.region);
            // The report starts on subscription, and the subscriber handles its result.
            LocaleReporter.Holder.INSTANCE.reportLocale2().subscribe(new LocaleReportSubscriber());
        }
    }
}
