/*
 * Collects one business's SDK registration options in a single mutable object: its name, config
 * provider, register listener, real-time event filter and module list. The name, provider and
 * filter setters return the builder for chaining, but the listener setter and addModule return
 * nothing and must be called as separate statements.
 */
package com.sankuai.waimai.alita.platform.init;

import com.sankuai.waimai.alita.platform.AlitaSDKManager;

import java.util.ArrayList;

// 业务侧 设置 SDK 配置 -- 业务 Id 等
public class AlitaBusinessBuilder {

    /**
     * The fields are public, so they can be assigned directly as well as through the setters; each
     * stays null until set.
     */
    public String bizName;
    public BizConfigProvider bizConfigProvider;
    public AlitaSDKManager.AlitaBizRegisterListener bizRegisterListener;
    public IAlitaRealTimeEventFilter mRealTimeEventFilter;
    /**
     * Created once per builder and never replaced; getModules hands out this same list, so changes
     * made through it change the builder.
     */
    public final ArrayList<BizModule> bizModules;

    public AlitaBusinessBuilder() {
        this.bizModules = new ArrayList<>();
    }

    public static AlitaBusinessBuilder create() {
        return new AlitaBusinessBuilder();
    }

    public final BizConfigProvider getBizConfigProvider() {
        return bizConfigProvider;
    }

    public final String getBizName() {
        return bizName;
    }

    public final IAlitaRealTimeEventFilter getEventFilter() {
        return mRealTimeEventFilter;
    }

    public AlitaBusinessBuilder setBizConfigProvider(BizConfigProvider bizConfigProvider) {
        this.bizConfigProvider = bizConfigProvider;
        return this;
    }

    public AlitaBusinessBuilder setBizName(String bizName) {
        this.bizName = bizName;
        return this;
    }

    public AlitaBusinessBuilder setEventFilter(IAlitaRealTimeEventFilter realTimeEventFilter) {
        this.mRealTimeEventFilter = realTimeEventFilter;
        return this;
    }

    public final AlitaSDKManager.AlitaBizRegisterListener getBizRegisterListener() {
        return bizRegisterListener;
    }

    public final void setBizRegisterListener(AlitaSDKManager.AlitaBizRegisterListener bizRegisterListener) {
        this.bizRegisterListener = bizRegisterListener;
    }

    /**
     * Null and repeated modules are both accepted, since the list does no checks.
     */
    public final void addModule(BizModule module){
        bizModules.add(module);
    }

    public final ArrayList<BizModule> getModules(){
        return bizModules;
    }


}
