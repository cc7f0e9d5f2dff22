package com.sankuai.meituan.player.vodlibrary;

/**
 * Constants of the video player.
 */
public final class MTVodPlayerConstants {
    private MTVodPlayerConstants() {
    }

    /**
     * Kind of source passed to addSource; each value holds its own name as a string.
     */
    public enum SourceFileType {
        VIDEO("VIDEO"),
        AUDIO("AUDIO");

        public final String value;

        SourceFileType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /** Where playback of a source starts: where it was left off. */
    public enum PMProgressStrategy {
        FROM_RESUME
    }
}
