// Stands in for the Kwai media player kit's KSMediaPlayerVideoContext (not served by Maven): what
// the app tells the player about the video it plays, for the player's own reports. Called members only.
package com.kwai.video.ksmediaplayerkit;

public class KSMediaPlayerVideoContext {
    public String mVideoId;
    public long mClickTime;
    public String mPageName;
}
