// Stands in for Tencent's TUICallKit (the call kit with its pages; not served by Maven). No call
// engine or TRTC service runs here: a call placed opens the caller's call page, where it stays
// unanswered until hang-up.
package com.tencent.qcloud.tuikit.callkit;

import android.content.Context;
import android.content.Intent;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayName;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayPageUi;
import com.tencent.qcloud.tuikit.callkit.interfaces.CallActionListener;
import com.tencent.qcloud.tuikit.callkit.manager.CallManager;
import com.tencent.qcloud.tuikit.callkit.state.UserState;
import com.tencent.qcloud.tuikit.callkit.view.CallKitActivity;

public class TUICallkit {
    private static TUICallkit instance;

    private final Context context;
    private CallActionListener callActionListener;

    private TUICallkit(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TUICallkit createInstance(Context context) {
        if (instance == null) {
            instance = new TUICallkit(context);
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
            CallDisplayName displayName, CallDisplayPageUi displayPageUi, TUICommonDefine.Callback callback) {
        UserState.User self = CallManager.getInstance().userState.selfUser.d();
        self.callRole = TUICallDefine.Role.Caller;
        self.callStatus.set(TUICallDefine.Status.Waiting);
        Intent intent = new Intent(context, CallKitActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(CallKitActivity.EXTRA_NAME, displayName.getCalleeDisplayName());
        if (displayPageUi != null) {
            intent.putExtra(CallKitActivity.EXTRA_LOGO, displayPageUi.getCallerDisplayPageUi().getLogoResource())
                    .putExtra(CallKitActivity.EXTRA_BACKGROUND, displayPageUi.getCallerDisplayPageUi().getBackgroundResource());
        }
        context.startActivity(intent);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
