package com.alvotia.internal;

/**
 * The device fields that DeviceInfoProvider2 hands to error reports, event rows and request
 * signing; the order is that of the device fields of DeviceSnapshot2.
 */
public final class AppSignalPayload {
    public final String deviceModel;
    public final String deviceBrand;
    public final String manufacturer;
    public final String osVersion;
    public final String sdkVersion;
    public final String installationId;
    public final int apiLevel;

    public AppSignalPayload(String deviceModel, String deviceBrand, String manufacturer, String osVersion,
            String sdkVersion, String installationId, int apiLevel) {
        this.deviceModel = deviceModel;
        this.deviceBrand = deviceBrand;
        this.manufacturer = manufacturer;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
        this.installationId = installationId;
        this.apiLevel = apiLevel;
    }
}
