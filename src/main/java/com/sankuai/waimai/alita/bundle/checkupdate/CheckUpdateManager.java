/*
 * Checks for bundle updates along two paths that run side by side: a cache reader runs on an io
 * thread and hands its result to the callback, and a check-update request goes to the server
 * through an ApiClient built anew on each call. CheckUpdateSubscriber handles the server response
 * and may write it to the cache directory. The request's isAlitaDevelop flag picks both the server
 * host and the test or prod cache subdirectory.
 */
package com.sankuai.waimai.alita.bundle.checkupdate;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;
import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.sailor.alita.DiskCacheUpdateAction;
import com.sankuai.waimai.alita.bundle.AlitaBundle;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CheckUpdateManager {
  /**
   * Created lazily by getInstance with double-checked locking; volatile so that other threads see
   * a fully constructed instance.
   */
  public static volatile CheckUpdateManager instance;

  public static CheckUpdateManager getInstance() {
    if (instance == null) {
      synchronized (CheckUpdateManager.class) {
        if (instance == null) {
          instance = new CheckUpdateManager();
        }
      }
    }
    return instance;
  }

  /**
   * The cache read and the network call are subscribed without waiting on each other, so this code
   * does not fix the order in which the callback gets the cached and server results. Nothing here
   * cancels either subscription.
   */
  public final void checkUpdate(
      @NonNull final AlitaCheckUpdateRequest request,
      final RiskIdentityUtils callback
  ) {
    //request local cache
    Observable
        .create(new CheckUpdateCacheReader(this, request))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.a())
        .subscribe(new DiskCacheUpdateAction(callback));
    //request server config
    ApiClient.Builder builder = new ApiClient.Builder();
    IRegionInfoService regionInfoService = DebugUtils.getRegionInfoService();
    String waimaiUrl;
    String baseUrl;
    if (regionInfoService != null && !TextUtils.isEmpty(waimaiUrl = regionInfoService.getValue(
        request.isAlitaDevelop ? "DDD.testUrl" : "DDD.url"))) {
      baseUrl = "https://" + waimaiUrl + "/";
    } else {
      baseUrl = request.isAlitaDevelop ? "http://api.mobile.test.example/"
          : "https://api.mobile.example/";
    }
    builder.setBaseUrl(baseUrl);
    builder.addCallAdapterFactory(RxJavaCallAdapterFactory.d());// rxjava adapter
    builder.addConverterFactory(GsonConverterFactory.create(new Gson()));// gson converter
    // A call factory set on the request takes precedence; otherwise a URL-connection factory is
    // created for this call.
    builder.setCallFactory(request.callFactory != null
        ? request.callFactory :
        UrlConnectionCallFactory
            .create());
    ApiClient client = builder.build();
    AlitaCheckUpdateService apiRequestService = client.create(AlitaCheckUpdateService.class);
    AlitaCheckUpdateParam requestParam = new AlitaCheckUpdateParam();
    requestParam.app = request.app;
    requestParam.appVersion = request.appVersion;
    requestParam.channel = request.channel;
    requestParam.platform = request.platform;
    requestParam.sdkVersion = request.sdkVersion;
    requestParam.uuid = request.uuid;
    requestParam.bundles = request.bundles;

    // The start action fires at subscribe time, before the request is sent.
    Observable<AlitaCheckUpdateResponse> realObserver =
        apiRequestService.checkUpdate(requestParam)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.a())
            .doOnSubscribe(new CheckUpdateStartAction(callback));
    realObserver
        .subscribe(new CheckUpdateSubscriber(this, callback, request));
  }

  /**
   * Treats cacheKey as a directory path and creates it, plus an empty checkupdate.json inside it,
   * when they are absent; a failure to create the file surfaces as IOException.
   */
  public static File getCacheFile(String cacheKey) throws IOException {
    File workDir = new File(cacheKey);
    if (!workDir.exists()) {
      workDir.mkdirs();
    }
    File cacheFile = new File(workDir, "checkupdate.json");
    if (!cacheFile.exists()) {
      cacheFile.createNewFile();
    }
    return cacheFile;
  }

  /**
   * Returns null when no context is available. Otherwise it returns root/checkupdate/test/ or
   * root/checkupdate/prod/, with a trailing separator.
   */
  public static String getCacheDirectory(boolean isAlitaDevelop) {
    if (SecurityHelper.getContext() == null) {
      return null;
    }
    Context context = SecurityHelper.getContext().getApplicationContext();
    if (context == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    sb.append(AlitaBundle.getInstance().getRootDirectory(context));
    String separator = File.separator;
    sb.append(separator);
    sb.append("checkupdate");
    sb.append(separator);
    sb.append(isAlitaDevelop ? "test" : "prod");
    sb.append(separator);
    return sb.toString();
  }
}
