/*
 * Tracks a Status2 state for a component and ties one listener registration to it. start moves the
 * state to Retry and queues LifecycleStartTask on the TaskRunner, and activate sets Success. stop
 * queues removal of the listener followed by the default finishStop. registerListener and
 * unregisterAndRun add and remove the same unregisterAction instance.
 */
package com.alvotia.internal;

import androidx.core.content.b;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LifecycleController implements ConfigContract {
    public final EventFilter sink;
    public Status2 state;
    public final ListenerRegistry.Listener unregisterAction;

    public LifecycleController(Logger2 logger) {
        this.sink = logger;
        // A new controller reads Timeout until start, activate or setState changes it.
        this.state = Status2.Timeout.INSTANCE;
        // One lambda instance is created per controller and reused for both add and remove;
        // creating a new lambda at removal time would not match the registered one.
        this.unregisterAction = () -> onListenerEvent(this);
    }

    public static final void onListenerEvent(LifecycleController lifecycleController) {
        // A listener event only queues a fresh b on the runner with this controller; it does not
        // change state.
        TaskRunner.runOn(lifecycleController, new b());
    }

    public static final void postNullTask() {
        BackgroundTaskManager.postTask(null);
    }

    @Override
    public final void stop(final Function0<Unit> action) {
        // The listener is removed on the runner before the default stop runs.
        TaskRunner.runOn(this, () -> unregisterAndRun(this, action));
    }

    public static final void registerListener(LifecycleController lifecycleController) {
        AtomicReference<RegistryState> reference = ListenerRegistry.stateRef;
        ListenerRegistry.Listener listener = lifecycleController.unregisterAction;
        ListenerRegistry.listeners.add(listener);
    }

    // Stops listening before handing the action to the default implementation.
    public static final void unregisterAndRun(LifecycleController lifecycleController, Function0 action) {
        AtomicReference<RegistryState> reference = ListenerRegistry.stateRef;
        ListenerRegistry.Listener listener = lifecycleController.unregisterAction;
        ListenerRegistry.listeners.remove(listener);
        ConfigContract.LifecycleDefaults.finishStop(lifecycleController, action);
    }

    @Override
    public final void setState(Status2 iStatus) {
        this.state = iStatus;
    }

    @Override
    public final void start() {
        // State becomes Retry before the start task is queued, so getState reads Retry while that
        // task waits to run.
        this.state = Status2.Retry.INSTANCE;
        TaskRunner.runOn(this, new LifecycleStartTask(this));
    }

    @Override
    public final void activate() {
        this.state = Status2.Success.INSTANCE;
    }

    @Override
    public final EventFilter getScheduler() {
        return this.sink;
    }

    @Override
    public final Status2 getState() {
        return this.state;
    }
}
