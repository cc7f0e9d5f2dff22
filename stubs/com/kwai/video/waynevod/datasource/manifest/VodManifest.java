// Stands in for the Kwai player's VodManifest (com.kwai.video.waynevod.datasource.manifest, not
// served by Maven): a media manifest read from its JSON text, with its adaptation sets. The JSON
// names are the fields' own: no file shows the manifest's keys.
package com.kwai.video.waynevod.datasource.manifest;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VodManifest {
    public String mVideoId;
    public String mVersion;
    public int mBusinessType;
    public int mMediaType;
    public List<VodAdaptationSet> mAdaptationSet = new ArrayList<>();

    /** The manifest of the JSON text; null for null text, and Gson's exception for bad text. */
    public static VodManifest from(String json) {
        return new Gson().fromJson(json, VodManifest.class);
    }

    /** The JSON text of the manifest, in the same form from() reads. */
    public String getManifestString() {
        return new Gson().toJson(this);
    }
}
