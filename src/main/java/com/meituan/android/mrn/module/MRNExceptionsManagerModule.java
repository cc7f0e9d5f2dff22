package com.meituan.android.mrn.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.meituan.android.mrn.engine.JSCallExceptionHandler;
import com.meituan.android.mrn.engine.MRNInstance;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The MRN exceptions manager. JS reports its fatal exceptions here, and every added
 * JSCallExceptionHandler is told. MrnTaskRunnable reads the ReactNativeJNI error lines from logcat
 * and hands them to a LogReporter.
 */
public class MRNExceptionsManagerModule extends ReactContextBaseJavaModule {

    /** Receives the collected log text, or "" when nothing usable was read. */
    public interface LogReporter {
        void report(String log);
    }

    public final MRNInstance instance;
    public final DevSupportManager devSupportManager;
    private final CopyOnWriteArrayList<JSCallExceptionHandler> jsCallExceptionHandlers = new CopyOnWriteArrayList<>();

    public MRNExceptionsManagerModule(ReactApplicationContext reactContext, MRNInstance instance,
            DevSupportManager devSupportManager) {
        super(reactContext);
        this.instance = instance;
        this.devSupportManager = devSupportManager;
    }

    @Override
    public String getName() {
        return "ExceptionsManager";
    }

    public void addJSCallExceptionHandler(JSCallExceptionHandler handler) {
        if (handler != null) {
            // A page that loads again on the same instance is told once.
            jsCallExceptionHandlers.addIfAbsent(handler);
        }
    }

    @ReactMethod
    public void reportFatalException(String message, ReadableArray stack, int exceptionId) {
        Exception exception = new Exception(message);
        for (JSCallExceptionHandler handler : jsCallExceptionHandlers) {
            handler.handleException(exception);
        }
    }
}
