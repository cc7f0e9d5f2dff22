package com.dianping.nvnetwork.tnold.zip;

/**
 * Sizes of a codec's last run: the bytes it took in and the bytes it gave out.
 */
public class CodecStats {
    public long inputSize;
    public long outputSize;

    public CodecStats() {
    }

    public CodecStats(long inputSize, long outputSize) {
        this.inputSize = inputSize;
        this.outputSize = outputSize;
    }
}
