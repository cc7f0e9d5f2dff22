package com.sankuai.sailor.baseadapter.predownload;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Size-bounded disk cache of downloaded files, least recently used first out. Each entry is the
 * file "key.0" in the cache directory, written as "key.0.tmp" until its editor commits. A journal
 * ("journal") records the entries across runs: "CLEAN key length" for a committed file,
 * "READ key" for a use of it and "REMOVE key" for a dropped one.
 */
public final class PreDownloadCache {
    public static final String JOURNAL_FILE = "journal";
    public static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");

    public final File directory;
    public final long maxSize;
    public final File journalFile;
    /** Entry lengths in access order, eldest first. */
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    public long size;
    public Writer journalWriter;
    public int redundantOpCount;

    private PreDownloadCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, JOURNAL_FILE);
    }

    public static boolean isValidKey(String key) {
        return key != null && KEY_PATTERN.matcher(key).matches();
    }

    /**
     * Opens the cache in the directory, reading the journal left by an earlier run. Entries whose
     * file is gone are dropped, and so are half-written files.
     */
    public static PreDownloadCache open(File directory, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        directory.mkdirs();
        PreDownloadCache cache = new PreDownloadCache(directory, maxSize);
        if (cache.journalFile.exists()) {
            cache.readJournal();
        }
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        LineReader reader = new LineReader(new FileInputStream(journalFile), IoUtils.US_ASCII);
        try {
            while (true) {
                String[] parts;
                try {
                    parts = reader.readLine().split(" ");
                } catch (EOFException end) {
                    break;
                }
                if (parts.length == 3 && "CLEAN".equals(parts[0])) {
                    entries.put(parts[1], Long.parseLong(parts[2]));
                } else if (parts.length == 2 && "REMOVE".equals(parts[0])) {
                    entries.remove(parts[1]);
                } else if (parts.length == 2 && "READ".equals(parts[0])) {
                    entries.get(parts[1]);
                }
            }
        } catch (NumberFormatException e) {
            throw new IOException("corrupt journal", e);
        } finally {
            IoUtils.closeQuietly(reader);
        }
        size = 0;
        for (Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> entry = it.next();
            File file = cleanFile(entry.getKey());
            if (!file.exists() || file.length() != entry.getValue()) {
                file.delete();
                it.remove();
            } else {
                size += entry.getValue();
            }
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".tmp")) {
                    file.delete();
                }
            }
        }
    }

    private synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        File tmp = new File(directory, JOURNAL_FILE + ".tmp");
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), IoUtils.US_ASCII));
        try {
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                writer.write("CLEAN " + entry.getKey() + " " + entry.getValue() + "\n");
            }
        } finally {
            writer.close();
        }
        if (!tmp.renameTo(journalFile)) {
            throw new IOException("cannot write journal in " + directory);
        }
        redundantOpCount = 0;
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), IoUtils.US_ASCII));
    }

    private File cleanFile(String key) {
        return new File(directory, key + ".0");
    }

    /**
     * The committed file of the key, or null when the cache has none.
     */
    public synchronized File getFile(String key) {
        checkKey(key);
        if (entries.get(key) == null) {
            return null;
        }
        File file = cleanFile(key);
        if (!file.exists()) {
            size -= entries.remove(key);
            return null;
        }
        try {
            writeJournal("READ " + key);
        } catch (IOException e) {
            // the file is still given; only this use is not kept for the next run
        }
        return file;
    }

    public synchronized CacheEditor edit(String key) throws IOException {
        checkKey(key);
        return new CacheEditor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        checkKey(key);
        Long length = entries.remove(key);
        if (length == null) {
            return false;
        }
        cleanFile(key).delete();
        size -= length;
        writeJournal("REMOVE " + key);
        return true;
    }

    private void checkKey(String key) {
        if (!isValidKey(key)) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    private void writeJournal(String line) throws IOException {
        journalWriter.write(line + "\n");
        journalWriter.flush();
        if (++redundantOpCount >= 2000 && redundantOpCount >= entries.size()) {
            rebuildJournal();
        }
    }

    private synchronized void commit(CacheEditor editor) throws IOException {
        File dirty = editor.dirtyFile;
        if (!dirty.exists()) {
            throw new IOException("nothing written for " + editor.key);
        }
        File clean = cleanFile(editor.key);
        clean.delete();
        if (!dirty.renameTo(clean)) {
            throw new IOException("cannot rename " + dirty);
        }
        Long old = entries.put(editor.key, clean.length());
        if (old != null) {
            size -= old;
            redundantOpCount++;
        }
        size += clean.length();
        writeJournal("CLEAN " + editor.key + " " + clean.length());
        trimToSize();
    }

    private void trimToSize() throws IOException {
        ArrayList<String> evicted = new ArrayList<>();
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            cleanFile(eldest.getKey()).delete();
            size -= eldest.getValue();
            evicted.add(eldest.getKey());
            it.remove();
        }
        for (String key : evicted) {
            writeJournal("REMOVE " + key);
        }
    }

    /**
     * Writes one entry. Nothing is visible to getFile until commit; abort drops what was written.
     */
    public final class CacheEditor {
        public final String key;
        public final File dirtyFile;
        public boolean done;

        CacheEditor(String key) {
            this.key = key;
            this.dirtyFile = new File(directory, key + ".0.tmp");
        }

        public OutputStream newOutputStream() throws FileNotFoundException {
            return new FileOutputStream(dirtyFile);
        }

        public void commit() throws IOException {
            if (done) {
                throw new IllegalStateException("editor of " + key + " already closed");
            }
            done = true;
            PreDownloadCache.this.commit(this);
        }

        public void abort() {
            done = true;
            dirtyFile.delete();
        }
    }
}
