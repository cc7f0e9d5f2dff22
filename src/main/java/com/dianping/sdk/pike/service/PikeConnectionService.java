package com.dianping.sdk.pike.service;

import com.dianping.sdk.pike.PikeBaseClient;
import com.dianping.sdk.pike.PikeUtils;
import com.dianping.sdk.pike.message.IncomingMessage;
import com.dianping.sdk.pike.packet.AliasPacket;
import com.dianping.sdk.pike.packet.MultiTopicPacket;
import com.dianping.sdk.pike.packet.SendPacket;
import com.dianping.sdk.pike.packet.TopicPacket;
import com.meituan.msi.pike.MsiPikeCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pike's connection as its clients see it: the clients, aliases and topics of each biz id, the
 * packets going up and the batches coming down. The aliases and topics are kept so that they
 * stand for the biz id whenever the tunnel carries them; while no tunnel is connected a packet
 * fails with code -64.
 */
public final class PikeConnectionService {
    private final Map<String, List<PikeMessageListener>> clients = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> aliases = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> topics = new ConcurrentHashMap<>();
    private final TopicManager topicManager = new TopicManager();

    public final TopicManager getTopicManager() {
        return topicManager;
    }

    public final void registerClient(String bizId, PikeMessageListener listener) {
        clients.computeIfAbsent(bizId, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public final void unregisterClient(String bizId, PikeMessageListener listener) {
        List<PikeMessageListener> bizClients = clients.get(bizId);
        if (bizClients != null) {
            bizClients.remove(listener);
        }
    }

    /**
     * True when any biz id holds the alias on this connection.
     */
    public final boolean hasAlias(String alias) {
        for (Set<String> bizAliases : aliases.values()) {
            if (bizAliases.contains(alias)) {
                return true;
            }
        }
        return false;
    }

    public final void addCachedAliases(String bizId, List<String> list) {
        valuesOf(aliases, bizId).addAll(list);
    }

    public final void addAlias(AliasPacket packet, MsiPikeCallback callback) {
        Set<String> bizAliases = valuesOf(aliases, packet.bizId);
        if (packet.operation == 0) {
            bizAliases.add(packet.alias);
        } else {
            bizAliases.remove(packet.alias);
        }
        send(packet, callback);
    }

    public final void updateTopic(TopicPacket packet, MsiPikeCallback callback) {
        Set<String> bizTopics = valuesOf(topics, packet.bizId);
        if (packet.subscribeFlag == 1) {
            bizTopics.add(packet.topic);
        } else {
            bizTopics.remove(packet.topic);
        }
        send(packet, callback);
    }

    public final void subscribeTopics(MultiTopicPacket packet, MsiPikeCallback callback) {
        Set<String> bizTopics = valuesOf(topics, packet.bizId);
        if (packet.operation == 0) {
            bizTopics.addAll(packet.topics);
        } else {
            bizTopics.removeAll(packet.topics);
        }
        send(packet, callback);
    }

    public final void sendMessage(MsiPikeCallback callback, SendPacket packet) {
        send(packet, callback);
    }

    /**
     * Hands a batch that came down for the biz id to its clients, as pushes or plain messages.
     */
    public final void onMessageReceived(String bizId, List<IncomingMessage> messages, boolean push) {
        List<PikeMessageListener> bizClients = clients.get(bizId);
        if (bizClients == null || bizClients.isEmpty()) {
            PikeUtils.logWarning("PikeConnectionService", "no client for bizId: " + bizId);
            return;
        }
        for (PikeMessageListener listener : bizClients) {
            if (push) {
                listener.onPushMessageReceived(messages);
            } else {
                listener.onMessageReceived(messages);
            }
        }
    }

    /**
     * The shark tunnel that would carry the packet (tunnel2.TunnelService) is out of the build, so
     * no tunnel is connected.
     */
    private void send(Object packet, MsiPikeCallback callback) {
        PikeBaseClient.notifyFailure(callback, -64, "pike tunnel is not connected: " + packet.getClass().getSimpleName());
    }

    private static Set<String> valuesOf(Map<String, Set<String>> map, String bizId) {
        return map.computeIfAbsent(bizId, key -> ConcurrentHashMap.newKeySet());
    }
}
