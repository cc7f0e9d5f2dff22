/*
 * Runs one-time startup setup through the Android ContentProvider lifecycle. The system creates
 * the provider and calls onCreate as the app process starts, before the Application's onCreate. So
 * the lifecycle monitor is initialized and the service registry provider is installed without any
 * explicit call from the app. A static flag stops the setup from running twice, and the provider
 * serves no data.
 */
package com.sankuai.xm.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.xm.base.service.AndroidServiceRegistryProvider;
import com.sankuai.xm.base.service.ServiceManager;

public class IMToolsInstaller extends ContentProvider {
    /**
     * Volatile so that a thread reading true outside the lock also sees the setup finished before
     * the flag was set. Once true, it stays true for the life of the process.
     */
    public static volatile boolean installed;

    public IMToolsInstaller() {
    }

    @Override
    public final boolean onCreate() {
        Context context = this.getContext();
        // One-time initialization, guarded by double-checked locking
        if(!installed) {
            synchronized(IMToolsInstaller.class) {
                if(!installed) {
                    // The monitor is initialized before the registry provider is set, and
                    // installed is flipped only after both steps. A racing thread therefore never
                    // skips setup that is still under way.
                    com.sankuai.xm.base.lifecycle.LifecycleMonitor.getInstance().init(context, true);
                    ServiceManager.setRegistryProvider(new AndroidServiceRegistryProvider());
                    installed = true;
                }
            }
        }

        // Returning true tells the system the provider loaded, even when setup was already done by
        // an earlier call.
        return true;
    }

    @Override
    @Nullable
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Every data method is a stub that returns null or zero, so no content is exposed through
        // this provider.
        return null;
    }

    @Override
    @Nullable
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
