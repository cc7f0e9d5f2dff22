// Stands in for the Kwai player's VodAdaptationSet (com.kwai.video.waynevod.datasource.manifest,
// not served by Maven): one adaptation set of a manifest, with its representations.
package com.kwai.video.waynevod.datasource.manifest;

import java.util.ArrayList;
import java.util.List;

public class VodAdaptationSet {
    public String vcodec;
    public long mDurationMs;
    public List<VodRepresentation> mRepresentation = new ArrayList<>();
}
