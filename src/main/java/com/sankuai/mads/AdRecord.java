/*
 * Holds one ad's count, url and title in public nullable fields; AdRecordBuilder takes all three
 * up front and copies them into a new record on each build call.
 */
package com.sankuai.mads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRecord {
    @Nullable
    public Integer count;
    @Nullable
    public String url;
    @Nullable
    public String title;

    @Nullable
    public final Integer getCount() {
        return this.count;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public static final class AdRecordBuilder {

        @Nullable
        public final String title;

        @Nullable
        public final String url;
        @Nullable
        public final Integer count;

        /**
         * count is a primitive int here, so a record made by this builder always has a non-null
         * count, even though the field allows null.
         */
        public AdRecordBuilder(@Nullable String title, @Nullable String url, int count) {
            this.title = title;
            this.url = url;
            this.count = count;
        }

        @NotNull
        public final AdRecord build() {
            // Each call returns a fresh AdRecord, so one builder can produce several independent
            // records with the same values.
            AdRecord record = new AdRecord();
            record.title = title;
            record.url = url;
            record.count = count;
            return record;
        }
    }
}
