/*
 * Extends the update-capable resolver with inserts, and with queries and deletions under q's short
 * method names. Each call goes straight to the context's ContentResolver.
 */
package com.meituan.android.privacy.interfaces.def;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meituan.android.privacy.interfaces.q;

/**
 * The app's content resolver for inserts, queries and deletions too.
 */
public class DefaultPrivacyContentResolver extends DefaultContentResolver implements q {

    public DefaultPrivacyContentResolver(Context context) {
        super(context);
    }

    public Uri insert(Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    /**
     * Forwards all five query arguments unchanged to ContentResolver.query.
     */
    @Override
    public Cursor k(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Deletes with a null where clause, so every row the URI matches is removed.
     */
    @Override
    public int a(Uri uri) {
        return resolver.delete(uri, null, null);
    }
}
