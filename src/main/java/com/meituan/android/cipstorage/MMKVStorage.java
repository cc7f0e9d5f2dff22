/*
 * Keeps a key-value file as one JSON object. A static map keyed by file path holds the parsed
 * object, so all instances on one path share it. Each get and put locks that map and loads the
 * object on first use, or on every access in mode 2. Each change then writes the whole object out
 * through a temporary file that is renamed over the target. The value prefix lets several
 * instances share one file, each seeing only the keys that start with its prefix.
 */
package com.meituan.android.cipstorage;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A key-value file: root/keyPrefix.kv, one JSON object whose keys carry the value prefix. Reads
 * are served from memory, one copy per file for all instances; every write is written through to
 * the file.
 */
public final class MMKVStorage {
    public final File file;
    public final String valuePrefix;
    public final int mode;
    /**
     * Also the lock for every read and write; synchronized is reentrant, so put can call data and
     * write while already holding it.
     */
    private static final Map<String, JSONObject> DATA = new HashMap<>();

    public MMKVStorage(String root, String keyPrefix, String valuePrefix, int mode) {
        this.file = new File(root, keyPrefix + ".kv");
        // A null prefix becomes empty, so such an instance sees and clears every key in the file.
        this.valuePrefix = valuePrefix == null ? "" : valuePrefix;
        this.mode = mode;
    }

    private JSONObject data() {
        synchronized (DATA) {
            // mode 2 is shared between processes: the file is read again on every access
            JSONObject data = DATA.get(file.getPath());
            if (data == null || mode == 2) {
                data = read();
                DATA.put(file.getPath(), data);
            }
            return data;
        }
    }

    private JSONObject read() {
        JSONObject data = new JSONObject();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                // The buffer is sized from the file length; the loop stops early at end of stream
                // if the file shrank meanwhile.
                byte[] buf = new byte[(int) file.length()];
                int n = 0;
                while (n < buf.length) {
                    int r = in.read(buf, n, buf.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                // Only the n bytes actually read are decoded.
                data = new JSONObject(new String(buf, 0, n, StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                // An unreadable or unparsable file reads as empty, so the next write replaces its
                // content.
                data = new JSONObject();
            }
        }
        return data;
    }

    private boolean write() {
        synchronized (DATA) {
            return writeLocked();
        }
    }

    private boolean writeLocked() {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        JSONObject data = DATA.get(file.getPath());
        // Nothing loaded for this path means nothing to write, which counts as success.
        if (data == null) {
            return true;
        }
        // Writing to file.kv.tmp and renaming leaves the previous file intact if the write fails;
        // the result is renameTo's, false when the rename fails.
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }

    private boolean put(String key, Object value) {
        synchronized (DATA) {
            try {
                // The prefix is prepended, so with prefix "a_" the key "x" is stored as "a_x".
                // JSONObject.put throws for NaN or infinite doubles, so putDouble(Double.NaN, key)
                // returns false.
                data().put(valuePrefix + key, value);
            } catch (JSONException e) {
                return false;
            }
            return write();
        }
    }

    private Object get(String key) {
        synchronized (DATA) {
            return data().opt(valuePrefix + key);
        }
    }

    public void clearAll() {
        synchronized (DATA) {
            Iterator<String> it = data().keys();
            while (it.hasNext()) {
                // Only this instance's keys go; other prefixes in the same file stay.
                if (it.next().startsWith(valuePrefix)) {
                    it.remove();
                }
            }
            write();
        }
    }

    public boolean contains(String key) {
        return get(key) != null;
    }

    public void flush() {
        write();
    }

    public Map<String, ?> getAll() {
        synchronized (DATA) {
            Map<String, Object> map = new HashMap<>();
            JSONObject d = data();
            Iterator<String> it = d.keys();
            while (it.hasNext()) {
                String k = it.next();
                if (k.startsWith(valuePrefix)) {
                    Object v = d.opt(k);
                    // The prefix is cut off again, so "a_x" comes back as "x", and stored arrays
                    // come back as string sets.
                    map.put(k.substring(valuePrefix.length()), v instanceof JSONArray ? toSet((JSONArray) v) : v);
                }
            }
            return map;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        Object v = get(key);
        // Only a stored Boolean counts; a stored string "true" yields def.
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public byte[] getBytes(String key) {
        Object v = get(key);
        return v instanceof String ? Base64.decode((String) v, Base64.NO_WRAP) : null;
    }

    public double getDouble(double def, String key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : def;
    }

    public float getFloat(String key, float def) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).floatValue() : def;
    }

    public int getInt(String key, int def) {
        Object v = get(key);
        // Any stored number is narrowed, so a stored long 4294967297 reads back as 1.
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public long getLong(String key, long def) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    @SuppressWarnings("unchecked")
    public Object getObject(String key, ObjectSerializer serializer, Serializable def) {
        Object v = get(key);
        if (!(v instanceof String)) {
            return def;
        }
        // A string the serializer cannot turn into an object, giving null, also yields def.
        Object o = serializer.deserializeFromString((String) v);
        return o == null ? def : o;
    }

    public String getString(String key, String def) {
        Object v = get(key);
        return v instanceof String ? (String) v : def;
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        Object v = get(key);
        return v instanceof JSONArray ? toSet((JSONArray) v) : def;
    }

    private static Set<String> toSet(JSONArray array) {
        Set<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            // optString turns each element into a string; equal strings collapse into one entry.
            set.add(array.optString(i));
        }
        return set;
    }

    public boolean putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public boolean putBytes(String key, byte[] value) {
        // A null value removes the key instead of storing it.
        return value == null ? remove(key) : put(key, Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean putDouble(double value, String key) {
        return put(key, value);
    }

    public boolean putFloat(String key, float value) {
        // Stored as a double, so 0.1f read back with getDouble gives 0.10000000149011612.
        return put(key, (double) value);
    }

    public boolean putInt(int value, String key) {
        return put(key, value);
    }

    public boolean putLong(long value, String key) {
        return put(key, value);
    }

    public <T> boolean putObject(String key, T value, ObjectSerializer<T> serializer) {
        String s = serializer.serializeAsString(value);
        return s == null ? remove(key) : put(key, s);
    }

    public boolean putString(String key, String value) {
        return value == null ? remove(key) : put(key, value);
    }

    public boolean putStringSet(String key, Set<String> value) {
        // Stored as a JSON array; its order is not kept when read back as a set.
        return value == null ? remove(key) : put(key, new JSONArray(value));
    }

    public boolean remove(String key) {
        synchronized (DATA) {
            data().remove(valuePrefix + key);
            return write();
        }
    }

    public long size() {
        // Bytes of the file on disk, 0 when it does not exist yet.
        return file.length();
    }

    public void trim() {
        // Only rewrites the loaded object to the file.
        write();
    }
}
