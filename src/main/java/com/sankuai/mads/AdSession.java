/*
 * Pairs an ad record with a name and a mutable index that starts at 0; record and name are fixed
 * at construction, while index changes only through setIndex or direct field writes.
 */
package com.sankuai.mads;

import org.jetbrains.annotations.NotNull;

public final class AdSession {
    @NotNull
    public final AdRecord record;
    @NotNull
    public final String name;
    public int index;

    public AdSession(AdRecord record, String key) {
        this.record = record;
        this.name = key;
        this.index = 0;
    }

    @NotNull
    public final AdRecord getRecord() {
        return this.record;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
