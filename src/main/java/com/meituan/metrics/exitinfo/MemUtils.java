/*
 * Gathers memory diagnostics for the device and the current process and turns them into text.
 * getLmkProp runs the getprop binary and keeps only output lines containing "lmk". getMemoryInfo
 * combines ActivityManager system figures, Java and native heap sizes and Debug memory statistics
 * into one report, and hands its Debug.MemoryInfo to GlobalKeeper as a side effect.
 * getProcMemoryInfo prints a fixed-width PSS summary table, and memLevelToStr names a trim-memory
 * level. Each method is static and independent, so they can be called in any order.
 */
package com.meituan.metrics.exitinfo;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import androidx.annotation.WorkerThread;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.common.GlobalKeeper;
import com.sankuai.common.utils.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MemUtils {
    private static final String TAG = MemUtils.class.getSimpleName();
    /**
     * Divisor that turns byte counts into whole megabytes; integer division truncates, so
     * 1,572,864 bytes (1.5 MB) is reported as 1.
     */
    private static final int MEGA_BYTES = 1024 * 1024;
    /**
     * Right-aligns the label in 21 columns and the value in 8; the second format puts two
     * label/value pairs on one row.
     */
    private static final String memInfoFmt = "%21s %8s\n";
    private static final String memInfoFmt2 = "%21s %8s %21s %8s\n";

    private MemUtils() {
    }

    /**
     * Spawns a child process and blocks on it, so it belongs off the main thread. On an
     * IOException or interruption it logs and returns whatever lines were collected so far,
     * possibly none.
     */
    @WorkerThread
    public static List<String> getLmkProp() {
        List<String> lines = new LinkedList<>();
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("/system/bin/getprop");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            process.waitFor();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("lmk"))
                    lines.add(line);
            }
        } catch (IOException | InterruptedException e) {
            XLog.d(TAG, "getLmkProp err", e);
        } finally {
            // Runs on success and failure alike, so the reader is closed and the child process
            // destroyed even after an exception.
            IOUtils.close(reader);
            if (process != null) {
                process.destroy();
            }
        }
        return lines;
    }

    /**
     * Builds a multi-line report grouped under "-----" headings: system memory from
     * ActivityManager, Java heap from Runtime, native heap from Debug, then process PSS with the
     * raw memory and runtime stats strings. Values suffixed "M" are truncated megabytes.
     */
    public static String getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo systemMemInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(systemMemInfo);

        long maxHeapMem = Runtime.getRuntime().maxMemory() / MEGA_BYTES;
        long totalHeapMem = Runtime.getRuntime().totalMemory() / MEGA_BYTES;
        long freeHeapMem = Runtime.getRuntime().freeMemory() / MEGA_BYTES;
        long nativeHeapMem = Debug.getNativeHeapSize() / MEGA_BYTES;
        long allocNativeMem = Debug.getNativeHeapAllocatedSize() / MEGA_BYTES;
        long fiNativeMem = Debug.getNativeHeapFreeSize() / MEGA_BYTES;

        Debug.MemoryInfo debugMemInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemInfo);
        // Each report call also hands this fresh snapshot to GlobalKeeper.
        GlobalKeeper.setCachedMemoryInfo(debugMemInfo);
        String memInfoAndRunStats = "\nDebug.MemoryInfo.getMemsoryStats: " + debugMemInfo.getMemoryStats() + "\nDebug.getRuntimeStats: " + Debug.getRuntimeStats();

        StringBuilder sb = new StringBuilder();
        // Debug.getPss at the end of this chain is appended unscaled and without the "M" suffix,
        // unlike the figures before it.
        sb.append("-----sys mem info\nActivityManager.MemoryInfo.totalMem: ").append(systemMemInfo.totalMem / MEGA_BYTES).append("M")
                .append("\nActivityManager.MemoryInfo.availMem: ").append(systemMemInfo.availMem / MEGA_BYTES).append("M")
                .append("\nActivityManager.MemoryInfo.threshold: ").append(systemMemInfo.threshold / MEGA_BYTES).append("M")
                .append("\nActivityManager.MemoryInfo.lowMemory: ").append(systemMemInfo.lowMemory)
                .append("\n-----proc java heap\nRuntime.maxMemory: ").append(maxHeapMem).append("M")
                .append("\nRuntime.totalMemory: ").append(totalHeapMem).append("M")
                .append("\nRuntime.freeMemory: ").append(freeHeapMem).append("M")
                .append("\n-----proc native heap\nDebug.getNativeHeapSize: ").append(nativeHeapMem).append("M")
                .append("\nDebug.getNativeHeapAllocatedSize: ").append(allocNativeMem).append("M")
                .append("\nDebug.getNativeHeapFreeSize: ").append(fiNativeMem).append("M")
                .append("\n-----proc mem info\nDebug.getPss: ").append(Debug.getPss())
                .append(memInfoAndRunStats);
        return sb.toString();
    }

    /**
     * Produces a title line, a "Pss(KB)" header and a dashed rule, then one row per summary stat
     * read by key from Debug.MemoryInfo, ending with a row holding both total PSS and total swap.
     */
    public static String getProcMemoryInfo() {
        StringBuilder info = new StringBuilder();
        info.append("\nProcess Summary (From: android.os.Debug.MemoryInfo)\n");
        info.append(String.format(Locale.US, memInfoFmt, "", "Pss(KB)"));
        info.append(String.format(Locale.US, memInfoFmt, "", "------"));
        // If reading or formatting a stat throws, the exception is swallowed and the rows appended
        // before it are still returned, so the result always holds at least the title and header
        // lines.
        try {
            Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memInfo);
            info.append(String.format(Locale.US, memInfoFmt, "Java Heap:", memInfo.getMemoryStat("summary.java-heap")));
            info.append(String.format(Locale.US, memInfoFmt, "Native Heap:", memInfo.getMemoryStat("summary.native-heap")));
            info.append(String.format(Locale.US, memInfoFmt, "Code:", memInfo.getMemoryStat("summary.code")));
            info.append(String.format(Locale.US, memInfoFmt, "Stack:", memInfo.getMemoryStat("summary.stack")));
            info.append(String.format(Locale.US, memInfoFmt, "Graphics:", memInfo.getMemoryStat("summary.graphics")));
            info.append(String.format(Locale.US, memInfoFmt, "Private Other:", memInfo.getMemoryStat("summary.private-other")));
            info.append(String.format(Locale.US, memInfoFmt, "System:", memInfo.getMemoryStat("summary.system")));
            info.append(String.format(Locale.US, memInfoFmt2, "TOTAL:", memInfo.getMemoryStat("summary.total-pss"), "TOTAL SWAP:", memInfo.getMemoryStat("summary.total-swap")));
        } catch (Exception e) {
            // ignored
        }
        return info.toString();
    }

    /**
     * Maps a ComponentCallbacks2 trim level to a lowercase name and always appends the raw number:
     * TRIM_MEMORY_COMPLETE (80) gives "trim_memory_complete_80", and an unlisted level 7 gives
     * "unknown_7".
     */
    public static String memLevelToStr(int level) {
        String r = "unknown";
        switch (level) {
            case TRIM_MEMORY_COMPLETE:
                r = "trim_memory_complete";
                break;
            case TRIM_MEMORY_MODERATE:
                r = "trim_memory_moderate";
                break;
            case TRIM_MEMORY_BACKGROUND:
                r = "trim_memory_background";
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                r = "trim_memory_ui_hidden";
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                r = "trim_memory_running_critical";
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                r = "trim_memory_running_low";
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
                r = "trim_memory_running_moderate";
                break;
            default:
        }
        return r + "_" + level;
    }
}
