/*
 * Visitor that reports each entry to a StorageScan.Listener when walkTree leaves it, passing the
 * depth, the subtree byte total and the path relative to the walk root.
 */
package com.meituan.android.cipstorage;

import java.io.File;

public final class SizeReportVisitor extends FileUtils2.FileVisitor2 {
    public final StorageScan.Listener listener;

    public SizeReportVisitor(StorageScan.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onLeave(File file, long j, int i, String str) {
        int lastIndexOf = str.lastIndexOf(File.separator);
        if (lastIndexOf >= 0) {
            str.substring(0, lastIndexOf);
        }
        this.listener.onEntry(i, j, str);
    }
}
