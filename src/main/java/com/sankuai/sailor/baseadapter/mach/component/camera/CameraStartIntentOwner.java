/*
 * Tracks whether a camera start is wanted, using a generation counter that stop, detach, destroy
 * and a successful cancel all bump so earlier tokens go stale. requestStart hands out a new
 * generation, and attach returns the current one only while a start is still wanted; destroy is
 * permanent, after which both return INVALID_GENERATION. isCurrent accepts a token only while
 * attached, wanted, not destroyed and still the latest.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;

final class CameraStartIntentOwner {

    static final long INVALID_GENERATION = -1L;

    private long generation;
    private boolean desiredActive;
    private boolean attached;
    private boolean destroyed;

    public CameraStartIntentOwner() {
    }

    public synchronized long attach() {
        if (destroyed) {
            return INVALID_GENERATION;
        }
        attached = true;
        return desiredActive ? generation : INVALID_GENERATION;
    }

    public synchronized void detach() {
        attached = false;
        desiredActive = false;
        generation++;
    }

    public synchronized void destroy() {
        destroyed = true;
        attached = false;
        desiredActive = false;
        generation++;
    }

    public synchronized void stop() {
        desiredActive = false;
        generation++;
    }

    public synchronized long requestStart() {
        if (destroyed) {
            return INVALID_GENERATION;
        }
        desiredActive = true;
        return ++generation;
    }

    public synchronized boolean cancelIfCurrent(long currentGeneration) {
        if (!isCurrent(currentGeneration)) {
            return false;
        }
        desiredActive = false;
        generation++;
        return true;
    }

    public synchronized boolean isCurrent(long currentGeneration) {
        return !destroyed
                && attached
                && desiredActive
                && generation == currentGeneration;
    }

    /**
     * Runs bind while holding this object's lock, so no stop, detach or cancel can slip between
     * the check and the bind.
     */
    public synchronized boolean runIfCurrent(long currentGeneration, @NonNull Runnable bind) {
        if (!isCurrent(currentGeneration)) {
            return false;
        }
        bind.run();
        return true;
    }
}
