package com.meituan.msi.api.network;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of getNetworkStatus; _mt carries the caller's privacy scene.
 */
@MsiSupport
public class GetNetworkStatusParam {
    public MtParam _mt;

    @MsiSupport
    public static class MtParam {
        public String sceneToken;
    }
}
