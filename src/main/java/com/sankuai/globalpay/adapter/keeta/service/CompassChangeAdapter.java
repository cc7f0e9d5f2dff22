/*
 * Bridges the i18n SDK's compass-change notifications to a ServiceCallback. Each OnCompassChange
 * event runs the stored callback once and ignores the event parameters.
 */
package com.sankuai.globalpay.adapter.keeta.service;

import com.sankuai.globalpay.service.container.neo.base.service.ServiceCallback;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;

public final class CompassChangeAdapter implements I18nInterfaceSDK.OnCompassChangeListener {
    /**
     * Must be non-null, because OnCompassChange calls run on it without a check.
     */
    public final ServiceCallback callback;

    public CompassChangeAdapter(ServiceCallback serviceCallback) {
        this.callback = serviceCallback;
    }

    @Override
    public final void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
        this.callback.run();
    }
}
