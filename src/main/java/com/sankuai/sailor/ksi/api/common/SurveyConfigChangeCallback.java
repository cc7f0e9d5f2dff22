/*
 * Handles a config change for a waiting survey request. The raw content is first stored in the
 * shared cache under the key, then parsed by configName. The parsed value is delivered to the
 * context through onSuccess on each change received.
 */
package com.sankuai.sailor.ksi.api.common;

import com.meituan.android.common.horn.HornCallback;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.io.Serializable;

public final class SurveyConfigChangeCallback implements HornCallback {

    public final SLNetworkSurveyConfigApi surveyApi;
    public final String key;
    public final KsiApiContext callback;
    public final String configName;

    public SurveyConfigChangeCallback(SLNetworkSurveyConfigApi surveyApi, String key, KsiApiContext callback, String configName) {
        this.surveyApi = surveyApi;
        this.key = key;
        this.callback = callback;
        this.configName = configName;
    }

    @Override
    public void onChanged(boolean isEmpty, String content) {
        SLNetworkSurveyConfigApi.cache.put(key, content);
        // Caching comes before parsing, so the raw content is kept even if parseConfig throws.
        Serializable surveyConfig = surveyApi.parseConfig(configName, content);
        callback.onSuccess(surveyConfig);
    }
}
