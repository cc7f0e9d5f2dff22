package com.android.meituan.multiprocess;

import rx.functions.Action1;

/**
 * Error end of a subscription: logs the throwable under the tag that the kind selects (0: push).
 */
public final class ErrorAction implements Action1<Throwable> {
    private final int kind;

    public ErrorAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.error(kind == 0 ? "PushInitializer" : "ErrorAction", throwable);
    }
}
