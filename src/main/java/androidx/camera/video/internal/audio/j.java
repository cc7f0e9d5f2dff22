/*
 * Runnable that carries two objects and an int kind and, when run, makes one deferred call: an
 * audio source callback, a one-time scroll listener setup, an invitation observer call, or a DNS
 * preload. The preload reads a JSON config of hosts, a timeout and a ttl, resolves the hosts
 * within a time budget, and stores the result as a single entry in the shared cachedResult
 * reference. Unless that config disables it, it also registers a connectivity-change receiver and
 * sets the shared receiverRegistered flag.
 */
package androidx.camera.video.internal.audio;

import android.content.Context;
import android.content.IntentFilter;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.DynamicHeightScrollListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.cronet.nativec.CronetNativeDNS;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.meituan.common.net.HostResolver;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUIConferenceInvitationManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Dispatches on kind: 0 audio, 2 scroll listener, 3 DNS preload, and any other value the
 * invitation observer. (Kind 1 was the lifecycle DispatchQueue's own enqueue lambda, which the
 * served lifecycle jar carries itself.)
 */
public final class j implements Runnable {
    public final int a;
    public final Object b_3;
    public final Object c;

    public j(Object first, Object second, int kind) {
        this.a = kind;
        this.b_3 = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Assigned on every path that reaches its use, from the optional networkchanged_disable
        // field.
        boolean networkChangeDisabled;
        int i = this.a;
        if (i == 0) {
            AudioSource.i((AudioSource) this.b_3, (AudioSource.AudioSourceCallback) this.c);
        } else if (i == 2) {
            DynamicHeightScrollListener dynamicHeightScrollListener = (DynamicHeightScrollListener) this.b_3;
            // The d flag limits this setup to one success: it is set only after a call on a
            // RecyclerView with children, so a run while the view is empty leaves it unset and a
            // later run can try again.
            if (!dynamicHeightScrollListener.d) {
                RecyclerView recyclerView = (RecyclerView) this.c;
                if (recyclerView.getChildCount() > 0) {
                    dynamicHeightScrollListener.a(recyclerView, false);
                    dynamicHeightScrollListener.d = true;
                }
            }
        } else if (i != 3) {
            // Kind 3 is the DNS branch, so every kind other than 0, 2 and 3 reaches the invitation
            // manager here.
            TUIConferenceInvitationManagerImpl.d((TUIConferenceInvitationManagerImpl) this.b_3, (TUIConferenceInvitationManager.Observer) this.c);
        } else {
            AtomicReference<CronetNativeDNS.DnsCacheEntry> atomicReference = CronetNativeDNS.cachedResult;
            Context context = (Context) this.b_3;
            // A null context or config ends the run without touching the cache.
            if (context == null) {
                return;
            }
            JsonObject jsonObject = (JsonObject) this.c;
            if (jsonObject != null) {
                // Any exception thrown before the store leaves cachedResult unchanged, because the
                // catch swallows it.
                try {
                    JsonElement hostsElement = jsonObject.get("hosts");
                    // The config needs a nonempty hosts array plus primitive timeout and ttl
                    // values; if any is missing, the run returns with nothing stored.
                    if (hostsElement != null && hostsElement.isJsonArray()) {
                        JsonArray asJsonArray = hostsElement.getAsJsonArray();
                        if (asJsonArray != null && asJsonArray.size() > 0) {
                            JsonElement timeoutElement = jsonObject.get("timeout");
                            if (timeoutElement != null && timeoutElement.isJsonPrimitive()) {
                                JsonElement ttlElement = jsonObject.get("ttl");
                                if (ttlElement != null && ttlElement.isJsonPrimitive()) {
                                    // getAsInt throws on a non-numeric primitive, and the catch
                                    // absorbs that.
                                    int ttlValue = ttlElement.getAsInt();
                                    int timeoutValue = timeoutElement.getAsInt();
                                    // The timeout is compared in milliseconds against wall-clock
                                    // time elapsed since this start.
                                    long currentTimeMillis = System.currentTimeMillis();
                                    HashMap hashMap = new HashMap();
                                    Iterator<JsonElement> it = asJsonArray.iterator();
                                    // Resolve hosts until the list ends or the time budget is used up
                                    while (true) {
                                        if (it.hasNext()) {
                                            JsonElement next = it.next();
                                            // Non-primitive entries are skipped without checking
                                            // the budget.
                                            if (!next.isJsonPrimitive()) {
                                                continue;
                                            } else {
                                                String asString = next.getAsString();
                                                if (asString != null) {
                                                    // Hosts that resolve to no addresses stay out of the
                                                    // map, so only hosts with results are cached.
                                                    ArrayList addresses = HostResolver.resolve(asString);
                                                    if (addresses.size() > 0) {
                                                        hashMap.put(asString, addresses);
                                                    }
                                                    // The budget is checked only after each resolve, so
                                                    // one slow lookup can overrun it. With a timeout of
                                                    // 500, a lookup finishing at 620 ms stops the loop,
                                                    // but its addresses are already kept.
                                                    if (System.currentTimeMillis() - currentTimeMillis > ((long) timeoutValue)) {
                                                        break;
                                                    }
                                                } else {
                                                    continue;
                                                }
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    // If no host resolved, nothing is stored and no receiver is
                                    // registered.
                                    if (hashMap.size() > 0) {
                                        if (jsonObject.has("networkchanged_disable")) {
                                            JsonElement disableElement = jsonObject.get("networkchanged_disable");
                                            if (disableElement == null || !disableElement.isJsonPrimitive()) {
                                                networkChangeDisabled = false;
                                            } else {
                                                networkChangeDisabled = disableElement.getAsBoolean();
                                            }
                                        } else {
                                            networkChangeDisabled = false;
                                        }
                                        // When network-change tracking is disabled, -2 is stored
                                        // in place of the current network type.
                                        int networkType = networkChangeDisabled ? -2 : NetWorkUtils.getNetworkType(context);
                                        long ttl = (long) ttlValue;
                                        long now = System.currentTimeMillis();
                                        // The new entry replaces whatever cachedResult held. Its
                                        // timestamp is taken after resolution finished, not at the
                                        // start, so the ttl counts from when the map was complete.
                                        CronetNativeDNS.DnsCacheEntry dnsCacheEntry = new CronetNativeDNS.DnsCacheEntry(0);
                                        dnsCacheEntry.ips = hashMap;
                                        dnsCacheEntry.ttl = ttl;
                                        dnsCacheEntry.timestamp = now;
                                        dnsCacheEntry.networkType = networkType;
                                        CronetNativeDNS.cachedResult.set(dnsCacheEntry);
                                        // The receiver is registered on the application context
                                        // rather than the passed one. receiverRegistered is set
                                        // only after registerReceiver returns, so if that call
                                        // throws, the flag stays false.
                                        if (!networkChangeDisabled) {
                                            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                                            context.getApplicationContext().registerReceiver(CronetNativeDNS.DnsHolder.INSTANCE, intentFilter);
                                            CronetNativeDNS.receiverRegistered.set(true);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
