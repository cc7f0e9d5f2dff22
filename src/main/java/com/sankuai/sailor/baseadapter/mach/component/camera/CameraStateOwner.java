/*
 * Tracks one camera's lifecycle as an immutable CameraStateSnapshot that every transition replaces
 * whole, under this object's monitor. start opens a new lifecycle version, markReadyTransition and
 * markError report how opening ended, setConfirmedTorchEnabled records confirmed torch results,
 * and stop closes the version. Async callbacks call acceptsAsyncResult with the version they began
 * under, so results from a closed lifecycle are refused. When stop leaves the torch on, that
 * version is remembered; confirmTorchDisabledAfterStop or the next ready transition then accounts
 * for it.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;

final class CameraStateOwner {

    /**
     * Version whose stop left the torch on and still awaits confirmation that it went off; -1
     * means none is pending.
     */
    private long pendingTorchDisableLifecycleVersion = -1L;

    /**
     * Limits markError to one true result per opening attempt; start, stop and a ready transition
     * reset it.
     */
    private boolean errorReported;

    /**
     * Starts inactive and stopped at version 0, so the first start moves to version 1.
     */
    @NonNull
    private CameraStateSnapshot state =
            new CameraStateSnapshot(false, false, false, false, true, 0L);

    /**
     * Example: a callback begun under version 1 is refused once stop runs or a restart moves the
     * state to version 2.
     */
    public synchronized boolean acceptsAsyncResult(long lifecycleVersion) {
        return state.active
                && !state.lifecycleStopped
                && state.lifecycleVersion == lifecycleVersion;
    }

    /**
     * Succeeds at most once per stop, because success clears the pending version; a repeat or
     * another version returns false.
     */
    public synchronized boolean confirmTorchDisabledAfterStop(long lifecycleVersion) {
        if (pendingTorchDisableLifecycleVersion != lifecycleVersion) {
            return false;
        }
        pendingTorchDisableLifecycleVersion = -1L;
        return true;
    }

    public synchronized boolean markError() {
        final CameraStateSnapshot current = state;
        // Only the inactive initial and stopped states have active false, so this refuses any
        // error outside an open lifecycle.
        if (!current.active || current.lifecycleStopped || errorReported) {
            return false;
        }
        errorReported = true;
        state = new CameraStateSnapshot(
                true,
                false,
                current.hasTorch,
                current.torchEnabled,
                false,
                current.lifecycleVersion
        );
        return true;
    }

    public synchronized boolean markReady(boolean hasTorch) {
        return markReadyTransition(hasTorch).ready;
    }

    @NonNull
    public synchronized ReadyTransition markReadyTransition(boolean hasTorch) {
        final CameraStateSnapshot current = state;
        if (!current.active || current.lifecycleStopped || current.ready) {
            return new ReadyTransition(false, false);
        }
        // A pending disable from an earlier stop counts as the torch having been on, since the new
        // ready state reports it off. Example: torch on, stop at version 1, start to version 2,
        // then ready returns torchChangedToDisabled true.
        final boolean torchWasEnabled = current.torchEnabled
                || pendingTorchDisableLifecycleVersion != -1L;
        pendingTorchDisableLifecycleVersion = -1L;
        errorReported = false;
        state = new CameraStateSnapshot(
                true,
                true,
                hasTorch,
                false,
                false,
                current.lifecycleVersion
        );
        return new ReadyTransition(true, torchWasEnabled);
    }

    public synchronized boolean setConfirmedTorchEnabled(boolean enabled) {
        final CameraStateSnapshot current = state;
        if (!current.active || current.lifecycleStopped) {
            return false;
        }
        // A pending disable from an older version is dropped once a torch result is confirmed in a
        // newer lifecycle; one for the current version is kept.
        if (pendingTorchDisableLifecycleVersion != -1L
                && pendingTorchDisableLifecycleVersion != current.lifecycleVersion) {
            pendingTorchDisableLifecycleVersion = -1L;
        }
        if (current.torchEnabled == enabled) {
            return false;
        }
        state = new CameraStateSnapshot(
                true,
                current.ready,
                current.hasTorch,
                enabled,
                false,
                current.lifecycleVersion
        );
        return true;
    }

    @NonNull
    public synchronized CameraStateSnapshot snapshot() {
        return state;
    }

    public synchronized boolean start() {
        final CameraStateSnapshot current = state;
        if (current.active && !current.lifecycleStopped) {
            // A repeated start while still opening lets a later markError report again.
            if (!current.ready) {
                errorReported = false;
            }
            return false;
        }
        errorReported = false;
        // The copied torch flags are false here, since only the initial state and stop are
        // inactive and both store them false.
        state = new CameraStateSnapshot(
                true,
                false,
                current.hasTorch,
                current.torchEnabled,
                false,
                current.lifecycleVersion + 1L
        );
        return true;
    }

    @NonNull
    public synchronized StopTransition stop() {
        final CameraStateSnapshot current = state;
        if (current.lifecycleStopped) {
            // A repeated stop changes nothing and reports stopped false with the current version.
            return new StopTransition(false, false, current.lifecycleVersion);
        }
        final boolean torchWasEnabled = current.torchEnabled;
        // Only a torch that was on leaves a pending disable; otherwise any older pending version
        // is dropped.
        pendingTorchDisableLifecycleVersion = torchWasEnabled ? current.lifecycleVersion : -1L;
        errorReported = false;
        state = new CameraStateSnapshot(
                false,
                false,
                false,
                false,
                true,
                current.lifecycleVersion
        );
        // Stop does not change the version, so it names the lifecycle that just closed.
        return new StopTransition(true, torchWasEnabled, state.lifecycleVersion);
    }
}
