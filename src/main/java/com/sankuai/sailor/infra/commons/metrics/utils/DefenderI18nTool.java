package com.sankuai.sailor.infra.commons.metrics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Region-dependent values of the launch defender, saved while the app runs so that the next
 * launch has them before anything else is initialised: the report host and the contact shown on
 * the safe-mode page.
 */
public final class DefenderI18nTool {
    public static final String URL_STORAGE = "sailor_url";
    public static final String KEY_PERF_URL = "perf_url";
    public static final String I18N_STORAGE = "launch_defender_i18n";
    public static final String XML_NAME = "launch_defender_i18n.xml";

    /**
     * Contacts for the regions served from Hong Kong and from Saudi Arabia.
     */
    public static volatile String hkContact = "";
    public static volatile String saContact = "";

    private DefenderI18nTool() {
    }

    public static void setPhoneNumbers(String hk, String sa) {
        hkContact = hk == null ? "" : hk;
        saContact = sa == null ? "" : sa;
    }

    /**
     * The report host saved by the previous launch, without scheme; "" before the first save.
     */
    public static String getPerfUrl(Context context) {
        return CipStorage.getInstance(context, URL_STORAGE).getString(KEY_PERF_URL, "");
    }

    /**
     * Saves the crash host of the current region for the next launch.
     */
    public static void saveStartUpUrl(Context context) {
        I18nCompassInfo info = I18nInterfaceSDKFactory.create("MTPT.Crash").compassService().currentCompassInfo();
        if (info == null || info.getConfig() == null) {
            return;
        }
        String url = info.getConfig().getPlatformtHostsMap().get("Crash.CrashUrl");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int scheme = url.indexOf("://");
        if (scheme >= 0) {
            url = url.substring(scheme + 3);
        }
        CipStorage.getInstance(context, URL_STORAGE).setString(KEY_PERF_URL, url);
    }

    /**
     * Writes the safe-mode page's strings for the current region to the file that getXmlPath
     * names.
     */
    public static void fetchI18nConfig(Context context) {
        I18nCompassInfo info = I18nInterfaceSDKFactory.create("MTPT.Crash").compassService().currentCompassInfo();
        String region = info == null ? null : info.getRegion();
        String contact = "SA".equalsIgnoreCase(region) ? saContact : hkContact;
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                + "    <string name=\"contact\">" + escape(contact) + "</string>\n"
                + "</resources>\n";
        File file = xmlFile(context);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            TunnelLogger.logThrowableFormatted("DefenderI18nTool", e);
        }
    }

    /**
     * The strings file written by fetchI18nConfig, or "" when none has been written yet.
     */
    public static String getXmlPath(Context context) {
        File file = xmlFile(context);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    private static File xmlFile(Context context) {
        File dir = new File(context.getFilesDir(), I18N_STORAGE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, XML_NAME);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
