/*
 * Static helpers that build and run a template-driven video compression, look up display strings
 * with a localized-text fallback, look for an executable su binary, compute MD5 digests, and
 * percent-decode strings. processVideo loads a template, fills an OfflineCallbackWrapper with the
 * input path and enabled hardware-codec video and audio configs, then hands it to VideoProducer.
 * getString and getFormattedString share one lookup order: a non-empty provider text first, then
 * the IM client's context. isRooted relies on isExecutable, which parses the first line of an
 * external ls listing.
 */
package com.dianping.video;

import android.content.Context;

import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.model.OfflineCallbackWrapper;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.monitor.CompressResult;
import com.dianping.video.template.model.VideoTemplate;
import com.dianping.video.util.TemplateLoader;
import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.xm.base.RuntimeConfig;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.network.i18n.I18nProvider;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class VideoUtils {
    private VideoUtils() {}

    /**
     * Output width and height come from the loaded template, not from the input file. Both tracks
     * are forced on with hardware codecs, and the result is whatever VideoProducer.process returns
     * for outputPath.
     */
    public static CompressResult processVideo(Context context, int templateId, String templatePath, String file, String outputPath) throws IOException {
        VideoTemplate videoTemplate = TemplateLoader.loadTemplate(context, templateId, templatePath);
        OfflineCallbackWrapper request = new OfflineCallbackWrapper();
        request.template = videoTemplate;
        request.inputPath = file;
        VideoConfigInfo videoConfigInfo = new VideoConfigInfo(videoTemplate.getOutputWidth(), ((VideoTemplate) request.template).getOutputHeight());
        request.videoConfig = videoConfigInfo;
        videoConfigInfo.enabled = true;
        videoConfigInfo.useHardwareCodec = true;
        // The audio config is read back from the new request, not created here, so the wrapper
        // must already hold one; a null there would throw at the next line.
        AudioConfigInfo audioConfigInfo = (AudioConfigInfo) request.audioConfig;
        audioConfigInfo.enabled = true;
        audioConfigInfo.useHardwareCodec = true;
        VideoProducer videoProducer = new VideoProducer(context, request);

        return videoProducer.process(outputPath);
    }

    /**
     * 获取字符串资源，优先使用多语言配置中的文本
     *
     * @param id 资源 id
     * @return 获取失败时返回空字符串
     */
    public static String getString(int id) {
        // Catching Throwable means any failure in the provider, the IM client or resource lookup
        // yields "" rather than propagating.
        try {
            I18nProvider I18nConfig = RuntimeConfig.getInstance().getI18nProvider();
            if (I18nConfig != null) {
                String text = I18nConfig.getText(id);
                // An empty provider text counts as absent, so it falls through to the Android
                // resource with the same id.
                if (!CommonUtils.isEmptyString(text)) {
                    return text;
                }
            }
            Context context = IMClient.getInstance().getContext();
            if (context == null) {
                // With no context there is no resource table to read, so the empty string doubles
                // as the "not found" result.
                return "";
            }
            return context.getString(id);
        } catch (Throwable e) {
            com.google.android.datatransport.runtime.dagger.internal.d.k("StringLoader::"+ "getString", e);
            return "";
        }
    }

    /**
     * 获取格式化后的字符串资源，优先使用多语言配置中的文本
     *
     * @param id 资源 id
     * @return 获取失败时返回空字符串
     */
    public static String getFormattedString(int id, Object... args) {
        // Same lookup order as getString, but both branches apply args as format arguments.
        try {
            I18nProvider I18nConfig = RuntimeConfig.getInstance().getI18nProvider();
            if (I18nConfig != null) {
                String text = I18nConfig.getText(id);
                if (!CommonUtils.isEmptyString(text)) {
                    // String.format uses the default locale, so a text like "%d items" with args
                    // {3} gives "3 items".
                    return String.format(text,args);
                }
            }
            Context context = IMClient.getInstance().getContext();
            if (context == null) {
                return "";
            }
            return context.getString(id, args);
        } catch (Throwable e) {
            com.google.android.datatransport.runtime.dagger.internal.d.k("StringLoader::"+ "getString formatArgs", e);
            return "";
        }
    }

    /**
     * Reports true only when the owner's execute position of the ls -l mode string holds x or s.
     */
    public static boolean isExecutable(String path) {
        String[] command = {
                "ls",
                "-l",
                path
        };
        Process p = null;
        BufferedReader br = null;
        try {
            // The path is passed as a separate array element, so it reaches ls as one argument
            // even if it contains spaces.
            p = Runtime.getRuntime().exec(command);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = br.readLine();
            // A missing or shorter line, for example when ls prints nothing to stdout, falls
            // through to false.
            if (line != null && line.length() >= 4) {
                // In a mode string such as "-rwsr-xr-x", index 0 is the file type and indexes 1 to
                // 3 are the owner's read, write and execute flags, so index 3 here is 's' and the
                // result is true.
                char fl = line.charAt(3);
                if (fl == 's' || fl == 'x') {
                    return true;
                }
            }
        } catch (IOException ex) {
            Lx report = Lx.create();
            report.setBid("b_forex_pay_common_error_sc");
            report.putParam("SystemInfoUtils_isExecutable", "class_name");
            report.putParam(ex.getMessage(), "error_message");
            report.send();
        } finally {
            if (p != null) {
                // The child process is destroyed whether or not parsing succeeded.
                p.destroy();
            }
            try {
                br.close();
            } catch (Exception e) {
                Lx report = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc", "class_name", "SystemInfoUtils_isExecutable");
                report.putParam(e.getMessage(), "error_message");
                report.send();
            }
        }

        return false;
    }

    /**
     * Each candidate path has its own try block, so an exception on the first is reported and the
     * second is still checked.
     */
    public static boolean isRooted() {
        try {
            File su = new File("/system/bin/su");
            if (su.exists() && isExecutable("/system/bin/su")) {
                return true;
            }
        } catch (Exception e) {
            Lx report = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc", "class_name", "SystemInfoUtils_isRoot");
            report.putParam(e.getMessage(), "error_message");
            report.send();
        }
        try {
            File su = new File("/system/xbin/su");
            if (su.exists() && isExecutable("/system/xbin/su")) {
                return true;
            }
        } catch (Exception e) {
            Lx report = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc", "class_name", "SystemInfoUtils_isRoot");
            report.putParam(e.getMessage(), "error_message");
            report.send();
        }
        return false;
    }

    /**
     * A missing MD5 provider becomes an unchecked exception that carries only the original
     * message.
     */
    public static byte[] md5Digest(byte[] bytes) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            throw new RuntimeException(noSuchAlgorithmException.getMessage());
        }
        return messageDigest.digest(bytes);
    }

    public static String fileMd5(String path) {
        // If this check on the path fails, no file is opened and null is returned.
        if (!androidx.compose.animation.d.c(path)) {
            return null;
        }

        String value = null;
        FileInputStream in = null;
        DigestInputStream digestInputStream = null;

        try {
            in = new FileInputStream(path);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(in, md5);
            InputStream is = new BufferedInputStream(digestInputStream);
            byte[] buffer = new byte[1024];
            while (is.read(buffer) > 0) ;
            md5 = digestInputStream.getMessageDigest();
            byte[] resultByteArray = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : resultByteArray) {
                // Masking with 0xFF turns a negative byte into 0 to 255, e.g. -1 becomes "ff"; a
                // byte of 10 gives "a", padded below to "0a", so the result is always 32 hex
                // digits.
                String tmp = Integer.toHexString(b & 0xFF).toLowerCase();
                if (tmp.length() == 1) {
                    tmp = "0" + tmp;
                }
                sb.append(tmp);
            }
            value = sb.toString();
        } catch (Throwable ignore) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
            if (digestInputStream != null) {
                try {
                    digestInputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
        return value;
    }

    /**
     * Decodes %XY escapes into bytes and then decodes the byte sequence with charset, so
     * multi-byte escapes such as %C3%A9 in UTF-8 become one character. A plus sign is copied
     * unchanged, not turned into a space.
     */
    public static String urlDecode(final String s, final Charset charset) {
        final int length = s.length();
        // An empty input is returned before the charset check, so a null charset is only rejected
        // for non-empty strings.
        if (length == 0) {
            return s;
        }
        if (charset == null) {
            throw new RuntimeException("Charset must not be null");
        }

        int needToChange = 0;
        final ByteArrayOutputStream out = new ByteArrayOutputStream(length);

        for (int i = 0; i < length; i++) {
            final char c = s.charAt(i);

            switch (c) {
                case '%':
                    // Requires two characters after the percent sign: for "ab%4" (length 4, i at
                    // 2) the test 4 >= 4 throws.
                    if (i + 2 >= length) {
                        throw new IllegalArgumentException("Invalid encoded sequence \"" + s.substring(i) + "\"");
                    }
                    final char c1 = s.charAt(++i);
                    final char c2 = s.charAt(++i);
                    final int u = Character.digit(c1, 16);
                    final int l = Character.digit(c2, 16);
                    if (u == -1 || l == -1) {
                        throw new IllegalArgumentException("Invalid encoded sequence \"" + s.substring(i - 2) + "\"");
                    }
                    // The high digit is shifted one hex place, e.g. "%2F" gives 2 * 16 + 15 = 47,
                    // the byte for '/'.
                    out.write((char) ((u << 4) + l));
                    needToChange = 1;
                    break;
                default:
                    out.write(c);
                    break;
            }
        }
        // When no escape was seen, the original string is returned, not one rebuilt from bytes.
        return needToChange != 0 ? new String(out.toByteArray(), charset) : s;
    }

    /**
     * The pay report switch that ConfigLoadTask loads and ConfigLoadCallback applies. Nothing in the
     * tree says where the switch is kept, so it throws; TaskExecutor logs the throw and reports stay off.
     */
    public static Boolean loadReportEnabled() {
        throw new IllegalStateException("VideoUtils.loadReportEnabled: the source of the pay report switch is missing");
    }
}
