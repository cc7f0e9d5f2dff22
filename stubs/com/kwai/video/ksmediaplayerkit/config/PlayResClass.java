// Stands in for the Kwai media player kit's PlayResClass (not served by Maven): the play
// resolution classes of the remote config. No player engine reads it here, so it only keeps the
// config text it was parsed from (null for the default).
package com.kwai.video.ksmediaplayerkit.config;

public class PlayResClass {
    String configText;
}
