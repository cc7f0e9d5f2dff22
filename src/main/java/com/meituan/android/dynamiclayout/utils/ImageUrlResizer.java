/*
 * Rewrites an image URL so it asks for a resized copy; an empty source comes back as an empty
 * string. Width and height are first capped by the scale correction. Then either a size path
 * segment is substituted for the marker, or, for hosts in a fixed set or matching two other host
 * patterns, size parameters are appended. A URL from any other host, or with no positive size, is
 * returned as given.
 */
package com.meituan.android.dynamiclayout.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.base.util.ImageUrlHelper;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 功能描述：图片的智能裁剪工具类，可以根据不同的后缀对图片进行压缩裁剪
 */
public final class ImageUrlResizer {
  /**
   * Hosts are compared after lowercasing, so entries must be lowercase.
   */
  public static final HashSet<String> trustedHosts = new HashSet<>(Arrays.asList(
          "cdn-alpha.example", "cdn-bravo.example", "cdn-charlie.example", "cdn-delta.example", "cdn-echo.example",
          "cdn-foxtrot.example", "cdn-golf.example", "cdn-hotel.example",
          "cdn-india.example"
  ));

  public static String resizeImageUrl(String source, int width, int height, float scaleCorrection) {
    if (TextUtils.isEmpty(source)) {
      source = "";
    } else {
      if (width > 0) {
        // The size is capped at width*3/scaleCorrection but never raised above the request. For
        // example, width 300 with correction 4 gives 225, while with correction 2 it stays 300.
        // Non-positive sizes are left untouched.
        width = (int) Math.min(width / scaleCorrection * 3, width);
      }

      if (height > 0) {
        height = (int) Math.min(height / scaleCorrection * 3, height);
      }

      if (source.contains("")) {
        // With no positive size the marker becomes a single slash, otherwise '/width.height/' such
        // as '/225.150/'. The result then goes through the webp helper.
        source = source.replace("", width <= 0 && height <= 0 ? "/" : "/" + width + "." + height + "/");
        source = ImageUrlHelper.getWebpUrl(source);
      } else if (width > 0 || height > 0) {
        Uri uri = Uri.parse(source);
        String host = uri.getHost();
        if (host != null && trustedHosts.contains(host.toLowerCase())) {
          int plussignAt = source.indexOf('@');
          // An '@' already present means a suffix exists, so the new size is chained with '|'
          // unless either marker check finds something after it.
          if (plussignAt >= 0) {
            if (source.indexOf("", plussignAt) >= 0
                    || source.indexOf("", plussignAt) >= 0) {
              // 无需处理
            } else {
              source = ImageUrlHelper.getWebpUrl(source) + "|" + width + "" + height + "";
            }
          } else {
            source = ImageUrlHelper.getWebpUrl(source) + "@" + width + "" + height + "";
          }
        } else if (!TextUtils.isEmpty(host) && (host.contains("cdn-juliett.example") || host.contains("myqcloud.com"))) {
          int[] sizes = new int[]{width, height};
          // 去掉已有的图片处理参数
          if (!TextUtils.isEmpty(source) && (source.contains("imageMogr2") || source.contains("imageView2"))) {
            int index = source.indexOf("?");
            if (index != -1) {
              String temp = source.substring(index + 1);
              if (!TextUtils.isEmpty(temp) && (temp.startsWith("imageMogr2") || temp.startsWith("imageView2"))) {
                source = source.substring(0, index);
              }
            }
          }
          // Requests a thumbnail and then a centered crop at the same width and height.
          source = source + "?imageMogr2/thumbnail/!" + sizes[0] + "" + sizes[1] + "" + "r|imageMogr2/cut/" + sizes[0] + "" + sizes[1]
                  + "/gravity/center";
        }
      }
    }
    return source;
  }
}
