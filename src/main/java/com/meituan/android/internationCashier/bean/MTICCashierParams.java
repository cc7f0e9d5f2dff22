package com.meituan.android.internationCashier.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.internationCashier.config.CashierConfig;

import java.io.Serializable;

/**
 * Request parameters for the cashier. The constructor snapshots app, device and user data from
 * CashierConfig, so later config changes are not reflected in an existing instance. Trade number,
 * pay token and extra data are set afterwards by the caller.
 */
@Keep
public class MTICCashierParams implements Serializable {
    private static final long serialVersionUID = -7230547764399452693L;

    private String tradeNumber;
    private String payToken;
    private String extraData;

    private String locale;
    private String appChannel;
    private String appPaySdkVersion;
    private String deviceFingerprint;
    private String deviceId;
    private String deviceImsi;
    private String deviceManufacturer;
    private String deviceModel;
    private String devicePlatform;
    private String deviceSystemVersion;
    private String deviceUuid;
    private String nbAdid;
    private String usrCityId;
    private String usrId;
    private String usrLocation;
    private String usrToken;
    private String appName;
    private String appVersion;
    /**
     * Defaults to 0. The setter takes a primitive, so the getter never returns null.
     */
    private Long neoStartTime = 0L;
    private String statTime;
    private String installApps;

    public MTICCashierParams() {
        setAppChannel(CashierConfig.getInstance().getAppChannel());
        // Both versions are fixed literals, not read from configuration.
        setAppPaySdkVersion("4.33.3");
        setAppName(CashierConfig.getInstance().getAppName());
        CashierConfig.getInstance().getAppVersion();
        setAppVersion("3.8.312");
        setDeviceFingerprint(CashierConfig.getInstance().getDeviceFingerprint());
        setDeviceId(CashierConfig.getInstance().getDeviceId());
        setDeviceManufacturer(Build.MANUFACTURER);
        setDeviceModel(Build.MODEL);
        CashierConfig.getInstance();
        // Platform is always the literal "android", whatever the config holds.
        setDevicePlatform("android");
        setDeviceSystemVersion(CashierConfig.getInstance().getDeviceSystemVersion());
        setDeviceUuid(CashierConfig.getInstance().getDeviceUuid());
        CashierConfig.getInstance();
        // IMSI and nbAdid are always sent as empty strings, never left null.
        setDeviceImsi("");
        setNbAdid("");
        setUsrCityId(CashierConfig.getInstance().getCityId());
        setUsrId(CashierConfig.getInstance().getUserId());
        MtLocation location = CashierConfig.getInstance().getLocation();
        // The format is latitude, underscore, longitude. For example, 22.3 and 114.1 give
        // "22.3_114.1". With no location, the literal text "null" is sent, not a null value.
        setUsrLocation((location != null ? (location.getLatitude() + "_" + location.getLongitude()) : "null"));
        setUsrToken(CashierConfig.getInstance().getUserToken());
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPaySdkVersion() {
        return appPaySdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceImsi() {
        return deviceImsi;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public String getDeviceSystemVersion() {
        return deviceSystemVersion;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getInstallApps() {
        return installApps;
    }

    public String getLocale() {
        return locale;
    }

    public String getNbAdid() {
        return nbAdid;
    }

    public Long getNeoStartTime() {
        return neoStartTime;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getStatTime() {
        return statTime;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public String getUsrCityId() {
        return usrCityId;
    }

    public String getUsrId() {
        return usrId;
    }

    public String getUsrLocation() {
        return usrLocation;
    }

    public String getUsrToken() {
        return usrToken;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPaySdkVersion(String appPaySdkVersion) {
        this.appPaySdkVersion = appPaySdkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceImsi(String deviceImsi) {
        this.deviceImsi = deviceImsi;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public void setDeviceSystemVersion(String deviceSystemVersion) {
        this.deviceSystemVersion = deviceSystemVersion;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setInstallApps(String installApps) {
        this.installApps = installApps;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNbAdid(String nbAdid) {
        this.nbAdid = nbAdid;
    }

    /**
     * Takes a primitive that is boxed on assignment, which keeps the field non-null.
     */
    public void setNeoStartTime(long l) {
        this.neoStartTime = l;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setStatTime(String statTime) {
        this.statTime = statTime;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public void setUsrCityId(String usrCityId) {
        this.usrCityId = usrCityId;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public void setUsrLocation(String usrLocation) {
        this.usrLocation = usrLocation;
    }

    public void setUsrToken(String usrToken) {
        this.usrToken = usrToken;
    }

}
