package com.meituan.passport.oversea.utils;

import com.meituan.mtwebkit.internal.PassportAnalytics;

import java.util.HashMap;

/**
 * Passport's reports that go beyond the login flow, with the base params of PassportAnalytics.
 */
public final class PassportReporter {
    private static final PassportReporter INSTANCE = new PassportReporter();

    private PassportReporter() {
    }

    public static PassportReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the account info collection page was shown after a sign-up, and what decided it
     * (the experiment or the local fallback).
     */
    public void reportCollectionPage(String from, String state) {
        HashMap paramMap = PassportAnalytics.buildBaseParams();
        paramMap.put("from", from);
        paramMap.put("state", state);
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_collection_page", paramMap, paramMap);
    }
}
