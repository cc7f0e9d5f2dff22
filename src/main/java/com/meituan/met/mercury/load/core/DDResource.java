/*
 * Describes one version of a resource on the device: name, version, md5, path and its source; only
 * the monitor data can change after construction.
 */
package com.meituan.met.mercury.load.core;

import com.meituan.met.mercury.load.bean.DDDMonitorData;

/**
 * A downloaded resource bundle: its name, version, checksum and where it lies on the device.
 */
public class DDResource {
    private final String name;
    private final String version;
    /**
     * Null for stored copies; shipped copies carry the md5 listed in preset_list.json.
     */
    private final String md5;
    /**
     * An absolute file path for a stored copy, but an asset path such as
     * ddd_preset/<business>/<name> for a shipped one, which is opened through the app's assets.
     */
    private final String localPath;
    /** Where the copy came from: the network, a preset in the app, or the default preset. */
    private final boolean fromNet;
    private final boolean preset;
    private final boolean defaultPreset;
    /**
     * Unset, and so null, until setMonitorData is called.
     */
    private DDDMonitorData monitorData;

    public DDResource(String name, String version, String md5, String localPath, boolean fromNet, boolean preset,
            boolean defaultPreset) {
        this.name = name;
        this.version = version;
        this.md5 = md5;
        this.localPath = localPath;
        this.fromNet = fromNet;
        this.preset = preset;
        this.defaultPreset = defaultPreset;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMd5() {
        return md5;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isFromNet() {
        return fromNet;
    }

    public boolean isPreset() {
        return preset;
    }

    public boolean isDefaultPreset() {
        return defaultPreset;
    }

    public DDDMonitorData getMonitorData() {
        return monitorData;
    }

    public void setMonitorData(DDDMonitorData monitorData) {
        this.monitorData = monitorData;
    }

    @Override
    public String toString() {
        // Leaves out md5 and the three source flags.
        return "DDResource{name=" + name + ", version=" + version + ", localPath=" + localPath + "}";
    }
}
