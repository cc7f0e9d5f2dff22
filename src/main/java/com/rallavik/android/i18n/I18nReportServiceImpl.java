package com.rallavik.android.i18n;

import com.sankuai.sailor.i18n.sdk.I18nReportService;

import java.util.Map;

import unnamed.ReportManager;

public class I18nReportServiceImpl implements I18nReportService {
    @Override
    public final void report(Map<String, Number> params, Map<String, String> meta) {
        // Passes both maps straight to the shared reporter; nothing is buffered here.
        ReportManager.getInstance().getReporter().report(params, meta);
    }
}
