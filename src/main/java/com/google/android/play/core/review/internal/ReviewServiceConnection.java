package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The binding to the Play Store's review service: the connection, the bound service, the tasks
 * waiting for it and the callers waiting for a result, who fail once the binding is gone.
 */
public final class ReviewServiceConnection {
    private final Context context;
    private final ReviewLogger logger;
    private final String name;
    private final ServiceConnection serviceConnection;
    private final List<ReviewTaskRunnable> pending = new ArrayList<>();
    private final Set<TaskCompletionSource> completionSources = new HashSet<>();
    private boolean binding;
    private IInterface service;

    public ReviewServiceConnection(Context context, ReviewLogger logger, String name, ServiceConnection serviceConnection) {
        this.context = context;
        this.logger = logger;
        this.name = name;
        this.serviceConnection = serviceConnection;
    }

    public static IInterface getService(ReviewServiceConnection connection) {
        return connection.service;
    }

    public static void setService(ReviewServiceConnection connection, IInterface service) {
        connection.service = service;
    }

    public static ReviewLogger getLogger(ReviewServiceConnection connection) {
        return connection.logger;
    }

    public static Context getContext(ReviewServiceConnection connection) {
        return connection.context;
    }

    public static ServiceConnection getServiceConnection(ReviewServiceConnection connection) {
        return connection.serviceConnection;
    }

    /** Marks the connection as no longer binding. */
    public static void resetState(ReviewServiceConnection connection) {
        connection.binding = false;
    }

    /** Drops the tasks that waited for the service. */
    public static void clearPending(ReviewServiceConnection connection) {
        connection.pending.clear();
    }

    /** Fails every caller still waiting: without the service no result will come. */
    public static void notifyCompletion(ReviewServiceConnection connection) {
        synchronized (connection.completionSources) {
            for (TaskCompletionSource source : connection.completionSources) {
                source.trySetException(new RemoteException(connection.name + " : Binder has died."));
            }
            connection.completionSources.clear();
        }
    }
}
