/*
 * Serializable holder for a string-to-string map read from the JSON key bundleHornConfigNames,
 * plus a test-environment flag set in code.
 */
package com.meituan.android.recce.offline;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Recce bundle离线信息
 */
@Keep
public class RecceOfflineBundles implements Serializable {
    private static final long serialVersionUID = 5159177877955561459L;

    @SerializedName("bundleHornConfigNames")
    private HashMap<String, String> bundleHornConfigNames;

    private boolean isTestEnv;

    public RecceOfflineBundles() {
    }


    public HashMap<String, String> getBundleHornConfigNames() {
        // Returns the stored map itself, so changes made by the caller affect this object; it is
        // null until set or deserialized.
        return bundleHornConfigNames;
    }

    public boolean isTestEnv() {
        return isTestEnv;
    }

    public void setBundleHornConfigNames(HashMap<String, String> bundleHornConfigNames) {
        this.bundleHornConfigNames = bundleHornConfigNames;
    }

    public void setTestEnv(boolean isTestEnv) {
        this.isTestEnv = isTestEnv;
    }

    @Override
    public String toString() {
        return "RecceOfflineBundles{" +
                "bundleHornConfigNames=" + bundleHornConfigNames +
                ", isTestEnv=" + isTestEnv +
                '}';
    }
}
