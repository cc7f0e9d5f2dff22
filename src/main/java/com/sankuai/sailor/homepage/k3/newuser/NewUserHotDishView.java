/*
 * Renders the new-user hot-dish product area through a dynamic layout controller into
 * productContainer. bindData first decides whether the incoming Component can be skipped, then
 * calls the parent binding and snapshots the Component's JSON, layout, dataId and componentCode
 * for isSameComponent. pause records whether rendered content is showing, which is what lets the
 * next identical bind be skipped, and release wipes the snapshot. onDataBound validates the JSON,
 * adds $hasCardBg to it and serialises the whole Component. It then either resolves the template
 * asynchronously and renders on the main thread, or, when both optimisation flags are on, renders
 * at once from the cached resource, with FlexboxResourceLoader as the accessor for the local path.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.CardStyleHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.flash.dynamic.DynamicEventReporter;
import com.sankuai.sailor.flash.dynamic.DynamicLayoutConfigs;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;

import java.util.Objects;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

/**
 * 新人硬菜
 */
public class NewUserHotDishView extends NewUserView {

    public static final int DEFAULT_INDEX2 = 0;

    // 缓存组件数据：当数据未变化时跳过重新渲染
    @Nullable
    public Component component;

    // 用于判断Component是否变化的比较字段
    @Nullable
    public JsonElement componentJson;
    /**
     * Field-by-field copy of the bound layout's margins and paddings, so later edits to the
     * Component's own LayoutInfo do not alter the snapshot.
     */
    @Nullable
    public LayoutInfo layoutInfo;
    @Nullable
    public String dataId;
    @Nullable
    public String componentCode;

    /**
     * True only between a pause that found the container visible with children and the next
     * bindData or release; it is one of the conditions for skipping a rebind.
     */
    public boolean hasBoundContent = false;

    /**
     * Starts true. bindData sets it false once a different Component follows an earlier one, and
     * release sets it false too. Nothing in this class sets it back to true, so after either event
     * the skip in bindData no longer applies for this instance.
     */
    public boolean needsRebind = true;
    /**
     * Passed as the reporter to the dynamic config in the constructor; onDataBound clears its
     * exposure keys before each render.
     */
    public final DynamicEventReporter dynamicDataSource = new DynamicEventReporter();
    /**
     * Created from the config builder against productContainer's context; onDataBound loads data
     * into it and renders into productContainer.
     */
    public final DynamicControllerImpl dynamicLayout;

    public NewUserHotDishView(Context context) {
        this(context, DynamicLayoutConfigs.getBuilder());
    }

    public NewUserHotDishView(Context context, DynamicConfig.Builder dynamicConfigBuilder) {
        super(context);
        // The reporter is set before build(), so the controller created from the resulting config
        // reports through dynamicDataSource.
        dynamicConfigBuilder.setReporter(dynamicDataSource);
        dynamicLayout = dynamicConfigBuilder.build().createController(productContainer.getContext());
        // 监听容器状态变化
        dynamicLayout.removeListener(new DynamicLayoutStateListener(this));
    }

    /**
     * 父类的数据绑定逻辑
     *
     * @param componentData Component
     */
    @Override
    public final void bindData(@NonNull Component componentData) {
        // 如果组件未变化，且已经绑定过内容，且内容仍然显示，则跳过重新渲染
        if (needsRebind && hasBoundContent && productContainer.getVisibility() == View.VISIBLE
                && productContainer.getChildCount() > 0 && isSameComponent(componentData)) {
            // The skip applies only when all five conditions hold. Example: bind A, pause while A
            // is shown so hasBoundContent becomes true, then bind A again unchanged; the method
            // returns here and nothing is re-rendered. Binding B instead fails isSameComponent and
            // renders normally.
            return;
        }

        long startTime1 = System.currentTimeMillis();
        // The null check exempts the very first bind, so needsRebind turns false only when a
        // later, different Component replaces an earlier one.
        if (component != null && !isSameComponent(componentData)) {
            // 组件和上一个不一样后，不再跳过渲染
            needsRebind = false;
        }
        // Cleared before rebinding so a value left from the last pause cannot allow a skip after
        // this render; only the next pause sets it again.
        hasBoundContent = false;
        super.bindData(componentData);
        // 缓存组件数据
        component = componentData;

        // 保存Component关键字段用于比较
        JsonElement curJson = componentData.jsonData;
        // A deep copy is needed because isSameComponent already requires the very same Component
        // instance; the copy is what lets it notice jsonData edited in place on that instance
        // since this bind.
        componentJson = curJson == null ? null : curJson.deepCopy();

        LayoutInfo curLayout = componentData.layoutInfo;
        LayoutInfo newLayout = null;
        if (curLayout != null) {
            newLayout = new LayoutInfo();
            newLayout.marginTop = curLayout.marginTop;
            newLayout.marginBottom = curLayout.marginBottom;
            newLayout.marginLeft = curLayout.marginLeft;
            newLayout.marginRight = curLayout.marginRight;
            newLayout.paddingTop = curLayout.paddingTop;
            newLayout.paddingBottom = curLayout.paddingBottom;
            newLayout.paddingLeft = curLayout.paddingLeft;
            newLayout.paddingRight = curLayout.paddingRight;
        }
        layoutInfo = newLayout;

        dataId = componentData.dataId;
        componentCode = componentData.componentCode;
        long endTime1 = System.currentTimeMillis();
    }

