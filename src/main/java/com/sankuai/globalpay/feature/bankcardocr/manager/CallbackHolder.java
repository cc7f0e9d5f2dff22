package com.sankuai.globalpay.feature.bankcardocr.manager;

import com.sankuai.globalpay.feature.bankcardocr.ui.BankCardOCRActivity;

/**
 * Holds the listener as Object. The action methods cast it to ScanResultListener, so any other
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
        BankCardOCRActivity.ScanResultListener callback = (BankCardOCRActivity.ScanResultListener) this.callback;
        if (callback != null) {
            callback.onPrimaryAction();
        }
    }

    public void onSecondaryAction() {
        BankCardOCRActivity.ScanResultListener callback = (BankCardOCRActivity.ScanResultListener) this.callback;
        if (callback != null) {
            callback.onSecondaryAction();
        }
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    // 参数未使用，回调需另行赋值
    public CallbackHolder(int unused) {
    }
}
