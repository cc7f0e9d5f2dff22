/*
 * Callback carrying a key and value string plus an optional tag that is set after construction;
 * clone produces a separate object whose fields refer to the same strings.
 */
package com.meituan.android.dynamiclayout.callback;

public final class DataCallback extends CloneableCallback {

    public String key;
    public String value;
    public String tag;

    public DataCallback(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final DataCallback clone() throws CloneNotSupportedException {
        DataCallback callback = (DataCallback) super.clone();

        // super.clone has already copied these three references field by field, so after these
        // lines the copy still shares the same String instances.
        callback.key = this.key;
        callback.value = this.value;
        callback.tag = this.tag;

        return callback;
    }
}
