package com.alvotia.internal;

import java.util.concurrent.Executor;

/**
 * Makes an Executor of the SDK's scheduler, for the platform calls that take one: each task is
 * handed to the EventFilter and runs on its thread.
 */
public final class ExecutorFactory {

    public static Executor create(EventFilter eventFilter) {
        return eventFilter::execute;
    }
}
