/*
 * Rewrites image URLs so the CDN serves a resized, quality-set and optionally WebP variant.
 * resizeUrl first checks the host against a fixed pN pattern and then against ImageLoaderConfig's
 * CDN host list. A URL whose host passes neither check comes back untouched. Mode 0 only appends
 * .webp. Every other mode builds a leading width.height.quality segment, taken from the arguments
 * or, in modes 1 and 5, from the target view, with the width capped by the configured maximum. A
 * version segment already at the front of the path is dropped so it is not repeated.
 */
package com.sankuai.meituan.mtimageloader.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.mtimageloader.config.ImageLoaderConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public final class CdnResizeUtil {
    /**
     * A source-only marker that declares no values, so the accepted modes are those resizeUrl
     * tests: 0, 1 and 5. Any other value uses the width and height arguments.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    public static String resizeUrl(final String imageUrl, @Mode int mode, final int width, final int height,
                                   final int quality, final View targetView, boolean enableWebpSupport) {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        Uri uri = Uri.parse(imageUrl);
        String host = uri.getHost();
        // Only hosts of the form pN.meituan.net or configured CDN hosts are resized
        boolean shouldResize = true;
        // Fourteen characters is exactly one letter, one digit and the 12-character suffix, so
        // only hosts p0 through p9 on that suffix pass here.
        if (!TextUtils.isEmpty(host) && host.length() == 14) {
            char c1 = host.charAt(0);
            char c2 = host.charAt(1);
            if (c1 != 'p' || !Character.isDigit(c2) || !host.endsWith(".meituan.net")) {
                shouldResize = false;
            }
        } else {
            shouldResize = false;
        }

        if (!shouldResize) {
            if (!TextUtils.isEmpty(host)) {
                List<String> cdnHosts = ImageLoaderConfig.getCdnHosts();
                if (cdnHosts != null && cdnHosts.size() > 0) {
                    // The loop holds the list's own monitor, so it stays consistent only with
                    // writers that lock the same list object.
                    synchronized (cdnHosts) {
                        for (String cdnHost : cdnHosts) {
                            if (!TextUtils.isEmpty(cdnHost) && host.equals(cdnHost)) {
                                shouldResize = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!shouldResize) {
                return imageUrl;
            }
        }

        // Mode 0 never adds a size segment: a path not ending in .webp gains that suffix when WebP
        // is enabled, and otherwise the URL comes back unchanged.
        if (mode == 0) {
            String path = uri.getPath();
            if (enableWebpSupport) {
                if (!path.endsWith(".webp")) {
                    return uri.buildUpon().path(uri.getPath() + ".webp").build().toString();
                }
            }
            return imageUrl;
        }

        int w = width;
        int h = height;
        // With no target view, or a mode other than 1 or 5, the width and height arguments are
        // used as given.
        if (targetView != null) {
            // Mode 1 prefers the measured size and falls back to the layout params. MATCH_PARENT
            // and WRAP_CONTENT are negative, so they leave the argument in place.
            if (mode == 1) {
                int targetWidth = targetView.getWidth();
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                if (targetWidth <= 0) {
                    targetWidth = layoutParams != null ? layoutParams.width : 0;
                    if (targetWidth <= 0) {
                        targetWidth = 0;
                    }
                }
                if (targetWidth > 0) {
                    w = targetWidth;
                }
                int targetHeight = targetView.getHeight();
                layoutParams = targetView.getLayoutParams();
                if (targetHeight <= 0) {
                    targetHeight = layoutParams != null ? layoutParams.height : 0;
                    if (targetHeight <= 0) {
                        targetHeight = 0;
                    }
                }
                if (targetHeight > 0) {
                    h = targetHeight;
                }
            } else if (mode == 5) {
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                int targetWidth = layoutParams != null ? layoutParams.width : 0;
                if (targetWidth > 0) {
                    w = targetWidth;
                }
                layoutParams = targetView.getLayoutParams();
                int targetHeight = layoutParams != null ? layoutParams.height : 0;
                if (targetHeight > 0) {
                    h = targetHeight;
                }
            }
        }

        Pair<Integer, Integer> pair = new Pair<>(Math.max(w, 0), Math.max(h, 0));
        w = (Integer) pair.first;
        h = (Integer) pair.second;
        int maxWidth = ImageLoaderConfig.getResizeMaxWidth();
        // Example with a configured maximum of 750: a width of 0 or 1080 becomes 750, and 600
        // stays 600. Height is never capped.
        if (maxWidth > 0 && (w == 0 || w > maxWidth)) {
            w = maxWidth;
        }

        // Quality is clamped into 0..100, so 120 becomes 100 and -5 becomes 0.
        int finalQuality = Math.min(100, Math.max(0, quality));
        // Strip a leading version segment (e.g. 1.2.3) that a resized URL already carries
        String newPath;
        try {
            List<String> segments = uri.getPathSegments();
            // With fewer than two segments the only segment is the file itself, so nothing is
            // stripped.
            if (segments == null || segments.size() < 2) {
                newPath = uri.getPath();
            } else {
                String segment = segments.get(0);
                // Example: the path /200.200.80/a/x.jpg has the first segment 200.200.80, which
                // matches, so substring(11) removes the slash and the segment and leaves /a/x.jpg.
                // Segments like 1.2 or 1.2.3.a match too.
                if (segment.length() > 1 && Character.isDigit(segment.charAt(0)) &&
                        segment.matches("^\\d+(\\.\\d+){1,2}(\\.[ao])?$")) {
                    newPath = uri.getPath().substring(segment.length() + 1);
                } else {
                    newPath = uri.getPath();
                }
            }
        } catch (Exception ignored) {
            // If reading the segments throws, the parsed URI is returned without resizing.
            return uri.toString();
        }

        String upath = uri.getPath();
        String webpSuffix = "";
        if (enableWebpSupport && !upath.endsWith(".webp")) {
            webpSuffix = ".webp";
        }
        // Example: w 300, h 200, quality 80, path /a/x.jpg, with WebP enabled, gives
        // /300.200.80/a/x.jpg.webp. buildUpon keeps the scheme, host and query.
        return uri.buildUpon()
                .path("/" + w + "." + h + "." + finalQuality + newPath + webpSuffix)
                .build()
                .toString();
    }
}
