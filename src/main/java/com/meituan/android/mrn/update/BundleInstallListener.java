/*
 * Callback contract with one method for the start of a bundle install and one for each outcome.
 * Each method takes a non-null event object. The events are plain holders whose fields are final
 * and set only by their constructors.
 */
package com.meituan.android.mrn.update;

import androidx.annotation.NonNull;

public interface BundleInstallListener {

    void onInstallStart(@NonNull InstallStartEvent event);

    void onInstallSuccess(@NonNull InstallSuccessEvent event);

    void onInstallFailed(@NonNull InstallFailedEvent event);

    final class InstallStartEvent {
        public final String bundleName;

        public InstallStartEvent(String bundleName) {
            this.bundleName = bundleName;
        }
    }

    final class InstallSuccessEvent {
        public final String bundleName;
        public final String version;
        public final String filePath;
        public final BundleInstallType installType;
        public final boolean forceInstall;
        public final boolean fromCache;
        public final long duration;
        public final boolean fromPreload;
        public final int index;
        public final int total;
        public final ResponseBundle bundle;

        /**
         * Argument order differs from field order: bundle comes first, and fromPreload comes last
         * after index and total. Positional callers must follow this signature, not the field
         * list.
         */
        public InstallSuccessEvent(ResponseBundle bundle, String bundleName, String version, String filePath, BundleInstallType installType, boolean forceInstall, boolean fromCache, long duration, int index, int total, boolean fromPreload) {
            this.bundle = bundle;
            this.bundleName = bundleName;
            this.version = version;
            this.filePath = filePath;
            this.installType = installType;
            this.forceInstall = forceInstall;
            this.fromCache = fromCache;
            this.duration = duration;
            this.index = index;
            this.total = total;
            this.fromPreload = fromPreload;
        }
    }

    final class InstallFailedEvent {
        public final String bundleName;
        public final String version;
        public final BundleInstallFailError error;

        /**
         * The numeric failure code is reached through error.getErrorCode(). Nothing here checks
         * error for null.
         */
        public InstallFailedEvent(String bundleName, String version, BundleInstallFailError error) {
            this.bundleName = bundleName;
            this.version = version;
            this.error = error;
        }
    }
}
