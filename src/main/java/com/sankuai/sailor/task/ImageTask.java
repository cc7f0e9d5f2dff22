/*
 * Sets up Picasso image loading at startup and reports image metrics with sampling. onExecute
 * registers a Horn callback that later rewrites the static sampling and logging fields. It also
 * reads the cached Horn config once for the cronet switch and builds an OkHttpClient with its
 * interceptor chain. It then gives Picasso a downloader, a disk cache sized from Horn, a report
 * callback and the production host list. The report methods read the static fields shared with
 * HornImageConfigCallback, so they follow the latest config applied.
 */
package com.sankuai.sailor.task;

import android.app.Application;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.okhttp3dns.OkHttpDns;
import com.meituan.cronet.okhttp.CronetInterceptor;
import com.meituan.metrics.traffic.reflection.OkHttp3Wrapper;
import com.meituan.phoenix.PhoenixInterceptorFactory;
import com.meituan.phoenix.core.OkHttpBuilderConfigurer;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseadapter.commons.interceptor.CommonInterceptor;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.network.interceptor.Force2HttpsInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.RecoveryInterceptors;
import com.sankuai.sailor.infra.base.network.interceptor.ReplaceHostManager;
import com.squareup.picasso.Picasso;
import com.dianping.video.log.AppServiceAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageTask extends SailorAuroraUITask {

    /**
     * Static state written by HornImageConfigCallback on each config change, with rates clamped
     * there to the range 0 to 1. All values start off, and onExecute also sets cronetEnabled from
     * the cached config.
     */
    public static double sampleRate = 0;
    public static double errorSampleRate = 0;
    public static boolean loganInfoEnabled = false;
    public static boolean loganErrorEnabled = false;
    public static boolean cronetEnabled = false;
    /**
     * Business scene ids whose e2e events reportImageE2eFiltered drops; null means nothing is
     * dropped.
     */
    public static JSONArray disableReportBizList;

    /**
     * Sends one event to Babel with probability rate. A draw from 0 to 999999 is kept when it is
     * at most 1000000 × rate. For example, rate 0.05 keeps draws 0 to 50000, about 5%. Rate 1
     * keeps every draw, and rate 0 keeps only draw 0.
     */
    public static void reportImageData(double rate, String eventName, HashMap details, HashMap tags, boolean logLocally) {
        if (logLocally) {
            // Local logging happens before sampling, so it runs for every call, even when the
            // event is then dropped.
            TunnelLogger.logFormattedWithDefaultTag("doReportImageData: details" + details + " tags: " + tags);
        }
        if (ThreadLocalRandom.current().nextInt(1000000) > 1000000 * rate) {
            return;
        }
        // The rate is written into the caller's own tags map under $sr, so the caller sees that
        // key after a sampled call.
        tags.put("$sr", rate);
        Log.Builder builder = new Log.Builder("android_image");
        // An Exception while building or sending the log is logged and not rethrown to the caller.
        try {
            builder.lv4LocalStatus(logLocally);
            builder.reportChannel("metrics-picture");
            builder.tag(eventName);
            builder.optional(tags);
            builder.details(new Gson().toJson(details));
            Babel.log(builder.build());
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("doReportImageData", "doReportImageData failed", e);
        }
    }

    public static final List<String> IMAGE_HOSTS = Arrays.asList("img-ap.test.example", "p0.img.example", "p1.img.example","img-ap.example","img-eu.example");
    /**
     * The host list passed to Picasso.Y at the end of onExecute.
     */
    public static final List<String> PROD_IMAGE_HOSTS = Arrays.asList("img-ap.example","img-eu.example");

    public ImageTask() {
        super("image");
    }

    /**
     * The same event goes to two independent samplers: the regular stream and the exception
     * stream, each with its own rate and local-log flag.
     */
    public final void reportImageE2e(HashMap details, HashMap tags) {
        reportImageData(sampleRate, "metrics_image_e2e_v2", details, tags, loganInfoEnabled);
        reportImageData(errorSampleRate, "metrics_image_e2e_exception",  details, tags, loganErrorEnabled);
    }

    public final void reportImageE2eFiltered(HashMap details, HashMap tags) {
        // String.valueOf turns a missing tag into the text null, so that case is dropped only when
        // the list contains the string null; the isEmpty check only matches an empty tag value.
        String bizId = String.valueOf(tags.get("businessSceneId"));
        if (disableReportBizList != null) {
            for (int i = 0; i < disableReportBizList.length(); i++) {
                if (!TextUtils.isEmpty(bizId) && bizId.equals(disableReportBizList.optString(i))) {
                    return;
                }
            }
        }
        reportImageData(sampleRate, "metrics_image_e2e_v2", details, tags, loganInfoEnabled);
    }

    @Override
    public final void onExecute(final Application application) {
        // The callback is registered first for future changes, and the cached copy is then read so
        // the cronet choice uses whatever config was stored before.
        Horn.register("sailor_picasso_monitor_sampling_config", new HornImageConfigCallback(application));

        String config = Horn.accessCache("sailor_picasso_monitor_sampling_config");

        // If the cached config is absent or malformed, the exception is swallowed and
        // cronetEnabled keeps its current value.
        try {
            JSONObject jSONObject = new JSONObject(config);
            cronetEnabled = jSONObject.optBoolean("enable_cronet", false);
        } catch (Exception e2) {

        }
        // Init OkHttpClient for Picasso
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 启用流量监控
        OkHttp3Wrapper.addInterceptorToBuilder(builder);

        // OkHttp runs application interceptors in the order they are added, so host replacement
        // runs before HTTPS forcing, the common interceptor and the recovery interceptor.
        builder.addInterceptor(ReplaceHostManager.newInterceptor());

        builder.addInterceptor(new Force2HttpsInterceptor());

        builder.addInterceptor(new CommonInterceptor());

        PhoenixInterceptorFactory.create("sailor_native_image_config").build(new OkHttpBuilderConfigurer(builder));

        PhoenixInterceptorFactory.create("sailor_native_image_eu_config").build(new OkHttpBuilderConfigurer(builder));

        builder.addInterceptor(RecoveryInterceptors.newOkInterceptor());

        // Cronet and the custom DNS are exclusive. With cronet on, CronetInterceptor is the last
        // interceptor added and the default DNS is kept; otherwise OkHttpDns is set and no cronet
        // interceptor is added.
        if (cronetEnabled) {
            builder.addInterceptor(new CronetInterceptor());
        } else {
            builder.dns(new OkHttpDns.Builder().build(application));
        }

        final OkHttpClient client = builder.build();

        com.jayway.jsonpath.internal.d downloader = new com.jayway.jsonpath.internal.d(client, 3);

        int diskCacheSize;
        // The cache size is parsed from the cached sailor_cips_strategy_android value; on any
        // Exception it becomes 200 × 1024 × 1024 = 209715200 bytes.
        try {
            String cipsStrategy = Horn.accessCache("sailor_cips_strategy_android");
            diskCacheSize = AppServiceAdapter.parseCacheSize(cipsStrategy);
        } catch (Exception e) {
            // Horn access failed or config invalid: fall back to SDK default (200MB).
            TunnelLogger.logMessageWithThrowable("ImageTask",
                    "Read image disk cache config failed; using SDK default", e);
            diskCacheSize = 200 * 1024 * 1024;
        }
        Picasso.X(downloader);
        com.squareup.picasso.model.b.a_2 picassoCacheBuilder = new com.squareup.picasso.model.b.a_2();
        picassoCacheBuilder.b(diskCacheSize);
        Picasso.D(application, downloader, picassoCacheBuilder.a());
        TunnelLogger.logRawTagged("ImageTask", "image disk cache initialization bytes: " + diskCacheSize);
        Picasso.W(new PicassoReportCallback());
        Picasso.T();
        Picasso.R();
        Picasso.S();
        Picasso.Q();
        BaselineState.getBuild();
        Picasso.Y(PROD_IMAGE_HOSTS);
        Picasso.o(this);
    }

    @Override
    public final List<String> beforeTaskNames() {
        // Names storage as the one task that comes before this one.
        return Collections.singletonList("storage");
    }
}
