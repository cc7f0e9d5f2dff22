/*
 * Watches a SharedPreferences file for writes to the "deeplink" key. When a non-empty value
 * appears, it hands the value and the Adjust token to AdjustUtil's deferred-deeplink handling and
 * reports the business-line attribute as GOOGLE_DDL.
 */
package com.sankuai.sailor.market.marketing;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.market.marketing.attribute.model.AttributeType;
import com.sankuai.sailor.market.marketing.lxreport.AttributeReporter;

public final class DeeplinkPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;
    public final String adjustToken;

    public DeeplinkPreferenceListener(Context context, String adjustToken) {
        this.context = context;
        this.adjustToken = adjustToken;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Exceptions from reading or parsing the value, or from either handler, are logged and
        // swallowed, so they do not propagate to the code that changed the preference.
        try {
            if ("deeplink".equals(key)) {
                String deeplink = sharedPreferences.getString(key, null);
                // A removed or empty value does nothing, so clearing the key never triggers
                // handling.
                if (!TextUtils.isEmpty(deeplink)) {
                    AdjustUtil.handleGoogleDeferredDeeplink(context, deeplink, adjustToken);
                    AttributeReporter.reportBizLineAttribute(Uri.parse(deeplink), AttributeType.GOOGLE_DDL);
                }
            }
        } catch (Exception e) {
            com.android.meituan.multiprocess.TunnelLogger.logFormattedThrowable("AdjustUtil", "Google DDL callback exception", e);
        }
    }
}
