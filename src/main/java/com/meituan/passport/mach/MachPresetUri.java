/*
 * Builds the query URIs used to preset the login container. A static block joins the preset names
 * with commas into usePresetUri. applyComparePreset marks the activity's Intent so that its data
 * carries mach_compare_preset=1.
 */
package com.meituan.passport.mach;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 生成 Mach 容器使用的 preset 参数
 */
public final class MachPresetUri {
    // preset， data for container - for compare
    public static final String COMPARE_PRESET_URI = "passport://keeta.com?mach_compare_preset=1";

    /**
     * Holds each preset name followed by a comma. The trailing comma is removed when usePresetUri
     * is built.
     */
    public static final StringBuilder presetBuilder = new StringBuilder();
    public static String usePresetUri = "passport://keeta.com?mach_use_preset=";

    static {
        ArrayList<String> presetList = new ArrayList<>();
        presetList.add("mach_pro_sailor_passport_login");
        for (String item : presetList) {
            presetBuilder.append(item).append(",");
        }
        // With the single entry, the builder holds "mach_pro_sailor_passport_login,". substring
        // drops the last comma, leaving that one name after the equals sign. An empty list would
        // make substring(0, -1) throw.
        usePresetUri = usePresetUri + presetBuilder.substring(0, presetBuilder.length() - 1);
    }

    /**
     * An existing data URI keeps its parameters and gains mach_compare_preset=1. With no data, the
     * Intent gets COMPARE_PRESET_URI instead.
     */
    public static void applyComparePreset(PassportMPActivity activity) {
        if (activity.getIntent() == null) {
            return;
        }
        Intent intent = activity.getIntent();
        Uri activityUri = intent.getData();
        if (activityUri != null) {
            intent.setData(activityUri.buildUpon().appendQueryParameter("mach_compare_preset", "1").build());
        } else {
            intent.setData(Uri.parse(COMPARE_PRESET_URI));
        }
    }
}
