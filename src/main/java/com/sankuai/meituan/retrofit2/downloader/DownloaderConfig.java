/*
 * Carries the settings DownloadManagerHolder.init reads: context, network rule, call factory or
 * its name, and logger. Builder fills them with defaults: network rule GLOBAL_OFF, which
 * DownloadTaskManager treats as ALL unless a request sets its own, the built-in logger, and the
 * name "defaultokhttp" when no a_2 factory was supplied.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.meituan.retrofit2.LogUtils;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.a_2;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class DownloaderConfig {
    public static final LogUtils.Logger DEFAULT_LOGGER = new LogUtils.Logger() {
        @Override
        public void log(String text) {
            android.support.v4.media.session.b.e("[MtDownloader]", text, System.out);
        }
    };

    public Context context;
    public NetworkType networkType;
    /**
     * Returned by getCallFactory as a RawCall.Factory; init uses it only when callFactoryName is
     * null.
     */
    public a_2 callFactory;
    public String callFactoryName;
    public LogUtils.Logger logger;

    public Context getContext() {
        return context;
    }

    public RawCall.Factory getCallFactory() {
        return callFactory;
    }

    public String getCallFactoryName() {
        return callFactoryName;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public LogUtils.Logger getLogger() {
        return logger;
    }


    public static final class Builder {
        public final Context context;
        public a_2 callFactory;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public void setCallFactory(a_2 callFactory) {
            this.callFactory = callFactory;
        }

        public DownloaderConfig build() {
            DownloaderConfig config = new DownloaderConfig();
            config.context = context;
            config.networkType = NetworkType.GLOBAL_OFF;
            if (callFactory != null) {
                config.callFactory = callFactory;
            } else {
                // Exactly one of callFactory and callFactoryName is set by build, so init's
                // name-first check picks whichever was given.
                config.callFactoryName = "defaultokhttp";
            }
            config.logger = DEFAULT_LOGGER;
            return config;
        }
    }
}
