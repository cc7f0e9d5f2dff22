/*
 * Creates location loaders through its parent factory and tags each with a business id, falling
 * back to the scene token when the config has none. Every overload funnels into the four-argument
 * one, which records the loader in a list. When the given lifecycle reaches ON_DESTROY, every
 * recorded loader is stopped and the list is emptied. Both static factories return null when there
 * is no locator, and with takes the lifecycle from an activity that is a LifecycleOwner.
 */
package com.meituan.android.privacy.locate;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.loader.content.Loader;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;

import java.util.ArrayList;

/**
 * The location loaders of one scene (its token is the business id of loads that name none). With
 * a lifecycle, the loaders stop when it is destroyed.
 */
public class MtLocationLoaderWrapper extends LocationLoaderFactoryImpl {
    public final String sceneToken;
    /**
     * Touched only under its own monitor, both when loaders are added and when they are stopped.
     */
    private final ArrayList<Loader<MtLocation>> loaders = new ArrayList<>();

    public MtLocationLoaderWrapper(String sceneToken, MasterLocator locator, Lifecycle lifecycle) {
        super(locator);
        this.sceneToken = sceneToken;
        if (lifecycle != null) {
            // Only ON_DESTROY is acted on; other lifecycle events leave the loaders running.
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    stopAll();
                }
            });
        }
    }

    public static MtLocationLoaderWrapper with(Activity activity, String sceneToken, MasterLocator locator) {
        if (locator == null) {
            return null;
        }
        // A plain Activity yields no lifecycle, so its loaders are never stopped automatically.
        Lifecycle lifecycle = activity instanceof LifecycleOwner ? ((LifecycleOwner) activity).getLifecycle() : null;
        return new MtLocationLoaderWrapper(sceneToken, locator, lifecycle);
    }

    public static MtLocationLoaderWrapper withLifecycle(Lifecycle lifecycle, String sceneToken, MasterLocator locator) {
        if (locator == null) {
            return null;
        }
        return new MtLocationLoaderWrapper(sceneToken, locator, lifecycle);
    }

    @Override
    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy) {
        // Passes a null config, so the scene token becomes the business id.
        return createMtLocationLoader(context, strategy, (LoadConfig) null, null);
    }

    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, String businessId) {
        LoadConfig config = new LoadConfigImpl();
        config.set("business_id", businessId);
        return createMtLocationLoader(context, strategy, config, null);
    }

    @Override
    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config) {
        return createMtLocationLoader(context, strategy, config, null);
    }

    @Override
    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config,
                                                     Looper looper) {
        // A null config is replaced by a fresh one; a passed config is changed in place when it
        // lacks a business id.
        LoadConfig scene = config != null ? config : new LoadConfigImpl();
        if (scene.get("business_id") == null) {
            // For example, with the token "scene_a" a config without business_id loads as
            // "scene_a", while one holding "b1" keeps "b1".
            scene.set("business_id", sceneToken);
        }
        Loader<MtLocation> loader = super.createMtLocationLoader(context, strategy, scene, looper);
        synchronized (loaders) {
            // The loader is recorded after the parent creates it, so that stopAll can reach it.
            loaders.add(loader);
        }
        return loader;
    }

    private void stopAll() {
        synchronized (loaders) {
            for (Loader<MtLocation> loader : loaders) {
                // Each recorded loader is stopped, and the list is then cleared so that no loader
                // is stopped twice.
                loader.stopLoading();
            }
            loaders.clear();
        }
    }
}
