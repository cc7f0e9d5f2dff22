package com.sankuai.waimai.machpro;

import com.sankuai.sailor.baseadapter.mach.image.ImageLoadAdapterWrapper;
import com.sankuai.sailor.task.DaltaVoAppEnvAdapter;
import com.sankuai.sailor.task.DaltaVoClockAdapter;
import com.sankuai.sailor.task.DaltaVoComponentNames;
import com.sankuai.sailor.task.DaltaVoDialogAdapter;
import com.sankuai.sailor.task.DaltaVoEnvAdapter;
import com.sankuai.sailor.task.DaltaVoNoOpAdapter;
import com.sankuai.sailor.task.DaltaVoTypefaceAdapter;
import com.sankuai.waimai.machpro.adapter.BridgeAdapter;
import com.sankuai.waimai.machpro.adapter.DialogAdapter;
import com.sankuai.waimai.machpro.adapter.EnvAdapter;
import com.sankuai.waimai.machpro.adapter.ImageAdapter;
import com.sankuai.waimai.machpro.adapter.LogAdapter;
import com.sankuai.waimai.machpro.adapter.NetworkAdapter;
import com.sankuai.waimai.machpro.adapter.StorageAdapter;
import com.sankuai.waimai.machpro.adapter.TrackAdapter;

/**
 * Host adapters for daltavo. Each getter returns its field as a daltavo adapter interface, so
 * every field type must implement the interface its getter returns. A getter returns null when its
 * adapter was never set.
 */
public final class AdapterRegistry {

    public DaltaVoTypefaceAdapter networkAdapter;
    public DaltaVoComponentNames bridgeAdapter;
    public DaltaVoClockAdapter storageAdapter;
    public ImageLoadAdapterWrapper imageLoader;
    public DaltaVoNoOpAdapter trackAdapter;
    public DaltaVoEnvAdapter logAdapter;
    public DaltaVoDialogAdapter dialogAdapter;
    public DaltaVoAppEnvAdapter envAdapter;

    public DialogAdapter getDialogAdapter() {
        return dialogAdapter;
    }

    public EnvAdapter getEnvAdapter() {
        return envAdapter;
    }

    public BridgeAdapter getBridgeAdapter() {
        return bridgeAdapter;
    }

    public ImageAdapter getImageAdapter() {
        return imageLoader;
    }

    public StorageAdapter getStorageAdapter() {
        return storageAdapter;
    }

    public LogAdapter getLogAdapter() {
        return logAdapter;
    }

    public TrackAdapter getTrackAdapter() {
        return trackAdapter;
    }

    public NetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    /**
     * Collects adapters before build. Each setter replaces any earlier value, and setters return
     * void, so calls cannot be chained.
     */
    public static final class RegistryBuilder {

        public DaltaVoTypefaceAdapter networkAdapter;
        public DaltaVoComponentNames bridgeAdapter;
        public DaltaVoClockAdapter storageAdapter;
        public ImageLoadAdapterWrapper imageLoader;
        public DaltaVoNoOpAdapter trackAdapter;
        public DaltaVoEnvAdapter logAdapter;
        public DaltaVoDialogAdapter dialogAdapter;
        public DaltaVoAppEnvAdapter envAdapter;

        public void setDialogAdapter(DaltaVoDialogAdapter dialogAdapter) {
            this.dialogAdapter = dialogAdapter;
        }

        public void setEnvAdapter(DaltaVoAppEnvAdapter envAdapter) {
            this.envAdapter = envAdapter;
        }

        public void setBridgeAdapter(DaltaVoComponentNames bridgeAdapter) {
            this.bridgeAdapter = bridgeAdapter;
        }

        public void setImageAdapter(ImageLoadAdapterWrapper imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setStorageAdapter(DaltaVoClockAdapter storageAdapter) {
            this.storageAdapter = storageAdapter;
        }

        public void setLogAdapter(DaltaVoEnvAdapter logAdapter) {
            this.logAdapter = logAdapter;
        }

        public void setTrackAdapter(DaltaVoNoOpAdapter trackAdapter) {
            this.trackAdapter = trackAdapter;
        }

        public void setNetworkAdapter(DaltaVoTypefaceAdapter networkAdapter) {
            this.networkAdapter = networkAdapter;
        }

        /**
         * Copies the references held when build is called. Setter calls made afterwards change
         * only the builder, not this registry. The adapter objects themselves are shared, and any
         * adapter left unset is null here.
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
