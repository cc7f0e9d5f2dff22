package com.sankuai.meituan.switchtestenv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.w;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Pass-through implementation: the env id is always -1, the env name is always empty, and scans
 * are ignored. URLs come back unchanged unless the test-env screens stored forward rules: the
 * environments and their URLs are kept in the "mtplatform_oneclick" storage as the server gave
 * them ("data" lists), with the URL picked for each module.
 */
public class DevOnekeySwitchTestEnv {
    public static Context mContext;

    /** The environments; a group holds its children and shows them while isDisplay is set. */
    public static List<EnvObject> envObjectList = new ArrayList<>();
    /** The URLs of the environment opened last by setOpenEnvObject. */
    public static List<EnvUrlObject> envUrlObjectList = new ArrayList<>();
    /** The environment switched on, null when online. */
    public static EnvObject curEnvObject;
    public static int openEnvId;
    private static SwitchTestEnvListener switchTestEnvListener;
    /** Prefix to replacement, from the stored "forward_rules" entries ("from to"). */
    private static Map<String, String> forwardRules = Collections.emptyMap();

    /** The application context that the calls without a context read with. */
    public static void setContext(Context context) {
        mContext = context;
    }

    public static synchronized String getRuleUrl(Context app, String url) {
        if (url != null) {
            for (Map.Entry<String, String> rule : forwardRules.entrySet()) {
                if (url.startsWith(rule.getKey())) {
                    return rule.getValue() + url.substring(rule.getKey().length());
                }
            }
        }
        return url;
    }

    public static void setSwitchTestEnvListener(SwitchTestEnvListener listener) {
        switchTestEnvListener = listener;
    }

    public static int getEnvId() {
        return getEnvId(mContext);
    }

    public static int getEnvId(Context app) {
        return -1;
    }

    @Deprecated
    public static String getCurrentEnvName() {
        return getCurrentEnvName(mContext);
    }

    public static String getCurrentEnvName(Context context) {
        return "";
    }

    public static void scanUrlSwitchTestEnv(Context mContext, String scanUrl) {
    }

    public static void scanUrlSwitchTestEnv(Context mContext, int envId) {
    }

    /**
     * Returns null, not an empty list.
     */
    public synchronized static List<String> setEffectUrl(int envId, Map<String, String> map) {
        return null;
    }

    public static void initForwardRulesChangeListener(Context context) {
        if (mContext == null) {
            setContext(context.getApplicationContext());
        }
        ForwardRulesStorageChangeListener.init();
        updateRuleList(storage().z("forward_rules", Collections.<String>emptySet()));
    }

