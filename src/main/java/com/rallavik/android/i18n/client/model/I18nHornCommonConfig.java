/*
 * Holds one remotely configured switch that says whether changing region should trigger an update;
 * the no-argument constructor leaves it false.
 */
package com.rallavik.android.i18n.client.model;

import androidx.annotation.Keep;

/**
 * <p>Description: Horn通用配置信息</p>
 *
 */
@Keep
public class I18nHornCommonConfig {
    // 切换region时，是否需要触发更新
    private boolean is_change_region_update;

    public I18nHornCommonConfig() {
    }

    public I18nHornCommonConfig(boolean is_change_region_update) {
        this.is_change_region_update = is_change_region_update;
    }

    public boolean isChangeRegionUpdate() {
        return is_change_region_update;
    }

    public void setChangeRegionUpdate(boolean change_region_update) {
        this.is_change_region_update = change_region_update;
    }

    @Override
    public String toString() {
        // Prints the field under its snake_case name, as stored.
        return "HornCommonConfig{" +
                "is_change_region_update=" + is_change_region_update +
                '}';
    }
}
