/*
 * Drives one DynamicContext through its chain of rendering states. execute2 claims the context's
 * running flag and starts at INIT. executeInner creates the state object for the current name and
 * picks a thread for it. executeState runs that state, stores next() and calls executeInner again,
 * until a finished, unknown or failed state reaches finishExecute. The context's running, waiting,
 * lock and runnable fields are shared with waitAndExecute, which lets the main thread pull the
 * next step forward: it cancels a posted step or waits for a background one, and wakeWaiter then
 * hands control to it. destroy() makes each later executeInner return without doing work.
 */
package com.meituan.android.dynamiclayout.api;

import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.dynamiclayout.api.options.ThreadStrategy;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.HashMap;

public final class StateExecutor {
    /**
     * One shared factory per state name. executeInner asks it for a new state object each time,
     * and any name missing from the map, FAIL for example, ends the run through finishExecute.
     */
    public static final HashMap<IRunningState.StateName, IRunningState.IRunningStateFactory> stateHandlers;
    /**
     * Is checked only at the top of executeInner. A step that is already running therefore
     * completes, but the chain does not continue after it.
     */
    public boolean destroyed = false;

    static {
        HashMap<IRunningState.StateName, IRunningState.IRunningStateFactory> hashMap = new HashMap<>();
        stateHandlers = hashMap;
        hashMap.put(IRunningState.StateName.INIT, new RenderStateFactory());
        hashMap.put(IRunningState.StateName.REFRESH, new DoneStateFactory());
        hashMap.put(IRunningState.StateName.LOAD, new PrefetchStateFactory());
        hashMap.put(IRunningState.StateName.PARSE, new TextStateFactory());
        hashMap.put(IRunningState.StateName.BIND, new BindStateFactory());
        hashMap.put(IRunningState.StateName.CREATE, new CreateStateFactory2());
        hashMap.put(IRunningState.StateName.PRE_RENDER, new RenderStateFactory2());
        hashMap.put(IRunningState.StateName.RENDER, new StateFactory());
        hashMap.put(IRunningState.StateName.EMPTY, new CreateStateFactory());
    }

    public static void finishExecute(DynamicContext dynamicContext) {
        // running is released and the holder dropped before listeners are told, so the outcome is
        // fixed by the time anyone sees it.
        dynamicContext.running.set(false);
        dynamicContext.holder = null;
        Logger2.log("StateExecutor", "finishExecute, nextState=%s errorMessage=%s %s", dynamicContext.stateRef.get(), dynamicContext.errorMessage, AbsDynamicState.commonFullInfo(dynamicContext));
        // A FAIL that reaches this point with no recorded cause gets a generic
        // MTFExecuteException, so the notifier's failure carries an exception.
        if (dynamicContext.stateRef.get() == IRunningState.StateName.FAIL && dynamicContext.executeException == null) {
            dynamicContext.executeException = new ExecuteException("MTFExecuteException", dynamicContext.stateRef.get().name(), dynamicContext.errorMessage);
        }
        if (dynamicContext.notifier != null) {
            // Success means any final state other than FAIL.
            dynamicContext.notifier.dispatchResult(dynamicContext.stateRef.get() != IRunningState.StateName.FAIL, dynamicContext.controllerImpl);
        }
        // When this config switch is on, a failed controller is also removed from the callback.
        if (DynamicLayoutConfig.getEnableFailStateBlankFix() && dynamicContext.stateRef.get() == IRunningState.StateName.FAIL && dynamicContext.callback != null && dynamicContext.controllerImpl != null) {
            dynamicContext.callback.remove(dynamicContext.controllerImpl);
        }
        if (dynamicContext.controllerImpl != null) {
            // runPending runs last, after the state, exception and notifications are settled.
            dynamicContext.controllerImpl.runPending();
        }
    }

    public static void setFailureReason(DynamicContext dynamicContext, IRunningState iRunningState) {
        String reason;
        // Acts only when next() returned FAIL and no exception is recorded yet. The step that just
        // ran picks the reason: for example, PARSE gives MTFCreateViewParseFail, while INIT,
        // PRE_RENDER and other states fall back to MTFExecuteException.
        if (dynamicContext.stateRef.get() == IRunningState.StateName.FAIL && dynamicContext.executeException == null) {
            switch (iRunningState.getStateName()) {
                case LOAD:
                    reason = "MTFLoadFail";
                    break;
                case PARSE:
                    reason = "MTFCreateViewParseFail";
                    break;
                case BIND:
                    reason = "MTFCreateViewBindDataFail";
                    break;
                case CREATE:
                    reason = "MTFCreateViewCreateFail";
                    break;
                case RENDER:
                    reason = "MTFCreateViewRenderFail";
                    break;
                default:
                    reason = "MTFExecuteException";
                    break;
            }
            dynamicContext.executeException = new ExecuteException(reason, dynamicContext.stateRef.get().name(), dynamicContext.errorMessage);
        }
    }

