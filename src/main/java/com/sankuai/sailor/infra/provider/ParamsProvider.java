/*
 * Contract through which the host supplies start-up values and builds config and push objects.
 * ProviderHub.getParamsProvider gets it from the factory's newAppServiceProvider, and both push
 * factories need the Application passed in.
 */
package com.sankuai.sailor.infra.provider;

import android.app.Application;

import com.meituan.android.common.horn.HornCallback;
import com.rallavik.android.i18n.client.model.I18nConfig;
import com.sankuai.sailor.baseadapter.push.PushConfigManager;
import com.sankuai.sailor.impl.FspConfig;
import com.sankuai.sailor.infra.middleware.push.PushEnvironmentImpl;

import java.util.ArrayList;
import java.util.HashMap;

public interface ParamsProvider {
    HashMap getParams();

    HornCallback createAppProvider();

    ArrayList<I18nConfig> getI18nConfigs();

    FspConfig createFspConfig();

    String getStatisticsId();

    PushEnvironmentImpl createPushClient(Application application);

    PushConfigManager createBasePushClient(Application application);
}
