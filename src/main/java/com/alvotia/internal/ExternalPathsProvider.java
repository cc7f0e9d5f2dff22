/*
 * Returns absolute paths of a named file in two places, but only when a stored boolean flag is
 * set. One place is the app's external files directory; the other is a named directory in shared
 * external storage. The flag key, directory name and file name all come from LazyStrings.
 */
package com.alvotia.internal;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.builders.SetBuilder;
import kotlin.collections.l0;
import kotlin.io.c;

public final class ExternalPathsProvider {
    public final SettingsReader storage;

    public ExternalPathsProvider(SettingsReader settings) {
        this.storage = settings;
    }

    public final Set<String> getPaths() {
        // A missing or false flag returns an empty set without touching the context or storage.
        if (!this.storage.getBoolean((String) LazyStrings.pathsFlagKey.getValue(), false)) {
            return l0.d();
        }
        Object result;
        try {
            SetBuilder<String> builder = l0.b();
            Context context = SdkContext.context;
            // An uninitialized SdkContext throws here, and the catch below turns that into an
            // empty set.
            if (context == null) {
                throw new NullPointerException("Using SDK context before initialization");
            }
            File externalFilesDir = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable; then only the
            // shared-storage path is added, so the set holds one or two entries.
            if (externalFilesDir != null) {
                builder.add(new File(externalFilesDir, (String) LazyStrings.pathsFileName.getValue()).getAbsolutePath());
            }
            File file = c.b(Environment.getExternalStorageDirectory(), (String) LazyStrings.pathsDirName.getValue());
            builder.add(new File(file, (String) LazyStrings.pathsFileName.getValue()).getAbsolutePath());
            result = l0.a(builder);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Any failure while resolving the directories yields an empty set.
        if (Results.isFailure(result)) {
            result = l0.d();
        }
        return (Set) result;
    }
}
