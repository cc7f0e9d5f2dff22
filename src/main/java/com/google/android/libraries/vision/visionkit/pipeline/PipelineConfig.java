/*
 * Defines a message type holding an int bits field, a zbgo config and two zbun lists, with one
 * shared default instance that is created when the class loads and registered with zbuf under
 * PipelineConfig.class. Callers get that instance from getDefaultInstance, and zbb answers zbuf's
 * requests by integer operation code.
 */
package com.google.android.libraries.vision.visionkit.pipeline;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbcw;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbgo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbjg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbun;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class PipelineConfig extends zbuf<PipelineConfig, PipelineConfigBuilder> implements zbvn {
    private static final PipelineConfig DEFAULT_INSTANCE;
    private int bits;
    private zbgo config;
    private zbun items = zbuf.zby();
    private zbun values = zbuf.zby();

    static {
        PipelineConfig newDefaultInstance = new PipelineConfig();
        DEFAULT_INSTANCE = newDefaultInstance;
        zbuf.zbD(PipelineConfig.class, newDefaultInstance);
    }

    public static PipelineConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Codes are shifted down by one. Code 1 returns the byte 1, code 3 a descriptor built from
        // the default instance and an object array naming zbjg and zbcw, code 4 a new
        // PipelineConfig, code 5 a new PipelineConfigBuilder and code 6 the default instance. Code
        // 2 and any code outside 1 to 6 return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", zbjg.class, "", zbcw.class});
            case 3:
                return new PipelineConfig();
            case 4:
                return new PipelineConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
