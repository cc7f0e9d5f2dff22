/*
 * On every pushed config change, overwrites this key's entry in SLNetworkSurveyConfigApi's shared
 * cache with the new content, whatever the isEmpty flag says.
 */
package com.sankuai.sailor.ksi.api.common;

import com.meituan.android.common.horn.HornCallback;

public final class ConfigKeyChangeCallback implements HornCallback {

    public final String key;

    public ConfigKeyChangeCallback(String key) {
        this.key = key;
    }

    @Override
    public void onChanged(boolean isEmpty, String content) {
        SLNetworkSurveyConfigApi.cache.put(key, content);
    }
}
