/*
 * Holds a source-retained annotation that marks player usage-state values.
 */
package com.meituan.android.dynamiclayout.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface VideoConfig$IVideoStatusCallback {
    /**
     * 播放器使用状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayState {
    }
}
