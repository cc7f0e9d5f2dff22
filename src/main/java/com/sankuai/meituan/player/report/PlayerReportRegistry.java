/*
 * Keeps one VodPlayReporter per live player object in a static weak map, so an entry goes away
 * once its player is garbage-collected. Lookups create reporters on demand, and transfer moves a
 * reporter from one player object to another.
 */
package com.sankuai.meituan.player.report;

import java.util.WeakHashMap;

public final class PlayerReportRegistry {
    public static final WeakHashMap<Object, VodPlayReporter> playerReports = new WeakHashMap<>();

    public static void register(Object object) {
        if (object == null) {
            return;
        }
        // An existing reporter is kept, so registering the same player twice does not reset its
        // stats.
        if (!playerReports.containsKey(object)) {
            playerReports.put(object, new VodPlayReporter(object));
        }
    }

    public static int count() {
        return playerReports.size();
    }

    public static VodPlayReporter reporterFor(Object object) {
        VodPlayReporter vodPlayReporter;
        if (object == null) {
            return null;
        }
        if (!playerReports.containsKey(object)) {
            PlayerReportRegistry.register(object);
        }
        if ((vodPlayReporter = playerReports.get(object)) == null) {
            return null;
        }
        return vodPlayReporter;
    }

    public static void unregister(Object object) {
        if (object == null) {
            return;
        }
        playerReports.remove(object);
    }

    public static void transfer(Object object, Object object2) {
        if (object2 == null) {
            PlayerReportRegistry.unregister(object);
            return;
        }
        // Example: transfer(null, p) first registers p, but no entry has a null key, so p's new
        // reporter is then replaced by another fresh one below; a registered old player instead
        // hands its own reporter, still built for the old object, to p.
        if (object == null) {
            PlayerReportRegistry.register(object2);
        }
        VodPlayReporter vodPlayReporter = null;
        if (playerReports.containsKey(object)) {
            vodPlayReporter = playerReports.get(object);
            playerReports.remove(object);
        }
        if (vodPlayReporter == null) {
            vodPlayReporter = new VodPlayReporter(object2);
        }
        playerReports.put(object2, vodPlayReporter);
    }
}
