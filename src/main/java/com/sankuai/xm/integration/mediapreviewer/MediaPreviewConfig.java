/*
 * Settings for a media preview: which item is shown first.
 */
package com.sankuai.xm.integration.mediapreviewer;

public class MediaPreviewConfig {
    public int startIndex;
}
