/*
 * Runnable that, when run, calls the static I18nClient.resetManager(); the client passed to the
 * constructor is not stored or used.
 */
package com.sankuai.sailor.ksi.api.common.I18n;

import com.rallavik.android.i18n.client.I18nClient;

public final class I18nClientRefreshTask implements Runnable {
    public I18nClientRefreshTask(I18nClient i18nClient) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        I18nClient.resetManager();
    }
}
