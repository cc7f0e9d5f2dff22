package com.alvotia.internal;

import androidx.browser.trusted.h;

public abstract class BaseTaskException extends Exception {
    @Override
    public final String getMessage() {
        return message;
    }

    public final String message;

    public BaseTaskException(String reason) {
        super(reason);
        this.message = reason;
    }

    /**
     * The flags argument is ignored. It only selects this overload, which delegates to the
     * single-argument constructor.
     */
    public BaseTaskException(String reason, int flags) {
        this(reason);
    }

    /**
     * Messages are built from "Reason: " and the given text. The no-argument constructors take the
     * same path with a fixed text, so every message carries the prefix.
     */
    public static final class TaskExecutionException extends BaseTaskException {
        public TaskExecutionException() {
            this("An error occurred during the task execution.");
        }

        public TaskExecutionException(String reason) {
            super(h.c("Reason: ", reason), 0);
        }
    }

    public static final class MainThreadException extends BaseTaskException {
        public MainThreadException() {
            this("You must not call this method from the main thread.");
        }

        public MainThreadException(String reason) {
            super(h.c("Reason: ", reason), 0);
        }
    }
}
