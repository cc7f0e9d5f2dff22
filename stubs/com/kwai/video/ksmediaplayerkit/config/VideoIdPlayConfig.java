// Stands in for the Kwai media player kit's VideoIdPlayConfig (not served by Maven): the per-video
// play config of the remote config. No player engine reads it here, so it only keeps the JSON it
// was parsed from (null for the default).
package com.kwai.video.ksmediaplayerkit.config;

import org.json.JSONObject;

public class VideoIdPlayConfig {
    JSONObject json;
}
