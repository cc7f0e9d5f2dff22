package com.meituan.android.yoda.callbacks;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.commons.account.AccountLoginCallback;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.PreheatCardDelegate;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;

/**
 * The sign-in that the home page's preheat card asks for before its address popup: once signed
 * in, the popup opens; a failed or cancelled sign-in leaves the card as it is.
 */
public final class PreheatLoginCallback implements AccountLoginCallback {

    private final PreheatCardDelegate delegate;

    public PreheatLoginCallback(PreheatCardDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(MTUserInfo userInfo) {
        delegate.openAddressPopup();
    }

    @Override
    public void onFail(int errorCode, String msg) {
        TunnelLogger.logRawTagged("PreheatCardDelegate", "login failed before the address popup: " + errorCode + ", " + msg);
    }
}
