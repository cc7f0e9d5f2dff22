// Stands in for Lottie's LottieComposition: a parsed animation. Only its size and frame range are read
// from the JSON; its layers and images are not rendered here.
package com.airbnb.lottie;

import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieComposition {
    private final Rect bounds;
    private final float startFrame;
    private final float endFrame;
    private final float frameRate;

    LottieComposition(JSONObject json) throws JSONException {
        bounds = new Rect(0, 0, json.getInt("w"), json.getInt("h"));
        startFrame = (float) json.optDouble("ip", 0);
        endFrame = (float) json.optDouble("op", 0);
        frameRate = (float) json.optDouble("fr", 60);
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    /** Length of one run of the animation, in milliseconds. */
    public long getDuration() {
        return frameRate <= 0 ? 0 : (long) ((endFrame - startFrame) / frameRate * 1000);
    }
}