    public static synchronized void updateRuleList(Set<String> rules) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String rule : rules) {
            String[] parts = rule.split(" ", 2);
            if (parts.length == 2) {
                map.put(parts[0], parts[1]);
            }
        }
        forwardRules = map;
    }

    private static w storage() {
        return w.D(mContext, "mtplatform_oneclick", 2);
    }

    private static <T> List<T> parse(String json, Type type) {
        if (json == null) {
            return new ArrayList<>();
        }
        JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
        List<T> list = data == null ? null : new Gson().<List<T>>fromJson(data, type);
        return list == null ? new ArrayList<T>() : list;
    }

    private static String toJson(Object data) {
        JsonObject body = new JsonObject();
        body.add("data", new Gson().toJsonTree(data));
        return body.toString();
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The stored environments, and the one switched on among them. */
    private static void loadStoredEnvs() {
        envObjectList = parse(storage().x("env_list", null), new TypeToken<List<EnvObject>>() {}.getType());
        curEnvObject = findEnv(envObjectList, storage().getInt("cur_env_id", -1));
    }

    private static void loadStoredUrls(String key) {
        envUrlObjectList = parse(storage().x(key, null), new TypeToken<List<EnvUrlObject>>() {}.getType());
    }

    private static EnvObject findEnv(List<EnvObject> list, int id) {
        for (EnvObject env : list) {
            EnvObject found = env.id == id ? env : findEnv(env.envObjectList, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Rows of the list: each entry, then its children while it is expanded. */
    public static int getEnvObjectCount(List<EnvObject> list) {
        int count = 0;
        for (EnvObject env : list) {
            count += 1 + (env.isDisplay ? getEnvObjectCount(env.envObjectList) : 0);
        }
        return count;
    }

    public static EnvObject getEnvObjectWithPosition(int position, List<EnvObject> list) {
        for (EnvObject env : list) {
            if (position == 0) {
                return env;
            }
            position--;
            int children = env.isDisplay ? getEnvObjectCount(env.envObjectList) : 0;
            if (position < children) {
                return getEnvObjectWithPosition(position, env.envObjectList);
            }
            position -= children;
        }
        return null;
    }

    /** Shows the stored environments, then asks the server for them again. */
    public static void initDataList(OpenTestEnvListener listener) {
        initForwardRulesChangeListener(mContext);
        loadStoredEnvs();
        refreshTestEnvDataList(listener);
    }

    public static void refreshTestEnvDataList(final OpenTestEnvListener listener) {
        DevOnekeySwitchTestEnvRetrofit.getOnekeySwitchTestEnvList(new DevOnekeySwitchTestEnvRetrofit.TestEnvListener() {
            @Override
            public void testEnvFinish(final Map map) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        storage().k0("env_list", new Gson().toJson(map));
                        loadStoredEnvs();
                        if (listener != null) {
                            listener.testEnvFinish();
                        }
                    }
                });
            }

            @Override
            public void testEnvFailure() {
            }
        });
    }

    /**
     * Loads the URLs of an environment from storage, and from the server too when refresh is set
     * or none are stored; the listener hears each load.
     */
    public static void setOpenEnvObject(final int envId, final OpenTestEnvUrlListener listener, boolean refresh) {
        openEnvId = envId;
        final String key = "env_url_list_" + envId;
        loadStoredUrls(key);
        if (listener != null) {
            listener.testEnvUrlFinish();
        }
        if (!refresh && !envUrlObjectList.isEmpty()) {
            return;
        }
        DevOnekeySwitchTestEnvRetrofit.getOnekeySwitchTestEnvUrlList(envId, new DevOnekeySwitchTestEnvRetrofit.TestEnvUrlListener() {
            @Override
            public void testEnvUrlFinish(final Map map, int i) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        storage().k0(key, new Gson().toJson(map));
                        if (openEnvId == envId) {
                            loadStoredUrls(key);
                            if (listener != null) {
                                listener.testEnvUrlFinish();
                            }
                        }
                    }
                });
            }

            @Override
            public void testEnvFailure(int i) {
            }
        });
    }

    /** Stores the open environment's URLs with their picks, and forwards each prod URL to its pick. */
    public static void saveOpenEnvObject() {
        storage().k0("env_url_list_" + openEnvId, toJson(envUrlObjectList));
        Set<String> rules = new HashSet<>();
        for (EnvUrlObject url : envUrlObjectList) {
            if (url.effectUrl != null && !url.effectUrl.isEmpty()) {
                if (url.prodHttpUrl != null && !url.prodHttpUrl.equals(url.effectUrl)) {
                    rules.add(url.prodHttpUrl + " " + url.effectUrl);
                }
                if (url.prodHttpsUrl != null && !url.prodHttpsUrl.equals(url.effectUrl)) {
                    rules.add(url.prodHttpsUrl + " " + url.effectUrl);
                }
            }
        }
        storage().setStringSet("forward_rules", rules);
        updateRuleList(rules);
    }

    /** Switches every URL of curEnvObject to the environment's own; the listener hears it if notify. */
    public static void saveCurEnv(final boolean notify) {
        if (curEnvObject == null) {
            return;
        }
        storage().setInteger(curEnvObject.id, "cur_env_id");
        setOpenEnvObject(curEnvObject.id, new OpenTestEnvUrlListener() {
            @Override
            public void testEnvUrlFinish() {
                if (envUrlObjectList.isEmpty()) {
                    return;
                }
                for (EnvUrlObject url : envUrlObjectList) {
                    url.effectUrl = url.envHttpsUrl != null ? url.envHttpsUrl : url.envHttpUrl;
                }
                saveOpenEnvObject();
                if (notify && switchTestEnvListener != null) {
                    switchTestEnvListener.switchTestEnvFinish(true);
                }
            }
        }, false);
    }

    /** Back online: no environment is on and no URL is forwarded. */
    public static void switchOnlineUrl() {
        curEnvObject = null;
        storage().I("cur_env_id");
        storage().setStringSet("forward_rules", Collections.<String>emptySet());
        updateRuleList(Collections.<String>emptySet());
    }

    public static class EnvObject {
        public int id;
        public String name;
        public boolean isDisplay;
        public List<EnvObject> envObjectList = new ArrayList<>();
    }

    public static class EnvUrlObject {
        public String moduleName;
        public String effectUrl;
        public String envName;
        public String envHttpUrl;
        public String envHttpsUrl;
        public String prodName;
        public String prodHttpUrl;
        public String prodHttpsUrl;
    }

    public interface OpenTestEnvListener {
        void testEnvFinish();
    }

    public interface OpenTestEnvUrlListener {
        void testEnvUrlFinish();
    }


}
