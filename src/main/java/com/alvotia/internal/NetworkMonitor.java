/*
 * Tracks connectivity changes and answers on-demand queries about the active network. start sets
 * the state to Retry and posts startMonitoring through ConditionalTaskRunner. On API 24 and up
 * that registers a NetworkCallbackImpl as the default network callback; on older versions it
 * registers a ConnectivityReceiver for CONNECTIVITY_CHANGE on the config's Handler. stop posts
 * stopMonitoring, which clears pending callbacks, unregisters the listener type matching the API
 * level and finishes through ConfigContract.LifecycleDefaults. The monitoring flag ensures
 * registration happens once and unregistration happens only after a registration.
 * currentNetworkInfo, currentLinkProperties and detectVpn query ConnectivityManager directly and
 * do not require monitoring to be active.
 */
package com.alvotia.internal;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;


import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.p;
import kotlin.jvm.functions.Function0;

public final class NetworkMonitor implements ConfigContract {
    public final Context context;
    public final EventFilter config;
    public final LinkPropertiesMapper linkPropertiesMapper;

    /**
     * A LinkedHashSet keeps callbacks in insertion order and ignores duplicates. stopMonitoring
     * empties it.
     */
    public final LinkedHashSet<PendingCallback> pendingCallbacks;

    public final ConnectivityManager connectivityManager;
    public final ConnectivityReceiver connectivityReceiver;
    /**
     * True only while a callback or receiver is registered. It is set after a successful
     * registration and cleared after unregistering.
     */
    public final AtomicBoolean monitoring;

    public boolean registered;

    /**
     * Assigned only on the API 24+ path, so it stays null on older devices, which use the receiver
     * instead.
     */
    public NetworkCallbackImpl networkCallback;

    /**
     * Starts as Timeout. start sets Retry, activate sets Success, and setState can set any status.
     */
    public Status2 state;

    public NetworkMonitor(
            Context context, Logger2 logger) {
        this.context = context;
        // The logger is stored as config. It also serves as the scheduler returned by getScheduler
        // and supplies the Handler used for the receiver.
        this.config = logger;
        this.linkPropertiesMapper = new LinkPropertiesMapper();
        this.pendingCallbacks = new LinkedHashSet<>();
        Object systemService = context.getSystemService("connectivity");
        this.connectivityManager = (ConnectivityManager) systemService;
        // This must run after config is assigned, because getScheduler returns config. Built
        // earlier, the receiver would receive null.
        this.connectivityReceiver =
                new ConnectivityReceiver(
                        getScheduler(), new FlagChangeListener(this));
        this.monitoring = new AtomicBoolean(false);
        this.state = Status2.Timeout.INSTANCE;
    }

