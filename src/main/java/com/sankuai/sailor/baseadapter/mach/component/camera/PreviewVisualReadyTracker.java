/*
 * Decides, per preview generation, when the first frame arrived and when the preview became
 * visually ready, reporting each once. Visual readiness comes from consecutive auto-exposure
 * states accepted by SailorCameraPreviewView.isVisualReadyAeState after the first frame, or from
 * onTimeout as a fallback; reset starts a new generation.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.Nullable;

final class PreviewVisualReadyTracker {

    private static final int REQUIRED_CONSECUTIVE_FRAMES = 2;

    private int generation;
    private int matchingFrames;
    private boolean firstFrameDelivered;
    private boolean visualReadyDelivered;
    private long firstFrameTimestampMs;

    public synchronized void reset(int nextGeneration) {
        generation = nextGeneration;
        matchingFrames = 0;
        firstFrameDelivered = false;
        visualReadyDelivered = false;
        firstFrameTimestampMs = 0L;
    }

    public synchronized boolean onFirstFrame(int expectedGeneration, long timestampMs) {
        if (generation != expectedGeneration || firstFrameDelivered) {
            return false;
        }
        firstFrameDelivered = true;
        firstFrameTimestampMs = timestampMs;
        return true;
    }

    /**
     * Clamped to zero, so a time earlier than the first frame gives 0; before any first frame the
     * stored time is 0, so the result is timestampMs itself.
     */
    public synchronized long elapsedFromFirstFrame(long timestampMs) {
        return Math.max(0L, timestampMs - firstFrameTimestampMs);
    }

    public synchronized boolean onAeState(int expectedGeneration, @Nullable Integer aeState) {
        if (generation != expectedGeneration
                || !firstFrameDelivered
                || visualReadyDelivered) {
            return false;
        }
        // Example: accepted, rejected, accepted, accepted gives counts 1, 0, 1, 2, so the fourth
        // call returns true.
        if (SailorCameraPreviewView.isVisualReadyAeState(aeState)) {
            matchingFrames++;
        } else {
            matchingFrames = 0;
        }
        if (matchingFrames < REQUIRED_CONSECUTIVE_FRAMES) {
            return false;
        }
        visualReadyDelivered = true;
        return true;
    }

    public synchronized boolean onTimeout(int expectedGeneration) {
        if (generation != expectedGeneration
                || !firstFrameDelivered
                || visualReadyDelivered) {
            return false;
        }
        visualReadyDelivered = true;
        return true;
    }
}
