package com.dianping.nvnetwork.util;

import com.dianping.networklog.Logan;

/**
 * Writes to the passport log that saving a signed-in account's password succeeded.
 */
public final class SavePasswordCallback implements SuccessCallback {
    public final int type;

    public SavePasswordCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onSuccess(String result) {
        Logan.w("Passport, LoadingManager.savePassword, success, " + result, 3);
    }
}
