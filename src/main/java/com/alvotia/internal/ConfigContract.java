package com.alvotia.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ConfigContract {

    void start();

    void activate();

    void stop(Function0<Unit> onStopped);

    EventFilter getScheduler();

    Status2 getState();

    void setState(Status2 state);

    public static final class LifecycleDefaults {

        public static final void finishStop(ConfigContract contract, Function0<Unit> onStopped) {
            contract.setState(Status2.Blocked.INSTANCE);
            onStopped.invoke();
        }
    }
}
