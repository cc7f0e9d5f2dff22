/*
 * Hears a voice recording start, fail, or end with its file.
 */
package com.sankuai.xm.base.voicemail;

public interface VoiceRecordListener {
    void onComplete(long p0, long p1, java.io.File p2);

    void onError(String p0);

    void onStart(String p0);
}
