package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of the audio calls: the player's id and, for playAudio, its source (a link or a
 * path of the container), where to start (seconds), whether to loop and the volume (0 to 1); for
 * seekAudio, the position (seconds).
 */
@MsiSupport
public class AudioParam {
    @MsiParamChecker(required = true)
    public String audioId;
    public String src;
    public double startTime;
    public boolean loop;
    public float volume = 1f;
    public double position;
}
