/*
 * Value object for one download: the nested builder collects name, path and status, and build()
 * copies them into a new record stamped with the wall-clock time of that call.
 */
package com.sankuai.waimai.alita.bundle.download.record;

/**
 * 下载记录的bean对象
 */
public final class DownloadRecord {
    public String name;
    public String path;
    public int status;
    public long timestamp;

    public final String getPath() {
        return path;
    }

    public final int getStatus() {
        return status;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getName() {
        return name;
    }

    public static final class DownloadRecordBuilder {
        public String name;
        public String path;
        public int status;

        public final void setName(final String name) {
            this.name = name;
        }

        public final void setPath(final String path) {
            this.path = path;
        }

        public final void resetStatus() {
            // Sets the status to a fixed code; a builder that never calls this keeps status 0, and
            // build() copies whichever value is current.
            this.status = 17720;
        }

        public final DownloadRecord build() {
            // The timestamp is taken when build() runs, not when the fields were set, so two
            // builds from one builder get different times.
            final long currentTimeMillis = System.currentTimeMillis();
            final DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.name = this.name;
            downloadRecord.path = this.path;
            downloadRecord.status = this.status;
            downloadRecord.timestamp = currentTimeMillis;
            return downloadRecord;
        }
    }
}
