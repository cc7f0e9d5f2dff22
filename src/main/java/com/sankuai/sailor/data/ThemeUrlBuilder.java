package com.sankuai.sailor.data;

import androidx.annotation.NonNull;

import com.dianping.dataservice.http.UrlBuilder;

public final class ThemeUrlBuilder {
    public static String buildThemeUrl(@NonNull String env, @NonNull String channel, boolean isDay) {
        final UrlBuilder urlBuilder = UrlBuilder.create();
        // The URL is built in this order: "Theme", env, channel, then the json file name.
        urlBuilder.appendPath("Theme");
        urlBuilder.appendPath(env);
        urlBuilder.appendPath(channel);
        urlBuilder.appendFile(isDay ? "dark.json" : "light.json");
        return urlBuilder.build();
    }
}
