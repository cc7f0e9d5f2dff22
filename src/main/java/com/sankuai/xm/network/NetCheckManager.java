/*
 * Tracks the device's overall network state and notifies registered listeners when the network
 * type changes. init registers a connectivity broadcast receiver and, on Android 14 and above,
 * also a ConnectivityManager network callback. Both paths end in checkNetworkState, which reads
 * the active network and derives a type through NetUtils. Only when that type differs from the
 * cached netType does it store the type, push it to NetUtils and call the listeners on a pool
 * thread. The listener list is shared between addListener and that task, and both lock on the list
 * itself.
 */
package com.sankuai.xm.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.facebook.react.common.network.a_2;
import com.sankuai.xm.base.util.net.NetUtils;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  @Info 监听手机整体联网状态
 *
 */
public final class NetCheckManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile NetCheckManager instance;
    public Context context;
    public NetworkReceiver networkReceiver; // 用于监听网络变化

    public ConnectivityCallback networkCallback; // 用于监听网络变化

    public final ArrayList<NetworkStateListener> listeners = new ArrayList<>();

    /**
     * Null until the first check, so the first event always notifies listeners; after that it
     * holds the last type seen.
     */
    public volatile Integer netType = null;


    public static NetCheckManager getInstance() {
        // The second null check under the class lock stops two threads that both saw null from
        // creating separate instances.
        if (instance == null) {
            synchronized (NetCheckManager.class) {
                if (instance == null) {
                    instance = new NetCheckManager();
                }
            }
        }
        return instance;
    }

    public final void init(Context context) {
        this.context = context;
        if(context != null){
            // 注册网络监听器；
            try {
                // The callback is only registered on Android 14 and above, while the receiver
                // below is registered on every version, so newer devices can report one change
                // twice and the netType cache drops the repeat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Unregister the earlier callback so a repeated init does not leave two
                    // callbacks active.
                    if (this.networkCallback != null) {
                        connectivityManager.unregisterNetworkCallback(this.networkCallback);
                    }
                    networkCallback = new ConnectivityCallback();
                    connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(),
                            networkCallback);
                }

                // The same rule applies to the receiver: drop the old one before registering a new
                // one.
                if (networkReceiver != null) {
                    this.context.unregisterReceiver(networkReceiver);
                }
                networkReceiver = new NetworkReceiver();
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);//ConnectivityManager.CONNECTIVITY_ACTION:网络状态广播
                this.context.registerReceiver(networkReceiver, filter);
            } catch (Exception ex) {
                String msg = ex.getMessage();
                a_2.e(msg);
            }
        }
    }

    public final void addListener(NetworkStateListener listener){
        // Locked on the list because the notifying task iterates it on a pool thread.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
    *  @Info 网络变化监听器
    *
    */
    public static class NetworkReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            a_2.c("NetworkReceiver::onReceive intent = %s", intent);
            // Broadcasts always update the singleton, whichever receiver instance got them.
            checkNetworkState(NetCheckManager.getInstance(), context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

        @Override
        public final void onAvailable(@NonNull Network network) {
            a_2.c("NetworkReceiver::onReceive onAvailable");
            // Uses the context saved by init, because the callback itself carries no context.
            checkNetworkState(NetCheckManager.this, context);
        }

        @Override
        public final void onLost(@NonNull Network network) {
            a_2.c("NetworkReceiver::onReceive onLost");
            checkNetworkState(NetCheckManager.this, context);
        }
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(NetworkInfo networkInfo);
    }

    public static void checkNetworkState(NetCheckManager manager, Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = getActiveNetworkInfo(connectivity);
        int type = NetUtils.getNetworkType(activeNetInfo);
        // The boxed netType is unboxed for the comparison; for example, a cached 1 and a new 1
        // skip notification, while a cached 1 and a new 2 notify.
        if (manager.netType == null || manager.netType != type) {
            manager.netType = type;
            a_2.c("NetCheckManager:: checkNetworkState: netType %d", type);
            NetUtils.setNetworkType(type);
            // Listeners are called on a scheduler task, not on the thread that saw the change.
            // They all receive the NetworkInfo captured above, which is null when the lookup
            // threw.
            ThreadPoolScheduler.getInstance().execute(32, () -> {
                    // Holding the list lock for the whole loop keeps addListener on other threads
                    // from changing the list while it is being iterated.
                    synchronized (manager.listeners) {
                        Iterator iterator = manager.listeners.iterator();
                        while (iterator.hasNext()) {
                            NetCheckManager.NetworkStateListener listener = (NetworkStateListener) iterator.next();
                            listener.onNetworkStateChanged(activeNetInfo);

                        }
                    }
            }
            );
        }
    }

    /**
     * Returns null instead of throwing when the lookup fails, and the caller then derives the type
     * from that null value.
     */
    private static NetworkInfo getActiveNetworkInfo( ConnectivityManager connectivity) {
        NetworkInfo info = null;
        try {
            info =  connectivity.getActiveNetworkInfo();
        } catch (Exception ex) {
            String msg = ex.getMessage();
            a_2.e(msg);
        }
        return info;
    }
}
