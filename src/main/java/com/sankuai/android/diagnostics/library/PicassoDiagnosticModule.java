/*
 * Diagnostic module that loads test images through four request paths and reports each path as a
 * separate item. The constructor declares the four items and loads the shared URL list from
 * settings. diagnose rebinds whichever shared OkHttp tracers exist to the current recorder, then
 * posts four loads to the main thread and returns without waiting. Each load starts its item and
 * attaches request and target listeners, and PicassoTargetListener finishes the item later. URLs
 * are handed out round-robin from static state shared by every instance.
 */
package com.sankuai.android.diagnostics.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dianping.nvnetwork.NvUtils;
import com.sankuai.android.diagnostics.AbsDiagnosticModule;
import com.sankuai.android.diagnostics.DiagnosticRecorder;
import com.sankuai.android.diagnostics.DiagnosticSettings;
import com.sankuai.android.diagnostics.library.image.HttpDnsImageModel;
import com.sankuai.android.diagnostics.library.image.InterceptorImageModel;
import com.sankuai.android.diagnostics.library.image.UrlConnectionImageModel;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;
import com.squareup.picasso.e0;

public final class PicassoDiagnosticModule extends AbsDiagnosticModule {

  /**
   * Handler on the main looper; diagnose posts its image loads here.
   */
  public final Handler mainHandler;

  public static int requestIndex = 0;
  /**
   * Replaced by each constructor call and read by nextUrl.
   */
  public static String[] urls = new String[0];

  public static OkHttpEventTracer mtPicassoTracer;
  public static OkHttpEventTracer interceptorTracer;
  public static OkHttpEventTracer httpDnsTracer;

  public PicassoDiagnosticModule() {
    super("picasso-mt", "示例图片库");
    mainHandler = new Handler(Looper.getMainLooper());

    // Item titles get a prefix only when NvUtils.enabled is false.
    final String prefix = NvUtils.enabled ? "" : "图片测试";
    urls = DiagnosticSettings.instance.getImageUrls();
    // These tags must match the ones used in diagnose and loadImage, because items are started,
    // logged and finished by tag.
    addItem("mt_picasso", prefix + "1", 1.0);
    addItem("okhttp_no_httpdns", prefix + "2", 1.0);
    addItem("okhttp_no_interceptor", prefix + "3", 1.0);
    addItem("url_connection", prefix + "4", 1.0);

    setDetailLabel("具体网址");
  }

  public static String nextUrl() {
    // With three URLs and requestIndex at 0, one diagnose run uses indices 0, 1, 2 and 0, and the
    // next run starts at urls[1].
    return urls[requestIndex++ % urls.length];
  }

  public static OkHttpEventTracer getTracer(int type) {
    // Types 0, 1 and 2 each lazily create one static tracer and reuse it afterwards; any other
    // type gets a new, uncached tracer on every call.
    switch (type) {
      case 1:
        if (httpDnsTracer == null) {
          httpDnsTracer = new OkHttpEventTracer();
        }
        return httpDnsTracer;

      case 2:
        if (interceptorTracer == null) {
          interceptorTracer = new OkHttpEventTracer();
        }
        return interceptorTracer;

      case 0:
        if (mtPicassoTracer == null) {
          mtPicassoTracer = new OkHttpEventTracer();
        }
        return mtPicassoTracer;
    }
    return new OkHttpEventTracer();
  }

  @Override
  public void diagnose(final Context context, final DiagnosticRecorder logger)
      throws InterruptedException {
    // Tracers not yet created through getTracer are skipped; the others reset their time base now
    // and log under their own item tags.
    if (mtPicassoTracer != null) {
      mtPicassoTracer.start(System.currentTimeMillis(), logger, this, "mt_picasso");
    }
    if (httpDnsTracer != null) {
      httpDnsTracer.start(System.currentTimeMillis(), logger, this, "okhttp_no_httpdns");
    }
    if (interceptorTracer != null) {
      interceptorTracer.start(System.currentTimeMillis(), logger, this, "okhttp_no_interceptor");
    }
    // diagnose returns once the loads are posted, and results arrive later through the listeners.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        // Only the first load passes a plain URL string. The other three wrap their URLs in the
        // model classes that ImageLoaderRegistrar paired with loader factories.
        loadImage(context, nextUrl(), "mt_picasso", logger);
        String url = nextUrl();
        loadImage(context, new HttpDnsImageModel(url), "okhttp_no_httpdns", logger);
        url = nextUrl();
        loadImage(context, new InterceptorImageModel(url), "okhttp_no_interceptor", logger);
        url = nextUrl();
        loadImage(context, new UrlConnectionImageModel(url), "url_connection", logger);
      }
    });
  }

  public void loadImage(Context context, Object urlModel, final String tag,
      final DiagnosticRecorder logger) {
    // The item is started before the request is built, and the startTime taken here is the base
    // PicassoTargetListener measures from.
    logger.startItem(this, tag);
    long startTime = System.currentTimeMillis();
    b0 builder = Picasso.Z(context).J(urlModel);
    builder.i0(true);
    builder.o(DiskCacheStrategy.NONE);
    builder.N(new e0() {
      @Override
      public boolean b(Object model, boolean isFirstResource, Exception e) {
        logger.log(PicassoDiagnosticModule.this, tag,
            "RequestListener onException, " + "isFirstResource:" + isFirstResource + "; "
                + "model:" + model + "; e:" + e);
        return false;
      }

      @Override
      public void a(Object model, Object target, boolean isFromMemoryCache,
          boolean isFirstResource) {
        logger.log(PicassoDiagnosticModule.this, tag,
            "RequestListener onResourceReady; "
                + "model:" + target + ", isFromMemoryCache:" + isFromMemoryCache
                + "; isFirstResource:" + isFirstResource);
      }
    });
    // The target listener finishes the item; the request listener above only adds log lines.
    builder.K(new PicassoTargetListener(startTime, logger, this, tag));
  }
}
