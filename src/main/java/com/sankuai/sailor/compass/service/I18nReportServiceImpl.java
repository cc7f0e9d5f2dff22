package com.sankuai.sailor.compass.service;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.i18n.sdk.I18nReportService;

import java.util.Map;

public class I18nReportServiceImpl implements I18nReportService {

    @Override
    public final void report(Map<String, Number> numbers, Map<String, String> keys) {
        // A report missing either map is dropped without any output.
        if (numbers == null || keys == null) {
            return;
        }

        ((I18nCompassTask.CompassAppInfo) PassportAnalytics.getCompassTask()).getTask().reportRaptorEvent(numbers, keys);
    }
}
