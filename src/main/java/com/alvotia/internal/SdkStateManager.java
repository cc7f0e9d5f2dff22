/*
 * Tracks SDK run state across launches and decides on each sync whether stored data is kept or
 * wiped. syncState loads a BundleInfo timestamp, the saved StateSnapshot and a marker-file
 * timestamp. From these it builds cachedState under one of three collector names, saves state and
 * hands the timestamp back for the marker. getState returns cachedState once a sync has set it.
 * Before that, it builds an uncached record from the stored snapshot's count and needs
 * SdkContext.context to be set.
 */
package com.alvotia.internal;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.o;
import kotlin.io.c;

public final class SdkStateManager {
    /**
     * Set only by syncState, once it gets past its null-info check; until then getState builds a
     * new record on every call.
     */
    public static EventRecord3 cachedState;
    /**
     * Three minutes, 180000 ms: a snapshot older than this relative to the bundle timestamp
     * triggers a reset.
     */
    public static final long RESET_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(3L);

    public static EventRecord3 getState() {
        Logger2 logger;
        StateRepository stateRepository;
        EventRecord3 state = cachedState;
        if (state != null) {
            return state;
        }
        Context context = SdkContext.context;
        // Throws until SdkContext.context has been set.
        if (context == null) {
            throw new NullPointerException("Using SDK context before initialization");
        }
        logger = new Logger2(LogCategory.StateStorage.name, true);
        stateRepository = new StateRepository(context, logger);
        // The repository is read only when KeyValueStore has no snapshot, and a loaded snapshot is
        // written back so later reads find it in KeyValueStore.
        StateSnapshot state2 = (StateSnapshot) KeyValueStore.get(JsonToParsedEvent.INSTANCE, StateRepository.STATE_KEY);
        if (state2 == null) {
            state2 = stateRepository.load();
            if (state2 != null) {
                KeyValueStore.put(StateRepository.STATE_KEY, state2, StateSerializer.INSTANCE);
            } else {
                state2 = null;
            }
        }
        // For example, a stored count of 4 gives count 4 with the tertiary collector name, and no
        // snapshot gives count 0; the result is not cached.
        return new EventRecord3(null, null, null, state2 != null ? state2.count : 0, CollectorType.TertiaryCollector.INSTANCE.name, null, 79);
    }

