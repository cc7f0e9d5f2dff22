/*
 * Wraps a Kotlin no-argument function as a Runnable so it can be passed to Java APIs that take
 * Runnable; run simply invokes it.
 */
package com.sankuai.mads.internal.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {

    public final Function0<Unit> action;
    
    @Override
    public final void run() {
        this.action.invoke();
    }
    
    public InvokeRunnable(Function0<Unit> action) {
        this.action = action;
    }
    
}
