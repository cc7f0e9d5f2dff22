package com.sankuai.sailor.compass.service;

import com.sankuai.sailor.compass.CompassStore;
import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

/**
 * Exposes the compass state held in CompassStore through the I18nCompassService interface.
 */
public class I18nCompassServiceImpl implements I18nCompassService {

    @Override
    public final I18nCompassInfo currentCompassInfo() {
        return CompassStore.getInfo();
    }

    @Override
    public final String getAppId() {
        // The app id handed out here is the region code from CompassStore.
        return CompassStore.getRegionCode();
    }
}
