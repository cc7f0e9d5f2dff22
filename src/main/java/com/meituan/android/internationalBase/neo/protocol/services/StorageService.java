/*
 * Declares storage Level int constants, MEMORY as 0 and DISK as 1, checked by IntDef.
 */
package com.meituan.android.internationalBase.neo.protocol.services;

import androidx.annotation.IntDef;

public interface StorageService {
    @IntDef({Level.MEMORY, Level.DISK})
    public @interface Level {
        int MEMORY = 0;
        int DISK = 1;
    }
}
