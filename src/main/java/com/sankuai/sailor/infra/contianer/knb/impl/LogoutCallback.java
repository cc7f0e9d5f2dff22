/*
 * Handles passport's success answer to a page's logout. It writes a login-tagged log line and then
 * answers the page's JS handler.
 */
package com.sankuai.sailor.infra.contianer.knb.impl;

import com.dianping.networklog.Logan;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titansmodel.TTResult;
import com.meituan.passport.api.PassportSuccessCallback;

/**
 * Tells the page that its logout went through.
 */
public final class LogoutCallback implements PassportSuccessCallback {
    private final IJSHandlerDelegate<TTResult> delegate;

    public LogoutCallback(IJSHandlerDelegate<TTResult> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess() {
        Logan.w("logout success", 35, new String[]{"login"});
        // The empty TTResult carries no data, so the page learns only that the call succeeded.
        delegate.successCallback(new TTResult());
    }
}
