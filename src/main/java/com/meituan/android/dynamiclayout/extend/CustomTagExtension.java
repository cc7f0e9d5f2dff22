/*
 * Extension point for custom template tags: it reports the tag names it handles and builds a
 * VideoNode player from a tag node and its url.
 */
package com.meituan.android.dynamiclayout.extend;

import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.widget.video.VideoNode;

import java.util.ArrayList;

public interface CustomTagExtension {
    /**
     * 返回支持的自定义标签名称列表
     */
    ArrayList getSupportedTagNames();

    /**
     * 创建视频播放View
     * @param node 视频标签对应的TagNode
     * @param url  视频标签对应的url
     */
    VideoNode createVideoPlayer(TagNode node, String url);
}
