/*
 * Builds the DeviceSnapshot2 rows to report from stored DeviceSnapshot3 entries. collectEvents
 * reads four boolean settings to choose the allowed event codes 4 to 7, loads every snapshot from
 * the SnapshotStore, and keeps those whose elapsed value is above a persisted watermark and whose
 * code is both allowed and a known EventType2 code. It then stores the highest elapsed value seen
 * as the new watermark under cache.lastTimestampKey, so a later call returns only snapshots that
 * pass the new mark. Each kept snapshot is merged with the current AppSignalPayload, the
 * ManifestInfo and a SnapshotRecord built through the signer's DateRecordMapper.
 */
package com.alvotia.internal;

import java.util.List;
import java.util.TimeZone;

import kotlin.collections.o;
import kotlin.collections.p;

public final class PayloadBuilder2 {
    /**
     * Setting keys for each event code, resolved once from LazyStrings when the class loads.
     */
    public static final String typeSixFlag = (String) LazyStrings.typeSixFlagKey.getValue();
    public static final String typeFiveFlag = (String) LazyStrings.typeFiveFlagKey.getValue();
    public static final String typeFourFlag = (String) LazyStrings.typeFourFlagKey.getValue();
    public static final String typeSevenFlag = (String) LazyStrings.typeSevenFlagKey.getValue();

    public final SettingsReader settings;
    public final DeviceInfoProvider2 deviceInfoProvider;
    public final BundleSource sessionProvider;
    public final Logger3 clock;
    public final SnapshotStore cacheSource;
    public final SnapshotConverter signer;

    public PayloadBuilder2(
            SettingsReader settingsReader,
            DeviceInfoProvider2 deviceInfoProvider,
            BundleSource sessionProvider,
            Logger3 clock,
            SnapshotStore cacheSource,
            SnapshotConverter signer
    ) {
        this.settings = settingsReader;
        this.deviceInfoProvider = deviceInfoProvider;
        this.sessionProvider = sessionProvider;
        this.clock = clock;
        this.cacheSource = cacheSource;
        this.signer = signer;
    }

