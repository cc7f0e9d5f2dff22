// Stands in for the Kwai media player kit's KSMediaPlayerConstants (not served by Maven): the
// player states its OnEventListener reports.
// Only the name is called for: the first commit's BasePlayerProxy (not compiled) imports it, and
// its source is read for the signatures of the compiled classes that name it.
package com.kwai.video.ksmediaplayerkit;

public final class KSMediaPlayerConstants {
    private KSMediaPlayerConstants() {
    }
}
