/*
 * Holds one slot per host adapter type, filled in through the nested Builder. Callers set adapters
 * on the Builder, build copies every field into a new registry, and the getters hand them out.
 * Each slot is reached by its own names as they stand; for example, networkAdapter holds a
 * TypefaceAdapter, and imageLoader is set by setImageAdapter.
 */
package com.sankuai.waimai.machpro;

import com.sankuai.waimai.machpro.adapter.ABTestAdapter;
import com.sankuai.waimai.machpro.adapter.ClockAdapter;
import com.sankuai.waimai.machpro.adapter.ComponentListAdapter;
import com.sankuai.waimai.machpro.adapter.EnvInfoAdapter;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.adapter.ModuleCallAdapter;
import com.sankuai.waimai.machpro.adapter.TrackAdapter;
import com.sankuai.waimai.machpro.adapter.TypefaceAdapter;

/**
 * Host adapters for daltavo. A getter returns null when its adapter was never set.
 */
public final class AdapterRegistry {

    /**
     * The fields are public and mutable, so they can also be set or replaced directly after build,
     * bypassing the Builder.
     */
    public TypefaceAdapter networkAdapter;
    public ComponentListAdapter bridgeAdapter;
    public ClockAdapter storageAdapter;
    public ImageLoadAdapter imageLoader;
    public TrackAdapter trackAdapter;
    public EnvInfoAdapter logAdapter;
    public ABTestAdapter dialogAdapter;
    public ModuleCallAdapter envAdapter;

    public ABTestAdapter getDialogAdapter() {
        return dialogAdapter;
    }

    public ModuleCallAdapter getEnvAdapter() {
        return envAdapter;
    }

    public ComponentListAdapter getBridgeAdapter() {
        return bridgeAdapter;
    }

    /**
     * Returns the imageLoader field; the getter and setter are named differently from the field.
     */
    public ImageLoadAdapter getImageAdapter() {
        return imageLoader;
    }

    public ClockAdapter getStorageAdapter() {
        return storageAdapter;
    }

    public EnvInfoAdapter getLogAdapter() {
        return logAdapter;
    }

    public TrackAdapter getTrackAdapter() {
        return trackAdapter;
    }

    public TypefaceAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    /**
     * The setters return void, so calls cannot be chained. Each one just overwrites its field, so
     * the last value set wins.
     */
    public static final class Builder {

        /**
         * Mirrors the registry's fields; any left unset are copied across as null.
         */
        public TypefaceAdapter networkAdapter;
        public ComponentListAdapter bridgeAdapter;
        public ClockAdapter storageAdapter;
        public ImageLoadAdapter imageLoader;
        public TrackAdapter trackAdapter;
        public EnvInfoAdapter logAdapter;
        public ABTestAdapter dialogAdapter;
        public ModuleCallAdapter envAdapter;

        public void setDialogAdapter(ABTestAdapter dialogAdapter) {
            this.dialogAdapter = dialogAdapter;
        }

        public void setEnvAdapter(ModuleCallAdapter envAdapter) {
            this.envAdapter = envAdapter;
        }

        public void setBridgeAdapter(ComponentListAdapter bridgeAdapter) {
            this.bridgeAdapter = bridgeAdapter;
        }

        public void setImageAdapter(ImageLoadAdapter imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setStorageAdapter(ClockAdapter storageAdapter) {
            this.storageAdapter = storageAdapter;
        }

        public void setLogAdapter(EnvInfoAdapter logAdapter) {
            this.logAdapter = logAdapter;
        }

        public void setTrackAdapter(TrackAdapter trackAdapter) {
            this.trackAdapter = trackAdapter;
        }

        public void setNetworkAdapter(TypefaceAdapter networkAdapter) {
            this.networkAdapter = networkAdapter;
        }

        /**
         * Each call makes a new registry that shares the same adapter objects. Later setter calls
         * on this builder do not change registries already built.
         */
        public AdapterRegistry build() {
            AdapterRegistry adapterRegistry = new AdapterRegistry();
            adapterRegistry.imageLoader = this.imageLoader;
            adapterRegistry.storageAdapter = this.storageAdapter;
            adapterRegistry.networkAdapter = this.networkAdapter;
            adapterRegistry.trackAdapter = this.trackAdapter;
            adapterRegistry.logAdapter = this.logAdapter;
            adapterRegistry.envAdapter = this.envAdapter;
            adapterRegistry.bridgeAdapter = this.bridgeAdapter;
            adapterRegistry.dialogAdapter = this.dialogAdapter;
            return adapterRegistry;
        }

    }
}
