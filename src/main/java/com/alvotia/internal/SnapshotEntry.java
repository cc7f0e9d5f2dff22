package com.alvotia.internal;

import java.util.List;

/**
 * One probe of ProbeConfigs' table: its name and the string sets that SnapshotDiffer merges (the
 * primary alone, the secondary with the tertiary); the tertiary set may be absent.
 */
public final class SnapshotEntry {
    public final String name;
    public final List<String> primary;
    public final List<String> secondary;
    public final List<String> tertiary;

    public SnapshotEntry(String name, List<String> primary, List<String> secondary, List<String> tertiary) {
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
