package com.sankuai.globalpay.feature.bankcardocr.manager;

import com.sankuai.globalpay.feature.bankcardocr.BankCardOcrController;

/**
 * Holds the listener as Object. The action methods cast it to BankCardOcrController.ResultListener, so any other
 * type throws ClassCastException there, and a null callback makes them no-ops.
 */
public class CallbackHolder {
    public Object callback = null;

    public CallbackHolder() {
    }

    public Object getCallback() {
        return callback;
    }

    public void onPrimaryAction() {
        BankCardOcrController.ResultListener callback = (BankCardOcrController.ResultListener) this.callback;
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void onSecondaryAction() {
        BankCardOcrController.ResultListener callback = (BankCardOcrController.ResultListener) this.callback;
        if (callback != null) {
            callback.onPermissionDenied();
        }
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    // 参数未使用，回调需另行赋值
    public CallbackHolder(int unused) {
    }
}
