package com.meituan.passport.standard.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the hosts whose logout dialog is hidden.
 */
public final class HostListTypeToken extends TypeToken<List<String>> {
}