    @Override
    public void onDataBound(@NonNull Component componentData) {
        long startTime = System.currentTimeMillis();

        JsonElement jsonData = componentData.jsonData;
        // Without an object payload there is nothing to render, so the container is hidden rather
        // than left showing older content.
        if (!(jsonData instanceof JsonObject)) {
            productContainer.setVisibility(View.GONE);
            TunnelLogger.logRawTagged("NewUserHotDishView","componentData.jsonData is not JsonObject");
            return;
        }
        // 获取商品区域数据
        JsonObject productArea = com.facebook.react.o.g(((JsonObject) jsonData), "productArea");
        // The template needs productArea, so when it is missing the container is hidden in the
        // same way.
        if (productArea == null) {
            productContainer.setVisibility(View.GONE);
            TunnelLogger.logRawTagged("NewUserHotDishView","productArea is null");
            return;
        }

        // 清除上次曝光事件集合
        dynamicDataSource.clearExposureKeys();

        // Chooses the rendering path. With the render optimisation off, or on while the flexbox
        // optimisation is off, the template is resolved asynchronously and rendered on the main
        // thread. Only with both flags on does the view render synchronously from the cached
        // resource.
        if (!HomePageOptFlags.isFlexboxRenderOptEnabled(getContext())) {
            // 根据原始布局，业务侧逻辑，传递给dl的data数据
            boolean hasCardBackground = CardStyleHelper.applyContentStyles(com.facebook.react.o.e(productArea, "productList"));
            ((JsonObject) componentData.jsonData).addProperty("$hasCardBg", hasCardBackground);
            long startTime3 = System.currentTimeMillis();
            // Serialises the whole Component, including the $hasCardBg flag just written into its
            // jsonData, then reparses the Gson string into the org.json JSONObject that
            // ApiCallbackHandler receives.
            String jsonStr = GsonUtil.getGson().toJson(componentData);
            JSONObject jsonObject = null;
            // A parse failure is logged and jsonObject stays null; the load still proceeds with
            // that null.
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("NewUserHotDishView", "bindData error", e);
            }
            String templateName = getTemplateName();
            // Subscribing starts the load. observeOn moves onNext and onError to the main thread,
            // where the container can be touched.
            Observable.create(new ApiCallbackHandler(templateName, jsonObject))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure is only logged, so the container keeps whatever visibility
                            // and content it had before.
                            TunnelLogger.logFormattedThrowable("NewUserHotDishView", "fail to load flexbox resource", e);
                        }

