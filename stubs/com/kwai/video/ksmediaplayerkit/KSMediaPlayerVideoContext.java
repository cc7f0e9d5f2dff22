// Stands in for the Kwai media player kit's KSMediaPlayerVideoContext (not served by Maven): what
// the app tells the player about the video it plays, for the player's own reports.
// Only the name is called for: the first commit's BasePlayerProxy (not compiled) imports it, and
// its source is read for the signatures of the compiled classes that name it.
package com.kwai.video.ksmediaplayerkit;

public class KSMediaPlayerVideoContext {
}
