/*
 * Runnable with two behaviors chosen by mode. Mode 0 completes a successful FaceTec initialization
 * on the fragment: unless the fragment is destroyed, it stores the SDK instance, writes a
 * techportal model-view event, reports result 700 to the monitor at most once per fragment, and
 * starts a session that was asked for before initialization finished. Any other mode passes first
 * and second to TUILiveConnectionManagerImpl.f.
 */
package com.meituan.android.yoda.fragment.face;

import androidx.compose.ui.graphics.n1;
import androidx.lifecycle.Lifecycle;

import com.facetec.sdk.FaceTecSDKInstance;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveConnectionManagerImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化成功的runnable解耦
 * <p>
 */
public final class FaceTecInitSuccessRunnable implements Runnable {

  public final int mode;

  public final Object first;

  public final Object second;

  public FaceTecInitSuccessRunnable(final Object f, final Object s, final int mode) {
    this.mode = mode;
    this.first = f;
    this.second = s;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0: {
        final FaceDetectionSubFragment2 fragment = (FaceDetectionSubFragment2) first;
        FaceTecSDKInstance faceTecSDKInstance = (FaceTecSDKInstance) second;
        YodaLogger.logInfo("FaceSubFrag2", "FaceTecSDKManager.initializeInProductionMode success, requestCode = " + fragment.requestCode);

        // Checked before the instance is stored, so a destroyed fragment is not given the SDK
        // instance by this path.
        if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
          n1.c(new StringBuilder("FaceTecSDKManager.initializeInProductionMode failed, lifecycle is destroyed, requestCode = "),
                  fragment.requestCode, "FaceSubFrag2");
          return;
        }
        fragment.faceTecSdkInstance = faceTecSDKInstance;
        YodaLogger.logInfo("FaceSubFrag2", "FaceTecSDKManager.initializeInProductionMode success, requestCode = " + fragment.requestCode);
        Map<String, Object> custom = new HashMap<>(fragment.customParams);
        custom.put("requestCode", fragment.requestCode);
        custom.put("action", fragment.action);
        Map<String, Object> params = new HashMap<>(fragment.labParams);
        params.put("custom", custom);
        Statistics.getChannel("techportal").writeModelView(AppUtil.generatePageInfoKey(fragment), "b_techportal_wnuuuzm7_mv", params, "c_techportal_jz8eewsp");
        // initReported stops the monitor report from running again when the same fragment
        // initializes successfully a second time.
        if (!fragment.initReported) {
          fragment.initReported = true;
          fragment.getMonitor().reportResult(700, "yoda_face_facetec_init");
        }

        // startPending is cleared before startSession runs, so one pending start request leads to
        // one session start here.
        if (fragment.startPending) {
          fragment.startPending = false;
          fragment.startSession();
        }

      }
      break;
      default:
        TUILiveConnectionManagerImpl.f((TUILiveConnectionManagerImpl) first,
                (TUILiveConnectionManager.Observer) second);
        break;
    }
  }
}
