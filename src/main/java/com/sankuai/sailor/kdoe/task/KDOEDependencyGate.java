package com.sankuai.sailor.kdoe.task;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The dependencies of one KdoeDelayTask run: hard events that must all arrive before the hard
 * timeout, then grace events that are awaited at most until the grace timeout. Each call answers
 * the step the task takes next; once the gate has ended (all ready, a timeout or an interrupt)
 * every call answers NONE.
 */
public final class KDOEDependencyGate {

    /**
     * KdoeDelayTask switches on the ordinal, so the order is fixed.
     */
    public enum Transition {
        NONE,
        WAITING_HARD,
        HARD_READY,
        ALL_READY,
        HARD_TIMEOUT,
        GRACE_TIMEOUT,
        INTERRUPTED
    }

    private static final int PHASE_NEW = 0;
    private static final int PHASE_WAITING_HARD = 1;
    private static final int PHASE_WAITING_GRACE = 2;
    private static final int PHASE_ENDED = 3;

    private final Set<String> pendingHard;
    private final Set<String> pendingGrace;
    private int phase = PHASE_NEW;

    public KDOEDependencyGate(String[] hardEvents, String[] graceEvents) {
        pendingHard = new HashSet<>(Arrays.asList(hardEvents));
        pendingGrace = new HashSet<>(Arrays.asList(graceEvents));
    }

    /**
     * Takes the events reached before the run and answers where the run starts.
     */
    public synchronized Transition evaluate(Set<String> reachedEvents) {
        if (phase == PHASE_ENDED) {
            return Transition.NONE;
        }
        pendingHard.removeAll(reachedEvents);
        pendingGrace.removeAll(reachedEvents);
        return advance();
    }

    public synchronized Transition onEvent(String event) {
        if (phase == PHASE_ENDED) {
            return Transition.NONE;
        }
        boolean changed = pendingHard.remove(event) | pendingGrace.remove(event);
        if (!changed || phase == PHASE_NEW) {
            return Transition.NONE;
        }
        return advance();
    }

    public synchronized Transition onHardTimeout() {
        if (phase != PHASE_WAITING_HARD) {
            return Transition.NONE;
        }
        phase = PHASE_ENDED;
        return Transition.HARD_TIMEOUT;
    }

    public synchronized Transition onGraceTimeout() {
        if (phase != PHASE_WAITING_GRACE) {
            return Transition.NONE;
        }
        phase = PHASE_ENDED;
        return Transition.GRACE_TIMEOUT;
    }

    public synchronized Transition interrupt() {
        if (phase == PHASE_ENDED) {
            return Transition.NONE;
        }
        phase = PHASE_ENDED;
        return Transition.INTERRUPTED;
    }

    public synchronized Set<String> getPendingHardEvents() {
        return new HashSet<>(pendingHard);
    }

    public synchronized Set<String> getPendingGraceEvents() {
        return new HashSet<>(pendingGrace);
    }

    /**
     * Moves on from the current phase; a phase already entered answers NONE, so each step is
     * taken once.
     */
    private Transition advance() {
        if (!pendingHard.isEmpty()) {
            if (phase == PHASE_WAITING_HARD) {
                return Transition.NONE;
            }
            phase = PHASE_WAITING_HARD;
            return Transition.WAITING_HARD;
        }
        if (!pendingGrace.isEmpty()) {
            if (phase == PHASE_WAITING_GRACE) {
                return Transition.NONE;
            }
            phase = PHASE_WAITING_GRACE;
            return Transition.HARD_READY;
        }
        phase = PHASE_ENDED;
        return Transition.ALL_READY;
    }
}
