/*
 * Runs one of several unrelated deferred jobs chosen by taskType, with the three untyped fields
 * cast to whatever that job needs. Type 0 passes a received page title on to a config holder. Type
 * 1 finishes a FaceTec SDK initialisation for a face detection fragment. Type 2 initialises, wires
 * and logs in the IM kit. Any other value hands a video stream type and resolution mode to a room
 * engine helper. Callers must pair taskType with arguments of the matching types, or the casts
 * throw ClassCastException when the task runs.
 */
package com.meituan.android.knb.core.runtime;

import android.content.Context;
import android.text.TextUtils;

import androidx.compose.ui.graphics.n1;
import androidx.lifecycle.Lifecycle;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facetec.sdk.FaceTecSDKInstance;
import com.facetec.sdk.k7;
import com.meituan.android.yoda.fragment.face.FaceDetectionSubFragment2;
import com.meituan.android.yoda.fragment.face.FaceTecInitCallback;
import com.meituan.android.yoda.fragment.face.FaceTecInitSuccessRunnable;
import com.meituan.mtwebkit.fusion.internal.system.SystemWebViewImpl;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.init.ImLoginManager;
import com.sankuai.xm.network.setting.EnvType;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public final class DeferredTaskRunnable implements Runnable {
    public final Object extra;
    public final Object payload;
    public final Object target;
    public final int taskType;

    public DeferredTaskRunnable(Object target, Object payload, Object extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // The fields have no fixed meaning; each case reads target, payload and extra as different
        // types.
        switch (this.taskType) {
            case 0:
                SystemWebViewImpl systemWebViewImpl = (SystemWebViewImpl) this.target;
                String url = systemWebViewImpl.getUrl();
                // With a null or empty URL the drop check below can never match, so the title is
                // always forwarded.
                boolean isEmpty = TextUtils.isEmpty(url);
                String title = (String) this.payload;
                // A long title that is only a part of the current URL is not passed on
                if ((!isEmpty && !TextUtils.isEmpty(title) && url.contains(title)) && title.length() > 20) {
                    return;
                }
                com.google.i18n.phonenumbers.a_2 configHolder = (com.google.i18n.phonenumbers.a_2) this.extra;
                // With a null config holder the title is simply discarded.
                if (configHolder != null) {
                    configHolder.v(title);
                    return;
                }
                return;
            case 1:
                FaceTecInitCallback faceTecInitCallback = (FaceTecInitCallback) this.target;
                boolean[] statusReported = (boolean[]) this.payload;
                FaceTecSDKInstance faceTecSDKInstance = (FaceTecSDKInstance) this.extra;
                n1.c(new StringBuilder("initFacetecSDK success, requestCode = "), faceTecInitCallback.fragment.requestCode, "FaceSubFrag2");
                // A destroyed fragment stops everything after this point, so the initialised flags
                // below stay unset.
                if (faceTecInitCallback.fragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    n1.c(new StringBuilder("initFacetecSDK failed, lifecycle is destroyed, requestCode = "), faceTecInitCallback.fragment.requestCode, "FaceSubFrag2");
                    return;
                }
                // The shared one-element array is set once the session processor took a request
                // in this init; a true value skips handing the last saved request on here.
                if (!statusReported[0]) {
                    faceTecInitCallback.fragment.handleSessionRequest(1, FaceDetectionSubFragment2.sessionRequestBlob, FaceDetectionSubFragment2.sessionRequestCallback);
                }
                FaceDetectionSubFragment2 initializedFragment = faceTecInitCallback.fragment;
                // The flags are set before anything is posted to the UI thread, so that UI work
                // already sees the SDK as ready and no longer initialising.
                initializedFragment.faceTecInitialized = true;
                initializedFragment.faceTecInitializing = false;
                // A fragment with no activity skips the success callback, but the flags above are
                // still set.
                if (initializedFragment.getActivity() != null) {
                    initializedFragment.getActivity().runOnUiThread(new FaceTecInitSuccessRunnable(initializedFragment, faceTecSDKInstance, 0));
                }
                FaceDetectionSubFragment2 startingFragment = faceTecInitCallback.fragment;
                // A start that was requested while init was running resumes only if startPending
                // is set and the fragment still has an activity.
                if (!startingFragment.startPending || startingFragment.getActivity() == null) {
                    return;
                }
                startingFragment.getActivity().runOnUiThread(new k7(startingFragment, 2));
                return;
            case 2:
                Context context = (Context) this.payload;
                EnvType envType = (EnvType) this.extra;
                ImManager imManager = (ImManager) this.target;
                imManager.getClass();
                // Any exception is logged and swallowed, and the steps after the failing one are
                // skipped; for example, a failure in initImKit means no listeners are registered
                // and no login happens.
                try {
                    imManager.initImKit(context, envType);
                    imManager.registerListeners(context);
                    ImLoginManager.getInstance().loginIm();
                    return;
                } catch (Exception e) {
                    TunnelLogger.logMessageWithThrowable(ImManager.LOG_TAG, "initImSDK error", e);
                    return;
                }
            // Every taskType other than 0, 1 and 2 lands here, not only 3.
            default:
                TUIRoomDefine.ResolutionMode resolutionMode = (TUIRoomDefine.ResolutionMode) this.extra;
                TUIRoomEngineImpl.L((TUIRoomEngineImpl) this.target, (TUIRoomDefine.VideoStreamType) this.payload, resolutionMode);
                return;
        }
    }
}
