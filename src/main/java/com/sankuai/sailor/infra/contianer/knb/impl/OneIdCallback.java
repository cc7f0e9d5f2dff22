package com.sankuai.sailor.infra.contianer.knb.impl;

import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;

/**
 * Completes the user info with the device's OneId (unionIdV2) and hands it to the bridge's
 * callback. An empty answer falls back to the OneId the handler keeps locally.
 */
public final class OneIdCallback implements IOneIdCallback {
    private final MTUserInfo info;
    private final UserInfoBridge.UserInfoCallback callback;
    private final OneIdHandler handler;

    public OneIdCallback(MTUserInfo info, UserInfoBridge.UserInfoCallback callback, OneIdHandler handler) {
        this.info = info;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void call(String oneId) {
        info.unionIdV2 = TextUtils.isEmpty(oneId) ? handler.getLocalOneId() : oneId;
        if (callback != null) {
            callback.onUserInfo(info);
        }
    }
}
