/*
 * Reads the app's historical process-exit records from ActivityManager and turns each one into an
 * entry through ExitInfoMapper. The mapper is configured with an ExitFilter built from two
 * settings, an enable flag and a limit, and writes to a ListSink.
 */
package com.alvotia.internal;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;

import java.util.ArrayList;

import kotlin.collections.p;

public final class ExitInfoCollector {

    /**
     * Both keys are resolved from LazyStrings once, at class initialisation, and are shared by all
     * instances.
     */
    public static final String keyFlag;
    public static final String keyLimit;

    static {

        keyFlag = (String) LazyStrings.exitInfoEnabledKey.getValue();

        keyLimit = (String) LazyStrings.exitInfoLimitKey.getValue();
    }

    public final Context context;
    public final SettingsReader settings;
    public final ActivityManager activityManager;
    public final ExitReasonConverter converter;

    public ExitInfoCollector(
            Context context, SettingsReader settings) {
        this.context = context;
        this.settings = settings;
        // "activity" is the ACTIVITY_SERVICE name. The cast assumes the service is present.
        Object systemService = context.getSystemService("activity");
        this.activityManager = (ActivityManager) systemService;

        this.converter = new ExitReasonConverter();
    }

    public final ArrayList collectExitInfo() {
        // ApplicationExitInfo requires API 30. Older devices get null rather than an empty list,
        // so callers must handle null.
        if (!SdkVersion.isAtLeast(
                SdkVersion.INSTANCE, 30, 0, 2)) {
            return null;
        }

        // The flag defaults to false and the limit defaults to 10 when the settings hold no value
        // for those keys.
        boolean allow = this.settings.getBoolean(keyFlag, false);
        int limit = this.settings.getInt(10, keyLimit);

        ExitFilter filter = new ExitFilter(limit, allow);
        ListSink sink = new ListSink();
        ExitInfoMapper transform = new ExitInfoMapper(filter, sink);

        Iterable exits =
                ActivityExitReasons.getHistoricalExitReasons(
                        this.activityManager, this.context.getPackageName());

        ArrayList result = new ArrayList<>(p.u(exits, 10));
        for (ApplicationExitInfo exit : (Iterable<ApplicationExitInfo>) exits) {
            // The result always holds exactly one mapped entry per returned record, in the order
            // the system supplied them.
            result.add(transform.map(exit));
        }

        return result;
    }
}
