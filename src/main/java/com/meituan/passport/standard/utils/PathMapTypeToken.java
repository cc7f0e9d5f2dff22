package com.meituan.passport.standard.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The Gson type of the paths, by host, whose logout dialog is hidden.
 */
public final class PathMapTypeToken extends TypeToken<Map<String, List<String>>> {
}
