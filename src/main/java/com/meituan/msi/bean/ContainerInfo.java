package com.meituan.msi.bean;

import java.util.HashMap;

/**
 * Describes the container that hosts the calling page: a is its version, b its kind (also env,
 * e.g. "Mach"), c the bundle of the page (also bundleName), plus extra key-value pairs.
 */
public class ContainerInfo {
    public final String a;
    public final String b;
    public final String c;
    public final String bundleName;
    public final String env;
    private final HashMap<String, String> extraInfo = new HashMap<>();

    public ContainerInfo(String version, String env, String bundleName) {
        this.a = version;
        this.b = env;
        this.c = bundleName;
        this.bundleName = bundleName;
        this.env = env;
    }

    public void addExtra(String key, String value) {
        synchronized (extraInfo) {
            extraInfo.put(key, value);
        }
    }

    public HashMap<String, String> getExtraInfo() {
        synchronized (extraInfo) {
            return new HashMap<>(extraInfo);
        }
    }
}
