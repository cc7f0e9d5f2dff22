/*
 * Converts a JSONObject to and from a compact binary form: a four-byte MAGIC, a two-byte VERSION,
 * then the object written recursively with DataOutputStream in big-endian order. An object is a
 * 4-byte entry count, then each key as a 2-byte length plus UTF-8 bytes, followed by a tagged
 * value. An array is a 4-byte length plus tagged values, and every value starts with one TYPE_
 * byte. serializeJson and deserializeJson are the entry points, and both return null instead of
 * throwing. Reading checks lengths against the bytes still available, so a truncated or corrupt
 * buffer yields null.
 */
package com.meituan.metrics;

import com.meituan.android.common.metricx.utils.XLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BinaryJsonConverter {
    private static final String TAG = "BinaryJsonConverter";
    /**
     * Written first and checked first on read; a buffer that does not start with these four bytes
     * is rejected.
     */
    public static final byte[] MAGIC = {'J', 'S', 'O', 'N'};
    /**
     * Must match exactly on read; no other version is accepted.
     */
    private static final short VERSION = 0x0001; // 版本号
    private static final byte TYPE_NULL = 0x00;
    private static final byte TYPE_BOOLEAN = 0x01;
    private static final byte TYPE_INT = 0x02;
    private static final byte TYPE_LONG = 0x03;
    private static final byte TYPE_DOUBLE = 0x04;
    private static final byte TYPE_STRING = 0x05;
    private static final byte TYPE_OBJECT = 0x06;
    private static final byte TYPE_ARRAY = 0x07;
    private static final byte TYPE_OTHER = 0x08;

    /**
     * Only an initial capacity. length() counts entries, not bytes, so an object with 3 keys
     * starts at 1027 bytes and the stream grows as needed.
     */
    private static int estimateSize(JSONObject jsonObject) {
        // 一个大概预估的容量即可
        return jsonObject.length() + 1024;
    }

    public static byte[] serializeJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
            baos = new ByteArrayOutputStream(estimateSize(json));
            dos = new DataOutputStream(baos);
            dos.write(MAGIC);
            dos.writeShort(VERSION);

            serializeJsonObject(dos, json);
            dos.flush();
            return baos.toByteArray();
        } catch (Exception e) {
            XLog.e(TAG, "序列化失败", e);
            return null;
        } finally {
            // Runs after toByteArray has already produced the result, so errors while closing are
            // ignored.
            try {
                if (dos != null) {
                    dos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                // no op
            }
        }
    }

    /**
     * Returns null for null input, input that is too short, a wrong magic or version, or malformed
     * content; callers must check for null.
     */
    public static JSONObject deserializeJson(byte[] binaryData) {
        // The header alone takes 6 bytes (4 magic plus 2 version), so anything shorter cannot be
        // valid.
        if (binaryData == null || binaryData.length < MAGIC.length + Short.BYTES) {
            return null;
        }

        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try {
            bais = new ByteArrayInputStream(binaryData);
            dis = new DataInputStream(bais);

            // 验证魔数
            byte[] magic = new byte[MAGIC.length];
            dis.readFully(magic);
            if (!Arrays.equals(MAGIC, magic)) {
                XLog.e(TAG, "反序列化失败，魔数不匹配");
                return null;
            }

            // 读取版本号
            short version = dis.readShort();
            if (version != VERSION) {
                XLog.e(TAG, "反序列化失败，版本不匹配");
                return null;
            }

            return deserializeJsonObject(dis);
        } catch (Exception e) {
            XLog.e(TAG, "反序列化失败", e);
            return null;
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (Exception e) {
                // no op
            }
        }
    }

    // 序列化JSON对象（保持键的字符串格式） =============================================================
    private static void serializeJsonObject(DataOutputStream dos, JSONObject obj)
            throws IOException, JSONException {
        // The count comes before the entries; deserializeJsonObject reads exactly this many
        // key/value pairs.
        dos.writeInt(obj.length()); // 键值对数量（4字节）

        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // 以UTF-8字节写入字符串键
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // Example: the key "id" becomes the bytes 00 02 69 64, followed by its tagged value.
            dos.writeShort(keyBytes.length); // 键长度（2字节）
            dos.write(keyBytes);            // 键内容（变长）
            serializeValue(dos, obj.get(key));
        }
    }

    // 序列化各类值 =====================================================================================
    private static void serializeValue(DataOutputStream dos, Object value)
            throws IOException, JSONException {
        // 处理null
        if (value == JSONObject.NULL) {
            // The order of checks matters. JSONObject.NULL is tested first, and Double and Float
            // share TYPE_DOUBLE, so a Float reads back as a Double. Other types such as Short fall
            // through to TYPE_OTHER, which writes only the tag. deserializeValue does not know
            // that tag and returns null for it, so the key disappears from the result.
            dos.writeByte(TYPE_NULL);
        }

        // 处理基本类型
        else if (value instanceof Boolean) {
            dos.writeByte(TYPE_BOOLEAN);
            dos.writeBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            dos.writeByte(TYPE_INT);
            dos.writeInt((Integer) value);
        } else if (value instanceof Long) {
            dos.writeByte(TYPE_LONG);
            dos.writeLong((Long) value);
        } else if (value instanceof Double || value instanceof Float) {
            dos.writeByte(TYPE_DOUBLE);
            dos.writeDouble(((Number) value).doubleValue());
        } else if (value instanceof String) {
            dos.writeByte(TYPE_STRING);
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            dos.writeInt(bytes.length); // 字符串长度（4字节）
            dos.write(bytes);           // 字符串内容（变长）
        }

        // 处理嵌套结构
        else if (value instanceof JSONObject) {
            dos.writeByte(TYPE_OBJECT);
            serializeJsonObject(dos, (JSONObject) value);
        } else if (value instanceof JSONArray) {
            dos.writeByte(TYPE_ARRAY);
            serializeJsonArray(dos, (JSONArray) value);
        } else {
            // 非标准JSON类型只写入类型标记
            dos.write(TYPE_OTHER);
        }
    }

    // 序列化JSON数组
    private static void serializeJsonArray(DataOutputStream dos, JSONArray array)
            throws IOException, JSONException {
        // Arrays carry no keys: a length, then each element's tagged value in index order.
        int length = array.length();
        dos.writeInt(length); // 数组长度（4字节）
        for (int i = 0; i < length; i++) {
            serializeValue(dos, array.get(i));
        }
    }

    // 反序列化JSON对象================================================================================
    private static JSONObject deserializeJsonObject(DataInputStream dis)
            throws IOException, JSONException {
        // A rough guard: the count may not exceed a quarter of the remaining bytes. With 10 bytes
        // left, a count of 2 passes and a count of 3 returns null.
        int count = dis.readInt(); // 读取键值对数量
        if (count > dis.available() / 4) { // 粗略估计是否有效
            return null;
        }

        JSONObject obj = new JSONObject();
        for (int i = 0; i < count; i++) {
            int available = dis.available();
            // Each entry is refused when fewer than 4 bytes remain before its key length is read.
            if (available < 4) {
                return null;
            }

            short keyLen = dis.readShort();
            // A key length with its high bit set reads as negative; that case and a length longer
            // than the remaining data both return null.
            if (keyLen > available - Short.BYTES || keyLen < 0) {
                return null;
            }

            byte[] keyBytes = new byte[keyLen];
            dis.readFully(keyBytes);
            String key = new String(keyBytes, StandardCharsets.UTF_8);

            try {
                // A null from deserializeValue, caused by an unknown tag or short data, makes put
                // drop the key. An exception makes the whole object null rather than partial.
                obj.put(key, deserializeValue(dis));
            } catch (Exception ignore) {
                return null; // 避免异常影响主流程
            }
        }
        return obj;
    }

    // 反序列化各类值
    private static Object deserializeValue(DataInputStream dis)
            throws IOException, JSONException {
        // The remaining byte count is read right after the tag, so each case can refuse to read
        // past the end and return null instead of throwing EOFException.
        byte type = dis.readByte();
        int available = dis.available();
        switch (type) {
            case TYPE_NULL:
                // Returns JSONObject.NULL, not null, so an explicit JSON null survives as a key,
                // unlike the null returned on errors.
                return JSONObject.NULL;
            case TYPE_BOOLEAN:
                if (available < 1) {
                    return null;
                }
                return dis.readBoolean();
            case TYPE_INT:
                if (available < 4) {
                    return null;
                }
                return dis.readInt();
            case TYPE_LONG:
                if (available < 8) {
                    return null;
                }
                return dis.readLong();
            case TYPE_DOUBLE:
                if (available < 8) {
                    return null;
                }
                return dis.readDouble();
            case TYPE_STRING:
                if (available < 2) {
                    return null;
                }
                int length = dis.readInt();
                // A negative length or one larger than the remaining bytes returns null before any
                // array is allocated.
                if (length < 0 || length > available) {
                    return null;
                }
                byte[] bytes = new byte[length];
                dis.readFully(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            case TYPE_OBJECT:
                // A nested object or array that fails its checks comes back as null, which becomes
                // a missing key or a null element in the parent.
                return deserializeJsonObject(dis);
            case TYPE_ARRAY:
                return deserializeJsonArray(dis);
            default:
                return null; // 未知类型返回null
        }
    }

    // 反序列化JSON数组
    private static JSONArray deserializeJsonArray(DataInputStream dis)
            throws IOException, JSONException {
        int length = dis.readInt();
        // The length is capped at half the remaining bytes; with 9 bytes left, up to 4 elements
        // pass.
        if (length < 0 || length > dis.available() / 2) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (int i = 0; i < length; i++) {
            array.put(deserializeValue(dis));
        }
        return array;
    }
}
