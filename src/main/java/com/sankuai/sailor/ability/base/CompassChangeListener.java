/*
 * Reacts to compass change events by refreshing RetrofitManager and then releasing all of its
 * clients; RetrofitTask registers it while it runs.
 */
package com.sankuai.sailor.ability.base;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.infra.base.network.retrofit.RetrofitManager;

public final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {
    public final RetrofitTask retrofitTask;

    public CompassChangeListener(RetrofitTask retrofitTask) {
        this.retrofitTask = retrofitTask;
    }

    @Override
    public void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
        // The event parameters are ignored, so every compass change triggers the same refresh and
        // release.
        RetrofitManager.refresh();
        RetrofitManager.releaseAll();
    }
}
