package com.sankuai.sailor.baseadapter.predownload;

/**
 * What a pre-download fetches; reports carry the name.
 */
public enum PreDownloadType {
    image,
    video
}
