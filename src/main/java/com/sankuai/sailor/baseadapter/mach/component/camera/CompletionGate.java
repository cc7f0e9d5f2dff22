/*
 * Lets one caller win: the first tryComplete returns true and every later call returns false.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import java.util.concurrent.atomic.AtomicBoolean;

final class CompletionGate {

    private final AtomicBoolean completed = new AtomicBoolean(false);

    public boolean tryComplete() {
        return completed.compareAndSet(false, true);
    }
}
