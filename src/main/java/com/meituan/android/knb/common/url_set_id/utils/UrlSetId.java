/*
 * Decodes a url set id string into its fields by fixed character positions taken from Constants.
 * The constructor first requires the whole id to match Constants.urlSetIdPattern, then reads the
 * host and path mask lengths, range-checks them, slices the two masks out of the id, and finally
 * reads the match mode, protocol, port and match lengths. Mask length problems are recorded as
 * failed Result2 values, while a bad format or unknown match mode throws IllegalArgumentException.
 * All fields are final and set once in this order.
 */
package com.meituan.android.knb.common.url_set_id.utils;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.url_set_id.lib.Constants;
import com.meituan.android.knb.common.url_set_id.type.MaskCodes;
import com.meituan.android.knb.common.url_set_id.type.MaskLengths;
import com.meituan.android.knb.common.url_set_id.type.Result2;

/**
 * URLSetId相关
 */
public final class UrlSetId {
    private static final String TAG_URLSETID = "URL_SET_ID";
    private static final String TAG_URLSETID_UTILS = "[UrlSetIdUtils]";

    public final String urlSetId;
    public final String protocol;
    public final String port;
    public final String hostMatchLength;
    public final String pathMatchLength;
    public final Constants.MatchModeType matchMode;
    public final Result2<MaskCodes> maskCodes;
    public final Result2<MaskLengths> maskLengths;

    public UrlSetId(String urlSetId) {
        if (!isValid(urlSetId)) {
            throw new IllegalArgumentException("Invalid urlSetId format");
        }

        // Assigned before the length checks because formatError appends this.urlSetId to each
        // message.
        this.urlSetId = urlSetId;

        // 获取wildcard mask length
        int hostLength = parseHex(
            StringUtils.substringFrom(
                Constants.UrlSetIdIndex.HOST_MASK_LENGTH
                    .getIndex(),
                urlSetId
            )
        );

        // 在范围中
        if (hostLength > Constants.UrlSetIdLength.HOST_MAX_MASK_CODE.getValue() 
            || hostLength < Constants.UrlSetIdLength.HOST_MIN_MASK_CODE.getValue()) {
            // substringFrom yields the single character at HOST_MASK_LENGTH, so the host length
            // comes from one character; a parse failure gives -1 from parseHex, and any value
            // outside the host min/max range stores a failure instead of throwing.
            this.maskLengths = StringUtils.failure(
                TAG_URLSETID_UTILS,
                formatError(hostLength, "host mask code length is invalid: ")
            );
        } else {
            // The path length is read only once the host length has passed, from the single
            // character at PATH_MASK_LENGTH, and checked against the path bounds.
            int pathLength = parseHex(
                StringUtils.substringFrom(
                    Constants.UrlSetIdIndex.PATH_MASK_LENGTH.getIndex(), 
                    urlSetId
                )
            );

            if (pathLength > Constants.UrlSetIdLength.PATH_MAX_MASK_CODE.getValue() 
                || pathLength < Constants.UrlSetIdLength.PATH_MIN_MASK_CODE.getValue()) {
                this.maskLengths = StringUtils.failure(
                    TAG_URLSETID_UTILS, 
                    formatError(pathLength, "path mask code length is invalid: ")
                );
            } else {
                int maxTotalLength = Constants.UrlSetIdLength.HOST_MAX_MASK_CODE.getValue() 
                    + Constants.UrlSetIdLength.PATH_MAX_MASK_CODE.getValue();
                int minTotalLength = Constants.UrlSetIdLength.HOST_MIN_MASK_CODE.getValue() 
                    + Constants.UrlSetIdLength.PATH_MIN_MASK_CODE.getValue();
                int totalWildcardLength = hostLength + pathLength;

                // The sum must also lie between the summed minimums and the summed maximums of the
                // two parts.
                if (totalWildcardLength > maxTotalLength || totalWildcardLength < minTotalLength) {
                    this.maskLengths = StringUtils.failure(
                        TAG_URLSETID_UTILS,
                        formatError(
                            totalWildcardLength,
                            "wildcard mask total length is invalid, urlSetId is:"
                        )
                    );
                } else {
                    KnbLog.i(
                        TAG_URLSETID,
                        TAG_URLSETID_UTILS,
                        "urlSetId: " + urlSetId +
                        ", maskCodeLen: " + totalWildcardLength +
                        " = " + hostLength + " + " + pathLength
                    );

                    MaskLengths lengths = new MaskLengths();
                    lengths.hostMaskLength = hostLength;
                    lengths.pathMaskLength = pathLength;
                    lengths.totalMaskLength = totalWildcardLength;
                    this.maskLengths = Result2.success(lengths);
                }
            }
        }

        // 获取wildcard binary mask
        if (!this.maskLengths.isSuccess()) {
            // Failures chain, so the error reads like "[UrlSetIdUtils] >> get mask code length
            // failed: [UrlSetIdUtils] >> path mask code length is invalid: ...".
            this.maskCodes = StringUtils.failure(
                TAG_URLSETID_UTILS,
                "get mask code length failed: " + this.maskLengths.getError()
            );
        } else {
            String hostMaskCode;
            int hostMaskCodeLen = maskLengths.getValue().hostMaskLength;
            // A host length at its minimum uses the shared COMMON mask instead of reading
            // characters from the id.
            if (hostMaskCodeLen == Constants.UrlSetIdLength.HOST_MIN_MASK_CODE.getValue()) {
                hostMaskCode = Constants.WildcardBinaryMask.COMMON.getValue();
            } else {
                // Otherwise takes hostMaskCodeLen characters starting at HOST_MASK.
                hostMaskCode = StringUtils.substring(
                    Constants.UrlSetIdIndex.HOST_MASK.getIndex(),
                    hostMaskCodeLen,
                    urlSetId
                );
            }

            String pathMaskCode;
            int pathMaskCodeLen = this.maskLengths.getValue().pathMaskLength;
            // The path mask starts right after the host mask's span, offset by hostMaskCodeLen
            // even when the host used COMMON.
            int startIdx = Constants.UrlSetIdIndex.HOST_MASK.getIndex()+hostMaskCodeLen;
            // The same minimum rule applies to the path mask.
            if (pathMaskCodeLen == Constants.UrlSetIdLength.PATH_MIN_MASK_CODE.getValue()) {
                pathMaskCode = Constants.WildcardBinaryMask.COMMON.getValue();
            } else {
                pathMaskCode = StringUtils.substring(startIdx, pathMaskCodeLen, urlSetId);
            }
            KnbLog.i(
                TAG_URLSETID,
                TAG_URLSETID_UTILS,
                "maskCode is: " + hostMaskCode + " " + pathMaskCode + "; hostMaskCodeLen: " + hostMaskCodeLen + ";"
            );

            MaskCodes maskCodesResult = new MaskCodes();
            maskCodesResult.hostMask = hostMaskCode;
            maskCodesResult.pathMask = pathMaskCode;
            this.maskCodes = Result2.success(maskCodesResult);
        }

        // 获取匹配模式
        String matchModeCode = StringUtils.substringFrom(
            Constants.UrlSetIdIndex.MATCH_MODE.getIndex(),
            urlSetId
        );
        // The match mode is the one character at MATCH_MODE, compared against every MatchModeType
        // value; no match throws, so no object is created.
        Constants.MatchModeType foundMode = null;
        for (Constants.MatchModeType mode : Constants.MatchModeType.values()) {
            if (mode.getValue().equals(matchModeCode)) {
                foundMode = mode;
                break;
            }
        }
        if (foundMode == null) {
            throw new IllegalArgumentException("Invalid match mode code: " + matchModeCode);
        }
        this.matchMode = foundMode;
        // protocol, port and hostMatchLength are each the single character at their index.
        this.protocol = StringUtils.substringFrom(
            Constants.UrlSetIdIndex.PROTOCOL.getIndex(),
            urlSetId
        );
        this.port = StringUtils.substringFrom(
            Constants.UrlSetIdIndex.PORT.getIndex(),
            urlSetId
        );
        this.hostMatchLength = StringUtils.substringFrom(
            Constants.UrlSetIdIndex.HOST_MATCH_LENGTH.getIndex(),
            urlSetId
        );
        // pathMatchLength spans from PATH_MATCH_LENGTH_START up to but not including
        // PATH_MASK_LENGTH, since the length passed is the gap between those two indexes.
        this.pathMatchLength = StringUtils.substring(
            Constants.UrlSetIdIndex.PATH_MATCH_LENGTH_START.getIndex(),
            Constants.UrlSetIdIndex.PATH_MASK_LENGTH.getIndex()-Constants.UrlSetIdIndex.PATH_MATCH_LENGTH_START.getIndex(),
            urlSetId
        );
    }

