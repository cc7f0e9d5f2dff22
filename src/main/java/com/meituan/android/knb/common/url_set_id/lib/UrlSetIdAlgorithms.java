/*
 * Builds the four pieces of the string that a masked url_set_id is matched against. Protocol and
 * port are written only when the id's flag is "0". Host and path are split on their separators and
 * cut to at most twice the id's match length in list entries. They are then paired with a mask
 * derived from the id, padded and interleaved with "0", and walked by a collector that keeps
 * entries under "0".
 */
package com.meituan.android.knb.common.url_set_id.lib;

import android.text.TextUtils;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.url_set_id.utils.StringUtils;
import com.meituan.android.knb.common.url_set_id.utils.UrlSetId;

import java.util.List;

public final class UrlSetIdAlgorithms {
    private static final String TAG = "URL_SET_ID";

    /**
     * 按主机掩码过滤 host
     *
     * @param urlSetIdObject url_set_id 对象
     * @param hostname host 名
     * @param hostMask host 掩码
     * @return         经过二进制掩码过滤后的 host
     */
    public static String buildHost(UrlSetId urlSetIdObject, String hostname,
                                   String hostMask) {
        // 完成 variables 存储拼接前字符串结构
        StringBuilder url = new StringBuilder("");
        // COMMON's "0" is passed both as the padding value and as the interleave filler below.
        Constants.WildcardBinaryMask wildcardBinaryMask = Constants.WildcardBinaryMask.COMMON;

        int hostMatchCodeLength = d.u(urlSetIdObject.getHostMatchLength());
        var hostList = StringUtils.splitKeepingMatches(Constants.hostSeparatorPattern, hostname);

        // Used only in the log; the same minimum is recomputed on the next line.
        var trimmedHostListLength = Math.min(hostMatchCodeLength * 2, hostList.size());
        // Keeps the rightmost entries: with match length 3 and seven entries, min(6, 7) is 6 and
        // the sublist runs from 1 to 7, dropping the first entry.
        var trimmedHostList = hostList.subList(hostList.size() - Math.min(hostMatchCodeLength * 2, hostList.size()), hostList.size());
        var hostMaskBinaryCode = d.t(hostMask);
        var paddedBinaryMask = StringUtils.padOrTruncate(hostMatchCodeLength, hostMaskBinaryCode, wildcardBinaryMask.getValue());
        var finalMask = StringUtils.interleave(paddedBinaryMask, wildcardBinaryMask.getValue(), true, false);
        // The flag true pairs with the collector's end-relative mask reads and front inserts.
        StringUtils.forEachIndexed(trimmedHostList, true, new HostSegmentCollector(finalMask, url));

        StringBuilder logMessage = new StringBuilder();
        logMessage.append("[setUrlHost] result: ").append(url.toString()).append("; hostList: ").append(hostList.toString())
            .append("; trimmedHostListLength: ").append(trimmedHostListLength).append("; trimmedHostList: ").append(trimmedHostList.toString())
            .append("; hostMaskBinaryCode: ").append(hostMaskBinaryCode).append("; paddedBinaryMask: ").append(paddedBinaryMask).append(" ")
            .append(finalMask).append(" result: ").append(url.toString());
        KnbLog.i(TAG, "[Algorithms]", logMessage.toString());
        return url.toString();
    }

