/*
 * Shares one underlying listener per publisher among many bridge event ids. The first bindEvent
 * lazily creates the callback around a BroadcastCallback, registers it on the channel, and records
 * a reference-counted Binding per event id. After that, each incoming result is fanned out through
 * publishEvent to every bound container. unbindEvent lowers the count and drops the binding at
 * zero. wrapCallback builds a separate callback that forwards to one publisher without using the
 * bindings. bindEvent, unbindEvent and the broadcast loop all hold the instance lock.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.recce.utils.CommonUtils;
import com.meituan.shadowsong.mss.MssUtil;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.ProtoResultPublisher;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BridgePublisher<Callback> {
    public final short channelId;
    public final String event;
    public boolean registered = false;
    public Callback callback;

    public BridgePublisher(String event, short channelId) {
        this.event = event;
        this.channelId = channelId;
    }

    public BridgePublisher(String event) {
        // Defaults the channel to -1, which publishEvent still writes into the proto.
        this(event, (short) -1);
    }

    public static void publishEvent(BridgePublisher publisher, ProtoResultPublisher containerPublisher, String eventId, JSONObject detail) {
        short channelId = publisher.channelId;
        JSONObject proto = new JSONObject();
        try {
            // channelId is left out only for -32768; any other value, including the default -1, is
            // sent.
            if (channelId != -32768) {
                proto.put("channelId", channelId);
            }
            proto.put("action", publisher.event);
            // idIMEvent is added only when CommonUtils.isEmptyString does not treat eventId as
            // empty.
            if (!CommonUtils.isEmptyString(eventId)) {
                proto.put("idIMEvent", eventId);
            }
            proto.put("detail", detail);
            containerPublisher.publish(proto);
        } catch (Exception e) {
            MssUtil.logVerbose("put inner param failed, channel: %s", channelId);
        }
    }

    public abstract boolean registerCallback(short channelId, Callback callback);
    public abstract Callback newCallback(ProtoResultPublisher handler);

    public final class BroadcastCallback implements ProtoResultPublisher {
        @Override
        public void publish(JSONObject data) {
            // Locks the outer instance so that iterating bindings cannot race with bindEvent or
            // unbindEvent changing the HashMap.
            synchronized (BridgePublisher.this) {
                for (HashMap.Entry<String, Binding> entry : bindings.entrySet()) {
                    Binding binding = entry.getValue();
                    String eventID = entry.getKey();
                    publishEvent(BridgePublisher.this, binding.container, eventID, data);
                }
            }
        }
    }

    /**
     * container is fixed by the first bind of an event id, and count is the number of binds still
     * outstanding.
     */
    public final class Binding {
        public ProtoResultPublisher container;
        public int count;
    }

    // 绑定的事件广播到每个 container
    public final HashMap<String, Binding> bindings = new HashMap<>();
    /**
     * Returns true only when this call is the first active bind for eventId.
     */
    public final synchronized boolean bindEvent(ProtoResultPublisher containerPublisher, String eventId) {
        if (CommonUtils.isEmptyString(eventId)) {
            MssUtil.logInfo("BridgePublisher::bindEvent event failed, event:%s, channel: %s, container: %s, eventId: %s",
                    event, channelId, containerPublisher, eventId);
            return false;
        }

        if (callback == null) {
            callback = newCallback(new BroadcastCallback());
        }
        if (callback == null) {
            MssUtil.logInfo("BridgePublisher::bindEvent callback create failed, event:%s, channel: %s", event, channelId);
            return false;
        }
        // A failed registerCallback leaves registered false, so each later bindEvent tries to
        // register again.
        if (registered == false) {
            registered = registerCallback(channelId, callback);
            MssUtil.logWarning("BridgePublisher::bindEvent register, event:%s, channel: %s, register result: %s,", event, channelId, registered);
        }
        if (registered == false) {
            MssUtil.logVerbose("BridgePublisher::bindEvent callback is not registered, event:%s, channel: %s", event, channelId);
            return false;
        }

        // A later bind with the same eventId but a different container only raises the count; the
        // first container is kept.
        Binding binding = bindings.get(eventId);
        if (binding == null) {
            binding = new Binding();
            binding.count = 0;
            binding.container = containerPublisher;
            bindings.put(eventId, binding);
        }
        binding.count++;
        MssUtil.logWarning("BridgePublisher::bindEvent , event:%s, channel: %s, eventId: %s, count: %s", event, channelId, eventId, binding.count);
        // For example, binding "a" twice returns true and then false.
        return binding.count == 1; // 第1次开启监听
    }

    public final synchronized boolean unbindEvent(String eventId) {
        Binding binding = bindings.get(eventId);
        if (binding == null) {
            MssUtil.logWarning("BridgePublisher::unbindEvent, event:%s, channel: %s, eventId: %s, containerPublisher not exist", event, channelId, eventId);
            // An unknown eventId is reported as fully unbound.
            return true;
        }
        // For example, a count of 2 becomes 1 and returns false, while 1 becomes 0, removes the
        // entry and returns true. Only the binding goes away; callback and registered are
        // untouched, so a later bind reuses them.
        if (--binding.count <= 0) {
            bindings.remove(eventId);
        }
        MssUtil.logWarning("BridgePublisher::unbindEvent , event:%s, channel: %s, eventId: %s, count: %s", event, channelId, eventId, binding.count);
        return binding.count <= 0;
    }

    /**
     * Each call builds a new callback that is neither stored nor registered here, and it publishes
     * with a null event id.
     */
    public final Callback wrapCallback(final ProtoResultPublisher publisher) {
        return newCallback(new ProtoResultPublisher() {
            @Override
            public void publish(JSONObject data) {
                BridgePublisher.publishEvent(BridgePublisher.this, publisher, null, data);
            }
        });
    }

    public final short getChannelId() {
        return channelId;
    }

    public final boolean isRegistered() {
        return registered;
    }
}
