package com.meituan.android.privacy.interfaces;

import android.database.Cursor;
import android.net.Uri;

/**
 * Queries and deletions of a content resolver, under their short names.
 */
public interface q {
    Cursor k(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    int a(Uri uri);
}
