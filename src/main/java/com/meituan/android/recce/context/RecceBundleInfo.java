package com.meituan.android.recce.context;

/**
 * The bundle a Recce page runs: its name and the version of its wasm code.
 */
public class RecceBundleInfo {
    private final String bundleName;
    private final String wasmVersion;

    public RecceBundleInfo(String bundleName, String wasmVersion) {
        this.bundleName = bundleName;
        this.wasmVersion = wasmVersion;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getWasmVersion() {
        return wasmVersion;
    }
}
