/*
 * Holds an SDK instance's name, used as its metric tag; an empty or null name throws
 * NullPointerException.
 */
package com.sankuai.sailor.i18n.sdk.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class CompassContext {
    public String name;

    public CompassContext(@NonNull String name) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("name is null when creating i18n context");
        }

        this.name = name;
    }
}
