/*
 * Downloads font files and saves each as "<family>.ttf" in a private fonts folder. It also records
 * each family's path in a key-value store, which fontExist and getFontPath read back. downloadFont
 * first checks the in-flight set, then writes the response to a temp file through save2TempFile,
 * moves that file into the folder, and stores its path. It then reports success, or the message
 * left in retStr, to the script callback.
 */
package com.sankuai.waimai.machpro.module.builtin.font;

import android.text.TextUtils;

import androidx.compose.animation.d;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.tnold.zip.hpack.ApiClientFactory;
import com.google.i18n.phonenumbers.a_2;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.FileUtils;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.waimai.mach.manager_new.common.FileUtils2;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MPFontInfoManager {
    /**
     * Created eagerly at class load, so the folder and storage exist before the first getInstance
     * call.
     */
    private static volatile MPFontInfoManager mInstance = new MPFontInfoManager();
    /**
     * Holds URLs whose download is in progress. It is only used as a set through contains, add and
     * remove.
     */
    private final PriorityBlockingQueue<String> downloadingQueue = new PriorityBlockingQueue<>();
    private String retStr = "";
    private final FontDownloadService mDownloadService = buildRetrofit().create(FontDownloadService.class);
    /**
     * Field initializers run before the constructor body, so this path is already set when the
     * constructor creates the folder.
     */
    private final String mFontFolderPath = CipStorage.getStorageDir(SecurityHelper.getContext(), "waimai", "daltavo_fonts", StorageScope.STORAGE_ONLY).getAbsolutePath();
    private final CipStorage fileInfoSP;
    private MPFontInfoManager() {
        FileUtils.createFolder(mFontFolderPath);
        fileInfoSP = CipStorage.getInstance(SecurityHelper.getContext(), 1, "waimai_takeout");
    }
    private ApiClient buildRetrofit() {
        ApiClient.Builder builder = ApiClientFactory.newBuilder("http://font-cdn.example/");
        builder.setCallFactory(ServiceRegistry.getCallFactory("defaultokhttp"));
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        return builder.build();
    }
    public static MPFontInfoManager getInstance() {
        return mInstance;
    }
    private boolean save2TempFile(ErrorBody body, File tempFile) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (tempFile == null || !tempFile.exists()) {
                a_2.e("临时文件不存在");
                return false;
            }
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(tempFile);
            long readLong = FileUtils2.copyStream(inputStream, outputStream);
            outputStream.getFD().sync();
            // A short copy counts as failure even though the stream ended without error, for
            // example 4000 bytes copied against a declared length of 5000.
            if (readLong != body.contentLength()) {
                a_2.e("网络流保存到文件，长度不相等");
                return false;
            }
            return true;
        } catch (Exception e) {
            a_2.e("save2TempFile" + e.getMessage());
        } finally {
            // Runs on every path, so both streams are closed whether the copy passed, failed a
            // check or threw.
            FileUtils2.closeQuietly(inputStream);
            FileUtils2.closeQuietly(outputStream);
        }
        return false;
    }
    /**
     * timeout is in seconds, and its expiry arrives in onError. callBack may be null; otherwise
     * each started download invokes it once with success and errorMsg.
     */
    public void downloadFont(final String url, final String family, final MPJSCallBack callBack, final long timeout) {
        final Observable<ErrorBody> observable = mDownloadService.downloadFont(url);
        // A repeat call for a URL already in flight returns here without subscribing and without
        // invoking its own callback.
        if (!downloadingQueue.contains(url)) {
            downloadingQueue.add(url);
            // The fetch is subscribed on the parallel executor. map comes after observeOn, so the
            // file work below runs on the main thread. A network error or timeout skips map and
            // goes to onError.
            observable.subscribeOn(Schedulers.from(JarvisExecutors.getParallelExecutor())).observeOn(AndroidSchedulers.mainThread()).timeout(timeout, TimeUnit.SECONDS).map(
                            new Func1<ErrorBody, Boolean>() {
                                @Override
                                public Boolean call(ErrorBody body) {
                                    try {
                                        File fontFolder = new File(mFontFolderPath);
                                        File fontFile = new File(fontFolder, family + ".ttf");
                                        // Rejects family names that escape the folder. With family
                                        // "../x", the canonical path lands in the folder's parent
                                        // and fails the prefix check, while "Bold" stays inside.
                                        // The appended separator stops a sibling folder whose name
                                        // merely begins with the same text from matching.
                                        if (!fontFile.getCanonicalPath().startsWith(fontFolder.getCanonicalPath() + File.separator)) {
                                            retStr = "MachPro字体名称无效";
                                            return Boolean.FALSE;
                                        }
                                        File file = File.createTempFile("mach-", ".ttf", FileUtils2.getCacheDirectory(SecurityHelper.getContext()));
                                        if (!save2TempFile(body, file)) {
                                            retStr = "MachPro字体临时文件创建失败";
                                            return Boolean.FALSE;
                                        }
                                        String finalFilePath = mFontFolderPath + File.separator + family + ".ttf";
                                        if (!FileUtils.moveFile(file.getAbsolutePath(), finalFilePath)) {
                                            retStr = "MachPro字体文件移动失败";
                                            return Boolean.FALSE;
                                        }
                                        // The path is recorded only after the move succeeds, so a
                                        // stored entry names a file that reached the folder.
                                        if (!fileInfoSP.setString(family, finalFilePath)) {
                                            retStr = "MachPro字体SP存储失败";
                                            return Boolean.FALSE;
                                        }
                                        return Boolean.TRUE;
                                    } catch (IOException e) {
                                        retStr = "MachPro字体下载失败" + e.getMessage();
                                        return Boolean.FALSE;
                                    }
                                }
                            })
                    .subscribe(
                            new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {}
                                @Override
                                public void onError(Throwable throwable) {
                                    // release the url so it can be retried, and report the failure
                                    downloadingQueue.remove(url);
                                    if (callBack != null) {
                                        MachMap retMap = new MachMap();
                                        retMap.put("success", Boolean.FALSE);
                                        retMap.put("errorMsg", "MachPro字体下载失败" + throwable.getMessage());
                                        callBack.invoke(retMap);
                                    }
                                }
                                @Override
                                public void onNext(Boolean result) {
                                    // The URL is released before the callback, so the script may
                                    // request it again from inside the callback.
                                    downloadingQueue.remove(url);
                                    if (callBack != null) {
                                        MachMap retMap = new MachMap();
                                        retMap.put("success", result);
                                        retMap.put("errorMsg", result ? "字体下载成功" : retStr);
                                        callBack.invoke(retMap);
                                    }
                                }
                            });
        }
    }

    /**
     * True only when a non-empty path is stored for the family and d.c returns true for it. An
     * unknown family reads the empty default and gives false.
     */
    public boolean fontExist(String family) {
        String filePath = fileInfoSP.getString(family, "");
        if (!TextUtils.isEmpty(filePath)) {
            return d.c(filePath);
        }
        return false;
    }

    public String getFontPath(String family) {
        return fileInfoSP.getString(family, "");
    }
}
