/*
 * Starts the global search page request early and hands its one result to whichever side arrives
 * second, keyed by sessionId. preRequest marks the session pending and subscribes a
 * PreRequestCallback to CommonListRepository.load. notifyListener then either calls a listener
 * already registered through addResponseListener or parks the result in cachedResponses for a
 * later addResponseListener to take. Every hand-off locks this manager instance, so whichever of
 * result and listener comes second finds the other.
 */
package com.sankuai.sailor.common.page.repository;

import android.util.Pair;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.mrn.monitor.RequestMonitor;
import com.meituan.android.mrn.network.PreRequestCallback;
import com.sankuai.sailor.common.page.network.CommonListParams;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;
import com.sankuai.sailor.flash.model.FlashListWrapper;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 公共列表接口预发起请求管理器
 *
 * - preRequest 关联 sessionId，发起预请求
 * - addResponseListener 在预请求完成后或进行中注册监听（支持 invoke latest）
 * - 如果预请求已完成且有缓存结果，直接回调
 */
public final class CommonListPreRequestManager {

    /**
     * Volatile so the double-checked lazy init in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile CommonListPreRequestManager instance;

    /**
     * A plain HashSet, touched only inside code synchronized on this manager. A session leaves it
     * only when its result is delivered to a listener, so a cached but unclaimed result keeps the
     * session pending.
     */
    public final HashSet<String> pendingSessions = new HashSet<>();
    /**
     * Holds at most one listener per session; a later listener for the same sessionId replaces the
     * earlier one.
     */
    public final ConcurrentHashMap<String, ResponseListener> listeners = new ConcurrentHashMap<>();
    /**
     * Results that arrived before any listener. addResponseListener removes an entry when it
     * delivers it, so each cached result is handed out once.
     */
    public final ConcurrentHashMap<String, Pair<CommonListResponse, FlashListWrapper>> cachedResponses = new ConcurrentHashMap<>();

    public static CommonListPreRequestManager getInstance() {
        if (instance == null) {
            synchronized (CommonListPreRequestManager.class) {
                if (instance == null) {
                    instance = new CommonListPreRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发起预请求
     *
     * @param params 请求参数
     * @param sessionId 会话ID
     */
    public synchronized void preRequest(CommonListParams params, final String sessionId) {
        TunnelLogger.logRawTagged("CommonListPreRequestManager", "preRequest started, sessionId: " + sessionId + ", api: /api/v2/search/globalpage");

        // Marked pending before the request starts, so isPending is already true while the network
        // call is in flight.
        pendingSessions.add(sessionId);

        // A fresh repository for each pre-request. apiPath must be set before load, and the mapper
        // compares it to decide on hit reporting and validation.
        CommonListRepository repository = new CommonListRepository();
        repository.setApiPath("/api/v2/search/globalpage");

        // The monitor and the subscriber are both bound to this manager and sessionId. The request
        // runs as first_load, so its result carries page size 13.
        repository.load(params, "first_load", new RequestMonitor(this, sessionId))
                .subscribe(new PreRequestCallback(this, sessionId));
    }

    /**
     * 分发预请求结果：已注册监听则直接回调，否则缓存结果
     */
    public static void notifyListener(CommonListPreRequestManager manager, String sessionId, CommonListResponse baseResp, FlashListWrapper flashListWrapper) {
        // Locks the same monitor as the synchronized instance methods, so this check-then-act
        // cannot interleave with addResponseListener for the same session.
        synchronized (manager) {
            ResponseListener listener = manager.listeners.remove(sessionId);
            if (listener != null) {
                TunnelLogger.logRawTagged("CommonListPreRequestManager",
                        "notifyListener: listener found, invoke callback");
                // The callback runs while the manager lock is held, so other calls on this manager
                // wait until it returns. The entry was removed first, so it fires once for this
                // result.
                listener.onResponse(baseResp, flashListWrapper);
                manager.pendingSessions.remove(sessionId);
            } else {
                TunnelLogger.logRawTagged("CommonListPreRequestManager", "notifyListener: listener not found, cache response");
                manager.cachedResponses.put(sessionId, new Pair<>(baseResp, flashListWrapper));
            }
        }
    }

    /**
     * 添加响应监听器
     *
     * 支持 invoke latest 模式：如果响应已缓存，立即回调。
     *
     * @param sessionId 会话ID
     * @param listener 响应监听器
     */
    public synchronized void addResponseListener(String sessionId, ResponseListener listener) {
        // The cached result is removed rather than read, so a second listener for the same session
        // waits for a new result instead of receiving this one again.
        Pair<CommonListResponse, FlashListWrapper> cached = cachedResponses.remove(sessionId);
        if (cached != null) {
            TunnelLogger.logRawTagged("CommonListPreRequestManager", "addResponseListener: response already cached, invoke listener immediately");
            listener.onResponse(cached.first, cached.second);
            pendingSessions.remove(sessionId);
        } else {
            TunnelLogger.logRawTagged("CommonListPreRequestManager", "addResponseListener: response not ready, cache listener");
            // Replaces any earlier listener for this session, so only the latest one is called
            // back.
            listeners.put(sessionId, listener);
        }
    }

    /**
     * 移除响应监听器
     *
     * @param sessionId 会话ID
     */
    public synchronized void removeResponseListener(String sessionId) {
        // Drops only the listener. A result arriving afterwards is cached, and the session stays
        // pending.
        listeners.remove(sessionId);
    }

    /**
     * 检查指定 sessionId 是否有预请求进行中
     */
    public synchronized boolean isPending(String sessionId) {
        return pendingSessions.contains(sessionId);
    }

    /**
     * onResponse is invoked while the manager's lock is held, from either notifyListener or
     * addResponseListener.
     */
    public interface ResponseListener {
        void onResponse(CommonListResponse baseResp, FlashListWrapper flashListWrapper);
        void onLoadDataEnd();
    }
}
