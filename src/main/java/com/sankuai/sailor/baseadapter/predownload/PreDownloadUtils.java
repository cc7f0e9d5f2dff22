/*
 * Static helpers for pre-downloading that share no state. They rewrite image URLs into a WebP,
 * width-resized form, list and size a directory's direct entries, extract a base name from a path,
 * and hex-encode an MD5 digest.
 */
package com.sankuai.sailor.baseadapter.predownload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.datatransport.cct.d;
import com.sankuai.meituan.mtimageloader.config.ImageLoaderConfig;
import com.sankuai.meituan.mtimageloader.utils.CdnResizeUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class PreDownloadUtils {

    /**
     * 为符合条件的图片地址补充 .webp 后缀，并按展示宽度生成缩放后的地址
     *
     * @param url        图片地址
     * @param viewWidth  期望展示的缩放宽度, 一般是 View 的原始宽度
     * @param imageRatio 展示比例
     * @return 缩放了的 url
     */
    public static String getResizedImageUrl(String url, int viewWidth, float imageRatio) {
        // Only URLs containing this marker are rewritten, and GIF or WebP ones are left unchanged;
        // every URL, rewritten or not, is still passed to the resize call.
        if (!TextUtils.isEmpty(url) && url.contains("img.example/")) {
            boolean isGif = url.toLowerCase().contains(".gif");
            boolean isWebp = url.toLowerCase().contains(".webp") || url.contains("@format=webp");
            if (!isGif && !isWebp) {
                boolean appended = false;
                // A URL ending in an image suffix gets .webp appended; for example, a.jpg becomes
                // a.jpg.webp.
                for (String t : Arrays.asList(".jpg", ".png", ".jpeg", ".JPG", ".PNG", ".JPEG")) {
                    // 以图片后缀结尾时直接追加 .webp
                    if (url.endsWith(t)) {
                        url += ".webp";
                        appended = true;
                        break;
                    }
                }
                if (!appended) {
                    // Otherwise the first suffix in list order found anywhere in the URL gets
                    // .webp after each of its occurrences; for example, a.png?w=1 becomes
                    // a.png.webp?w=1.
                    for (String t : Arrays.asList(".jpg", ".png", ".jpeg", ".JPG", ".PNG", ".JPEG")) {
                        // 否则在首个出现的图片后缀后插入 .webp
                        if (url.contains(t)) {
                            url = url.replace(t, t + ".webp");
                            break;
                        }
                    }
                }
            }
        }
        // The target width is viewWidth times imageRatio truncated toward zero; for example, 360
        // and 1.5 give 540.
        return CdnResizeUtil.resizeUrl(url, 1, (int)(viewWidth * imageRatio), 0, 100, null, ImageLoaderConfig.isEnabled());
    }

    /**
     * 确保目录存在，否则返回空数组
     *
     * @param dir 目标目录
     * @return 目录下文件列表
     */
    public static File[] listFilesOrEmpty(File dir) {
        // Null, missing or non-directory input yields an empty array rather than null.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return new File[0];
        }
        return dir.listFiles();
    }

    /**
     * 计算指定目录下所有文件的总字节大小
     *
     * @param dir 目标目录（非递归）
     * @return   总字节数
     */
    public static long directorySize(File dir) {
        File[] files = listFilesOrEmpty(dir);
        long size = 0;
        // Only direct entries are summed; a subdirectory adds its own File.length(), not the size
        // of its contents.
        for (File f : files) {
            size += f.length();
        }
        return size;
    }

    @NonNull
    public static String getBaseName(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        String result = "";
        try {
            // Takes the text after the last slash up to the first dot, so /a/b/photo.v2.jpg gives
            // photo. An empty string comes back when there is no slash, the path ends in a slash,
            // the name has no dot or ends in one, or the name starts with a dot as in .hidden.
            int lastSlash = path.lastIndexOf('/');
            if (lastSlash == -1 || lastSlash == path.length() - 1) {
                return result;
            }
            String fileName = path.substring(lastSlash + 1);
            int firstDot = fileName.indexOf('.');
            if (firstDot == -1 || firstDot == fileName.length() - 1) {
                return result;
            }
            result = fileName.substring(0, firstDot);
        } catch (Exception e) {
            d.l(e.getLocalizedMessage());
        }
        return result;
    }

    public static String md5Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(input.getBytes())) {
                // Masking with 0xFF turns negative bytes into 0 to 255, and single digits get a
                // leading zero. Each byte therefore gives two lowercase hex characters, and the
                // 16-byte digest becomes 32 characters.
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no handler.
            throw new RuntimeException(e);
        }
    }

}
