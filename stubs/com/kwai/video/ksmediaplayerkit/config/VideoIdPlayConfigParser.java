// Stands in for the Kwai media player kit's VideoIdPlayConfigParser (not served by Maven): no file
// shows the config's fields, so the config it gives keeps the JSON as it came.
package com.kwai.video.ksmediaplayerkit.config;

import org.json.JSONObject;

public final class VideoIdPlayConfigParser {
    private VideoIdPlayConfigParser() {
    }

    public static VideoIdPlayConfig parse(JSONObject json) {
        VideoIdPlayConfig result = new VideoIdPlayConfig();
        result.json = json;
        return result;
    }
}
