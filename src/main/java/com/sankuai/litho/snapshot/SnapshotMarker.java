package com.sankuai.litho.snapshot;

/**
 * Marker interface.
 */
public interface SnapshotMarker {
}
