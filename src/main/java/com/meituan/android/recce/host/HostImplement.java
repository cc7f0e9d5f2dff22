package com.meituan.android.recce.host;

import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.exception.RecceException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the native script engine that runs a Recce bundle, which this build does not
 * hold. It keeps what the native side hands it (the start message, the loaded root components,
 * the saved page state and the events sent to the page), answers events with an empty result,
 * and after {@link #drop()} answers them with the panic that a dropped engine gives.
 */
public class HostImplement implements HostInterface {

    public final RecceContext context;
    private final Set<Integer> rootViewTags = new LinkedHashSet<>();
    private final List<String> events = new ArrayList<>();
    private byte[] startMessage;
    private String instanceId;
    private String savedState = "";
    private boolean dropped;

    public HostImplement(RecceContext context) {
        this.context = context;
    }

    @Override
    public synchronized void runStart(byte[] startMessage) {
        if (!dropped) {
            this.startMessage = startMessage;
        }
    }

    @Override
    public synchronized void drop() {
        dropped = true;
        rootViewTags.clear();
        events.clear();
    }

    @Override
    public synchronized void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }


    @Override
    public synchronized void loadRootComponent(int rootViewTag, String url) {
        if (!dropped) {
            rootViewTags.add(rootViewTag);
        }
    }

    @Override
    public synchronized void destroyRootView(int rootViewTag) {
        rootViewTags.remove(rootViewTag);
    }

    @Override
    public synchronized void dispatchEvent(int type, int viewId, int param, String data) {
        if (!dropped) {
            events.add(type + ":" + viewId + ":" + param);
        }
    }

    @Override
    public synchronized void dispatchEvent(int type, String name, String data) {
        if (!dropped) {
            events.add(type + ":" + name);
        }
    }

    @Override
    public synchronized RecceEventResult dispatchEventWithResult(int type, String name, String data) {
        if (dropped) {
            return new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
        }
        events.add(type + ":" + name);
        return new RecceEventResult("");
    }

    @Override
    public synchronized RecceEventResult recceEventWithResult(int type, String name, String data) {
        return dispatchEventWithResult(type, name, data);
    }

    @Override
    public synchronized void sendSystemEvent(int event) {
        if (!dropped) {
            events.add(String.valueOf(event));
        }
    }

    @Override
    public synchronized String onSaveRecceInstanceState() {
        return savedState;
    }

    @Override
    public synchronized void restoreRecceInstanceState(byte[] state) {
        savedState = state == null ? "" : new String(state, StandardCharsets.UTF_8);
    }
}
