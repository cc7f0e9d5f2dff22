/*
 * Starts FaceTec SDK initialization for the fragment. Unless the fragment is destroyed, it marks
 * initialization as in progress, writes a techportal model-view event with the fragment's lab
 * params plus a custom map holding requestCode and action, and calls initializeWithSessionRequest.
 * The SessionRequestProcessor and FaceTecInitCallback created here share one boolean array, so the
 * session-request step and the init result see the same flag.
 */
package com.meituan.android.yoda.fragment.face;

import androidx.compose.ui.graphics.n1;
import androidx.lifecycle.Lifecycle;

import com.facetec.sdk.FaceTecSDK;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.monitor.YodaLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化的runnable解耦
 * <p>
 */
public final class FaceTecInitRunnable implements Runnable {

    public final FaceDetectionSubFragment2 fragment;

    public final String sessionToken;


    public FaceTecInitRunnable(final FaceDetectionSubFragment2 fragment, final String sessionToken) {
        this.fragment = fragment;
        this.sessionToken = sessionToken;
    }

    @Override
    public void run() {
        YodaLogger.logInfo("FaceSubFrag2", "initFacetecSDK start, requestCode = " + fragment.requestCode);
        // A destroyed fragment aborts before the flags change, so faceTecInitializing keeps its
        // earlier value.
        if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            n1.c(new StringBuilder("initFacetecSDK failed, lifecycle is destroyed, requestCode = "), fragment.requestCode,
                    "FaceSubFrag2");
            return;
        }
        fragment.faceTecInitializing = true;
        fragment.faceTecInitialized = false;
        YodaLogger.logInfo("FaceSubFrag2", "TTEL initFacetecSDK start, requestCode = " + fragment.requestCode);
        // Both maps are copied so that adding requestCode, action and custom leaves the fragment's
        // customParams and labParams maps unchanged.
        Map<String, Object> custom = new HashMap<>(fragment.customParams);
        custom.put("requestCode", fragment.requestCode);
        custom.put("action", fragment.action);
        Map<String, Object> params = new HashMap<>(fragment.labParams);
        params.put("custom", custom);
        Statistics.getChannel("techportal").writeModelView(AppUtil.generatePageInfoKey(fragment), "b_techportal_u33pbal3_mv", params, "c_techportal_jz8eewsp");
        // Starts false; SessionRequestProcessor sets its single element to true once FaceTec asks
        // for a session request.
        final boolean[] initTask = {false};
        final FaceTecInitCallback faceTecInitCallback = new FaceTecInitCallback(fragment, initTask);
        FaceTecSDK.initializeWithSessionRequest(fragment.getContext(), sessionToken,
                new SessionRequestProcessor(fragment, initTask), faceTecInitCallback);
    }

}
