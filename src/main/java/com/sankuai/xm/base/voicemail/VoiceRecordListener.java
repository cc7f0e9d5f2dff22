package com.sankuai.xm.base.voicemail;

public interface VoiceRecordListener {
    String getTempPath(String p0);

    void onComplete(long p0, long p1, java.io.File p2);

    void onError(String p0);

    void onStart(String p0);
}
