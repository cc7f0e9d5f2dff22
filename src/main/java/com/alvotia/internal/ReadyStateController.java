/*
 * Turns changes in a ToggleState into a posted ready event. start sets Retry and posts a step that
 * adds the listener to eventSource.listeners. Each change runs scheduleReadyCheck, which posts a
 * K3HomeErrorMapper for this controller, and its run calls sendReadyEvent to post an Event2 with
 * ProviderType.Secondary. stop posts a step that removes the listener and then finishes the stop.
 */
package com.alvotia.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReadyStateController implements ConfigContract {
    public final EventFilter scope;
    public final EventBus eventBus;
    public final ToggleState eventSource;
    public Status2 state = Status2.Timeout.INSTANCE;
    /**
     * A single listener instance is kept so that unsubscribeThen removes the same object subscribe
     * added.
     */
    public final ToggleState.StateListener listener = enabled -> onSignalChanged(this, enabled);

    public ReadyStateController(Logger2 scheduler, EventBus eventBus, ToggleState toggleState) {
        this.scope = scheduler;
        this.eventBus = eventBus;
        this.eventSource = toggleState;
    }

    @Override
    public final EventFilter getScheduler() {
        return this.scope;
    }

    @Override
    public final Status2 getState() {
        return this.state;
    }

    @Override
    public final void setState(Status2 status) {
        this.state = status;
    }

    @Override
    public final void start() {
        this.state = Status2.Retry.INSTANCE;
        ConditionalTaskRunner.postIfEnabled(this, () -> subscribe(this));
    }

    @Override
    public final void activate() {
        this.state = Status2.Success.INSTANCE;
    }

    @Override
    public final void stop(Function0<Unit> onStopped) {
        ConditionalTaskRunner.postIfEnabled(this, () -> unsubscribeThen(this, onStopped));
    }

    /**
     * The new value is ignored, so every change, in either direction, schedules the same check.
     */
    public static final void onSignalChanged(ReadyStateController controller, boolean enabled) {
        controller.scheduleReadyCheck();
    }

    public final void scheduleReadyCheck() {
        // The task reaches sendReadyEvent only if postIfEnabled accepts it.
        ConditionalTaskRunner.postIfEnabled(this, new K3HomeErrorMapper(this));
    }

    public static final void sendReadyEvent(ReadyStateController controller) {
        controller.eventBus.post(new Event2(ProviderType.Secondary.INSTANCE), false);
    }

    public static final void subscribe(ReadyStateController controller) {
        controller.eventSource.listeners.add(controller.listener);
    }

    public static final void unsubscribeThen(ReadyStateController controller, Function0 onStopped) {
        controller.eventSource.listeners.remove(controller.listener);
        ConfigContract.LifecycleDefaults.finishStop(controller, onStopped);
    }
}
