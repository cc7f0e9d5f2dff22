package com.meituan.android.internationalBase.neo.base.bridge.command;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
    public MapTypeToken() {}
}
