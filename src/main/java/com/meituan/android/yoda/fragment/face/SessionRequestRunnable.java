/*
 * Runnable with two behaviors chosen by mode. Mode 0 runs on the UI thread after
 * SessionRequestProcessor posts it: it logs the request, stops if the fragment is destroyed, and
 * otherwise passes the request string and callback to handleSessionRequest with argument 1. Any
 * other mode passes a TUIRoomEngineImpl, a stream type and a video view to TUIRoomEngineImpl.D.
 */
package com.meituan.android.yoda.fragment.face;

import androidx.compose.ui.graphics.n1;
import androidx.lifecycle.Lifecycle;

import com.facetec.sdk.FaceTecSessionRequestProcessor;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public final class SessionRequestRunnable implements Runnable {

    public final Object target;

    /**
     * item2 and item3 are untyped and their meaning depends on mode; in mode 0 they are the
     * request String and the session callback.
     */
    public final Object item2;

    public final Object item3;

    public final int mode;




    public SessionRequestRunnable(Object target, Object obj, Object obj2, int mode) {
        this.mode = mode;
        this.target = target;
        this.item2 = obj;
        this.item3 = obj2;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final SessionRequestProcessor owner = (SessionRequestProcessor) target;
                final FaceDetectionSubFragment2 fragment = owner.fragment;
                YodaLogger.logInfo("FaceSubFrag2", "initFacetecSDK onSessionRequest, requestCode = " + fragment.requestCode);
                // On a destroyed fragment the session callback is not answered by this runnable.
                if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    n1.c(new StringBuilder("initFacetecSDK failed, lifecycle is destroyed, requestCode = "), fragment.requestCode,
                            "FaceSubFrag2");
                    return;
                }
                fragment.handleSessionRequest(1, ((String) item2), ((FaceTecSessionRequestProcessor.Callback) item3));
            }
            break;

            default:
                TUIRoomEngineImpl.D((TUIRoomEngineImpl) target, (TUIRoomDefine.VideoStreamType) item2, (TUIVideoView) item3);
                break;
        }
    }


}
