package com.sankuai.sailor.infra.base.horn;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of a horn list of strings.
 */
public final class ListTypeToken extends TypeToken<List<String>> {
}
