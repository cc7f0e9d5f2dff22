package com.sankuai.xm.video;

/**
 * Reports the video recorder's steps: the camera preview showing, and a recording starting with
 * its video file and its first-frame screenshot. The recorder posts these off the UI thread
 * (ClockTask for the preview, the cache's DispatchTask for the start).
 */
public class VideoReporter {
    /** Told when the recorder's preview shows. */
    public interface PreviewReporter {
        void reportPreview();
    }

    /** Told when a recording starts, with the video file's and the screenshot's paths. */
    public interface ReportSink {
        void reportStart(String videoPath, String screenshotPath);
    }

    public final PreviewReporter previewReporter;
    public final ReportSink reportSink;

    public VideoReporter(PreviewReporter previewReporter, ReportSink reportSink) {
        this.previewReporter = previewReporter;
        this.reportSink = reportSink;
    }
}
