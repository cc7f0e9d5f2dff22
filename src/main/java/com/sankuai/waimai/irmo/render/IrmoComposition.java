/*
 * Turns an effect DSL in JSON, fetched by URL or passed in as text, into a layer group with its
 * assets attached. asyncRequireDsl downloads the file, reads its text and passes it to
 * handleDslJsonEvent. That method parses the asset table and then the layers into this instance's
 * groups. checkPreloadResExists then looks up the bundle's local root path, and
 * composeAssetIntoLayer hands that path and the asset list to each layer before the parse listener
 * receives the group. A failure at any step sends effect_failed to the bound callback and a
 * failure code to the reporter; both are read when a result arrives and skipped if null.
 */
package com.sankuai.waimai.irmo.render;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.httpdns.HttpDnsUtils;
import com.sankuai.waimai.foundation.utils.Logger;
import com.sankuai.waimai.foundation.utils.log.LogManager;
import com.sankuai.waimai.irmo.render.bean.assets.IrmoAssetGroup;
import com.sankuai.waimai.irmo.render.bean.assets.IrmoAssetInfo;
import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerGroup;
import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerInfo;
import com.sankuai.waimai.irmo.render.load.IrmoResDownloader;
import com.sankuai.waimai.irmo.resource.IrmoResManager;
import com.sankuai.waimai.irmo.resource.api.IrmoLoadCallback;
import com.sankuai.waimai.irmo.resource.bean.IrmoResource;
import com.sankuai.waimai.irmo.utils.IrmoLog;

import java.io.File;
import java.util.List;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动画DSL解析、线上加载、分层属性保存
 */
public class IrmoComposition {
    private static final String TAG = "IrmoComposition_Irmo";

    private static final String DSL_ASSET_BUNDLE_ID = "asset_bundle_id";
    private static final String DSL_ASSETS = "assets";
    private static final String DSL_LAYERS = "layers";
    private static final String DSL_RENDER_TYPE = "render_type";

    /**
     * Null until bind is called, so a failure raised before binding is reported to no one.
     */
    private EventCallback mEventCallback;
    @NonNull
    private IrmoResDownloader mResDownloader = new IrmoResDownloader();
    @NonNull
    private IrmoAssetGroup mAssetGroup = new IrmoAssetGroup();
    @NonNull
    public IrmoLayerGroup mLayerGroup = new IrmoLayerGroup();
    private ILayerParseListener mLayerParseListener;
    private RenderReporter mReporter;

    public interface ILayerParseListener {
        void complete(@NonNull IrmoLayerGroup layers);
    }

    public void bind(EventCallback callback, RenderReporter reporter) {
        mReporter = reporter;
        this.mEventCallback = callback;
    }

    /**
     * Only the downloader and the two groups are replaced; the callback, reporter and parse
     * listener stay bound.
     */
    public void reset() {
        mResDownloader = new IrmoResDownloader();
        mAssetGroup = new IrmoAssetGroup();
        mLayerGroup = new IrmoLayerGroup();
    }

    @NonNull
    public IrmoLayerGroup getLayerGroup() {
        return mLayerGroup;
    }

    public void setLayerParseListener(ILayerParseListener listener) {
        this.mLayerParseListener = listener;
    }

    /**
     * An empty URL fails at once with 10007, a failed download with 10008 and an empty file with
     * 10010; otherwise parsing goes on inside the download callback.
     */
    public void asyncRequireDsl(@Nonnull final String effectDslUrl, final String effectId) {
        if (TextUtils.isEmpty(effectDslUrl)) {
            notifyEffectFail(10007);
            return;
        }
        if (mReporter != null) {
            mReporter.mEffectDsl = effectDslUrl;
        }

        if (mResDownloader == null) {
            return;
        }
        mResDownloader.download(effectDslUrl, 0, new IrmoResDownloader.IDownloadListener() {
            @Override
            public void onDownloadSuccess(@NonNull File outputFile) {
                //读取文件
                long start = SystemClock.elapsedRealtime();
                String dslJsonText = HttpDnsUtils.readFileText(outputFile);
                long end = SystemClock.elapsedRealtime();
                // elapsedRealtime is monotonic, so the logged read time is not thrown off by
                // wall-clock changes.
                IrmoLog.e(TAG + "read dsl file: " + (end - start) + " ms ");
                if (TextUtils.isEmpty(dslJsonText)) {
                    notifyEffectFail(10010);
                    return;
                }
                handleDslJsonEvent(dslJsonText, effectId);
            }

            @Override
            public void onDownloadFailed() {
                notifyEffectFail(10008);
            }
        });
    }

