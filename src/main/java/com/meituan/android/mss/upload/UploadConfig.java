/*
 * Wraps an UploadResponse as the success value of an upload callback; the boolean constructor
 * ignores its argument.
 */
package com.meituan.android.mss.upload;

import com.meituan.android.mss.model.UploadResponse;

public final class UploadConfig {
    public UploadResponse model;

    public UploadConfig() {
        this(false);
    }

    public UploadConfig(boolean b) {
    }

    public UploadConfig(UploadResponse uploadResponse) {
        this(false);
        this.model = uploadResponse;
    }
}
