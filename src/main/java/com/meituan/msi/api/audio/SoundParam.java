package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of the sound calls: the sound's id and, for playSound, its source (a path of the
 * container), its volume (0 to 1) and whether it loops.
 */
@MsiSupport
public class SoundParam {
    @MsiParamChecker(required = true)
    public String soundId;
    public String src;
    public float volume = 1f;
    public boolean loop;
}
