// Stands in for the Kwai player adapter's VodMediaInfo (com.kwai.video.ksmediaplayeradapter, not
// served by Maven): a video's id and its manifest's adaptation sets.
package com.kwai.video.ksmediaplayeradapter.model;

import java.util.ArrayList;
import java.util.List;

public class VodMediaInfo {
    public String videoId;
    public Manifest manifest = new Manifest();

    /** The manifest part (the class name is this stand-in's own). */
    public static class Manifest {
        public List<AdaptationSetInfo> adaptationSets = new ArrayList<>();
    }
}
