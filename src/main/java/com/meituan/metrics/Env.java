/*
 * Supplies launch-protection settings and shared singletons to the rest of the package. Most
 * methods return fixed defaults such as empty strings, zero, null or a new Config. pkgName
 * resolves the package name lazily from the application context held by LaunchDefender.
 * stageInstance and implLayerInstance each build one shared object on first use with
 * double-checked locking. notifyLaunchEnd and pkgName both reach back into
 * LaunchDefender.instance(), so that singleton must be reachable when they are called.
 */
package com.meituan.metrics;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class Env {
    private Context context;
    private String pkgName;
    /**
     * Separate locks, so building the stage and building the implementation layer never wait on
     * each other.
     */
    private final Object lockImpl = new Object();
    private final Object lock = new Object();
    /**
     * volatile ensures the double-checked reads in stageInstance and implLayerInstance see a fully
     * built object.
     */
    private volatile ILaunchDefender implLayer;
    private volatile IStage stage;

    public Env(Context context) {
        this.context = context;
    }

    public void doInitBeforeLaunch() {

    }

    public String mainActivity() {
        return "";
    }

    public void notifyLaunchEnd() {
        LaunchDefender.instance().onLaunchEnd();
    }

    public String project() {
        return "";
    }

    public int versionCode() {
        return 0;
    }

    public String[] notCleanFiles() {
        return null;
    }

    public String appName() {
        return "group";
    }

    public String appVersion() {
        return "";
    }

    public int cleanThreshold() {
        return 3;
    }

    public String channel() {
        return "";
    }

    /**
     * Stays unset while LaunchDefender has no application context and is retried on the next call;
     * returns null until then.
     */
    public String pkgName() {
        if (TextUtils.isEmpty(pkgName)) {
            Context app = LaunchDefender.instance().app();
            if (app != null) {
                pkgName = app.getPackageName();
            }
        }
        return pkgName;
    }

    public String token() {
        return "";
    }

    public String dynString() {
        return "";
    }

    public boolean debug() {
        return false;
    }

    public String perfUrl() {
        return "http://c1.d.example/perf/crash/";
    }

    public String url() {
        return "https://m3.d.example";
    }

    public boolean i18n() {
        return false;
    }

    public int string() {
        return R.xml.strings;
    }

    public int layout() {
        return R.layout.activity_secure_mode;
    }

    public Config defaultConfig() {
        return new Config();
    }

    public SafeModeConfig safeModeConfigInstance() {
        return null;
    }

    public IStage stageInstance() {
        if (stage == null) {
            synchronized (lock) {
                if (stage == null) {
                    stage = new Stage(context, this);
                }
            }
        }
        return stage;
    }

    public ILaunchDefender implLayerInstance() {
        if (implLayer == null) {
            synchronized (lockImpl) {
                if (implLayer == null) {
                    implLayer = new LaunchDefenderAbsLayer(null);
                }
            }
        }
        return implLayer;
    }

    public Map<String, String> extraReportMap() {
        return null;
    }
}
