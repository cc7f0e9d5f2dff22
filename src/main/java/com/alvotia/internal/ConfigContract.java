package com.alvotia.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ConfigContract {

    void start();

    void stop();

    EventFilter getScheduler();

    Status2 getState();

    void setState(Status2 state);

    void runWith(Function0<Unit> action);

    public static final class LifecycleDefaults {

        public static final void runWith(ConfigContract contract, Function0<Unit> action) {
            contract.setState(Status2.Blocked.INSTANCE);
            action.invoke();
        }
    }
}
