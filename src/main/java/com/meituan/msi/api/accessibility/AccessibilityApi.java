/*
 * Answers whether a screen reader is running by asking the system's accessibility manager once per
 * call.
 */
package com.meituan.msi.api.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

public class AccessibilityApi implements IMsiApi {

    @MsiApiMethod(name = "checkIsOpenAccessibility", response = AccessibilityResponse.class)
    public void checkIsOpenAccessibility(ApiCallback callback) {
        AccessibilityManager manager = (AccessibilityManager) callback.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        AccessibilityResponse response = new AccessibilityResponse();
        // Accessibility and touch exploration must both be on. Accessibility enabled only for
        // other services, or a missing manager, reports false.
        response.open = manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
        callback.onSuccess(response);
    }
}
