package com.sankuai.xm.base.service;

import com.sankuai.xm.base.voicemail.VoicePlayListener;
import com.sankuai.xm.base.voicemail.VoiceRecordListener;

/**
 * The device's voice recorder and player, offered by a module's registry (see ServiceManager);
 * VoiceMailManager goes through it.
 */
public interface VoiceMailService {
    void startRecord(String path, VoiceRecordListener listener);

    void stopRecord();

    void cancelRecord();

    /**
     * The loudness of the recording in progress.
     */
    int getAmplitude();

    void play(String path, VoicePlayListener listener, int streamType);

    void stopPlay();

    void setSpeakerphoneOn(boolean on);
}
