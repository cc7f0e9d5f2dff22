/*
 * Supplies compass info by asking the CompassInfoManager singleton for its provider and delegating
 * to it, and stores any callback passed to setCallback.
 */
package com.rallavik.android.i18n;

import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import unnamed.CompassInfoManager;
import unnamed.ServiceCallback;

public class I18nCompassServiceImpl implements I18nCompassService {
    private ServiceCallback callback;

    @Override
    public final I18nCompassInfo getCompassInfo() {
        // The provider is looked up again on every call rather than cached.
        return CompassInfoManager.INSTANCE.getCompassInfoProvider().getCompassInfo();
    }

    @Override
    public final void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }
}
