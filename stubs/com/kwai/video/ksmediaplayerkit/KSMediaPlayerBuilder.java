// Stands in for the Kwai media player kit's KSMediaPlayerBuilder (not served by Maven): it takes the
// player's source and options and builds an IKSMediaPlayer.
// Only the name is called for: the first commit's BasePlayerProxy (not compiled) imports it, and
// its source is read for the signatures of the compiled classes that name it.
package com.kwai.video.ksmediaplayerkit;

public class KSMediaPlayerBuilder {
}