                        @Override
                        public void onNext(Object data) {
                            DynamicData dynamicData = (DynamicData) data;
                            // A null item is ignored. Otherwise the container is made visible
                            // first, because an earlier validation failure may have set it to
                            // GONE.
                            if (dynamicData != null) {
                                long startTime = System.currentTimeMillis();
                                productContainer.setVisibility(View.VISIBLE);
                                dynamicLayout.load(dynamicData);
                                dynamicLayout.renderInto(productContainer);
                            }
                        }
                    });
        }else if(HomePageOptFlags.isFlexboxOptEnabled(getContext())){
            // Synchronous path: it reads whatever resource is already cached for the template,
            // without waiting for a download.
            long startTime2 = System.currentTimeMillis();
            boolean hasCardBackground = CardStyleHelper.applyContentStyles(com.facebook.react.o.e(productArea, "productList"));
            ((JsonObject) componentData.jsonData).addProperty("$hasCardBg", hasCardBackground);
            long startTime3 = System.currentTimeMillis();
            String jsonStr = GsonUtil.getGson().toJson(componentData);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("NewUserHotDishView", "bindData error", e);
                jsonObject = null;
            }
            long startTime4 = System.currentTimeMillis();
            FlexboxResources resources = FlexboxResourceManager.getInstance().getCachedResource(getTemplateName());
            long endTime4 = System.currentTimeMillis();
            Objects.toString(resources);
            DynamicData.Builder builder = new DynamicData.Builder();
            builder.setJsonData(jsonObject);
            builder.setTemplateName(getTemplateName());
            // With no cached resource, the URL, local path and version are all null.
            // FlexboxResourceLoader, set as the data accessor below, is the object whose
            // getLocalPath fetches the path, blocking its caller for up to the configured timeout.
            builder.setTemplateUrl(resources != null ? resources.getTemplateUrl() : null);
            builder.setLocalPath(resources != null ? resources.getLocalPath() : null);
            builder.setTemplateVersion(resources != null ? resources.getTemplateVersion() : null);
            builder.setPrefetch(false);
            builder.setDataAccessor(new FlexboxResourceLoader());
            DynamicData data = builder.build();
            // Load and render happen right away on the calling thread, unlike in the other
            // branches.
            productContainer.setVisibility(View.VISIBLE);
            dynamicLayout.load(data);
            dynamicLayout.renderInto(productContainer);
        }  else {
            // Same asynchronous path as the first branch; it is reached when the render
            // optimisation is on but the flexbox optimisation is off.
            boolean hasCardBackground = CardStyleHelper.applyContentStyles(com.facebook.react.o.e(productArea, "productList"));
            ((JsonObject) componentData.jsonData).addProperty("$hasCardBg", hasCardBackground);
            long startTime3 = System.currentTimeMillis();
            String jsonStr = GsonUtil.getGson().toJson(componentData);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("NewUserHotDishView", "bindData error", e);
            }
            String templateName = getTemplateName();
            Observable.create(new ApiCallbackHandler(templateName, jsonObject))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            TunnelLogger.logFormattedThrowable("NewUserHotDishView", "fail to load flexbox resource", e);
                        }

                        @Override
                        public void onNext(Object data) {
                            DynamicData dynamicData = (DynamicData) data;
                            if (dynamicData != null) {
                                long startTime = System.currentTimeMillis();
                                productContainer.setVisibility(View.VISIBLE);
                                dynamicLayout.load(dynamicData);
                                dynamicLayout.renderInto(productContainer);
                            }
                        }
                    });
        }
    }

    @Override
    public final void pause() {
        // super.pause runs first; the container's state at that moment then decides whether the
        // next bindData of the same Component may be skipped.
        super.pause();
        // 记录当前是否有已渲染的内容
        hasBoundContent = productContainer.getVisibility() == View.VISIBLE && productContainer.getChildCount() > 0;
    }

    /**
     * Subclasses override this to switch templates; onDataBound uses it both for the resource
     * lookup and as DynamicData's template name.
     */
    public String getTemplateName() {
        return "kflexbox_sailor_c_home_page_header_new_user_hot_dish";
    }

    @Override
    public final void release() {
        // 清除缓存的组件数据
        component = null;
        // With the snapshot cleared, isSameComponent fails for any input, and needsRebind false
        // also disables the skip, so the next bind always renders.
        componentJson = null;
        layoutInfo = null;
        dataId = null;
        componentCode = null;
        hasBoundContent = false;
        needsRebind = false;
        super.release();
    }

    /**
     * 检查是否与上次绑定的Component相同
     */
    public final boolean isSameComponent(@NonNull Component componentData) {
        // Identity is checked first, so a different Component object is never treated as the same,
        // even with equal contents. The later checks catch edits made in place to the same object
        // since bindData took its snapshot; for example, the same instance with a changed dataId
        // returns false and triggers a re-render.
        if (component != componentData) {
            return false;
        }
        if (!Objects.equals(componentJson, componentData.jsonData)) {
            return false;
        }
        if (!Objects.equals(layoutInfo, componentData.layoutInfo)) {
            return false;
        }
        if (!Objects.equals(dataId, componentData.dataId)) {
            return false;
        }
        if (!Objects.equals(componentCode, componentData.componentCode)) {
            return false;
        }
        return true;
    }

}
