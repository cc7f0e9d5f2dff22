package com.meituan.android.internationCashier.preorder;

import com.google.gson.JsonObject;

/**
 * The component that hosts a pay container page, found in the page's data container under
 * "pay_component_handler": the page's results, timings and data reach it here.
 */
public interface PayComponentHandler {
    void onPayFinished(int resultCode, String message);

    void reportPageInfo(long startTime, long endTime, boolean isStartSuccess);

    void hideSkeleton();

    void onCallbackData(JsonObject data);

    void refreshLayout();
}
