/*
 * Captures the generic type Map<String, AlitaGetIntentConfig> so that Gson can deserialize a JSON
 * object into that map at run time.
 */
package com.sankuai.waimai.alita.core.jsexecutor.modules;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class IntentConfigMapTypeToken extends TypeToken<Map<String, AlitaIntentionNativeModules$AlitaGetIntentionsNativeMethod.AlitaGetIntentConfig>> {
    public IntentConfigMapTypeToken() {
    }
}
