/*
 * Handles the tap on the "another way" option of the third-party verification screen. It looks up
 * the verification data stored under the fragment's request code and reads the flowType entry from
 * its result data. Flow type 1 cancels through the activity callback. Any other value asks the
 * fragment's verify navigator to switch to a different verification method, with an empty Bundle
 * and the same request code.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.compose.ui.graphics.n1;

import com.meituan.android.yoda.activity.VerifyCallback;
import com.meituan.android.yoda.data.YodaDataManager;
import com.meituan.android.yoda.data.YodaVerifyData;
import com.meituan.android.yoda.monitor.YodaLogger;

public final class AnotherWayClickListener implements View.OnClickListener {

    public final ThirdPartyVerifyFragment fragment;

    public AnotherWayClickListener(ThirdPartyVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        YodaLogger.logInfo("ThirdPartyVerifyFragment", "tvAnotherWaymethod onClick");
        n1.c(new StringBuilder("onAnotherWaymethodClick, requestCode = "), fragment.requestCode, "ThirdPartyVerifyFragment");
        // An empty or null request code ends the click here, because the data lookup below is
        // keyed by it.
        if (TextUtils.isEmpty(fragment.requestCode)) {
            return;
        }
        YodaVerifyData callerPackage = YodaDataManager.getVerifyData(fragment.requestCode);
        if (callerPackage == null) {
            YodaLogger.logInfo("ThirdPartyVerifyFragment", "onAnotherWaymethodClick, callerPackage is null");
            return;
        }
        // flowType may arrive as a Number or as text. For example, "1.0" parses to 1.0 and is cast
        // to 1. Unparsable text or a missing key falls back to 0.
        Object flowTypeValue = callerPackage.yodaResult.data.get("flowType");
        int flowType;
        if (flowTypeValue != null) {
            if (flowTypeValue instanceof Number) {
                flowType = ((Number) flowTypeValue).intValue();
            } else {
                try {
                    flowType = (int) Double.parseDouble(flowTypeValue.toString());
                } catch (Exception e) {
                    androidx.compose.ui.graphics.colorspace.a_2.d(e, new StringBuilder("Parse flowType error: "), "ThirdPartyVerifyFragment");
                    flowType = 0;
                }
            }
        } else {
            flowType = 0;
        }
        YodaLogger.logInfo("ThirdPartyVerifyFragment", "onAnotherWaymethodClick, flowType = " + flowType);
        // Any value other than 1, including the fallback 0, takes the switch path, which does
        // nothing when the fragment has no navigator.
        if (flowType == 1) {
            VerifyCallback callback = fragment.activityCallback;
            if (callback != null) {
                callback.onCancel(null);
            }
        } else if (fragment.getVerifyNavigator() != null) {
            VerifyNavigator navigator = fragment.getVerifyNavigator();
            String requestCode = fragment.requestCode;
            navigator.switchVerify(new Bundle(), requestCode);
        }
    }
}
