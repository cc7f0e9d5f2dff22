package com.sankuai.sailor.infra.commons.aop;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The Gson type of the i18n config: each config name ("i18n.currencyInfoConfigMap" ...) maps to
 * its own key-value map.
 */
public final class I18nConfigTypeToken extends TypeToken<HashMap<String, HashMap<String, Object>>> {
}
