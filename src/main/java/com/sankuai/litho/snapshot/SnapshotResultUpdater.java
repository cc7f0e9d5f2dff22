/*
 * Writes a save outcome into a SnapshotResult. An error sets its message to the throwable's
 * message, and success clears the message to an empty string.
 */
package com.sankuai.litho.snapshot;

import androidx.annotation.NonNull;

public final class SnapshotResultUpdater {
    public final SnapshotTask.SnapshotResult result;

    public SnapshotResultUpdater(SnapshotTask.SnapshotResult result) {
        this.result = result;
    }

    public final void onError(@NonNull Throwable t) {
        result.message = t.getMessage();
    }

    public final void onSuccess() {
        result.message = "";
    }

}
