// Stands in for the Kwai media player kit's PlayResClassParser (not served by Maven): no file shows
// the config's fields, so the class it gives keeps the text as it came.
package com.kwai.video.ksmediaplayerkit.config;

public final class PlayResClassParser {
    private PlayResClassParser() {
    }

    public static PlayResClass parse(String configText) {
        PlayResClass result = new PlayResClass();
        result.configText = configText;
        return result;
    }
}
