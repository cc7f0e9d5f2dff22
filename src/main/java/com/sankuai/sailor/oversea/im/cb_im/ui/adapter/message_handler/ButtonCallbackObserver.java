/*
 * Receives the outcome of the button callback request that ButtonClickListener subscribes, and
 * closes the loading dialog it was given on success and on error. A non-zero response code or a
 * request error shows the localized failure toast through the card handler's context. A null
 * response is only logged, and code 0 shows nothing.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.app.AlertDialog;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;

/**
 * 按钮回调 Observer
 */
public final class ButtonCallbackObserver extends RequestManager.CompletionSubscriber {

    /**
     * Loading dialog opened before the request started; it is closed here on success or error.
     */
    private final AlertDialog dialog;
    private final CustomCardMessageHandler handler;

    public ButtonCallbackObserver(CustomCardMessageHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onNext(Object o) {
        BaseResponse response = (BaseResponse) o;
        // Dismissed before the null check so that a null response still closes the dialog.
        LoadingDialogs.dismiss(dialog);
        if (response == null) {
            TunnelLogger.logFormattedWithTag(CustomCardMessageHandler.LOG_TAG, "triggerButtonCallback response is null");
            return;
        }
        androidx.camera.core.c.c(new StringBuilder("triggerButtonCallback code="), CustomCardMessageHandler.LOG_TAG, response.code);
        // Only code 0 counts as success; any other code, e.g. 1 or -1, shows the same toast as a
        // network error.
        if (response.code != 0) {
            String toast = handler.i18nClient2.getTextOrDefault("IM_Operation_failed_tHek_1", "Network failure, please try again later");
            ToastUtils3.show(handler.context, toast);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        LoadingDialogs.dismiss(dialog);
        TunnelLogger.logFormattedThrowable(CustomCardMessageHandler.LOG_TAG, "triggerButtonCallback error", throwable);
        String toast = handler.i18nClient2.getTextOrDefault("IM_Operation_failed_tHek_1", "Network failure, please try again later");
        ToastUtils3.show(handler.context, toast);
    }
}
