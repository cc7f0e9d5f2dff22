package com.sankuai.meituan.player.vodlibrary;

/**
 * Kind of source passed to addSource; each value holds its own name as a string.
 */
public enum MTVodPlayerConstants$SourceFileType {
    VIDEO("VIDEO"),
    AUDIO("AUDIO");
    
    public final String value;

    public final String getValue() {
        return this.value;
    }

    MTVodPlayerConstants$SourceFileType(String value) {
        this.value = value;
    }
}
