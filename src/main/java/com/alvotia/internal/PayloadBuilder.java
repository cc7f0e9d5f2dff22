package com.alvotia.internal;

import java.util.List;

import kotlin.collections.o;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Serializes a value and shrinks it in up to three steps until its JSON text fits the configured
 * length limit.
 */
public final class PayloadBuilder {
    public final PayloadEncoder encoder;
    public final SettingsReader config;
    public static final String limitKey;

    static {
        limitKey = ((String)LazyStrings.payloadLimitKey.getValue());
    }

    public final Function1<CachedValue, JSONObject> serializer;

    public final ParsedResponse buildPayload(CachedValue pValue) {
        PayloadBuilder lPayloadBuilder = this;
        // The limit defaults to 8000 when the setting is absent. Length is String.length() of the
        // JSON text, which counts UTF-16 characters, not encoded bytes.
        int lLimit = lPayloadBuilder.config.getInt(8000, limitKey);
        JSONObject lFullJson = (lPayloadBuilder.serializer).invoke(pValue);
        int lFullLen = lFullJson.toString().length();
        // The full value fits, so it is sent unchanged and no original length is recorded (the
        // last argument is null).
        if (lFullLen <= lLimit) {
            return new ParsedResponse(lFullJson, ResponseMeta.DirectMode.INSTANCE,
                                    lFullLen, null);
        }
        // Second attempt: string and list fields go through the encoder, while numbers, booleans
        // and timestamps are copied unchanged. The constructor below is positional and many
        // neighbouring arguments share a type, so a swapped pair would still compile.
        PayloadEncoder lPayloadEncoder = lPayloadBuilder.encoder;
        String lName = lPayloadEncoder.encode(pValue.name);
        String lOsVersion = PayloadEncoder.encodeValue(pValue.osVersion);
        String lAppVersion = lPayloadEncoder.encode(pValue.appVersion);
        String lBuildId = PayloadEncoder.encodeValue(pValue.buildId);
        String lSdkVersion = lPayloadEncoder.encode(pValue.sdkVersion);
        Long lTimestamp = pValue.timestamp;
        String lLocale = lPayloadEncoder.encode(pValue.locale);
        Boolean lRooted = pValue.rooted;
        Integer lBatteryLevel = pValue.batteryLevel;
        Integer lBatteryPct = pValue.batteryPct;
        Double lLatitude = pValue.latitude;
        Integer lAccuracy = pValue.accuracy;
        String lNetworkType = lPayloadEncoder.encode(pValue.networkType);
        String lCarrier = lPayloadEncoder.encode(pValue.carrier);
        String lDeviceModel = lPayloadEncoder.encode(pValue.deviceModel);
        String lManufacturer = lPayloadEncoder.encode(pValue.manufacturer);
        String lScreen = lPayloadEncoder.encode(pValue.screen);
        String lLabel = PayloadEncoder.encodeValue(pValue.label);
        Long lUptime = pValue.uptime;
        Long lBootTime = pValue.bootTime;
        Boolean lEmulator = pValue.emulator;
        Boolean lDebuggable = pValue.debuggable;
        String lTimezone = lPayloadEncoder.encode(pValue.timezone);
        String lCountry = lPayloadEncoder.encode(pValue.country);
        // Each list field is encoded together with its own list constant. Keep each field paired
        // with its own list when fields are added or reordered.
        List<String> lPermissions = lPayloadEncoder.encode(pValue.permissions, DefaultLists.permissionDefaults);
        List<String> lApps = lPayloadEncoder.encode(pValue.apps, ConstantsHolder2.appsDefaults);
        Long lSessionId = pValue.sessionId;
        Float lDensity = pValue.density;
        Double lHeading = pValue.heading;
        Double lSpeed = pValue.speed;
        Boolean lMock = pValue.mock;
        Boolean lCharging = pValue.charging;
        String lWifi = lPayloadEncoder.encode(pValue.wifi);
        Long lCellId = pValue.cellId;
        String lCellInfo = lPayloadEncoder.encode(pValue.cellInfo);
        Boolean lIdle = pValue.idle;
        String lSensorList = PayloadEncoder.encodeValue(pValue.sensorList);
        String lSensorHash = lPayloadEncoder.encode(pValue.sensorHash);
        Long lDeviceUptime = pValue.deviceUptime;
        Long lElapsed = pValue.elapsed;
        String lBluetooth = lPayloadEncoder.encode(pValue.bluetooth);
        String lBluetoothNames = lPayloadEncoder.encode(pValue.bluetoothNames);
        Integer lSensorCount = pValue.sensorCount;
        String lStepCount = lPayloadEncoder.encode(pValue.stepCount);
        String lStepInfo = lPayloadEncoder.encode(pValue.stepInfo);
        Long lSteps = pValue.steps;
        String lGpsInfo = lPayloadEncoder.encode(pValue.gpsInfo);
        String lGpsHash = lPayloadEncoder.encode(pValue.gpsHash);
        List<String> lPairs = lPayloadEncoder.encode(pValue.pairs, o.j());
        String lWifiNames = lPayloadEncoder.encode(pValue.wifiNames);
        List<String> lWifiList = lPayloadEncoder.encode(pValue.wifiList, DefaultLists.wifiDefaults);
        List<String> lSsidList = lPayloadEncoder.encode(pValue.ssidList, ConstantsHolder2.ssidDefaults);
        List<String> lBssidList = lPayloadEncoder.encode(pValue.bssidList, ConstantsHolder2.bssidDefaults);
        Integer lSignal = pValue.signal;
        List<String> lList6 = lPayloadEncoder.encode(pValue.list6, o.j());
        List<String> lList7 = lPayloadEncoder.encode(pValue.list7, o.j());
        List<String> lList8 = lPayloadEncoder.encode(pValue.list8, o.j());
        List<String> lList9 = lPayloadEncoder.encode(pValue.list9,
                kotlin.collections.v.r0(StringConstants.list9Head, StringConstants.list9Tail));
        List<String> lList10 = lPayloadEncoder.encode(pValue.list10, StringConstants.list10Defaults);
        List<String> lList11 = lPayloadEncoder.encode(pValue.list11, ConstantsHolder3.list11Defaults);
        List<String> lList12 = lPayloadEncoder.encode(pValue.list12, ConstantsHolder2.list12Defaults);
        String lTail = lPayloadEncoder.encode(pValue.tail);
        Long lTailStart = pValue.tailStart;
        Long lTailEnd = pValue.tailEnd;
        Boolean lTailFlag = pValue.tailFlag;
        CachedValue lReducedValue = new CachedValue(lName, lOsVersion, lAppVersion, lBuildId, lSdkVersion, lTimestamp, lLocale, lRooted, lBatteryLevel, lBatteryPct, lLatitude, lAccuracy, lNetworkType, lCarrier, lDeviceModel, lManufacturer, lScreen, lLabel, lUptime, lBootTime, lEmulator, lDebuggable, lTimezone, lCountry, lPermissions, lApps, lSessionId, lDensity, lHeading, lSpeed, lMock, lCharging, lWifi, lCellId, lCellInfo, lIdle, lSensorList, lSensorHash, lDeviceUptime, lElapsed, lBluetooth, lBluetoothNames, lSensorCount, lStepCount, lStepInfo, lSteps, lGpsInfo, lGpsHash, lPairs, lWifiNames, lWifiList, lSsidList, lBssidList, lSignal, lList6, lList7, lList8, lList9, lList10, lList11, lList12, lTail, lTailStart, lTailEnd, lTailFlag);
        JSONObject lReducedJson = (lPayloadBuilder.serializer).invoke(lReducedValue);
        int lReducedLen = lReducedJson.toString().length();
        // The reduced value fits. The result records both the reduced length and the full length,
        // so the size of the cut can be read from it.
        if (lReducedLen <= lLimit) {
            return new ParsedResponse(lReducedJson, ResponseMeta.ChunkedMode.INSTANCE,
                                    lReducedLen, lFullLen);
        }
        // Last resort: keep only the few fields that the trimmed constructor accepts
        CachedValue lMinimalValue = new CachedValue(lOsVersion,
                lBuildId, lLabel, lBootTime,
                lSensorList, lDeviceUptime, lGpsInfo,
                lGpsHash, lSignal, lTail,
                lTailStart, lTailEnd, -655371,
                534724527);
        // There is no limit check after this step: the minimal payload is returned even if it
        // still exceeds the limit.
        JSONObject lMinimalJson = (lPayloadBuilder.serializer).invoke(lMinimalValue);
        int lMinimalLen = lMinimalJson.toString().length();
        return new ParsedResponse(lMinimalJson, ResponseMeta.SplitMode.INSTANCE,
                                lMinimalLen, lFullLen);
    }

    public PayloadBuilder(SettingsReader pConfig, PayloadEncoder pEncoder,
                          EventSerializer pSerializer) {
        this.config = pConfig;
        this.encoder = pEncoder;
        this.serializer = pSerializer;
    }
}
