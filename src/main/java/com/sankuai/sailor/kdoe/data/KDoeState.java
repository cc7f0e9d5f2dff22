package com.sankuai.sailor.kdoe.data;

import android.text.TextUtils;

/**
 * State of the deep-link flow: one flow runs at a time, from start (h) through its tasks to the
 * reset back to IDLE. A task that has jumped moves the flow to JUMP_EXECUTED.
 */
public final class KDoeState {
    public enum Phase {
        IDLE,
        RUNNING,
        JUMP_EXECUTED
    }

    public Phase phase = Phase.IDLE;
    public String entryId = "";
    /**
     * Set once the first flow has been handled; later flows are no cold start.
     */
    public boolean handled;
    /**
     * The entry id of the last task that failed; null when none failed.
     */
    public String failedEntryId;

    public final synchronized Phase getPhase() {
        return phase;
    }

    /**
     * Whether a new flow may start: only while no flow runs.
     */
    public final synchronized boolean b() {
        return phase == Phase.IDLE;
    }

    /**
     * Pre-check before a flow is asked for.
     */
    public final boolean d() {
        return b();
    }

    /**
     * The current phase, for logs.
     */
    public final synchronized String c() {
        return phase.name();
    }

    /**
     * Marks a flow as started, so no other flow starts until the reset.
     */
    public final synchronized void h(String entryId) {
        phase = Phase.RUNNING;
        this.entryId = entryId == null ? "" : entryId;
        failedEntryId = null;
    }

    /**
     * Ends a flow that produced no task.
     */
    public final void j() {
        reset();
    }

    /**
     * A task of the current flow succeeded: its jump has been executed.
     */
    public final synchronized void f(String entryId) {
        if (phase != Phase.IDLE && TextUtils.equals(this.entryId, entryId)) {
            phase = Phase.JUMP_EXECUTED;
        }
    }

    /**
     * A task of the current flow failed.
     */
    public final synchronized void g(String entryId) {
        if (TextUtils.equals(this.entryId, entryId)) {
            failedEntryId = entryId;
        }
    }

    public final synchronized void reset() {
        phase = Phase.IDLE;
    }

    public final synchronized void setEntryId(String entryId) {
        this.entryId = entryId == null ? "" : entryId;
    }

    public final synchronized boolean isColdStartBlocked() {
        return handled;
    }

    public final synchronized void onHandled() {
        handled = true;
    }

    public final synchronized String toLogString() {
        return "phase=" + phase + ", entryId=" + entryId + ", coldStartBlocked=" + handled
                + ", failedEntryId=" + failedEntryId;
    }
}
