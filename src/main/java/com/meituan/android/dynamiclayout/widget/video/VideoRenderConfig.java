package com.meituan.android.dynamiclayout.widget.video;

/**
 * The props of a video node as its view plays them: what to play, how to scale and show it, and
 * the tag and extra text that commands and reports name the video by. scaleMode 0 fits the video
 * inside the view, 1 fills the view.
 */
public final class VideoRenderConfig {
    public String url;
    public int scaleMode;
    public int displayMode;
    public boolean looping;
    public float aspectRatio;
    public boolean autoPlay;
    public boolean mute;
    public int duration;
    public String posterImage;
    public boolean showControls;
    public float volume;
    public int cacheSize;
    public String title;
    public String referrer;
    public String coverUrl;
    public String placeholderUrl;
    public boolean repeat;
    public int startPosition;
    public String tagText;
    public String videoId;
    public String extraText;
}
