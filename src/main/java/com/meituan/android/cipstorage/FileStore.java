/*
 * Reads and writes whole text files as UTF-8 through Android's AtomicFile, keeping one shared
 * FileHolder per path in a static map. A write first records its value as pending on the holder,
 * then claims it in a second locked step before touching disk. A writer whose value was replaced
 * in between drops its write, leaving the newer one to land. Reads return a pending value, or null
 * for a pending removal, without touching disk.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AtomicFile;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.HashMap;

public final class FileStore {

    /**
     * Guarded by the class lock through getHolder. Entries are never removed, so one holder exists
     * per distinct path for the life of the process.
     */
    public static final HashMap<String, FileHolder> holders = new HashMap<>();

    /**
     * The first context given for a path is kept; later calls with another context reuse the
     * existing holder.
     */
    public synchronized static FileHolder getHolder(final Context context, final String filePath) {
        if (!holders.containsKey(filePath)) {
            holders.put(filePath, new FileHolder(context, filePath));
        }

        return holders.get(filePath);
    }

    public static String readText(final Context context, final String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }

        final FileHolder fileHolder = getHolder(context, filePath);
        if (fileHolder.appContext == null || TextUtils.isEmpty(fileHolder.path)) {
            return null;
        }

        synchronized (fileHolder) {
            // A pending removal makes this return null, since the file is about to be deleted.
            if (fileHolder.pendingRemoval || fileHolder.pendingValue != null) {
                return fileHolder.pendingValue;
            }
        }

        FileInputStream stream = null;
        Reader reader = null;
        String result = null;
        try {
            final File file = new File(fileHolder.path);
            if (!file.exists()) {
                return result;
            }

            // openRead restores from a leftover backup file if an earlier atomic write was
            // interrupted.
            final AtomicFile atomicFile = new AtomicFile(file);
            stream = atomicFile.openRead();
            reader = new InputStreamReader(stream, "UTF-8");
            final StringBuilder sb = new StringBuilder();
            final char[] buffer = new char[16384];
            while (true) {
                int available = reader.read(buffer);
                if (available == -1) {
                    break;
                }
                sb.append(buffer, 0, available);
            }
            // An IOException mid-read leaves result null, so partial content is never returned.
            result = sb.toString();

        } catch (IOException e) {
            //ignored
        } finally {
            FileHolder.closeQuietly(reader);
            FileHolder.closeQuietly(stream);
        }
        return result;
    }

    public static boolean writeText(final Context context, final String filePath, final String value) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        final FileHolder fileHolder = getHolder(context, filePath);
        if (fileHolder.appContext == null || TextUtils.isEmpty(fileHolder.path)) {
            return false;
        }

        boolean needWrite = false;
        synchronized (fileHolder) {
            // Records the request: a null value marks removal unless one is already pending. The
            // comparison is by reference, so the same string object already pending skips the
            // write.
            if (value == null && !fileHolder.pendingRemoval) {
                fileHolder.pendingRemoval = true;
                needWrite = true;
            } else if (fileHolder.pendingValue != value) {
                fileHolder.pendingRemoval = false;
                needWrite = true;
            }

            fileHolder.pendingValue = value;
        }

        // Nothing new to store: the same removal or value is already pending, and its own writer
        // will complete it.
        if (!needWrite) {
            return true;
        }

        AtomicFile atomicFile = null;
        FileOutputStream stream = null;
        OutputStreamWriter writer = null;

        synchronized (fileHolder) {
            // Claims the write: it goes ahead only if the pending state still matches this
            // request, and the pending marker is cleared.
            if (fileHolder.pendingValue == null && value == null && fileHolder.pendingRemoval) {
                fileHolder.pendingRemoval = false;
            } else if (fileHolder.pendingValue == value) {
                fileHolder.pendingValue = null;
            } else {
                // The value has changed, drop this write request.
                return true;
            }
        }

        try {
            final File file = new File(fileHolder.path);
            if (!file.exists()) {
                // Removing a file that does not exist counts as success.
                if (value == null) {
                    //不存在，且要删除，直接返回成功
                    return true;
                }
                boolean createFile = false;
                // Parent directories are created as needed; any failure to create the file returns
                // false.
                if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
                    if (file.createNewFile()) {
                        createFile = true;
                    }
                }

                if (!createFile) {
                    return false;
                }
            }

            atomicFile = new AtomicFile(file);
            if (value != null) {
                stream = atomicFile.startWrite();
                writer = new OutputStreamWriter(stream, "UTF-8");
                writer.write(value);
                writer.flush();
                // finishWrite commits the new content. On IOException, failWrite discards it and
                // the previous file stays in place.
                atomicFile.finishWrite(stream);
            } else {
                atomicFile.delete();
            }
        } catch (IOException e) {
            if (atomicFile != null) {
                atomicFile.failWrite(stream);
            }
            return false;
        } finally {
            FileHolder.closeQuietly(writer);
            FileHolder.closeQuietly(stream);
        }
        return true;
    }

    public static final class FileHolder {
        public final String path;

        public final Context appContext;

        public volatile String pendingValue;

        public volatile boolean pendingRemoval;

        @SuppressWarnings("ConstantConditions")
        public FileHolder(final Context context, final String path) {
            // Prefers the application context so the shared holder does not keep a shorter-lived
            // context alive.
            this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.path = path;
        }

        public static void closeQuietly(final Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (final IOException ignored) {
                    //ignored
                }
            }
        }
    }
}