    public final ConnectionInfo currentNetworkInfo() {
        String subtypeName = null;
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        // A missing network, or one that is neither connected nor connecting, yields null.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            // The type is reported as its numeric constant in text form, for example Wi-Fi
            // (TYPE_WIFI = 1) gives "1". Only mobile networks add a subtype, for example LTE gives
            // "13".
            String typeName = String.valueOf(activeNetworkInfo.getType());
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                subtypeName = String.valueOf(activeNetworkInfo.getSubtype());
            }
            return new ConnectionInfo(typeName, subtypeName);
        }
        return null;
    }

    @Override
    public final void start() {
        this.state = Status2.Retry.INSTANCE;
        // The state changes to Retry synchronously, before the registration task is even posted.
        ConditionalTaskRunner.postIfEnabled(
                this,
                () -> startMonitoring(this));
    }

    @Override
    public final void activate() {
        this.state = Status2.Success.INSTANCE;
    }

    public final DataModel currentLinkProperties() {
        DataModel model = null;
        LinkProperties linkProperties;
        try {
            // A missing active network, null link properties or any thrown error all leave the
            // result null, because the catch swallows every Throwable.
            if (SdkVersion.isAtLeast(
                            SdkVersion.INSTANCE, 21, 0, 2)
                    && (linkProperties =
                                    this.connectivityManager.getLinkProperties(
                                            this.connectivityManager.getActiveNetwork()))
                            != null) {
                model = this.linkPropertiesMapper.convert(linkProperties);
            }
        } catch (Throwable ignore) {
        }
        return model;
    }

    @Override
    public final EventFilter getScheduler() {
        return this.config;
    }

    /**
     * Returns a three-way answer: true or false, or null when it cannot tell, either because
     * capabilities are missing or because a call threw.
     */
    public final Boolean detectVpn() {
        try {
            if (SdkVersion.isAtLeast(
                            SdkVersion.INSTANCE, 23, 0, 2)) {
                Network activeNetwork = this.connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities =
                        this.connectivityManager.getNetworkCapabilities(activeNetwork);
                // On API 23 and up, the active network's capabilities decide the answer through
                // the VPN transport flag.
                return networkCapabilities == null
                        ? null
                        : networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }

            // Before API 23: look for an active tunnel interface
            ArrayList<NetworkInterface> interfaces =
                    new ArrayList<>(Collections.list(NetworkInterface.getNetworkInterfaces()));
            // Only interfaces that are up count, so a tunnel interface that is down does not
            // signal a VPN.
            ArrayList<NetworkInterface> activeInterfaces = new ArrayList<>();
            for (Object interfaceObj : interfaces) {
                NetworkInterface networkInterface = (NetworkInterface) interfaceObj;
                if (networkInterface.isUp()) {
                    activeInterfaces.add(networkInterface);
                }
            }
            ArrayList<String> interfaceNames = new ArrayList<>(p.u(activeInterfaces, 10));
            for (Object interfaceObj : activeInterfaces) {
                NetworkInterface networkInterface = (NetworkInterface) interfaceObj;
                interfaceNames.add(networkInterface.getName());
            }
            // Names must match exactly. For example, an up interface named "tun1" returns false.
            return interfaceNames.contains("tun0") || interfaceNames.contains("ppp0");

        } catch (Throwable ignore) {
            // Any error, such as a SocketException while listing interfaces, yields null rather
            // than false.
            return null;
        }
    }

    @Override
    public final Status2 getState() {
        return this.state;
    }

    @Override
    public final void setState(
            Status2 status) {
        this.state = status;
    }

    @Override
    public final void stop(Function0<kotlin.Unit> onStopped) {
        ConditionalTaskRunner.postIfEnabled(
                this,
                () -> stopMonitoring(this, onStopped));
    }

    public static final void stopMonitoring(
            NetworkMonitor stopMonitoring2, Function0<kotlin.Unit> onStopped) {
        // Pending callbacks are cleared first, even when nothing is registered, so every stop
        // drops them.
        stopMonitoring2.pendingCallbacks.clear();
        // Unregistering only while monitoring avoids removing a listener that was never
        // registered, which the platform rejects with IllegalArgumentException.
        if (stopMonitoring2.monitoring.get()) {
            // This uses the same API 24 split as startMonitoring, so the removed listener is the
            // kind that was added.
            if (SdkVersion.isAtLeast(
                            SdkVersion.INSTANCE, 24, 0, 2)) {
                ConnectivityManager connectivityManager = stopMonitoring2.connectivityManager;
                NetworkCallbackImpl networkCallbackImpl = stopMonitoring2.networkCallback;
                if (networkCallbackImpl == null) {
                    networkCallbackImpl = null;
                }
                connectivityManager.unregisterNetworkCallback(networkCallbackImpl);
            } else {
                stopMonitoring2.context.unregisterReceiver(
                        stopMonitoring2.connectivityReceiver);
            }
            // The flag is cleared only after unregistering, so a later start registers again.
            stopMonitoring2.monitoring.compareAndSet(true, false);
        }

        // finishStop runs on every stop, whether or not anything was unregistered.
        ConfigContract.LifecycleDefaults.finishStop(stopMonitoring2, onStopped);
    }

    public static final void startMonitoring(
            NetworkMonitor startMonitoring2) {
        // An already-running monitor returns at once, so repeated start calls never register
        // twice.
        if (startMonitoring2.monitoring.get()) {
            return;
        }
        if (SdkVersion.isAtLeast(
                        SdkVersion.INSTANCE, 24, 0, 2)) {
            // Each registration creates a new callback and replaces the stored reference, which
            // stopMonitoring later unregisters.
            startMonitoring2.networkCallback =
                    new NetworkCallbackImpl(startMonitoring2);
            try {
                ConnectivityManager connectivityManager = startMonitoring2.connectivityManager;
                NetworkCallbackImpl networkCallback = startMonitoring2.networkCallback;
                connectivityManager.registerDefaultNetworkCallback(
                        networkCallback == null ? null : networkCallback);
            } catch (Throwable ignore) {
                // If registration throws, the method returns before monitoring is set. A later
                // start then retries, and stop skips unregistering.
                return;
            }
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registering with the config's Handler makes broadcasts arrive on that Handler's
            // thread rather than the main thread.
            ReceiverRegistrar.registerReceiver(
                    startMonitoring2.context,
                    startMonitoring2.connectivityReceiver,
                    intentFilter,
                    startMonitoring2.config.getHandler());
        }
        // Reached only after a registration call completed without throwing.
        startMonitoring2.monitoring.compareAndSet(false, true);
    }

    /**
     * A callback waiting in pendingCallbacks; FlagChangeListener dispatches each one on a
     * connectivity change while the monitor is active, and stopMonitoring drops them.
     */
    public interface PendingCallback {
        void dispatch();
    }
}
