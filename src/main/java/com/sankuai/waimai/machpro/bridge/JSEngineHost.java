/*
 * Hosts a JS context on either a dedicated JS thread or the main thread, chosen once at
 * construction, and sends every call into JS through dispatch as a BridgeTask. resetEngine builds
 * the bridge and JS context on that thread and starts a Choreographer loop. On each frame the loop
 * dispatches a FrameTask, re-posts itself while the context lives and runs the frame animators.
 * destroy tears down the bridge and context, stops the frame loop and quits a dedicated JS thread.
 * Because most calls are only posted, callers get real return values only when a task runs inline.
 */
package com.sankuai.waimai.machpro.bridge;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.machpro.animator.FrameCallbackManager;
import com.sankuai.waimai.machpro.animator.JSFrameAnimator;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.JsThread;
import com.sankuai.waimai.machpro.util.ThreadUtils;

public final class JSEngineHost implements Choreographer.FrameCallback {

    public final MPContext mpContext;
    public final Thread jsThread;
    public final Handler handler;
    public MPBridge bridge;
    public MPJSContext jsContext;
    public boolean frameCallbackOptIn = false;

    public JSEngineHost(MPContext context) {
        // The config flag is read once here, so later config changes do not affect this host.
        this.frameCallbackOptIn = HornConfigHolder.getInstance().getConfig().frameCallbackOptInUse;
        this.mpContext = context;
        if (context.isRunInJSThread()) {
            context.setMainThreadJS(false);
            JsThread thread = new JsThread();
            jsThread = thread;
            thread.start();
            // The handler is bound to the dedicated thread's looper, so posted tasks run one at a
            // time on that thread in posting order.
            handler = new Handler(thread.getLooper());
        } else {
            // Otherwise JS shares the main thread: jsThread is the main looper's thread and tasks
            // go to the main queue, which lets dispatch run them inline when called from main.
            context.setMainThreadJS(true);
            jsThread = Looper.getMainLooper().getThread();
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public MPBridge getBridge() {
        return bridge;
    }

    public Handler getHandler() {
        return handler;
    }

    public void resetEngine() {
        // Runs on the JS thread, or inline on main, so the old context is released and the new one
        // created on the thread that will use it.
        dispatch(new BridgeTask() {
            @Override
            public Object execute() {
                // Here the context and instance are released before the bridge is destroyed, the
                // reverse of the order used in destroy.
                if (null != jsContext) {
                    jsContext.release();
                    mpContext.getInstance().release();
                }
                if (null != bridge) {
                    bridge.onDestroy();
                }
                // A fresh bridge and context replace the old ones, and the context is given this
                // host's handler before being registered on the MPContext.
                bridge = new MPBridge(mpContext);
                jsContext = new MPJSContext(bridge, false);
                jsContext.attachHandler(handler);
                mpContext.setJSContext(jsContext);
                // Choreographer.getInstance returns the choreographer of the calling thread's
                // looper, so the loop starts on the thread this task runs on; doFrame keeps it
                // going.
                Choreographer.getInstance().postFrameCallback(JSEngineHost.this);
                return null;
            }
        });
    }

    public void destroy() {
        // Depending on config, the frame callback is removed before or after the teardown task.
        try {
            if (frameCallbackOptIn) {
                stopFrameCallback();
            }
            dispatch(new BridgeTask() {
                @Override
                public Object execute() {
                    if (null != bridge) {
                        bridge.onDestroy();
                    }
                    if (null != jsContext) {
                        jsContext.release();
                        mpContext.getInstance().release();
                    }
                    return null;
                }
            });
            if (!frameCallbackOptIn) {
                stopFrameCallback();
            }
        } finally {
            // Placed in finally so that a dedicated JS thread is quit even if an earlier step
            // throws; the main thread is never quit.
            if (handler.getLooper() != Looper.getMainLooper()) {
                if (jsThread instanceof JsThread) {
                    ((JsThread) jsThread).quit();
                }
            }
        }
    }

    public void stopFrameCallback() {
        try {
            // Failures are logged and swallowed so that destroy can continue.
            Choreographer.getInstance().removeFrameCallback(this);
        } catch (Throwable t) {
            CommonUtils.logSdk("MPJSEngine removeFrameCallback error" + t.getMessage());
        }
    }

    public void runScript(final byte[] script, final CompletionCallback callback) {
        dispatch(new BridgeTask() {
            @Override
            public Object execute() {
                if (null != jsContext) {
                    jsContext.evaluate(script);
                }
                // The callback fires after evaluation on the same thread, and also when no JS
                // context exists yet.
                callback.onCompleted();
                return null;
            }
        });
    }

    /**
     * Like the setters below, this is a no-op if no JS context exists when the task runs; the map
     * is captured by reference.
     */
    public void fireEvent(final String eventName, final MachMap data) {
        dispatch(new BridgeTask() {
            @Override
            public Object execute() {
                if (null != jsContext) {
                    jsContext.fireEvent(eventName, data);
                }
                return null;
            }
        });

    }

    public void sendMessage(final MachMap data) {
        dispatch(new BridgeTask() {
            @Override
            public Object execute() {
                if (null != jsContext) {
                    jsContext.sendMessage(data);
                }
                return null;
            }
        });
    }

    public void sendEvent(final MachMap data) {
        dispatch(new BridgeTask() {
            @Override
            public Object execute() {
                if (null != jsContext) {
                    jsContext.sendEvent(data);
                }
                return null;
            }
        });
    }

    public void setPaused(final boolean isPaused) {
        dispatch(new BridgeTask() {
            @Override
            public Object execute() {
                if (null != jsContext) {
                    jsContext.setPaused(isPaused);
                }
                return null;
            }
        });
    }

    public Object invokeComponent(long id, MPComponent component, MachArray args) {
        // Returns the component's result only when dispatch runs inline; when the task is posted,
        // the caller gets null.
        return dispatch(new ComponentInvokeTask(this, component, id, args));
    }

    public Object invokeJS(final String moduleName, final String methodName, final MachArray args) {
        return dispatch(new BridgeTask() {
            @Override
            public Object execute() {
                // jsContext is read when the task runs, not when invokeJS is called.
                return jsContext != null ? jsContext.invoke(moduleName, methodName, args) : null;
            }
        });
    }

    public void setGlobalData(final MachMap data) {
        dispatch(new BridgeTask() {
            @Override
            public Object execute() {
                if (null != jsContext) {
                    jsContext.setGlobalData(data);
                }
                return null;
            }
        });
    }

    public void setConfigData(final MachMap data) {
        dispatch(new BridgeTask() {
            @Override
            public Object execute() {
                if (null != jsContext) {
                    jsContext.setConfigData(data);
                }
                return null;
            }
        });
    }

    // Runs inline when JS runs on the main thread and the caller is on it; otherwise posts to the JS handler.
    public Object dispatch(BridgeTask task) {
        if (mpContext.isMainThreadJS() && ThreadUtils.isMainThread()) {
            return task.execute();
        } else {
            // Posted tasks run later on the handler's thread, where BridgeTask.run discards the
            // result and logs any exception.
            handler.post(task);
        }
        return null;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Returning without re-posting ends the frame loop once the context is gone or released.
        if (null == jsContext || jsContext.isReleased()) {
            return;
        }
        try {
            dispatch(new FrameTask(this));
            // Checked again after dispatch, because on the main-thread path the FrameTask has
            // already run inline.
            if (null != jsContext && !jsContext.isReleased()) {
                Choreographer.getInstance().postFrameCallback(this);
            }
            // The config is read on every frame. The flag selects the per-context frame animator
            // manager; otherwise FrameCallbackManager is used for JS-thread contexts and
            // JSFrameAnimator for main-thread ones.
            boolean useFixFrameMemoryLeak = HornConfigHolder.getInstance().getConfig().fixFrameAnimMemoryLeakInUse;
            if (useFixFrameMemoryLeak) {
                mpContext.getFrameAnimatorManager().runCallbacks();
            } else if (mpContext.isRunInJSThread()) {
                FrameCallbackManager.getInstance().runCallbacks();
            } else {
                JSFrameAnimator.getInstance().runFrame();
            }

        } catch (Throwable t) {
            // If the error came before the re-post, the frame loop stops.
            CommonUtils.logSdk("MPJSEngine doFrame error" + t.getMessage());
        }
    }

    /**
     * Called from runScript's task once the script has been evaluated.
     */
    public interface CompletionCallback {
        void onCompleted();
    }
}
