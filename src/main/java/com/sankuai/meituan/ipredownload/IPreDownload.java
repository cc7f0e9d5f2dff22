package com.sankuai.meituan.ipredownload;

/**
 * A web offline package pre-download, found through the service loader (key "titansx").
 */
public interface IPreDownload {
}