    public static int parseHex(String hexStr) {
        try {
            // A NumberFormatException is logged and becomes -1; the constructor's range checks
            // then decide whether that fails.
            return com.google.android.datatransport.runtime.dagger.internal.d.u(hexStr);
        } catch (NumberFormatException e) {
            KnbLog.d(
                TAG_URLSETID,
                TAG_URLSETID_UTILS,
                "Failed to parse hex: " + hexStr +
                ", error: " + (e.getMessage() != null ? e.getMessage() : "Unknown error")
            );
            return -1;
        }
    }

    public static boolean isValid(String urlSetId) {
        // Null or empty ids fail before the pattern is tried; the pattern must match the whole
        // string, not just a part.
        return !TextUtils.isEmpty(urlSetId) && Constants.urlSetIdPattern.matcher(urlSetId).matches();
    }

    public String formatError(int value, String message) {
        // Example output: "host mask code length is invalid: 9, urlSetId is:" followed by the id.
        return message + value + ", urlSetId is:" + this.urlSetId;
    }

    public String getUrlSetId() {
        return urlSetId;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getPort() {
        return port;
    }

    public String getHostMatchLength() {
        return hostMatchLength;
    }

    public Result2<MaskCodes> getMaskCodes() {
        return maskCodes;
    }

    public Result2<MaskLengths> getMaskLengths() {
        return maskLengths;
    }

    public String getPathMatchLength() {
        return pathMatchLength;
    }

    public Constants.MatchModeType getMatchMode() {
        return matchMode;
    }
}
