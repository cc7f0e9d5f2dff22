/*
 * Forwards each report, a map of numeric metrics plus a map of string metadata, to the Raptor
 * event reporter of the compass task held by PassportAnalytics.
 */
package com.rallavik.android.i18n;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.i18n.sdk.I18nReportService;

import java.util.Map;

public class I18nReportServiceImpl implements I18nReportService {
    @Override
    public final void report(Map<String, Number> params, Map<String, String> meta) {
        ((I18nCompassTask.CompassAppInfo) PassportAnalytics.getCompassTask()).getTask().reportRaptorEvent(params, meta);
    }
}
