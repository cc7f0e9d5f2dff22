/*
 * Records become JSON through toJson, join a shared pending list, and reach the file only through
 * flush, which hands the drained list to a single worker thread so batches are written one at a
 * time, in order. Until init supplies a context, write drops each batch it drains. City, region
 * and custom parameters are read when a record is added, so later changes leave pending records as
 * they were.
 */
package com.meituan.android.common.babel;

import android.content.Context;

import com.meituan.android.common.kitefly.KiteFly;
import com.meituan.android.common.kitefly.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's report log. Each record is completed with the app's values (config, city, region,
 * custom parameters) and kept, one JSON line each, in babel/records.log under the app's files;
 * plain records are written in batches, real-time ones (logRT) at once. The file is cut to its
 * newer half when it passes MAX_FILE_BYTES.
 */
public final class Babel {
    /**
     * Checked after each append: a file of 1,048,577 bytes or more is trimmed, one of exactly
     * 1,048,576 is kept.
     */
    static final long MAX_FILE_BYTES = 1024 * 1024;
    /**
     * A plain record forces a flush once pending holds 20, counting records queued by logRT but
     * not yet written.
     */
    static final int BATCH = 20;

    static volatile Context context;
    static volatile BabelConfig config;
    static volatile String cityId = "";
    static volatile String region = "";
    static final Map<String, String> customParameters = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * add appends and the worker drains under synchronized (pending), so a record is written at
     * most once.
     */
    static final List<JSONObject> pending = new ArrayList<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private Babel() {
    }

    public static void init(Context ctx) {
        init(ctx, null);
    }

    public static void init(Context ctx, BabelConfig babelConfig) {
        if (ctx != null) {
            // A null ctx leaves any earlier context in place.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        // A null config keeps the previous one, so init(ctx) after init(ctx, config) does not
        // clear it.
        if (babelConfig != null) {
            config = babelConfig;
        }
    }

    public static void setCityId(String id) {
        cityId = id == null ? "" : id;
    }

    public static void setRegion(String r) {
        region = r == null ? "" : r;
    }

    public static void setCustomParameters(Map<String, String> params) {
        // Replaces rather than merges; a null map leaves the parameters empty.
        customParameters.clear();
        if (params != null) {
            customParameters.putAll(params);
        }
    }

    public static void log(Log log) {
        add(log, false);
    }

    public static void log(String category, String details, Map<String, Object> optional) {
        add(new Log.Builder(details).reportChannel(category).tag(category).optional(optional).build(), false);
    }

    public static void logRT(Log log) {
        add(log, true);
    }

    /**
     * Each log is queued without forcing a write and one flush follows, so the list goes out as a
     * single task; null entries are skipped by add.
     */
    public static void logRT(List<Log> logs) {
        if (logs == null) {
            return;
        }
        for (Log log : logs) {
            add(log, false);
        }
        flush();
    }

    public static void logRT(String category, String details, Map<String, Object> optional) {
        add(new Log.Builder(details).reportChannel(category).tag(category).optional(optional).build(), true);
    }

    static JSONObject toJson(Log log) {
        Map<String, Object> m = new HashMap<>();
        m.put("category", log.getCategory());
        m.put("tag", log.getTag());
        m.put("value", log.getValue());
        m.put("details", log.getDetails());
        m.put("ts", log.ts);
        if (log.getOptional() != null) {
            m.put("optional", new JSONObject(log.getOptional()));
        }
        m.put("city", cityId);
        m.put("region", region);
        // Copying under the map's lock keeps setCustomParameters from changing it while JSONObject
        // iterates over it.
        synchronized (customParameters) {
            m.put("custom", new JSONObject(customParameters));
        }
        // Read once so every config field comes from the same BabelConfig even if init replaces it
        // meanwhile.
        BabelConfig c = config;
        if (c != null) {
            m.put("appVersion", c.getAppVersion());
            m.put("buildVersion", c.getBuildVersion());
            m.put("channel", c.getChannel());
            m.put("uuid", c.getUuid());
            m.put("apkHash", c.getApkHash());
            Map<String, Object> query = c.getAppQuery();
            if (query != null) {
                m.put("appQuery", new JSONObject(query));
            }
        }
        return new JSONObject(m);
    }

    private static void add(Log log, boolean now) {
        if (log == null) {
            return;
        }
        if (KiteFly.isDebug()) {
            android.util.Log.d("Babel", log.toString());
        }
        // networkOnly records are still printed when KiteFly.isDebug() holds but are never queued
        // or written.
        if (log.networkOnly) {
            return;
        }
        JSONObject json = toJson(log);
        boolean write;
        synchronized (pending) {
            pending.add(json);
            write = now || pending.size() >= BATCH;
        }
        if (write) {
            flush();
        }
    }

    /** Writes the pending records to the file. */
    public static void flush() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                List<JSONObject> batch;
                synchronized (pending) {
                    // Copy and clear happen under one lock, so later records wait for the next
                    // flush; an empty batch is ignored by write.
                    batch = new ArrayList<>(pending);
                    pending.clear();
                }
                write(batch);
            }
        });
    }

    static File file() {
        Context c = context;
        return c == null ? null : new File(new File(c.getFilesDir(), "babel"), "records.log");
    }

    static void write(List<JSONObject> batch) {
        File f = file();
        if (f == null || batch.isEmpty()) {
            return;
        }
        File dir = f.getParentFile();
        // The batch has already left pending, so a directory that cannot be made loses it.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (JSONObject json : batch) {
            sb.append(json.toString()).append('\n');
        }
        // Appends; on an IOException the batch is lost and no trim is attempted.
        try (FileOutputStream out = new FileOutputStream(f, true)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        if (f.length() > MAX_FILE_BYTES) {
            trim(f);
        }
    }

    private static void trim(File f) {
        try {
            byte[] all = java.nio.file.Files.readAllBytes(f.toPath());
            // Moves from the middle byte to the next newline so the kept part starts on a whole
            // record. Example: 1,100,000 bytes gives from = 550,000; a newline at 550,040 keeps
            // the 549,959 bytes after it.
            int from = all.length / 2;
            while (from < all.length && all[from] != '\n') {
                from++;
            }
            try (FileOutputStream out = new FileOutputStream(f, false)) {
                // With no newline after the middle, from equals the length, so the count is 0 and
                // the file is emptied.
                out.write(all, Math.min(from + 1, all.length), Math.max(0, all.length - from - 1));
            }
        } catch (IOException e) {
            // If reading or rewriting fails, the whole file is deleted.
            f.delete();
        }
    }
}
