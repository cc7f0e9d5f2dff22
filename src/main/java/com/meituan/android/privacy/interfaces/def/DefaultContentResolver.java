/*
 * Holds the context's ContentResolver and forwards updates and observer registration to it. Update
 * passes null selection and arguments, so it changes every row the URI matches.
 */
package com.meituan.android.privacy.interfaces.def;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.meituan.android.privacy.interfaces.PrivacyContentResolver;

/**
 * The app's content resolver for updates.
 */
public class DefaultContentResolver implements PrivacyContentResolver {
    /**
     * Protected so the subclass can add inserts, queries and deletions over the same resolver.
     */
    protected final ContentResolver resolver;

    public DefaultContentResolver(Context context) {
        this.resolver = context.getContentResolver();
    }

    public int update(Uri uri, ContentValues values) {
        return resolver.update(uri, values, null, null);
    }

    public void registerContentObserver(Uri uri, boolean notifyForDescendants, ContentObserver observer) {
        resolver.registerContentObserver(uri, notifyForDescendants, observer);
    }
}