    /**
     * Can also be called directly with DSL text, skipping the download; the effect id goes to the
     * reporter before anything is parsed.
     */
    public void handleDslJsonEvent(@NonNull String dslJsonString, String effectId) {
        if (mReporter != null) {
            mReporter.mTemplateId = effectId;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dslJsonString);
            //1.尝试解析DSL中的archiveId字段
            final String archiveId = jsonObject.optString(DSL_ASSET_BUNDLE_ID);
            if (mReporter != null) {
                mReporter.mBundleId = archiveId;
            }

            //2.读取assets字段，可能为空
            JSONArray assetArray = jsonObject.optJSONArray(DSL_ASSETS);

            //3.尝试解析资源表
            boolean assetParseResult = mAssetGroup.parse(assetArray);
            if (!assetParseResult) {
                notifyEffectFail(10009);
                return;
            }

            //4.尝试解析layers
            JSONArray layers = jsonObject.getJSONArray(DSL_LAYERS);
            boolean layerParseResult = mLayerGroup.parse(layers);
            if (!layerParseResult) {
                notifyEffectFail(10009);
                return;
            }

            //图层关联资源图片
            checkPreloadResExists(archiveId);
        } catch (JSONException e) {
            Logger logger = LogManager.logger;
            // Malformed JSON and missing layers both map to 10009, the same code as a rejected
            // asset or layer table.
            notifyEffectFail(10009);
        }
    }

    private void checkPreloadResExists(@Nullable String archiveId) {
        // Both outcomes go on to composition: a failed lookup only means the layers get a null
        // root path, and the listener is still notified.
        IrmoResManager.ins().loadIrmoResource(archiveId, new IrmoLoadCallback() {
            @Override
            public void onSuccess(@Nullable IrmoResource resource) {
                String sourcePath = null;
                // A null resource or an empty rootPath both leave the path null.
                if (resource != null && !TextUtils.isEmpty(resource.rootPath)) {
                    sourcePath = resource.rootPath;
                }
                composeAssetIntoLayer(sourcePath);
            }

            @Override
            public void onFailed(int errorCode, @Nullable Exception exception) {
                composeAssetIntoLayer(null);
            }
        });
    }


    /**
     * Null layer entries are skipped; every other layer receives the same root path and the full
     * asset list, then the listener gets the whole group.
     */
    private void composeAssetIntoLayer(@Nullable String preloadResPath) {
        List<IrmoLayerInfo> irmoLayerInfos = mLayerGroup.getLayers();
        List<IrmoAssetInfo> assetList = mAssetGroup.getAssets();
        for (IrmoLayerInfo layerInfo : irmoLayerInfos) {
            if (layerInfo == null) {
                continue;
            }
            //关联动效资源在本地的rootPath
            layerInfo.setAssetRootPath(preloadResPath);
            //关联包含的资源
            layerInfo.associateDependentAsset(assetList);
        }
        notifyLayerParseComplete(mLayerGroup);
    }

    //resultCode 为布局特效功能相关错误码
    private void notifyEffectFail(int resultCode) {
        if (mEventCallback != null) {
            mEventCallback.onEvent(EventCallback.EventName.effect_failed, null);
        }
        if (mReporter != null) {
            mReporter.onPlayStatusReport(false, resultCode);
        }
    }

    /**
     * Without a listener, the parsed group is only reachable through getLayerGroup.
     */
    private void notifyLayerParseComplete(@NonNull IrmoLayerGroup group) {
        if (mLayerParseListener != null) {
            mLayerParseListener.complete(group);
        }
    }
}
