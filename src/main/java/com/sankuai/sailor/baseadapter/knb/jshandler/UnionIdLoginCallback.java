/*
 * Waits for a union id, stores it in the given user info as unionIdV2, and hands that user info to
 * the login callback. It then unregisters itself from the OneIdHandler, so later id changes no
 * longer reach it.
 */
package com.sankuai.sailor.baseadapter.knb.jshandler;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;

/**
 * UnionID监听回调
 */
public final class UnionIdLoginCallback implements IOneIdCallback {

    public final MTUserInfo userInfo;
    public final SailorLoginJsHandler.UserInfoCallback loginCallback;
    public final OneIdHandler oneIdHandler;

    public UnionIdLoginCallback(MTUserInfo userInfo, SailorLoginJsHandler.UserInfoCallback loginCallback,
                                OneIdHandler oneIdHandler) {
        this.userInfo = userInfo;
        this.loginCallback = loginCallback;
        this.oneIdHandler = oneIdHandler;
    }

    @Override
    public final void call(String unionId) {
        // Set before onUserInfo so the receiver already sees the new id.
        userInfo.unionIdV2 = unionId;
        loginCallback.onUserInfo(userInfo);
        oneIdHandler.unRegisterOneIdChangeListener(this);
    }
}
