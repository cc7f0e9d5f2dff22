package com.dianping.video.videofilter.transcoder.compat;

/**
 * A MapBuilder under the name card views build their report parameters with.
 */
public final class ParamsBuilder extends MapBuilder {

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }
}