    /**
     * Wakes a main thread that is blocked waiting for this execution; returns true if one was waiting.
     */
    public static boolean wakeWaiter(DynamicContext dynamicContext) {
        // On the main thread there is nothing to wake, because that thread is the one that would
        // be blocked.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return false;
        }
        if (!dynamicContext.waiting.get()) {
            return false;
        }
        synchronized (dynamicContext.lock) {
            // Clearing running under the lock ends the polling loop in waitAndExecute. That thread
            // then runs the next step itself through executeInner.
            dynamicContext.running.set(false);
            dynamicContext.lock.notifyAll();
        }
        return true;
    }

    public static boolean stopExecute(DynamicContext dynamicContext) {
        // Applies only when the wait-prefetch switch is on and the context is prefetching
        // (reloading) or skeleton-loading (prepared). The run stops only once blocked is set, and
        // stateRef is left unchanged.
        if (DynamicLayoutConfig.getWaitPrefetchImprove() && (dynamicContext.reloading || dynamicContext.prepared)) {
            if (!dynamicContext.blocked) {
                return false;
            }
            Logger2.log("StateExecutor", "stopExecute, nextState=%s %s", dynamicContext.stateRef.get(), AbsDynamicState.commonFullInfo(dynamicContext));
            // Only a skeleton-loading context removes its controller from the callback when it
            // stops.
            if (dynamicContext.prepared && dynamicContext.callback != null) {
                dynamicContext.callback.remove(dynamicContext.controllerImpl);
            }
            dynamicContext.running.set(false);
            return true;
        }
        return false;
    }

    public final void destroy() {
        this.destroyed = true;
    }

    public final void execute2(DynamicContext dynamicContext, DynamicControllerImpl.ControllerContext controllerContext) {
        // compareAndSet turns a second concurrent call into a logged no-op instead of a parallel
        // run. A successful call always restarts the chain at INIT.
        if (!dynamicContext.running.compareAndSet(false, true)) {
            Logger2.log("StateExecutor", "execute skip, already running %s", AbsDynamicState.commonFullInfo(dynamicContext));
            return;
        }
        dynamicContext.stateRef.set(IRunningState.StateName.INIT);
        executeInner(dynamicContext, controllerContext);
    }

    public final void executeInner(DynamicContext dynamicContext, DynamicControllerImpl.ControllerContext controllerContext) {
        if (this.destroyed) {
            Logger2.log("StateExecutor", "executeInner skip, destroyed %s", AbsDynamicState.commonFullInfo(dynamicContext));
            return;
        }
        // At BIND the callback may park the controller. With the atomic switch on, the check and
        // the enqueue happen in one deferIfBusy call; otherwise isBlocked and enqueuePending run
        // as two separate calls. A parked run releases running and keeps stateRef at BIND.
        if (dynamicContext.stateRef.get() == IRunningState.StateName.BIND && dynamicContext.callback != null) {
            boolean parked;
            boolean blocked = false;
            if (DynamicLayoutConfig.getEnableRenderParkAtomicFix()) {
                parked = dynamicContext.callback.deferIfBusy(dynamicContext.controllerImpl);
            } else {
                if (dynamicContext.callback.isBlocked(dynamicContext.controllerImpl)) {
                    blocked = true;
                    dynamicContext.callback.enqueuePending(dynamicContext.controllerImpl);
                }
                parked = blocked;
            }
            if (parked) {
                Logger2.log("StateExecutor", "[%s]进入阻塞状态,停止执行 %s enableRenderParkAtomicFix=%b", dynamicContext.stateRef.get(), AbsDynamicState.commonFullInfo(dynamicContext), Boolean.valueOf(DynamicLayoutConfig.getEnableRenderParkAtomicFix()));
                dynamicContext.running.set(false);
                return;
            }
        }
        if (dynamicContext.stateRef.get().finished()) {
            finishExecute(dynamicContext);
            return;
        }
        // With the wait-prefetch switch on, a prefetch run stops as soon as its state reports
        // prefetchFinished. Listeners are notified, but dispatchResult is not called, because
        // finishExecute is skipped.
        if (DynamicLayoutConfig.getWaitPrefetchImprove() && dynamicContext.reloading && dynamicContext.stateRef.get().prefetchFinished()) {
            Logger2.log("StateExecutor", "executeInner prefetchFinish %s", AbsDynamicState.commonFullInfo(dynamicContext));
            dynamicContext.running.set(false);
            if (dynamicContext.notifier != null) {
                dynamicContext.notifier.notifyListeners(dynamicContext.controllerImpl);
                return;
            }
            return;
        }
        IRunningState.IRunningStateFactory iRunningStateFactory = stateHandlers.get(dynamicContext.stateRef.get());
        if (iRunningStateFactory == null) {
            Logger2.log("StateExecutor", "executeInner unknown state, nextState=%s %s", dynamicContext.stateRef.get(), AbsDynamicState.commonFullInfo(dynamicContext));
            finishExecute(dynamicContext);
            return;
        }
        IRunningState state = iRunningStateFactory.create();
        boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        ThreadStrategy threadStrategy = dynamicContext.renderer.threadStrategy();
        // Prefetch, skeleton loading and refresh always use the background strategy.
        int ordinal = (dynamicContext.reloading || dynamicContext.prepared || dynamicContext.isRefresh() ? ThreadStrategy.BACKGROUND_THREAD : threadStrategy).ordinal();
        boolean runInBackground = false;
        // Ordinal 0 lets the state's shouldDefer decide. Ordinal 1 runs in the background unless
        // canPrefetch is true. Any other ordinal leaves runInBackground false, which means the
        // main thread.
        if (ordinal != 0) {
            if (ordinal == 1) {
                runInBackground = !state.canPrefetch(dynamicContext);
            }
        } else {
            runInBackground = state.shouldDefer(dynamicContext, controllerContext);
        }
        // A background step requested on the main thread is handed to the renderer's executor.
        if (runInBackground && isMainThread) {
            dynamicContext.renderer.executor().execute(() -> executeState(dynamicContext, controllerContext, state));
            return;
        }
        // A main-thread step requested off the main thread first goes to a main thread already
        // blocked in waitAndExecute. Otherwise it is posted, and the runnable is kept so that
        // waitAndExecute can cancel it and run the step inline.
        if (!runInBackground && !isMainThread) {
            if (wakeWaiter(dynamicContext)) {
                return;
            }
            DelegatingRunnable delegatingRunnable = dynamicContext.runnable = new DelegatingRunnable(this, dynamicContext, controllerContext, state, 0);
            controllerContext.mainHandler.post(delegatingRunnable);
            return;
        }
        // The current thread is already the right one, so the step runs synchronously.
        // executeState then calls back into executeInner, which chains consecutive steps on the
        // same thread.
        executeState(dynamicContext, controllerContext, state);
    }

    public final void executeState(DynamicContext dynamicContext, DynamicControllerImpl.ControllerContext controllerContext, IRunningState iRunningState) {
        // A prefetch or skeleton run that has been stopped skips the step entirely, leaving
        // running false and stateRef unchanged.
        if (stopExecute(dynamicContext)) {
            return;
        }
        boolean failed = false;
        try {
            // When canStart returns false, a pre-check exception is recorded without changing
            // stateRef, and the run goes straight to finishExecute.
            if (iRunningState.canStart(dynamicContext, controllerContext)) {
                if (dynamicContext.notifier != null) {
                    dynamicContext.notifier.notifyStateChanged();
                }
                iRunningState.execute(dynamicContext, controllerContext);
                // stateRef advances only after execute returns normally. A throw leaves it to the
                // catch block, which sets FAIL.
                dynamicContext.stateRef.set(iRunningState.next());
            } else {
                dynamicContext.executeException = new ExecuteException("MTFExecutePreCheckFail", iRunningState.getStateName().name(), dynamicContext.errorMessage);
                failed = true;
            }
        } catch (Throwable throwable) {
            String description;
            // Any Throwable, including an Error, marks the run FAIL. The detailed step description
            // is built only when the stack-detail switch is on.
            dynamicContext.stateRef.set(IRunningState.StateName.FAIL);
            if (DynamicLayoutConfig.getEnableStackDetailMonitor()) {
                if (iRunningState instanceof AbsDynamicState) {
                    description = ExecutionErrors.buildFailureDescription((AbsDynamicState) iRunningState, dynamicContext);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(iRunningState.getStateName());
                    sb.append("执行出错了");
                    description = sb.toString();
                }
                dynamicContext.errorMessage = ExecutionErrors.formatErrorMessage(description, throwable, new Object[0]);
            } else {
                dynamicContext.errorMessage = androidx.appcompat.app.d.c(throwable, new StringBuilder("loader load failed Exception "));
            }
            Logger2.log("StateExecutor", "状态执行异常 state=%s position=%s templateName=%s templateUrl=%s prefetch=%s errMsg=%s", iRunningState.getStateName(), dynamicContext.renderer != null ? Integer.valueOf(dynamicContext.renderer.position) : -1, dynamicContext.templateName, dynamicContext.templateUrl, Boolean.valueOf(dynamicContext.reloading), dynamicContext.errorMessage);
            dynamicContext.executeException = new ExecuteException("MTFExecuteException", iRunningState.getStateName().name(), dynamicContext.errorMessage);
            failed = true;
        }
        if (!failed) {
            // A context destroyed during the step resets its controller and stops here. The flag
            // is cleared first so the reset happens only once.
            if (dynamicContext.destroyed && dynamicContext.controllerImpl != null) {
                Logger2.log("StateExecutor", "releaseTask, nextState=%s %s", dynamicContext.stateRef.get(), AbsDynamicState.commonFullInfo(dynamicContext));
                dynamicContext.destroyed = false;
                dynamicContext.controllerImpl.reset();
                return;
            }
            // A main thread waiting in waitAndExecute takes over from here and runs the next step
            // itself.
            if (wakeWaiter(dynamicContext)) {
                return;
            }
            if (stopExecute(dynamicContext)) {
                return;
            }
            // Records a reason code when next() returned FAIL. The following executeInner then
            // sees a finished state and calls finishExecute.
            setFailureReason(dynamicContext, iRunningState);
            executeInner(dynamicContext, controllerContext);
            return;
        }
        // Under the stack-detail switch, a thrown failure is also reported to the trace as a
        // blank-view failure before the run finishes.
        if (DynamicLayoutConfig.getEnableStackDetailMonitor() && dynamicContext.stateRef.get() == IRunningState.StateName.FAIL && dynamicContext.trace != null) {
            dynamicContext.trace.reportCreateViewResult("view_blank_fail", dynamicContext.errorMessage);
            dynamicContext.trace.dispatchReport("MTFTotalSuccessRatio", dynamicContext.errorMessage, "MTFCreateViewBlankFail");
        }
        setFailureReason(dynamicContext, iRunningState);
        finishExecute(dynamicContext);
    }

    /**
     * Runs the execution on the main thread, first cancelling a posted task or waiting for the
     * background step to finish.
     */
    public final void waitAndExecute(DynamicContext dynamicContext, DynamicControllerImpl.ControllerContext controllerContext) {
        // Only the main thread may wait. Calls from any other thread return without doing
        // anything.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        try {
            // waiting is set before runnable is checked. A background step that finishes during
            // the wait therefore wakes this thread through wakeWaiter instead of posting a new
            // runnable.
            dynamicContext.waiting.set(true);
            DelegatingRunnable delegatingRunnable = dynamicContext.runnable;
            if (delegatingRunnable == null) {
                // Polls in 50 ms waits until running clears or timeout milliseconds pass. For
                // example, a timeout of 200 allows about four waits before execution continues
                // regardless.
                while (dynamicContext.running.get() && SystemClock.elapsedRealtime() - elapsedRealtime < dynamicContext.timeout) {
                    synchronized (dynamicContext.lock) {
                        dynamicContext.lock.wait(50L);
                    }
                }
            } else {
                // A posted step that has not run yet is cancelled and run inline below instead.
                controllerContext.mainHandler.removeCallbacks(delegatingRunnable);
                dynamicContext.runnable = null;
            }
        } catch (Throwable ignored) {
        }
        // waiting is cleared even after a timeout or interrupt. executeInner then continues from
        // the current stateRef on the main thread.
        dynamicContext.waiting.set(false);
        executeInner(dynamicContext, controllerContext);
    }
}
