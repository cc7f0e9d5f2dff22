// Stands in for Tencent's TUIKit engine's TUICallObserver: hears about calls. Every event does
// nothing unless a subclass overrides it; no call connects here, so the engine stand-in sends only
// a call's not connecting when it is hung up.
package com.tencent.cloud.tuikit.engine.call;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.util.List;

public abstract class TUICallObserver {
    public void onCallReceived(String callId, String callerId, List<String> calleeIdList,
            TUICallDefine.MediaType mediaType, TUICallDefine.CallObserverExtraInfo info) {
    }

    public void onCallBegin(String callId, TUICallDefine.MediaType mediaType,
            TUICallDefine.CallObserverExtraInfo info) {
    }

    public void onCallEnd(String callId, TUICallDefine.MediaType mediaType, TUICallDefine.CallEndReason reason,
            String userId, long totalTime, TUICallDefine.CallObserverExtraInfo info) {
    }

    public void onCallNotConnected(String callId, TUICallDefine.MediaType mediaType,
            TUICallDefine.CallEndReason reason, String userId, TUICallDefine.CallObserverExtraInfo info) {
    }

    public void onUserNoResponse(String userId) {
    }

    public void onUserReject(String userId) {
    }

    public void onUserLineBusy(String userId) {
    }

    public void onUserLeave(String userId) {
    }

    public void onUserNetworkQualityChanged(List<TUICommonDefine.NetworkQualityInfo> networkQualityList) {
    }
}
