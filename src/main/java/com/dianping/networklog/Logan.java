package com.dianping.networklog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dianping.com.nvlinker.NVLinker;

/**
 * The app's local log. Each line is appended, on one writer thread, to the file of its day
 * (yyyy-MM-dd.log) under the log directory; lines written before init wait in memory, up to
 * {@link #MAX_PENDING}. {@link #s} stages the named days' files for upload.
 */
public final class Logan {
    private static final String TAG = "Logan";
    private static final int MAX_PENDING = 500;
    private static final Object LOCK = new Object();
    private static final List<String[]> pending = new ArrayList<>();
    private static final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "logan-writer");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile File logDir;
    private static volatile String appKey;
    private static volatile String deviceId;
    private static volatile NVLinker.ILikner linker;
    private static volatile Map<String, String> customParameters = Collections.emptyMap();

    private Logan() {
    }

    /**
     * Initialises Logan for the app: logs go to files/logan under the app's files directory.
     */
    public static void init(Context context, int appId, String channel, String versionName,
                            NVLinker.ILikner linker) {
        File dir = new File(context.getFilesDir(), "logan");
        start(dir, String.valueOf(appId), channel + "_" + versionName, linker);
    }

    /**
     * Initialises Logan with a log directory given by path; a null or empty path uses files/logan.
     */
    public static void init(Context context, String appKey, String deviceId, String logDir,
                            NVLinker.ILikner linker) {
        File dir = logDir == null || logDir.isEmpty() ? new File(context.getFilesDir(), "logan")
                : new File(logDir);
        start(dir, appKey, deviceId, linker);
    }

    private static void start(File dir, String key, String device, NVLinker.ILikner likner) {
        List<String[]> waiting;
        synchronized (LOCK) {
            appKey = key;
            deviceId = device;
            linker = likner;
            logDir = dir;
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (String[] line : waiting) {
            enqueue(line[0], line[1]);
        }
    }

    public static boolean isInitialized() {
        return logDir != null;
    }

    /**
     * Replaces the custom parameters written with each staged upload; null clears them.
     */
    public static void setCustomParameters(Map<String, String> parameters) {
        customParameters = parameters == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(parameters));
    }

    public static void w(String log, int type) {
        w(log, type, (String[]) null);
    }

    public static void w(String log, int type, String tag) {
        w(log, type, tag == null ? null : new String[]{tag});
    }

    /**
     * Writes one line: time, type, the tags in brackets and the text.
     */
    public static void w(String log, int type, String[] tags) {
        long now = System.currentTimeMillis();
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(now)))
                .append('\t').append(type).append('\t');
        if (tags != null && tags.length > 0) {
            line.append('[');
            for (int i = 0; i < tags.length; i++) {
                if (i > 0) {
                    line.append(',');
                }
                line.append(tags[i]);
            }
            line.append(']');
        }
        line.append('\t').append(log).append('\n');
        String day = day(now);
        synchronized (LOCK) {
            if (logDir == null) {
                if (pending.size() >= MAX_PENDING) {
                    pending.remove(0);
                }
                pending.add(new String[]{day, line.toString()});
                return;
            }
        }
        enqueue(day, line.toString());
    }

    private static void enqueue(final String day, final String line) {
        final File dir = logDir;
        writer.execute(() -> {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            try (OutputStream out = new FileOutputStream(new File(dir, day + ".log"), true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.w(TAG, "write failed", e);
            }
        });
    }

    /**
     * Stages the log files of the given days (yyyy-MM-dd) for upload, under upload/ in the log
     * directory, each with a header naming the union id, the business and the custom parameters.
     * Days without a file are skipped; before init nothing is staged.
     */
    public static void s(String[] dates, String unionId, String biz) {
        final File dir = logDir;
        if (dir == null || dates == null) {
            return;
        }
        final String[] days = dates.clone();
        final String union = unionId == null || unionId.isEmpty() ? unionOf(unionId) : unionId;
        final Map<String, String> params = customParameters;
        writer.execute(() -> {
            File uploadDir = new File(dir, "upload");
            for (String day : days) {
                File source = new File(dir, day + ".log");
                if (!source.isFile() || !uploadDir.isDirectory() && !uploadDir.mkdirs()) {
                    continue;
                }
                File target = new File(uploadDir, biz + "_" + day + ".log");
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(target)) {
                    String header = "unionId=" + union + "\tbiz=" + biz + "\tappKey=" + appKey
                            + "\tdevice=" + deviceId + "\tparams=" + params + "\n";
                    out.write(header.getBytes(StandardCharsets.UTF_8));
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    Log.w(TAG, "stage failed: " + day, e);
                }
            }
        });
    }

    private static String unionOf(String given) {
        NVLinker.ILikner current = linker;
        String union = current == null ? null : current.getUnionID();
        return union == null ? given : union;
    }

    static File getLogDir() {
        return logDir;
    }

    /** The day as its callers name it to {@link #s}: yyyy-MM-dd in the default locale's digits. */
    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
