package com.dianping.video.videofilter.transcoder.format;

/**
 * The output format a transcode asks for (TranscodeVideoModel.formatStrategy).
 */
public interface FormatStrategy {
}
