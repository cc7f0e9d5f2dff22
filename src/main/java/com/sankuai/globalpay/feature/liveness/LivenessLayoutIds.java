/*
 * Exposes liveness layout resource ids as non-final static fields, which are read at runtime
 * rather than inlined.
 */
package com.sankuai.globalpay.feature.liveness;

public final class LivenessLayoutIds {
    public static int view_liveness_privacy_policy = R.layout.view_liveness_privacy_policy;

    public static int activity_liveness_detection_confirm = R.layout.activity_liveness_detection_confirm;

    public static int layout_globalpay_dialog = R.layout.layout_globalpay_dialog;


}
