package com.meituan.android.recce.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.bridge.BridgeRegistry;
import com.meituan.android.recce.context.BusinessContextCompat;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.logger.RecceLogEvent;
import com.meituan.android.recce.logger.ReportEvent;
import com.meituan.android.recce.statistics.reporter.ReportDispatcher;

import java.util.HashMap;
import java.util.List;
import com.sankuai.android.jarvis.JarvisExecutors;

/**
 * Answers the bridge calls and reports of the script host of one Recce context: a call is handed
 * to the bridge registered under the method's name, with its arguments as a JSON array; failures
 * and the host's panics go to the context's exception dispatcher. An asynchronous call to a bridge
 * method that takes a callback is answered through that callback.
 */
public class RecceBridgeHandler implements HostBridgeHandler {

    private static final byte[] EMPTY = new byte[0];

    public final RecceContextHost context;
    public final BusinessContextCompat businessContext;
    public final BridgeRegistry bridgeRegistry;
    public final RecceInnerExceptionDispatcher exceptionDispatcher;
    private int nextEventId;

    public RecceBridgeHandler(RecceContextHost context, BusinessContextCompat businessContext,
            BridgeRegistry bridgeRegistry, RecceInnerExceptionDispatcher exceptionDispatcher) {
        this.context = context;
        this.businessContext = businessContext;
        this.bridgeRegistry = bridgeRegistry;
        this.exceptionDispatcher = exceptionDispatcher;
    }

    private static JsonArray parseArgs(String args) {
        if (args == null || args.isEmpty()) {
            return new JsonArray();
        }
        JsonElement element = JsonParser.parseString(args);
        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        JsonArray single = new JsonArray();
        single.add(element);
        return single;
    }

    @Override
    public byte[] syncInvokeBridge(String method, String args) {
        return invokeBridge(method, args, null);
    }

    /** The call's result; null when the bridge answers through the callback instead. */
    private byte[] invokeBridge(String method, String args, BridgeCallback callback) {
        int eventId;
        synchronized (this) {
            eventId = ++nextEventId;
        }
        BaseBridge bridge = bridgeRegistry.find(method, eventId);
        if (bridge == null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("method", method);
            ReportDispatcher.reportEventWithContext(context, "recce_bridge_not_found", params);
            return EMPTY;
        }
        try {
            byte[] result = bridge.invoke(parseArgs(args), callback);
            return result != null || callback != null ? result : EMPTY;
        } catch (Exception e) {
            HashMap<String, Object> tags = new HashMap<>();
            tags.put("method", method);
            exceptionDispatcher.handleException(RecceException.RECCE_CONTEXT_ERROR, e, tags);
            return EMPTY;
        }
    }

    /** The call runs off the host's thread; its result is handed to the callback there. */
    @Override
    public void asyncInvokeBridge(String method, String args, AsyncCallback callback) {
        JarvisExecutors.getParallelExecutor().execute(() -> {
            BridgeCallback answer = callback == null ? null : new BridgeCallback() {
                @Override
                public void onSuccess(String result) {
                    callback.onResult(result != null ? result.getBytes() : EMPTY);
                }

                @Override
                public void onFail(String message) {
                    callback.onResult(EMPTY);
                }
            };
            byte[] result = invokeBridge(method, args, answer);
            if (callback != null && result != null) {
                callback.onResult(result);
            }
        });
    }

    @Override
    public void reportError(RecceLogEvent event) {
        ReportDispatcher.reportStatistics(context, event, new HashMap<>());
    }

    @Override
    public void reportEvents(List<ReportEvent> events) {
        if (events == null) {
            return;
        }
        for (ReportEvent event : events) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("labels", event.labels);
            ReportDispatcher.reportTimedEvent(context, event.key, (float) event.duration, params);
        }
    }

    @Override
    public void unhandledPanic(String message) {
        exceptionDispatcher.handleException(RecceException.EVENT_DISPATCH_PANIC, new IllegalStateException(message));
    }
}
