package com.meituan.android.recce.plugin;

import android.content.Context;

import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;

import java.util.List;
import java.util.Map;

/**
 * Plugins are sorted through compareTo. BasePlugin puts higher priority first.
 */
public interface ReccePlugin extends Comparable<ReccePlugin> {
    /**
     * 返回插件名称
     * @return 插件名称
     */
    String getPluginName();

    /**
     * 返回插件版本
     * @return 插件版本
     */
    String getPluginVersion();

    /**
     * 返回插件初始化优先级
     * @return 插件初始化优先级
     */
    double getPriority();

    /**
     * 支持的容器类型列表
     * @return 支持的容器名称列表
     */
    String[] getSupportedContainers();

    /**
     * 检查是否支持指定容器
     * @param containerName 容器名称
     * @return true表示支持，false表示不支持
     */
    boolean canSupportContainer(String containerName);

    /**
     * 初始化插件
     * @param context 应用上下文
     */
    void init(Context context);

    /**
     * Called when a host is destroyed, so it can release per-host state.
     */
    void onDestroy(RecceContextHost host);

    /**
     * Called before native library loading starts.
     */
    void onLoadSoStart(RecceContextHost host);

    /**
     * loadSoResult carries the outcome of the load that onLoadSoStart announced.
     */
    void onLoadSoEnd(RecceContextHost host, boolean loadSoResult);

    /**
     * 加载bundle开始时调用此方法
     * @param recceContextHost RecceContextHost对象
     * @param bundleName 加载的bundle名称
     * @param bundleVersion 加载的bundle版本
     */
    void onLoadBundleStart(RecceContextHost recceContextHost, String bundleName, String bundleVersion);

    /**
     * 加载bundle结束时调用此方法
     * @param host RecceContextHost对象
     * @param bundleName 加载的bundle名称
     * @param bundleVersion 加载的bundle版本
     */
    void onLoadBundleEnd(RecceContextHost host, String bundleName, String bundleVersion);

    /**
     * @param host RecceContextHost对象
     */
    void onBundleMainFinished(RecceContextHost host);

    /**
     * bundle初始化完成时调用此方法。
     * @param host RecceContextHost对象
     */
    void onBundleInitFinished(RecceContextHost host);

    /**
     * 初始化时调用
     * @param host RecceContextHost对象
     */
    void onApplicationInit(RecceContextHost host);

    /**
     * Has no host argument, so it cannot tell which container started.
     */
    void onBusinessStart();

    /**
     * @param componentApi RecceComponentApi实例
     * @param msg           消息
     */
    void onRenderFinished(RecceComponentApi componentApi, String msg);

    /**
     * @param componentApi RecceComponentApi实例
     */
    void onRootViewInit(RecceComponentApi componentApi);

    /**
     * @param componentApi RecceComponentApi实例
     */
    void onRootViewShow(RecceComponentApi componentApi);

    /**
     * @param componentApi RecceComponentApi实例
     */
    void onRootViewDestroy(RecceComponentApi componentApi);

    /**
     * 获取插件提供的自定义API映射表
     * @return API映射表
     */
    Map<String, BaseBridge> getCustomApis();

    /**
     * 获取插件提供的ViewManager实例列表
     * @param hostInstance RecceContextHost实例
     * @return ViewManager实例列表
     */
    List<RecceViewManager> getViewManagers(RecceContextHost hostInstance);

    /**
     * 创建插件的新实例
     * @return 新的插件实例
     */
    ReccePlugin newInstance();
}
