/*
 * Base for gated tasks. run executes action immediately, then feeds a snapshot of the process-wide
 * reached events into a KDOEDependencyGate and reacts to the Transition it returns.
 * markStateReached records an event in the shared reachedStates set and pushes it to every running
 * task that has neither finished nor started its deferred step, so events reached before run are
 * seen through the snapshot and later ones through this push. onTransition arms hard and grace
 * timers on a shared scheduler, then either starts the deferred step at most once or reports
 * failure and finishes the task. finish removes the task from runningTasks and cancels both
 * timers.
 */
package com.sankuai.sailor.kdoe.task;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class KdoeDelayTask extends BaseKDoeTask {

    /**
     * Shared by every subclass instance. Copy-on-write lets markStateReached iterate while tasks
     * add or remove themselves.
     */
    public static final CopyOnWriteArraySet<KdoeDelayTask> runningTasks = new CopyOnWriteArraySet<>();
    /**
     * Within this class, only clearReachedState removes an entry, so events stay reached for later
     * tasks. run locks on this set while reading it.
     */
    public static final Set<String> reachedStates = androidx.activity.a_2.b();
    /**
     * Two threads serve the timeout callbacks of every task, so those callbacks call onTransition
     * off the thread that ran run.
     */
    public static final ScheduledThreadPoolExecutor scheduler =
            new ScheduledThreadPoolExecutor(2, new DelayThreadFactory());

    /**
     * Recreated on each run, so a task run again starts with fresh dependency state.
     */
    public KDOEDependencyGate gate;
    public Set<String> interruptEvents = Collections.emptySet();
    public volatile boolean interrupted;
    public volatile boolean finished;
    /**
     * Set once by startDelayAction. After that, markStateReached skips the task and no new timer
     * is armed.
     */
    public final AtomicBoolean delayActionStarted = new AtomicBoolean(false);
    public volatile ScheduledFuture<?> hardTimeoutFuture;
    public volatile ScheduledFuture<?> graceTimeoutFuture;

    /**
     * Guards both futures so that scheduling a timer and cancelling it do not interleave.
     */
    public final Object timerLock = new Object();

    public KdoeDelayTask(KDoeTaskState data) {
        super(data);
    }

    @Override
    public final void run(FragmentActivity activity) {
        String taskName = getTaskName();
        KdoeLogger.logInfo("KDOEDelayTask: " + taskName + " run() started");

        // The gate is built before the task joins runningTasks, so markStateReached never pushes
        // an event to this run before it has its gate.
        gate = new KDOEDependencyGate(getHardEvents(), getGraceEvents());

        String[] interruptArray = getInterruptEvents();
        interruptEvents = interruptArray.length == 0 ? new HashSet<>() : new HashSet<>(Arrays.asList(interruptArray));

        interrupted = false;
        finished = false;
        delayActionStarted.set(false);

        if (!interruptEvents.isEmpty()) {
            // Interrupt events already reached before this run are looked up under the same lock
            // used for the snapshot.
            synchronized (reachedStates) {
                for (String event : interruptEvents) {
                    if (reachedStates.contains(event)) {
                        interrupted = true;
                        break;
                    }
                }
            }
        }

        // Registered before action and the snapshot, so an event marked in between may arrive both
        // through the snapshot and through markStateReached. The compare-and-set in
        // startDelayAction keeps such a double delivery from starting the deferred step twice.
        runningTasks.add(this);

        try {
            action(activity);
            Set<String> snapshot;
            synchronized (reachedStates) {
                // Copied under lock so the gate evaluates a stable set while other threads keep
                // adding events.
                snapshot = new HashSet<>(reachedStates);
            }
            onTransition(gate.evaluate(snapshot));
        } catch (Exception e) {
            // An exception from action or from the first transition interrupts the gate, reports
            // failure and finishes the task.
            KdoeLogger.logInfo("KDOEDelayTask: " + taskName + " exception in run(): " + e.getMessage());
            if (gate != null) {
                gate.interrupt();
            }
            reportFailure();
            finish();
        }
        KdoeLogger.logInfo("KDOEDelayTask: " + taskName + " run() returned");
    }

    public static void clearReachedState() {
        // Only HomePageOnCreate is cleared, so a later home page creation must be marked again
        // before new tasks see it. All other events stay reached.
        String state = "HomePageOnCreate";
        KdoeLogger.logInfo("KDOEDelayTask onClearState : " + state);
        reachedStates.remove(state);
    }

    public long getGraceTimeoutMs() {
        // Zero means no grace wait: onTransition asks the gate for its grace-timeout transition
        // immediately instead of scheduling a timer.
        return 0;
    }

    public long getHardTimeoutMs() {
        // Default hard wait of 30000 ms, which subclasses may override; the first-install task,
        // for example, uses 120000.
        return 30000;
    }

    public String[] getGraceEvents() {
        return new String[0];
    }

    public abstract void action(FragmentActivity activity);

    public abstract void delayAction();

    public abstract String[] getHardEvents();

    public abstract String[] getInterruptEvents();

    public static void markStateReached(String state) {
        KdoeLogger.logInfo("KDOEDelayTask: markStateReached(" + state + ")");
        // The event is added before the tasks are scanned, so a task that takes its snapshot later
        // still finds it.
        reachedStates.add(state);

        int runningCount = runningTasks.size();
        if (runningCount > 0) {
            KdoeLogger.logInfo("KDOEDelayTask: markStateReached(" + state + "), with running tasks: " + runningCount);
            for (KdoeDelayTask task : runningTasks) {
                if (task.finished) {
                    continue;
                }

                // Once a task has started its deferred step, further events and interrupts are
                // ignored for it.
                if (task.delayActionStarted.get()) {
                    continue;
                }

                // Interrupt events take precedence: the gate is interrupted and the event is not
                // offered to it as a dependency.
                if (task.interruptEvents.contains(state)) {
                    KdoeLogger.logInfo("KDOEDelayTask: " + task.getTaskName() + " interrupted by: " + state);
                    task.onTransition(task.gate.interrupt());
                    continue;
                }
                KDOEDependencyGate.Transition transition = task.gate.onEvent(state);
                if (transition != KDOEDependencyGate.Transition.NONE) {
                    KdoeLogger.logInfo("KDOEDelayTask: " + task.getTaskName() + " got state event: " + state);
                }
                // NONE is passed along as well; onTransition returns early for it.
                task.onTransition(transition);
            }
        }
    }

    public final void onTransition(KDOEDependencyGate.Transition transition) {
        if (transition == KDOEDependencyGate.Transition.NONE) {
            return;
        }

        String taskName = getTaskName();

        // Branches on the ordinal, so each case number depends on the declaration order in
        // KDOEDependencyGate.Transition; reordering that enum changes which branch runs.
        switch (transition.ordinal()) {
            case 3:
                // all dependencies ready
                KdoeLogger.logInfo("KDOEDelayTask: " + taskName + " all deps ready");
                startDelayAction(false);
                break;
            case 2:
                // hard dependencies ready, waiting for grace dependencies
                cancelHardTimer();
                long graceTimeoutMs = getGraceTimeoutMs();
                // Example: a grace timeout of 0 ms skips the scheduler and recurses at once with
                // the gate's grace-timeout transition.
                if (graceTimeoutMs <= 0) {
                    onTransition(gate.onGraceTimeout());
                } else {
                    synchronized (timerLock) {
                        // Checked under timerLock so no grace timer is armed after the deferred
                        // step has started or the task has finished.
                        if (!finished && !delayActionStarted.get()) {
                            graceTimeoutFuture = scheduler.schedule(() -> {
                                onTransition(gate.onGraceTimeout());
                            }, graceTimeoutMs, TimeUnit.MILLISECONDS);
                        }
                    }
                }
                KdoeLogger.logInfo("KDOEDelayTask: " + taskName + " hard deps ready, waiting for grace deps: " + gate.getPendingGraceEvents());
                break;
            case 5:
                // grace dependencies timed out
                KdoeLogger.logInfo("KDOEDelayTask Grace Timeout: " + taskName
                        + " waited " + getGraceTimeoutMs() + "ms for events " + gate.getPendingGraceEvents());
                startDelayAction(true);
                break;
            case 1:
                // waiting for hard dependencies
                long hardTimeoutMs = getHardTimeoutMs();
                synchronized (timerLock) {
                    if (!finished && !delayActionStarted.get()) {
                        hardTimeoutFuture = scheduler.schedule(() -> {
                            onTransition(gate.onHardTimeout());
                        }, hardTimeoutMs, TimeUnit.MILLISECONDS);
                    }
                }
                KdoeLogger.logInfo("KDOEDelayTask: " + taskName + " waiting for hard deps: " + gate.getPendingHardEvents());
                break;
            case 4:
                // hard dependencies timed out
                KdoeLogger.logInfo("KDOEDelayTask Timeout: " + taskName
                        + " waited " + getHardTimeoutMs() + "ms for events " + gate.getPendingHardEvents());
                // Logs the timeout used and the pending hard events, then fails and finishes the
                // task so it leaves runningTasks.
                KdoeLogger.reportEvent("KDOE_TaskTimeout", KdoeLogger.toMap(
                        "task_name", taskName,
                        "timeout_ms", String.valueOf(getHardTimeoutMs()),
                        "pending_events", gate.getPendingHardEvents().toString(),
                        "entry_id", getEntryId()));
                interrupted = true;
                reportFailure();
                finish();
                break;
            case 6:
                // interrupted
                interrupted = true;
                reportFailure();
                finish();
                break;
            default:
                break;
        }
    }

    public final void startDelayAction(boolean fromGraceTimeout) {
        // The compare-and-set lets only the first caller through, whether it comes from the
        // all-ready path or from a grace timeout.
        if (!delayActionStarted.compareAndSet(false, true)) {
            return;
        }

        // cancelGraceTimer also cancels the hard timer, so neither timeout is left pending once
        // the deferred step begins.
        cancelGraceTimer();

        if (fromGraceTimeout) {
            long graceTimeoutMs = getGraceTimeoutMs();
            // Without a gate, the pending events are reported as an empty set.
            Set<String> pendingEvents = gate == null ? Collections.emptySet() : gate.getPendingGraceEvents();
            KdoeLogger.reportMetric(1, "KDOE_GraceDependencyTimeout", KdoeLogger.toMap(
                    "task_name", getTaskName(),
                    "grace_timeout_ms", String.valueOf(graceTimeoutMs),
                    "pending_events", pendingEvents.toString(),
                    "entry_id", getEntryId()));
        }

        com.sankuai.android.jarvis.c.j("KDOE-DelayAction").execute(new androidx.constraintlayout.helper.widget.a_2(this, 2));
    }

    public final void cancelHardTimer() {
        synchronized (timerLock) {
            if (hardTimeoutFuture != null && !hardTimeoutFuture.isDone()) {
                // cancel(false) lets a timeout callback that is already running complete instead
                // of interrupting it.
                hardTimeoutFuture.cancel(false);
            }
            hardTimeoutFuture = null;
        }
    }

    public final void cancelGraceTimer() {
        // Clears the hard timer first, so one call leaves both timers cancelled.
        cancelHardTimer();
        synchronized (timerLock) {
            if (graceTimeoutFuture != null && !graceTimeoutFuture.isDone()) {
                graceTimeoutFuture.cancel(false);
            }
            graceTimeoutFuture = null;
        }
    }

    public final void finish() {
        // finished is set before removal and cancellation, so both markStateReached and the
        // timer-arming checks see it and skip the task.
        finished = true;
        runningTasks.remove(this);
        cancelGraceTimer();
    }
}
