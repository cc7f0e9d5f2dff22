// Stands in for the Kwai player adapter's KSPlayTokenSource (com.kwai.video.ksmediaplayeradapter,
// not served by Maven): the play token of a video, from which its media info is requested.
package com.kwai.video.ksmediaplayeradapter.model;

public class KSPlayTokenSource {
    public String videoId;
}
