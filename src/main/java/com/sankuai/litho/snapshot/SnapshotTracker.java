/*
 * Declares an interface with no members, so it adds no behaviour.
 */
package com.sankuai.litho.snapshot;

public interface SnapshotTracker {
}
