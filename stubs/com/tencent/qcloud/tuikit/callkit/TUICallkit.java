// Stands in for Tencent's TUICallKit (the call kit with its pages; not served by Maven). No call
// engine or TRTC service runs here, so placing a call answers with an error.
package com.tencent.qcloud.tuikit.callkit;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.common.EngineAbsent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.qcloud.tuikit.callkit.interfaces.CallActionListener;

public class TUICallkit {
    private static TUICallkit instance;

    private CallActionListener callActionListener;

    public static synchronized TUICallkit createInstance(Context context) {
        if (instance == null) {
            instance = new TUICallkit();
        }
        return instance;
    }

    public void setCallActionListener(CallActionListener listener) {
        this.callActionListener = listener;
    }

    /**
     * Places a call to the user the call's user data names, with the names and page look the
     * adapter gives (its TxUserDataBean, CallDisplayName and CallDisplayPageUi).
     */
    public void callsCD(Object userData, TUICallDefine.MediaType mediaType, TUICallDefine.CallParams params,
            Object displayName, Object displayPageUi, TUICommonDefine.Callback callback) {
        if (callback != null) {
            callback.onError(TUICommonDefine.Error.FAILED.getValue(), EngineAbsent.MESSAGE);
        }
    }
}
