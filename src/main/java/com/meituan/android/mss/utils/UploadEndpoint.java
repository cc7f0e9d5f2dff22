/*
 * Resolves the base address for an upload request. An endpoint built with its own url uses it
 * directly, with a path suffix for Venus requests; otherwise the address comes from region
 * settings via RegionInfoHelper, falling back to the defaults passed there.
 */
package com.meituan.android.mss.utils;

import android.net.Uri;

import com.google.mlkit.vision.text.internal.k;
import com.meituan.android.mss.net.MssBaseRequest;

public final class UploadEndpoint {
    public final String url;
    /**
     * Selects the "/extrastorage/new" suffix over "/extrastorage" for Venus requests, whether the
     * url is the endpoint's own or from region settings.
     */
    public final boolean useNewPath;

    /**
     * A null or empty url is stored as null, which makes getBaseUrl fall back to region configuration.
     */
    public UploadEndpoint(String url2, boolean shouldUseNewPath) {
        this.url = UrlEncodeUtils.isEmpty(url2) ? null : !k.f(url2) ? androidx.browser.trusted.h.c("https://", url2) : url2;
        this.useNewPath = shouldUseNewPath;
    }

    public static String getHost(String url2) {
        // Null when the url has no host part.
        return Uri.parse(url2).getHost();
    }

    /**
     * The endpoint's own url; null when it uploads to the region's default address.
     */
    public String getName() {
        return this.url;
    }

    public String getS3PlusUrl() {
        return getBaseUrl(MssBaseRequest.RequestType.S3Plus);
    }

    /**
     * With its own url, S3Plus gets the url as stored and Venus gets it combined with the suffix.
     * Any other request type falls through and returns an empty string even when a url is set.
     */
    public String getBaseUrl(MssBaseRequest.RequestType requestType) {
        if (!UrlEncodeUtils.isEmpty(this.url)) {
            if (requestType == MssBaseRequest.RequestType.S3Plus) {
                return this.url;
            }
            if (requestType == MssBaseRequest.RequestType.Venus) {
                if (this.useNewPath) {
                    return androidx.camera.core.c.a(this.url, "/extrastorage/new");
                }
                return androidx.camera.core.c.a(this.url, "/extrastorage");
            }
        }
        String uploadUrl = "";
        if (requestType == MssBaseRequest.RequestType.S3Plus) {
            // If the region service is absent, getRegionInfo returns null rather than the default,
            // so this can return null.
            uploadUrl = RegionInfoHelper.getInstance().getRegionInfo("S3.uploadOnlineUrl", "https://s3plus.example");
        } else if (requestType == MssBaseRequest.RequestType.Venus) {
            String defaultVenusUrl = RegionInfoHelper.getInstance().getRegionInfo("Venus.uploadOnlineUrl", "https://pic-up.example/extrastorage");
            if (this.useNewPath) {
                return androidx.camera.core.c.a(defaultVenusUrl, "/extrastorage/new");
            }
            return androidx.camera.core.c.a(defaultVenusUrl, "/extrastorage");
        }
        return uploadUrl;
    }
}