    /**
     * Returns a raw ArrayList of DeviceSnapshot2; each call writes the watermark, even when no
     * rows come back.
     */
    public final java.util.ArrayList collectEvents() {
        AppSignalPayload appSignal = deviceInfoProvider.current();
        ManifestInfo manifest = sessionProvider.getManifest();
        SnapshotStore cache = cacheSource;

        java.util.ArrayList eventTypes = new java.util.ArrayList();

        // Each flag defaults to true, so a missing setting enables its code; the order of
        // eventTypes has no effect on filtering.
        if (settings.getBoolean(typeSixFlag, true)) {
            eventTypes.add(6);
        }
        if (settings.getBoolean(typeFiveFlag, true)) {
            eventTypes.add(5);
        }
        if (settings.getBoolean(typeFourFlag, true)) {
            eventTypes.add(4);
        }
        if (settings.getBoolean(typeSevenFlag, true)) {
            eventTypes.add(7);
        }

        Iterable snapshots = cache.source.loadAll();

        // Read the previously persisted watermark
        Long lastFetch = KeyValueStore.getLong(cache.lastTimestampKey);
        // A missing watermark counts as 0, so on a first run every snapshot with a positive
        // elapsed value passes the time check.
        long dynamicOffset = (lastFetch != null) ? lastFetch : 0L;

        // The same key is read a second time: dynamicOffset stays fixed as the filter bound while
        // lastFetchTs rises to the maximum seen.
        Long seenMax = KeyValueStore.getLong(cache.lastTimestampKey);
        long lastFetchTs = (seenMax != null) ? seenMax : 0L;

        // Build filtered list
        Iterable filtered = null;
        if (snapshots != null) {
            java.util.ArrayList list = new java.util.ArrayList();
            for (Object e : snapshots) {
                DeviceSnapshot3 snap = (DeviceSnapshot3) e;

                // update lastFetchTs to max(recorded, this.timestamp)
                if (snap.getElapsed() > lastFetchTs) {
                    lastFetchTs = snap.getElapsed();
                }

                // keep only entries newer than watermark AND whose code is
                // both in eventTypes AND actually among the type enums
                if (snap.getElapsed() > dynamicOffset) {
                    // The code list is rebuilt for every snapshot that passes the time check.
                    List<EventType2> allTypes =
                            EventType2.Companion.getAllTypes();
                    int rawCode = snap.getEventCount();
                    java.util.ArrayList typeCodes = new java.util.ArrayList(p.u(allTypes, 10));
                    for (EventType2 t : allTypes) {
                        typeCodes.add(t.getCode());
                    }
                    if (typeCodes.contains(rawCode) && eventTypes.contains(snap.getEventCount())) {
                        list.add(e);
                    }
                }
            }
            filtered = list;
        }

        // Persist the new watermark
        KeyValueStore.put(cache.lastTimestampKey, Long.valueOf(lastFetchTs));

        // Map to payload rows (empty list if filter yielded null)
        Iterable iterable = (filtered != null) ? filtered : o.j();
        // When the store returned null, filtered stays null and the loop runs over an empty list,
        // so the result is empty.
        java.util.ArrayList out = new java.util.ArrayList(p.u(iterable, 10));

        for (Object o2 : iterable) {
            DeviceSnapshot3 snap = (DeviceSnapshot3) o2;

            long id = snap.getElapsed();
            SessionPayload location = snap.getLocation();

            String timeZone =
                    (location != null) ? TimezoneOffsetParser.parseUtcOffset(location) : null;

            // The time zone falls back from the offset parsed from the location to the device
            // info's zone, and then to the JVM's default zone ID.
            if (timeZone == null) {
                DeviceInfo4 di = snap.getDeviceInfo();
                timeZone = (di != null) ? di.timeZone : null;
                if (timeZone == null) {
                    clock.getClass();
                    timeZone = TimeZone.getDefault().getID();
                }
            }

            // label prefers the location's region, then the snapshot label, then a LazyStrings
            // default.
            String label =
                    (location != null && location.getRegion() != null)
                            ? location.getRegion()
                            : snap.getLabel();
            if (label == null) label = (String) LazyStrings.defaultLabel.getValue();

            String region = snap.getRegion();
            if (region == null) region = (String) LazyStrings.defaultRegion.getValue();

            // Code 7 is the only one not marked as having a full location.
            boolean hasFullLoc = snap.getEventCount() != 7;

            // The app signal fields are taken in DeviceSnapshot2's constructor order under local
            // names that differ from the source fields, and the same values go into every row.
            String token = appSignal.deviceModel;
            String clientId = appSignal.deviceBrand;
            String deviceId = appSignal.manufacturer;
            String locale = appSignal.osVersion;
            String sessionId = appSignal.sdkVersion;
            String platform = appSignal.installationId;
            String retry = String.valueOf(appSignal.apiLevel);

            String srcName = (manifest != null) ? manifest.packageName : null;
            Long manifestRevision = (manifest != null) ? manifest.versionCode : null;
            String manifestChecksum = (manifest != null) ? manifest.versionName : null;

            String eventUrl;
            // Codes 4 to 7 map to their own EventChannel tags; any other code gets the Other tag.
            if (snap.getEventCount() == 4)
                eventUrl = EventChannel.TypeFour.INSTANCE.tag;
            else if (snap.getEventCount() == 5)
                eventUrl = EventChannel.TypeFive.INSTANCE.tag;
            else if (snap.getEventCount() == 6)
                eventUrl = EventChannel.TypeSix.INSTANCE.tag;
            else if (snap.getEventCount() == 7)
                eventUrl = EventChannel.TypeSeven.INSTANCE.tag;
            else
                eventUrl = EventChannel.Other.INSTANCE.tag;

            // A fixed value written into every row.
            long buildTimestamp = 1753128052095L;

            SnapshotConverter wi = signer;
            wi.getClass();
            long startTime = snap.getStartTime();
            long endTime2 = snap.getEndTime();
            int eventCount2 = snap.getEventCount();
            int sequence = snap.getSequence();
            long duration = snap.getElapsed();
            String key2 = snap.getLabel();
            String token2 = snap.getToken();
            Boolean flag = snap.getEnabled();
            DeviceInfo4 device = snap.getDeviceInfo();

            DateRecordMapper mapper = wi.mapper;
            SessionPayload loc2 = snap.getLocation();
            mapper.getClass();
            // The location goes through the static DateRecordMapper.map; the mapper instance
            // serves only the getClass null check before it.
            ParsedRecord record2 = DateRecordMapper.map(loc2);

            SnapshotRecord dr2 = new SnapshotRecord(
                    startTime,
                    endTime2,
                    eventCount2,
                    sequence,
                    duration,
                    key2,
                    token2,
                    flag,
                    device,
                    record2
            );

            // Besides the fixed values, id and duration both carry the snapshot's elapsed value.
            out.add(new DeviceSnapshot2(
                    id,
                    timeZone,
                    70202,
                    label,
                    region,
                    true,
                    hasFullLoc,
                    token,
                    clientId,
                    deviceId,
                    locale,
                    sessionId,
                    platform,
                    retry,
                    srcName,
                    manifestRevision,
                    manifestChecksum,
                    buildTimestamp,
                    eventUrl,
                    dr2
            ));
        }

        return out;
    }
}
