package com.alvotia.internal;

import org.json.JSONObject;

/**
 * Encodes a device snapshot as the JSON record that ItemSubmitter uploads and InsertRecordAction
 * stores. No file shows the record's keys, so this throws.
 */
public final class TextEncoder {

    public static JSONObject encode(DeviceSnapshot2 snapshot) {
        throw new IllegalStateException("TextEncoder.encode: no file shows the snapshot record's keys");
    }
}
