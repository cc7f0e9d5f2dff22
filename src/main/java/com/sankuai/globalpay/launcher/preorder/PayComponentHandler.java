/*
 * PayMachComponent implements these callbacks, and the bridge command and web page observer reach
 * them through the framework container.
 */
package com.sankuai.globalpay.launcher.preorder;

import com.google.gson.JsonObject;

public interface PayComponentHandler {
    void onPayFinished(int resultCode, String message);

    void onReportInfo(long pageStart, long pageEnd, boolean isPageStart);

    void hideSkeleton();

    void onCallbackData(JsonObject data);

    void refreshLayout();
}
