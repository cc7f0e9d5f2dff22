/*
 * Service that I18nInterfaceSDK looks up for the app id and current compass info.
 */
package com.sankuai.sailor.i18n.sdk;

import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

public interface I18nCompassService {
    String getAppId();

    I18nCompassInfo currentCompassInfo();
}
