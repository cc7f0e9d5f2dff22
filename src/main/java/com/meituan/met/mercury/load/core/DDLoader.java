package com.meituan.met.mercury.load.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.met.mercury.load.bean.PresetData;
import com.meituan.met.mercury.load.bean.PresetInfo;
import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.utils.ThreadPools;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The resources of one business (templates, offline bundles ...), by name and version.
 * <p>
 * A resource is on the device when a version of it is stored under
 * {@code <files or cache dir>/ddd/<business>/<name>/<version>/} (the one entry in that
 * directory is the resource: a file, or a bundle directory as web bundles are read; storage
 * mode 1 keeps it in the files directory, 0 in the cache directory), or when
 * the app ships it: the asset {@code ddd_preset/<business>/preset_list.json} lists the shipped
 * resources (name, version, md5), each the asset {@code ddd_preset/<business>/<name>}. The
 * resource service that lists and downloads new versions is not part of this app, so a load that
 * needs the network fails with {@link DDLoaderException#ERROR_NO_RESOURCE_SERVICE}; the
 * strategies that fall back to the device use what is there. Loads run on the business's own
 * pool; callbacks come on it.
 */
public class DDLoader {

    static final String STORE_DIR = "ddd";
    static final String PRESET_DIR = "ddd_preset";
    static final String PRESET_LIST = "preset_list.json";

    private final String business;
    private final ThreadPoolExecutor executor;

    DDLoader(String business) {
        this.business = business;
        this.executor = ThreadPools.newNamedExecutor(business);
    }

    public String getBusiness() {
        return business;
    }

    /** Loads the newest version of the resource that the strategy allows. */
    public void loadResource(final String name, final DDLoadStrategy strategy, final DDLoadParams params,
            final DDLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Exception failure;
                try {
                    DDResource resource = load(name, strategy);
                    if (callback != null) {
                        callback.onSuccess(resource);
                    }
                    return;
                } catch (DDLoaderException e) {
                    failure = e;
                }
                if (callback != null) {
                    callback.onFail(failure);
                }
            }
        });
    }

    /** Loads one version of the resource: the device's copy of it, if there is one. */
    public void loadResource(final String name, final String version, final DDLoadParams params,
            final DDLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (DDResource resource : getLocalResources(AuroraApplication.getInstance(), name)) {
                    if (TextUtils.equals(resource.getVersion(), version)) {
                        if (callback != null) {
                            callback.onSuccess(resource);
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onFail(new DDLoaderException(name, version, DDLoaderException.ERROR_NO_RESOURCE_SERVICE,
                            "version " + version + " of " + name + " is not on the device"));
                }
            }
        });
    }

    /**
     * Fetches the newest version of each named resource from the network, one callback per
     * resource (the batch prefetch). Without the resource service each one fails.
     */
    public void c(List<String> names, DDLoadParams params, DDLoadCallback callback) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            loadResource(name, DDLoadStrategy.NET_ONLY, params, callback);
        }
    }

    /**
     * Preloads the given versions: the ones not yet on the device are the ones to download, and
     * are returned. Without the resource service none is downloaded.
     */
    public List<ResourceNameVersion> f(List<ResourceNameVersion> versions) {
        List<ResourceNameVersion> missing = new ArrayList<>();
        if (versions == null) {
            return missing;
        }
        Context context = AuroraApplication.getInstance();
        for (ResourceNameVersion wanted : versions) {
            boolean present = false;
            for (DDResource resource : getLocalResources(context, wanted.name)) {
                if (TextUtils.equals(resource.getVersion(), wanted.version)) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                missing.add(wanted);
            }
        }
        return missing;
    }

    /** The newest version on the device of each resource of the business. */
    public void fetchResources(final ResourceListCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Context context = AuroraApplication.getInstance();
                Map<String, DDResource> newest = new LinkedHashMap<>();
                for (String name : resourceNames(context)) {
                    List<DDResource> versions = getLocalResources(context, name);
                    if (!versions.isEmpty()) {
                        newest.put(name, versions.get(0));
                    }
                }
                if (callback != null) {
                    callback.onSuccess(new ArrayList<>(newest.values()));
                }
            }
        });
    }

    /** The versions of the resource on the device, newest first (stored ones before shipped ones). */
    public ArrayList<DDResource> getLocalResources(Context context, String name) {
        ArrayList<DDResource> resources = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(name)) {
            return resources;
        }
        for (File root : new File[] {context.getFilesDir(), context.getCacheDir()}) {
            File[] versions = new File(new File(new File(root, STORE_DIR), business), name).listFiles();
            if (versions == null) {
                continue;
            }
            for (File versionDir : versions) {
                File[] files = versionDir.listFiles();
                if (files != null && files.length == 1) {
                    resources.add(new DDResource(name, versionDir.getName(), null, files[0].getAbsolutePath(),
                            false, false, false));
                }
            }
        }
        Collections.sort(resources, NEWEST_FIRST);
        for (PresetInfo preset : presets(context)) {
            if (TextUtils.equals(preset.name, name)) {
                resources.add(new DDResource(name, preset.version, preset.md5,
                        PRESET_DIR + "/" + business + "/" + name, false, true, true));
            }
        }
        return resources;
    }

    DDResource load(String name, DDLoadStrategy strategy) throws DDLoaderException {
        if (strategy == DDLoadStrategy.NET_ONLY) {
            throw noService(name);
        }
        List<DDResource> local = getLocalResources(AuroraApplication.getInstance(), name);
        if (!local.isEmpty()) {
            return local.get(0);
        }
        if (strategy == DDLoadStrategy.LOCAL_ONLY) {
            throw new DDLoaderException(name, null, DDLoaderException.ERROR_NO_LOCAL_RESOURCE,
                    name + " is not on the device");
        }
        throw noService(name);
    }

    private DDLoaderException noService(String name) {
        return new DDLoaderException(name, null, DDLoaderException.ERROR_NO_RESOURCE_SERVICE,
                "the resource service is not available: " + name + " cannot be downloaded");
    }

    private List<String> resourceNames(Context context) {
        List<String> names = new ArrayList<>();
        if (context == null) {
            return names;
        }
        for (File root : new File[] {context.getFilesDir(), context.getCacheDir()}) {
            String[] stored = new File(new File(root, STORE_DIR), business).list();
            if (stored != null) {
                for (String name : stored) {
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
            }
        }
        for (PresetInfo preset : presets(context)) {
            if (preset.name != null && !names.contains(preset.name)) {
                names.add(preset.name);
            }
        }
        return names;
    }

    private List<PresetInfo> presets(Context context) {
        try (InputStream in = context.getAssets().open(PRESET_DIR + "/" + business + "/" + PRESET_LIST)) {
            PresetData data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), PresetData.class);
            if (data != null && data.presetList != null) {
                return data.presetList;
            }
        } catch (Exception ignored) {
            // the app ships no resources of this business
        }
        return Collections.emptyList();
    }

    /** Newer versions first: dot-separated parts compared as numbers where both are numbers. */
    static final Comparator<DDResource> NEWEST_FIRST = new Comparator<DDResource>() {
        @Override
        public int compare(DDResource a, DDResource b) {
            return compareVersions(b.getVersion(), a.getVersion());
        }
    };

    static int compareVersions(String a, String b) {
        String[] pa = a != null ? a.split("\\.") : new String[0];
        String[] pb = b != null ? b.split("\\.") : new String[0];
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
