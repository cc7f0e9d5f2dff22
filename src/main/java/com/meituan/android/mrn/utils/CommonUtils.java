/*
 * Static helpers for the MRN container code: ratio and density-independent pixel conversions, a
 * status bar height lookup, a check for whether a fixed package is installed, loading a
 * region-based default config from assets, localized retry text, and Java serialization to and
 * from files. Two lookups resolve an MRNContainer. One matches the React context's current
 * Activity against an engine's containers. The other scans every MRNInstance held by
 * MRNInstanceManager by id. readObjectFromFile and saveHeartBeat both resolve names under
 * ServiceManager's file directory, so a file written by one can be read back by the other.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.dynamiclayout.utils.DynamicFileUtils;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.sankuai.sailor.infra.commons.utils.FileUtil;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.log.XmLog;
import com.sankuai.xm.login.manager.heartbeat.HeartBeat;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Queue;

@SuppressWarnings({"unused", "DefaultFileTemplate"})
public final class CommonUtils {

    // Scales origin by ratioNum/ratioDen in float and rounds to the nearest int; for example, 3/2
    // of 10 gives 1.5 * 10 = 15. A denominator of zero or less returns origin unchanged, which
    // also avoids dividing by zero.
    public static int scaleByRatio(final int ratioNum, final int ratioDen, final int origin) {
        if (ratioDen <= 0) {
            return origin;
        }
        float ratio = (float) ratioNum / ratioDen;
        return Math.round(origin * ratio);
    }

    public static Object readObjectFromFile(String fileName) {
        Object obj = null;
        // Returns null when the file is absent, and also when opening or deserializing fails,
        // because the exception is only logged.
        File target = new File(ServiceManager.getInstance().getFileDir(), fileName);
        if (!target.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(target));
            obj = in.readObject();
        } catch (Exception e) {
            XmLog.error(e);
        } finally {
            DynamicFileUtils.closeQuietly(in);
        }
        return obj;
    }

    // Multiplies by the display density and adds 0.5 before truncating, which rounds positive
    // values to nearest: 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, so 26. A null context or
    // null resources gives 0.
    public static int dpToPx(Context context, float dp) {
        if (context == null || context.getResources() == null) {
            return 0;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static MRNContainer getCurrentMrnContainer(ReactContext reactContext) {

        MRNContainer mrnContainer = null;

        if (reactContext == null) {
            return mrnContainer;
        }

        // just check MRNBaseActivity first
        Activity currentActivity = reactContext.getCurrentActivity();
        // Fast path: it is taken only when the current Activity is an MRNBaseActivity bound to
        // this same React context. A different MRN activity in front falls through to the search
        // below.
        if (currentActivity instanceof MRNBaseActivity) {
            final MRNBaseActivity mrnContainerActivity = (MRNBaseActivity) currentActivity;
            if (mrnContainerActivity.getReactContext() == reactContext) {
                mrnContainer = mrnContainerActivity;
                return mrnContainer;
            }
        }

        // search vaguelly
        MRNInstance instance = StatisticsUtils.findMrnEngine(reactContext);
        // Otherwise the containers of the instance found for this context are searched; if no
        // instance is found the result is null.
        if (instance == null) {
            return mrnContainer;
        }
        final List<MRNContainer> containers = instance.getContainers();
        // Resolves each container's host Activity and returns the first container whose Activity
        // is the current one. The host is the container itself, a Fragment's Activity, or the
        // result of a reflective getActivity call whose failures are ignored. A null container
        // resolves to a null Activity, so such an entry can match when there is no current
        // Activity.
        for (MRNContainer container : containers) {

            Activity containerActivity = null;
            if (container != null) {
                if (container instanceof Activity) {
                    containerActivity = (Activity) container;
                } else if (container instanceof Fragment) {
                    containerActivity = ((Fragment) container).getActivity();
                } else {
                    try {
                        Object invokeResult = ReflectUtils2.invokeGetActivity(container);
                        if (invokeResult instanceof Activity) {
                            containerActivity = (Activity) invokeResult;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (containerActivity == currentActivity) {
                mrnContainer = container;
                break;
            }
        }

        return mrnContainer;
    }

    /**
     * 根据mrnContainer hash 查找 MRNContainer 实例
     *
     * @return MRNContainer
     */
    public static MRNContainer findContainerById(int mrnInstanceId) {
        // 查找一个MRN容器对应的MRNInstance实例
        try {
            // Asks each MRNInstance in turn and returns the first non-null container. Any
            // Throwable during the scan is swallowed and the result is null.
            final MRNInstanceManager manager = MRNInstanceManager.getInstance();
            final Queue<MRNInstance> instances = manager.getInstances();
            for (final MRNInstance instance : instances) {
                final MRNContainer mrnContainer = instance.findContainer(mrnInstanceId);
                if (mrnContainer != null) {
                    return mrnContainer;
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    public static String getNetworkErrorRetryText() {
        // The text is looked up for the current locale through the i18n client selected by the two
        // fixed keys, which are passed as given.
        return I18nFacade.getClientByKey("5", "a7oqhmgmbd")
                .getTextForLocale("setting_network_error_retry", MLocale.getCurrentLocale());
    }

    public static int getStatusBarHeight(final Context context) {
        int result = 0;
        if (context == null) {
            return result;
        }
        final Resources resources = context.getResources();
        if (resources == null) {
            return result;
        }
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, so 0 is returned, the same as for a null context or null resources.
        final int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isFacebookInstalled(Context context) {
        if (TextUtils.isEmpty("com.facebook.katana") || context == null) {
            return false;
        }
        boolean isFacebookAppExist = true;
        try {
            // getPackageInfo throws when the package is not installed, which makes the result
            // false; any other exception is treated the same way.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        } catch (Exception e) {
            isFacebookAppExist = false;
        }
        return isFacebookAppExist;
    }

    public static String readDefaultConfigByRegion(Context context) {
        try {
            String fileName = "";
            String region = I18nFacade.getRegion2();
            if (TextUtils.isEmpty(region)) {
                // 未取到地区时使用默认配置
                fileName = "infra_rules_default_uae.json";
            } else {
                // Region codes compare case-insensitively. Only "ae" maps to a file, and an empty
                // region falls back to that same file. Any other region leaves fileName empty and
                // returns "" without reading assets.
                switch (region.toLowerCase()) {

                    case "ae":
                        fileName = "infra_rules_default_uae.json";
                        break;
                    default:
                        break;
                }
            }
            if (TextUtils.isEmpty(fileName)) {
                return "";
            }
            return FileUtil.readAssetText(context, fileName);
        } catch (Exception e) {
            // Asset read failures are logged, and the method returns "" instead of throwing.
            TunnelLogger.logFormattedThrowable("I18nUtils", "readDefaultConfigByRegion error", e);
        }
        return "";
    }

    public static void saveHeartBeat(HeartBeat object, String name) {
        // Bad arguments throw, unlike in the reader. IO failures while writing are only logged, so
        // the caller gets no signal that nothing was written. An existing file with the same name
        // is overwritten.
        if (object == null || TextUtils.isEmpty(name)) {
            throw new NullPointerException("object or name is null/empty");
        }
        File file = new File(ServiceManager.getInstance().getFileDir(), name);
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(object);
        } catch (IOException e) {
            XmLog.error(e);
        } finally {
            DynamicFileUtils.closeQuietly(oos);
        }
    }

}
