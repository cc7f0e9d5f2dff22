/*
 * Base for Recce plugins: gives every lifecycle hook an empty body, returns empty API and view
 * manager collections, fixes the priority, matches containers against getSupportedContainers and
 * copies itself reflectively. Subclasses still supply getPluginName, getPluginVersion and
 * getSupportedContainers. PluginRegistry sorts plugins with compareTo and hands out copies per
 * container with newInstance.
 */
package com.meituan.android.recce.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePlugin implements ReccePlugin {
    /**
     * 返回插件初始化优先级
     * @return 插件初始化优先级
     */
    @Override
    final public double getPriority() {
        // Final, so every subclass has priority 1; ordering only differs against ReccePlugin
        // implementations that do not extend this class.
        return 1;
    }

    /**
     * 初始化插件
     * @param context 应用上下文
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void onDestroy(RecceContextHost host) {

    }

    @Override
    public void onLoadSoStart(RecceContextHost host) {

    }

    @Override
    public void onLoadSoEnd(RecceContextHost host, boolean loadSoResult) {

    }

    @Override
    public void onLoadBundleStart(RecceContextHost host, String bundleName, String bundleVersion) {

    }

    @Override
    public void onLoadBundleEnd(RecceContextHost host, String bundleName, String bundleVersion) {

    }

    @Override
    public void onBundleMainFinished(RecceContextHost host) {

    }

    @Override
    public void onBundleInitFinished(RecceContextHost host) {

    }

    @Override
    public void onApplicationInit(RecceContextHost host) {

    }

    @Override
    public void onBusinessStart() {

    }

    @Override
    public void onRenderFinished(RecceComponentApi componentApi, String msg) {

    }

    @Override
    public void onRootViewInit(RecceComponentApi componentApi) {

    }

    @Override
    public void onRootViewShow(RecceComponentApi componentApi) {

    }

    @Override
    public void onRootViewDestroy(RecceComponentApi componentApi) {

    }

    /**
     * 获取插件提供的自定义API映射表
     * @return API映射表
     */
    @Override
    public Map<String, BaseBridge> getCustomApis() {
        // A new empty map on each call, so changes by one caller do not reach another.
        return new HashMap<>();
    }

    /**
     * 获取当前插件所需的自定义ViewManager
     * @return ViewManager列表
     */
    @Override
    public List<RecceViewManager> getViewManagers(RecceContextHost host) {
        return new ArrayList<>();
    }

    @Override
    public final int compareTo(ReccePlugin otherPlugin) {
        // Arguments are reversed so higher priority sorts first: against a plugin of priority 2
        // this returns 1, placing this one after it; equal priorities return 0.
        return Double.compare(otherPlugin.getPriority(), this.getPriority());
    }

    /**
     * 检查是否支持指定容器
     * @param containerName 容器名称
     * @return true表示支持，false表示不支持
     */
    @Override
    public boolean canSupportContainer(String containerName) {
        // Null or empty names never match.
        if (TextUtils.isEmpty(containerName)) {
            return false;
        }
        String[] supportedContainers = getSupportedContainers();
        if (supportedContainers == null || supportedContainers.length == 0) {
            return false;
        }
        // Matching is exact and case-sensitive; entries of the array must be non-null.
        for (String container : supportedContainers) {
            if (container.equals(containerName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建插件的新实例
     * @return 新的插件实例
     */
    @Override
    public final ReccePlugin newInstance() {
        ReccePlugin instance = null;
        Class<?> clazz = this.getClass();
        Constructor<?> constructor;
        try {
            // Needs a no-argument constructor; setAccessible lets a private one be used too.
            constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = (ReccePlugin) constructor.newInstance();
        } catch (Exception exception) {
        }
        // Any reflective failure is swallowed, so a class without a usable no-argument constructor
        // yields null.
        return instance;
    }
}
