package com.sankuai.waimai.alita.platform;

import android.app.Application;

import com.sankuai.sailor.task.AlitaInitCallback;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.platform.init.AlitaBusinessBuilder;
import com.sankuai.waimai.alita.platform.init.AlitaInitConfig;

import java.util.List;

/**
 * Alita's entry: the host inits the SDK once and then starts each business on it. The on-device
 * engine that runs Alita's JS bundles and models is not part of this build, so init answers
 * failure and a business start answers that Alita is not initialised.
 */
public final class AlitaSDKManager {

    /** The code a business start answers with while Alita is not initialised. */
    public static final int CODE_NOT_INITIALISED = -1;

    public static volatile AlitaSDKManager instance;

    /** Keeps the app's session id (msid) as SessionReceiver hands each new one over. */
    public final SessionHandler sessionHandler = new SessionHandler();

    /** The SDK's state as the host sets it; the update check sets 1 before it hands over an answer. */
    public volatile int state;

    /**
     * Told once a business start has finished: the business config as a string, and a code with
     * its message.
     */
    public interface AlitaBizRegisterListener {
        void onComplete(String configDataString, int code, String message);
    }

    public static AlitaSDKManager getInstance() {
        if (instance == null) {
            synchronized (AlitaSDKManager.class) {
                if (instance == null) {
                    instance = new AlitaSDKManager();
                }
            }
        }
        return instance;
    }

    /** The current session id (msid), or null before the first session is handed over. */
    public static String getMsid() {
        return getInstance().sessionHandler.msid;
    }

    /**
     * Takes each new session id of the app; the ids come from SessionReceiver, never empty.
     */
    public static final class SessionHandler {
        public volatile String msid;

        public void onNewSession(String sessionId) {
            this.msid = sessionId;
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Loads the JS bundles newly delivered for a scene into its engine; the engine is not in this
     * build, so they are only logged.
     */
    public static void loadJsBundles(AlitaSDKManager manager, String scene, List<String> bundles) {
        AlitaLogger.log("AlitaSDKManager.loadJsBundles(): " + bundles + " of " + scene + " not loaded, the Alita engine is not in this build");
    }

    /** Drops the JS bundles no longer delivered for a scene; as with loading, only logged. */
    public static void removeJsBundles(AlitaSDKManager manager, String scene, List<String> bundles) {
        AlitaLogger.log("AlitaSDKManager.removeJsBundles(): " + bundles + " of " + scene + " not removed, the Alita engine is not in this build");
    }

    /** Loads the feature bundles newly delivered for an engine; as with JS bundles, only logged. */
    public static void loadBundleList(AlitaSDKManager manager, String engineName, List<String> bundles) {
        AlitaLogger.log("AlitaSDKManager.loadBundleList(): " + bundles + " of " + engineName + " not loaded, the Alita engine is not in this build");
    }

    /** Drops the feature bundles no longer delivered for an engine; only logged. */
    public static void removeBundleList(AlitaSDKManager manager, String engineName, List<String> bundles) {
        AlitaLogger.log("AlitaSDKManager.removeBundleList(): " + bundles + " of " + engineName + " not removed, the Alita engine is not in this build");
    }

    public void init(Application application, AlitaInitConfig config, AlitaInitCallback callback) {
        AlitaLogger.log("AlitaSDKManager.init(): the Alita engine is not in this build");
        if (callback != null) {
            callback.onInitResult(false);
        }
    }

    public void startBiz(AlitaBusinessBuilder builder, AlitaBizRegisterListener listener) {
        AlitaLogger.log("AlitaSDKManager.startBiz(): " + builder.getBizName() + " not started, Alita is not initialised");
        if (listener != null) {
            listener.onComplete(null, CODE_NOT_INITIALISED, "Alita is not initialised");
        }
    }
}
