/*
 * Mixes static helpers with one converter: zza turns a zzvb element proto into an a_2.a_3 and is
 * what a_2.b uses to build its elements. c builds a countdown component after filling its
 * TextNode2 children with times formatted by h; d and e derive cache file names from resource
 * URLs; g returns a set difference. f and b each read one parameter of the same cached A/B
 * strategy and keep the answer in the static strings a and b_3, which later calls return without
 * another lookup. onOverScroll does nothing.
 */
package com.google.mlkit.vision.text;

import android.text.TextUtils;

import androidx.camera.camera2.internal.o0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.litho.ComponentContext;
import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvb;
import com.meituan.android.dynamiclayout.viewnode.CountDownNode;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.TextNode2;
import com.meituan.android.mtplayer.video.proxy.ProxyUtils;
import com.sankuai.globalpay.service.ui.widget.overscroll.OverScrollListener;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.LoaderBinder;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.baseadapter.predownload.MarketingResource;
import com.sankuai.sailor.baseadapter.predownload.PreDownloadCache;
import com.sankuai.sailor.baseadapter.predownload.PreDownloadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class c implements zzu, OverScrollListener {
    // Cached A/B flags; "-1" means not read yet.
    public static String b_3;
    public static String a;

    @Override
    public void onOverScroll(float offset) {
    }

    static {
        a = "-1";
        b_3 = "-1";
    }

    /**
     * Returns null if the context, binder or node is null or the node has no view model. The tag
     * name is CountDownInner while the children are filled and the component is created, then set
     * to CountDown.
     */
    public static com.facebook.litho.i c(ComponentContext componentContext, LoaderBinder loaderBinder, NodeListener listener, CountDownNode node, long remainRefreshTime) {
        if (componentContext == null || loaderBinder == null || node == null) {
            return null;
        }
        if (node.viewModel != null) {
            node.viewModel.setTagName("CountDownInner");
            ArrayList childrenData = node.children;
            if (childrenData != null) {
                for (int i = 0; i < childrenData.size(); i++) {
                    if (childrenData.get(i) instanceof TextNode2) {
                        TextNode2 child = (TextNode2) childrenData.get(i);
                        String timeFormat = child.getTimeFormat();
                        if (!TextUtils.isEmpty(timeFormat)) {
                            // Zero or negative remaining time is formatted as zero; children that
                            // are not TextNode2 or have no time format keep their text.
                            child.setText(remainRefreshTime > 0 ? h(remainRefreshTime, timeFormat) : h(0, timeFormat));
                        }
                    }
                }
            }
            com.facebook.litho.i component = LithoUtils.bindAndCreateBuilder(node, loaderBinder, listener).createComponent(componentContext);
            node.viewModel.setTagName("CountDown");
            return component;
        }
        return null;
    }

    /**
     * Throws on any entry with a null or empty type or url. "image" entries are skipped. Names
     * that are already valid cache keys are kept, others are hashed, and the set merges
     * duplicates.
     */
    public static HashSet d(ArrayList resources) {
        HashSet urls = new HashSet();
        Iterator iterator = resources.iterator();
        while (iterator.hasNext()) {
            MarketingResource res = (MarketingResource) iterator.next();
            if (res == null || res.type == null || res.type.isEmpty() || res.url == null || res.url.isEmpty()) {
                throw new IllegalArgumentException("invalid marketing resource");
            } else if (!"image".equals(res.type)) {
                String fileName = PreDownloadUtils.getBaseName(res.url);
                if (!fileName.isEmpty()) {
                    String hexName;
                    if (PreDownloadCache.KEY_PATTERN.matcher(fileName).matches()) {
                        hexName = fileName;
                    } else {
                        hexName = PreDownloadUtils.md5Hex(fileName);
                    }
                    urls.add(hexName);
                } else {
                    // A URL whose base name is empty fails with a different message from a
                    // malformed entry; in both cases nothing is returned for the entries already
                    // read.
                    throw new IllegalArgumentException("invalid video url");
                }
            }
        }
        return urls;
    }

    public static String e(String url) {
        String ext = "";
        int index1 = url.lastIndexOf(46);
        int index2 = url.lastIndexOf(47);
        if (!(index1 == -1 || index1 <= index2 || index1 + 6 <= url.length())) {
            ext = url.substring(index1 + 1, url.length());
        }
        String fileName = ProxyUtils.md5Hex(url);
        if (!TextUtils.isEmpty(ext)) {
            return o0.a(fileName, ".", ext);
        }
        return fileName;
    }

    /**
     * Reads locateCoreThread: a missing strategy, null params or a missing key caches "1" and
     * returns true; otherwise the stored parameter is cached and only "1" means true. Any
     * exception, including a non-String parameter failing the cast, is logged and caches "0". Once
     * a holds anything but "-1", the strategy is not read again.
     */
    public static boolean f() {
        if (!"-1".equals(a)) {
            return "1".equals(a);
        }
        try {
            ABStrategy strategy = ABStrategyManager.getInstance(com.facebook.react.modules.storage.b.i()).findCachedStrategy("android_startup_v1", "android_startup_v1_locate_core_thread");
            if (strategy == null) {
                a = "1";
                return true;
            } else if (strategy.param == null || !strategy.param.containsKey("locateCoreThread")) {
                a = "1";
                return true;
            } else {
                a = (String) strategy.param.get("locateCoreThread");
                return "1".equals(a);
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("LocateABTest", "error", e);
            a = "0";
            return true;
        }
    }

    /**
     * Same lookup as f but for coreHomeThread, and with the opposite default: a missing strategy,
     * params or key, or any exception, caches "0" and returns false.
     */
    public static boolean b() {
        if (!"-1".equals(b_3)) {
            return "1".equals(b_3);
        }
        try {
            ABStrategy strategy = ABStrategyManager.getInstance(com.facebook.react.modules.storage.b.i()).findCachedStrategy("android_startup_v1", "android_startup_v1_locate_core_thread");
            if (strategy == null) {
                b_3 = "0";
                return false;
            } else if (strategy.param == null || !strategy.param.containsKey("coreHomeThread")) {
                b_3 = "0";
                return false;
            } else {
                b_3 = (String) strategy.param.get("coreHomeThread");
                return "1".equals(b_3);
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("LocateABTest", "error", e);
            b_3 = "0";
            return false;
        }
    }

    /**
     * Works on a copy, so neither input set changes; for example {x, y} minus {y} gives {x}.
     */
    public static HashSet g(HashSet hashSetA, Set hashSetB) {
        HashSet result = new HashSet(hashSetA);
        result.removeAll(hashSetB);
        return result;
    }

    /**
     * Splits the seconds into units and replaces each placeholder in turn; values under 10 go
     * through androidx.collection.d.b with "0". HHH gives total hours and takes precedence over
     * HH, which gives hours modulo 24; a single d replaces every 'd' in the format, literal text
     * included. For 1,000,000 s, "dd HH:mm:ss" becomes "11 13:46:40" and "HHH:mm" becomes
     * "277:46".
     */
    public static String h(long remainRefreshTime, String format) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        if (format.contains("dd")) {
            long d = remainRefreshTime / 86400;
            String dd;
            if (d < 10) {
                dd = androidx.collection.d.b(d, "0");
            } else {
                dd = String.valueOf(d);
            }
            format = format.replace("dd", dd);
        } else if (format.contains("d")) {
            format = format.replace("d", String.valueOf(remainRefreshTime / 86400));
        }
        if (format.contains("HHH")) {
            long H = remainRefreshTime / 3600;
            String HHH;
            if (H < 10) {
                HHH = androidx.collection.d.b(H, "0");
            } else {
                HHH = String.valueOf(H);
            }
            format = format.replace("HHH", HHH);
        } else if (format.contains("HH")) {
            long H = (remainRefreshTime / 3600) % 24;
            String HH;
            if (H < 10) {
                HH = androidx.collection.d.b(H, "0");
            } else {
                HH = String.valueOf(H);
            }
            format = format.replace("HH", HH);
        }
        if (format.contains("mm")) {
            long m = (remainRefreshTime / 60) % 60;
            String mm;
            if (m < 10) {
                mm = androidx.collection.d.b(m, "0");
            } else {
                mm = String.valueOf(m);
            }
            format = format.replace("mm", mm);
        }
        if (format.contains("ss")) {
            long s = remainRefreshTime % 60;
            String ss;
            if (s < 10) {
                ss = androidx.collection.d.b(s, "0");
            } else {
                ss = String.valueOf(s);
            }
            return format.replace("ss", ss);
        }
        return format;
    }

    @Override
    public Object zza(final Object object) {
        // Casts without a check, so anything but a zzvb fails with ClassCastException.
        zzvb elementProto = (zzvb) object;
        return new a_2.a_3(elementProto);
    }
}