    public static void syncState(Context context, DeviceStatus deviceStatus) {
        Preferences preferences = new Preferences(null);
        BundleInfo info = new BundleSource(context, deviceStatus, new ConfigSource(new PreferencesAdapter(preferences))).load();
        Logger2 logger = new Logger2(LogCategory.StateStorage.name, true);
        MarkerFileStore markerStore = new MarkerFileStore(context);
        StateRepository stateRepository = new StateRepository(context, logger);
        String stateKey = StateRepository.STATE_KEY;
        // Same lookup as getState: KeyValueStore first, then the repository, with the repository
        // result copied back into KeyValueStore.
        StateSnapshot snapshot = (StateSnapshot) KeyValueStore.get(JsonToParsedEvent.INSTANCE, stateKey);
        if (snapshot == null) {
            snapshot = stateRepository.load();
            if (snapshot != null) {
                KeyValueStore.put(stateKey, snapshot, StateSerializer.INSTANCE);
            } else {
                snapshot = null;
            }
        }
        // Without bundle info the sync stops after reporting StateSyncError, leaving cachedState,
        // the saved state and the marker file untouched.
        if (info == null) {
            ErrorReporter.submit(new StateSyncError(), false);
            return;
        }
        long currentTimestamp = info.timestamp;
        Integer previousCount;
        if (snapshot != null) {
            previousCount = snapshot.count;
        } else {
            previousCount = null;
        }
        // Timestamp persisted by the previous run, migrated from the fallback location if needed
        Long storedTimestamp;
        // Anything thrown while reading or parsing the marker, such as a non-numeric file, leaves
        // storedTimestamp null.
        try {
            StorageLocation.Primary primary = StorageLocation.Primary.INSTANCE;
            File dir = markerStore.getDir(primary);
            File markerFile;
            if (dir != null && (markerFile = new File(dir, MarkerFileStore.MARKER_FILE)).exists()) {
                storedTimestamp = Long.parseLong(c.a(markerFile));
            } else {
                File fallbackDir = markerStore.getDir(markerStore.getFallbackType());
                String markerName;
                File fallbackFile;
                if (fallbackDir != null && (fallbackFile = new File(fallbackDir, markerName = MarkerFileStore.MARKER_FILE)).exists()) {
                    long migratedTimestamp = Long.parseLong(c.a(fallbackFile));
                    try {
                        File targetDir = markerStore.getDir(primary);
                        if (targetDir != null) {
                            c.c(new File(targetDir, markerName), String.valueOf(migratedTimestamp));
                        }
                    } catch (Throwable ignored) {
                    }
                    // The fallback file is deleted even when the c.c step for the primary
                    // directory threw, and its value is still used.
                    fallbackFile.delete();
                    storedTimestamp = migratedTimestamp;
                } else {
                    storedTimestamp = null;
                }
            }
        } catch (Throwable e) {
            storedTimestamp = null;
        }
        // A new session ID is generated on every sync, but it is recorded only in the reset
        // branch.
        String sessionId = SessionIds.generate();
        Long lastTimestamp;
        if (snapshot != null) {
            lastTimestamp = snapshot.timestamp;
        } else {
            lastTimestamp = null;
        }
        // A reset needs a positive snapshot timestamp more than three minutes before the bundle
        // timestamp. For example, snapshot 1000000 and bundle 1200000 give 1180000 < 1200000, so a
        // reset happens. With a bundle of 1100000 there is no reset.
        if (lastTimestamp != null && lastTimestamp > 0L && lastTimestamp + RESET_INTERVAL_MILLIS < currentTimestamp) {
            // Stale state: start a new session and wipe the stored data
            int newCount = (previousCount != null ? previousCount.intValue() : 0) + 1;
            Integer boxedCount = newCount;
            List history;
            // A missing snapshot or history falls back to the o.j() list before the new ID is
            // appended.
            if (snapshot == null || (history = snapshot.history) == null) {
                history = o.j();
            }
            ArrayList updatedHistory = kotlin.collections.v.H0(history);
            updatedHistory.add(sessionId);
            // Only one entry is dropped per sync, so a history of 10 becomes 11 and then 10 again,
            // the oldest ID removed.
            if (updatedHistory.size() > 10) {
                updatedHistory.remove(0);
            }
            Long previousTimestamp = snapshot != null ? Long.valueOf(snapshot.timestamp) : null;
            String collectorName = CollectorType.PrimaryCollector.INSTANCE.name;
            // The record is cached before any deletion, so cachedState already holds the new state
            // while the stores are cleared.
            cachedState = new EventRecord3(Long.valueOf(currentTimestamp), storedTimestamp, previousTimestamp, sessionId, newCount, collectorName, updatedHistory);
            KeyValueStore.remove(SessionIds.KEY);
            StorageNames storageNames = StorageNames.INSTANCE;
            FileCleaner firstCleaner = new FileCleaner(context, StorageNames.FIRST);
            FileCleaner secondCleaner = new FileCleaner(context, StorageNames.SECOND);
            FileCleaner thirdCleaner = new FileCleaner(context, StorageNames.THIRD);
            firstCleaner.clean();
            secondCleaner.clean();
            thirdCleaner.clean();
            // Databases from both name lists are deleted only when their files exist.
            for (String databaseName : storageNames.getDatabaseNames()) {
                if (context.getDatabasePath(databaseName).exists()) {
                    context.deleteDatabase(databaseName);
                }
            }
            for (String databaseName : LegacyStorageNames.INSTANCE.getDatabaseNames()) {
                if (context.getDatabasePath(databaseName).exists()) {
                    context.deleteDatabase(databaseName);
                }
            }
            // Runs after the file and database deletes and before the repository save, so the
            // cleared preferences don't hold the new state.
            KeyValueStore.getPrefs().edit().clear().commit();
            // Saves the incremented count and trimmed history, stamped with the wall clock rather
            // than the bundle timestamp.
            stateRepository.save(System.currentTimeMillis(), boxedCount, updatedHistory);
        } else if (storedTimestamp != null && currentTimestamp != storedTimestamp.longValue()) {
            Long previousTimestamp = snapshot != null ? Long.valueOf(snapshot.timestamp) : null;
            int count = previousCount != null ? previousCount.intValue() : 0;
            String collectorName = CollectorType.SecondaryCollector.INSTANCE.name;
            List history = snapshot != null ? snapshot.history : null;
            cachedState = new EventRecord3(Long.valueOf(currentTimestamp), storedTimestamp, previousTimestamp, count, collectorName, history, 8);
            // Saves with a null count and history, unlike the reset branch.
            stateRepository.save(System.currentTimeMillis(), null, null);
        } else {
            // Default branch: no marker timestamp, or one equal to the bundle timestamp; values
            // carry over under the tertiary collector name.
            int count = snapshot != null ? snapshot.count : 0;
            Long previousTimestamp = snapshot != null ? Long.valueOf(snapshot.timestamp) : null;
            String collectorName = CollectorType.TertiaryCollector.INSTANCE.name;
            List history = snapshot != null ? snapshot.history : null;
            cachedState = new EventRecord3(Long.valueOf(currentTimestamp), storedTimestamp, previousTimestamp, count, collectorName, history, 8);
            stateRepository.save(System.currentTimeMillis(), null, null);
        }
        // Every path past the null-info check hands the primary marker file and the current bundle
        // timestamp to c.c, so the next sync reads this run's value; errors are ignored.
        try {
            File dir = markerStore.getDir(StorageLocation.Primary.INSTANCE);
            if (dir != null) {
                c.c(new File(dir, MarkerFileStore.MARKER_FILE), String.valueOf(currentTimestamp));
            }
        } catch (Throwable ignored) {
        }
    }
}
