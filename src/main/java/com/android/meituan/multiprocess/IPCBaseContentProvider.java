package com.android.meituan.multiprocess;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Base of the providers through which the app's processes reach a module's IPC service (MSI's
 * MSIIPCMainContentProvider, at "<package>.MSIIPCMainContentProvider"): a subclass names its
 * service. It holds no table, so queries and changes answer nothing.
 */
public abstract class IPCBaseContentProvider extends ContentProvider {

    /** The name of the IPC service this provider stands for. */
    public abstract String getServiceName();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
