package com.sankuai.sailor.kdoe.task;

import android.text.TextUtils;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

/**
 * Forwards compass changes to OverHomeJumpTask. A change where either the old or the new info is
 * missing is ignored.
 */
public final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {
    public final OverHomeJumpTask task;
    public CompassChangeListener(OverHomeJumpTask task) {
        this.task = task;
    }

    @Override
    public void OnCompassChange(I18nCompassChangeEventParams p) {
        I18nCompassInfo old = p.getOldCompassInfo();
        I18nCompassInfo now = p.getValueCompassInfo();

        if (old == null || now == null) {
            return;
        }

        String oldRegion = old.getRegion();
        String newRegion = now.getRegion();
        String oldCity = old.getCityId();
        String newCity = now.getCityId();

        // A non-empty new region that differs takes precedence, so one change notifies at most
        // once. Otherwise only a non-empty, different city id notifies, so a region that becomes
        // empty is not a change by itself.
        if (!TextUtils.isEmpty(newRegion) && !newRegion.equals(oldRegion)) {
            OverHomeJumpTask.notifyCompassChanged(task, oldRegion, newRegion, oldCity, newCity);
            return;
        }

        if (TextUtils.isEmpty(newCity)) {
            return;
        }
        if (!newCity.equals(oldCity)) {
            OverHomeJumpTask.notifyCompassChanged(task, oldRegion, newRegion, oldCity, newCity);
        }
    }
}
