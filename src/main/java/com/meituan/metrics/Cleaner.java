/*
 * Deletes files under a root directory according to regex rules on absolute paths, then removes
 * empty directories. clean walks the tree and submits a delete task for each file that checkClean
 * approves to a fixed pool sized to the CPU count. It waits for the pool to finish, and only then
 * runs the empty-directory pass, so directories left empty by those deletes can be removed. Debug
 * logging follows LaunchDefender's debug flag, read once in the constructor.
 */
package com.meituan.metrics;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class Cleaner {
    private final List<Pattern> whitelist = new ArrayList<>();
    private final List<Pattern> blacklist = new ArrayList<>();
    /**
     * The result of checkClean for paths that match neither list.
     */
    private boolean cleanOutList = false;
    private boolean isDebug = false;

    /**
     * Copies both lists, so later changes to the caller's lists have no effect; a null list counts
     * as empty.
     */
    public Cleaner(List<Pattern> whitelist, List<Pattern> blacklist, boolean cleanOutList) {
        isDebug = LaunchDefender.instance().isDebug();
        this.cleanOutList = cleanOutList;
        if (whitelist != null) {
            this.whitelist.addAll(whitelist);
        }
        if (blacklist != null) {
            this.blacklist.addAll(blacklist);
        }
    }

    private boolean checkClean(String path) {
        for (Pattern b : blacklist) {
            if (b == null) {
                continue;
            }
            if (b.matcher(path).matches()) {
                return true;
            }
        }
        for (Pattern w : whitelist) {
            if (w == null) {
                continue;
            }
            if (w.matcher(path).matches()) {
                return false;
            }
        }
        return cleanOutList;
    }

    private void cleanEmptyDir(final File file) {
        if (file == null) {
            return;
        }
        // Plain files are ignored here; cleanFiles has already handled them.
        if (file.isDirectory()) {
            String path = file.getAbsolutePath();
            // A directory that is not approved is kept and its subtree is not visited, so empty
            // directories beneath it also stay.
            if (checkClean(path)) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    try {
                        boolean f = file.delete();
                        if (isDebug) {
                            logD((f ? "Delete Dir: " : "Delete Dir Failed: ") + file.getAbsolutePath());
                        }
                    } catch (Throwable t) {
                        logD("Delete Exception " + Log.getStackTraceString(t));
                    }
                } else {
                    // Only the children are visited here; this directory is not deleted in the
                    // same call, even if its children are.
                    for (File temp : files) {
                        cleanEmptyDir(temp);
                    }
                }
            } else {
                if (isDebug) {
                    logD("Not Delete Dir: " + path);
                }
            }
        }
    }

    private void cleanFiles(final File file, final ExecutorService pool) {
        if (file == null) {
            return;
        }
        String path = file.getAbsolutePath();
        // Directories are descended into whatever the lists say; the rules decide only for each
        // file path.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File temp : files) {
                    cleanFiles(temp, pool);
                }
            }
        } else {
            if (checkClean(path)) {
                submitClean(pool, file, "File: ");
            } else {
                if (isDebug) {
                    logD("Not Clean File:" + path);
                }
            }
        }
    }

    private void deleteFile(File file, String prefix) {
        try {
            boolean f = file.delete();
            if (isDebug) {
                logD((f ? "Delete " : "Failed Delete ") + prefix + file.getAbsolutePath());
            }
        } catch (Throwable t) {
            logD("Delete Exception " + Log.getStackTraceString(t));
        }
    }

    private void logD(String message) {
        if (isDebug) {
            System.out.println("LD Cleaner: " + message);
        }
    }

    private void shutdownAndWait(ExecutorService pool) {
        if (pool != null) {
            pool.shutdown();
            try {
                // Waits with no practical time limit, so clean blocks until every submitted delete
                // has run.
                boolean success = pool.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
                if (success) {
                    logD("Clean Done");
                } else {
                    logD("Clean Interrupt");
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared, so callers can
                // still see it.
                Thread.currentThread().interrupt();
                logD("Clean Interrupt " + Log.getStackTraceString(e));
            }
        }
    }

    private void submitClean(ExecutorService pool, final File file, final String prefix) {
        if(pool == null){
            return;
        }
        pool.submit(new Runnable() {
            @Override
            public void run() {
                deleteFile(file, prefix);
            }
        });
    }

    public void clean(File file) {
        try {
            // Any exception from the walk, the wait or the directory pass is swallowed, so clean
            // itself does not throw.
            ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
            cleanFiles(file, pool);
            shutdownAndWait(pool);
            cleanEmptyDir(file);
        } catch (Throwable th) {
            // ignored
        }
    }

}