    /**
     * 按路径掩码过滤 path
     *
     * @param urlSetIdObject url_set_id 对象
     * @param pathname   path
     * @param pathMask   path 掩码
     * @return           经过二进制掩码过滤后的 path
     */
    public static String buildPath(UrlSetId urlSetIdObject, String pathname,
                                   String pathMask) {

        // 完成 variables 存储拼接前字符串结构
        StringBuilder url = new StringBuilder("");
        Constants.WildcardBinaryMask wildcardBinaryMask = Constants.WildcardBinaryMask.COMMON;

        // A null or empty path yields an empty string, with no leading slash.
        if (!TextUtils.isEmpty(pathname)) {
            // 设置匹配模式
            Constants.MatchModeType matchMode = urlSetIdObject.getMatchMode();
            // 剔除首个 '/'
            String realpathname = pathname.length() > 1 ? pathname.substring(1) : "";

            // 从 urlSetId 获取 pathMatchCodeLength
            var pathMatchCodeLength = d.u(urlSetIdObject.getPathMatchLength());

            var pathList = StringUtils.splitKeepingMatches(Constants.pathSeparatorPattern, realpathname);

            // 长度 = pathSegmentsLength 与 允许匹配长度，取最小值
            var trimmedPathListLength = Math.min(pathMatchCodeLength * 2, pathList.size());
            // 路径过长才生效
            List<String> trimmedPathList = pathList;
            // PREFIX keeps the last entries and SUFFIX keeps the first; EXACT and WILDCARD keep
            // the whole list. With match length 2 and five entries the cut is 4, so PREFIX takes
            // the sublist 1 to 5 and SUFFIX takes 0 to 4.
            if (matchMode.equals(Constants.MatchModeType.PREFIX)) { // 左侧匹配
                trimmedPathList = pathList.subList(Math.max(pathList.size() - trimmedPathListLength, 0), pathList.size());
            } else if (matchMode.equals(Constants.MatchModeType.SUFFIX)) { // 右侧匹配
                trimmedPathList = pathList.subList(0, Math.min(trimmedPathListLength, pathList.size()));
            }

            // 过滤掩码
            var pathMaskBinaryCode = d.t(pathMask);
            var paddedBinaryMask = StringUtils.padOrTruncate(pathMatchCodeLength, pathMaskBinaryCode, wildcardBinaryMask.getValue());
            // PREFIX interleaves with the flags true, false as buildHost does; every other mode
            // uses false, true.
            var finalMask = matchMode.equals(Constants.MatchModeType.PREFIX) ? StringUtils.interleave(paddedBinaryMask, wildcardBinaryMask.getValue(), true, false)  // 插值
                    : StringUtils.interleave(paddedBinaryMask, wildcardBinaryMask.getValue(), false, true);  // 后缀

            // Only PREFIX passes true to both forEachIndexed and the collector, which then reads
            // the mask from its end and prepends. The other modes read the mask from its start and
            // append.
            StringUtils.forEachIndexed(trimmedPathList, matchMode.equals(Constants.MatchModeType.PREFIX), new PathSegmentCollector(finalMask, url, matchMode.equals(Constants.MatchModeType.PREFIX)));

            // 补全路径头
            url.insert(0, "/");

            StringBuilder logMessage = new StringBuilder();
            logMessage.append("[setUrlPath] result: ").append(url.toString()).append("; pathList: ").append(pathList.toString()).append("; trimmedPathListLength: ").append(trimmedPathListLength)
                .append("; trimmedPathList: ").append(trimmedPathList.toString()).append(" paddedBinaryMask: ").append(paddedBinaryMask).append(" ").append(finalMask).append(" result: ").append(url.toString());
            KnbLog.i(TAG, "[Algorithms]", logMessage.toString());
        }
        return url.toString();
    }

    /**
     * 生成端口部分
     *
     * @param urlSetIdObject url_set_id 对象
     * @param port     端口号
     * @return         区分端口时为 ":端口号"，否则为空字符串
     */
    public static String buildPort(UrlSetId urlSetIdObject, String port) {
        // 完成 variables 存储拼接前字符串结构
        StringBuilder url = new StringBuilder("");
        // An empty or null port adds nothing whatever the flag; port 8080 with flag "0" gives
        // ":8080".
        if (!TextUtils.isEmpty(port)) {
            // 端口号过滤
            if (urlSetIdObject.getPort().equals(Constants.PortCode.EXACT_MATCH.getValue())) {
                // 将 port 拼接至 url
                url.append(":").append(port);
            }
        }
        return url.toString();
    }

    /**
     * 生成协议部分
     *
     * @param urlSetIdObject url_set_id 对象
     * @param scheme     协议名
     * @return         区分协议时为 "协议://"，否则为空字符串
     */
    public static String buildProtocol(UrlSetId urlSetIdObject, String scheme) {
        // 完成 variables 存储拼接前字符串结构
        StringBuilder url = new StringBuilder("");
        if (!TextUtils.isEmpty(scheme)) {
            // 协议过滤
            if (urlSetIdObject.getProtocol().equals(Constants.ProtocolCode.EXACT_MATCH.getValue())) {
                // 将协议拼接至 url
                url.append(scheme).append("://");
            }
        }
        return url.toString();
    }
}
