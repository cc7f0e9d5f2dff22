package com.meituan.met.mercury.load.bean;

import androidx.annotation.Keep;

/**
 * One resource shipped with the app: its name, version and the md5 of its file.
 */
@Keep
public class PresetInfo {
    public String name;
    public String version;
    public String md5;

    @Override
    public String toString() {
        return "PresetInfo{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
