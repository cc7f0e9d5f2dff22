/*
 * Takes the result of loading the order status bottom template and turns it, together with the
 * stored JSON, into DynamicData for the view. A usable download gives data that points at the
 * local file, with its URL and version. A null result, a missing file path or a failure gives data
 * with only the template name and a fixed template URL. Each callback passes one DynamicData, with
 * the same JSON and config, to OrderStatusBottomView.onDynamicDataLoaded.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;

import org.json.JSONObject;

public final class OrderStatusFlexboxCallback implements FlexboxLoadCallback {
    public final OrderStatusBottomView view;
    public final JSONObject data;
    public final DynamicConfig controller;

    public OrderStatusFlexboxCallback(OrderStatusBottomView view, JSONObject data, DynamicConfig controller) {
        this.view = view;
        this.data = data;
        this.controller = controller;
    }

    @Override
    public final void onLoaded(@Nullable FlexboxResources resources) {
        DynamicData dynamicData;
        // The file path decides the branch: resources with a null file path take the fallback even
        // if a URL is set.
        if (resources != null && resources.getFilePath() != null) {
            TunnelLogger.logRawTagged(
                    "FloatSideOrderStatus",
                    "加载Flexbox资源成功" + resources.getUrl()
            );
            DynamicData.Builder dataBuilder = new DynamicData.Builder();
            dataBuilder.setJsonData(data);
            dataBuilder.setTemplateName("kflexbox_sailor_c_order_status_bottom");
            // URL and version are copied as given, even when null.
            dataBuilder.setLocalPath(resources.getFilePath());
            dataBuilder.setTemplateUrl(resources.getUrl());
            dataBuilder.setTemplateVersion(resources.getVersion());
            dynamicData = dataBuilder.build();
        } else {
            // 资源不可用时使用本地布局
            DynamicData.Builder dataBuilder = new DynamicData.Builder();
            dataBuilder.setJsonData(data);
            dataBuilder.setTemplateName("kflexbox_sailor_c_order_status_bottom");
            // No local path is set, so this data carries only the template name and this URL.
            dataBuilder.setTemplateUrl("http://storage.example/v1/BUCKET_ID_PLACEHOLDER/test-bucket/layout_file_1750320993013.zip");
            dynamicData = dataBuilder.build();
        }
        OrderStatusBottomView.onDynamicDataLoaded(view, dynamicData, data, controller);
    }

    @Override
    public final void onFail(Exception error) {
        // The error is only logged, and the view is still given a template to render.
        TunnelLogger.logThrowableFormatted(
                "FloatSideOrderStatus",
                error,
                "加载Flexbox资源失败，使用降级方案"
        );
        DynamicData.Builder dataBuilder = new DynamicData.Builder();
        dataBuilder.setJsonData(data);
        dataBuilder.setTemplateName("kflexbox_sailor_c_order_status_bottom");
        dataBuilder.setTemplateUrl("http://storage.example/v1/BUCKET_ID_PLACEHOLDER/test-bucket/layout_file_1750320993013.zip");
        OrderStatusBottomView.onDynamicDataLoaded(view, dataBuilder.build(), data, controller);
    }
}
