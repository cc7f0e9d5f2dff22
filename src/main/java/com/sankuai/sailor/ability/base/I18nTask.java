/*
 * A startup task that sets up internationalization. It records its cold-start step through
 * MeasurableUITask and initializes I18nManager with the environment and config providers. It then
 * turns sampled i18n key reporting on or off and registers the compass listener. Finally, when no
 * region replacement text is stored, it loads default text replacement rules from a config read by
 * region. The nested classes adapt monitoring and text replacement to the app's provider, storage
 * and Horn config.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.mrn.utils.CommonUtils;
import com.sankuai.sailor.impl.AppProviders.MonitorProvider;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.base.storage.DynamicI18nStorage;
import com.sankuai.sailor.infra.base.storage.bean.SLTextReplaceRuleBean;
import com.sankuai.sailor.infra.commons.i18nKeyReport.I18nKeyQueueManager;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.rallavik.android.i18n.I18nManager;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.manager.TextReplaceProvider;
import com.rallavik.android.i18n.client.model.SLTextReplaceRule;
import com.rallavik.android.i18n.keyReport.KeyReportManager;
import com.rallavik.android.i18n.monitor.I18nMonitor;

import java.util.HashMap;
import java.util.List;

public final class I18nTask extends MeasurableUITask {

    /**
     * 国际化监控回调的桥梁
     */
    public static final class I18nMonitorCallbacks implements I18nMonitor {

        /**
         * Forwards both maps to the config provider, which must be a MonitorProvider or the cast
         * throws ClassCastException.
         */
        @Override
        public void report(HashMap values, HashMap statuses) {
            ((MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportNumbers(values, statuses);
        }
    }

    /**
     * Every method reads current storage or Horn state at call time, so later changes apply
     * without registering again.
     */
    public static final class I18nClientCallbacks implements TextReplaceProvider {

        /**
         * 是否启用, 读取本地存储的配置
         */
        @Override
        public boolean isEnabled() {
            return DynamicI18nStorage.getInstance().isRiyalSymbolEnabled();
        }

        /**
         * 获取 region 信息, 用于 region 配置的执行
         */
        @Override
        public String getRegion() {
            // The region handed to the client is the Horn i18n common config string.
            return HornConfigManager.getInstance().getI18nCommonConfig();
        }

        /**
         * 获取文本替换规则配置
         */
        @Override
        public List<SLTextReplaceRule> getTextReplaceRules() {
            return DynamicI18nStorage.getInstance().getReplaceRules();
        }
    }

    public I18nTask() {
        super("i18n");
    }

    @Override
    public final void onExecute(final Application app) {
        // I18nManager.init then receives the c1.h result as the config provider's ordered flag.
        // Its last argument is true only when the Horn launch delay is zero or less.
        super.onExecute(app);

        // 尝试获取主进程
        boolean mainProcess = c1.h(app);

        // -------------------------------- I18N 初始化 ---------------------------------
        I18nManager.init(app, new I18nEnvProvider(),
                new I18nConfigProvider(mainProcess), HornConfigManager.getInstance().getLaunchDelay() <= 0);

        com.facebook.react.o.n(app);

        ProviderHub.getInstance().getParamsProvider();
        // -------------------------------- I18Key 的扫描与上报控制 ---------------------------------
        // 国际化 Key 扫描的上报采样和开关
        boolean enable = (int) (Math.random() * 10000) < Math.min(Math.max(HornConfigManager.getInstance().getI18nKeyReportRate(), 0), 1000) * 10 &&
                HornConfigManager.getInstance().isI18nKeyReportEnabled();
        // The rate is clamped to 0..1000, multiplied by 10 and compared with a random draw in
        // 0..9999, so it counts tenths of a percent. For example, a rate of 50 gives 500/10000,
        // about 5% of launches; 1000 or more selects every launch and 0 or less none. The Horn
        // switch must also be on.
        if (enable) {
            // Touching the singleton creates the key queue only for sampled-in launches.
            I18nKeyQueueManager.getInstance();
        }
        // Called on every launch, so a launch that is sampled out disables key reporting
        // explicitly.
        KeyReportManager.getInstance().setEnabled(enable);

        // -------------------------------- Compass 与 国际化 Init 的交互 ---------------------------------
        // 监听 Compass 改变事件
        CompassUtil.getSdk().listenCompassChangeEvent(new I18nCompassListener());

        // Horn 配置为空时兜底配置国际化替换文本规则
        try {
            String horn = DynamicI18nStorage.getInstance().getString("replaceTextByRegion");
            // Any stored region replacement text, even if it has no rules, skips the default
            // config.
            if (!TextUtils.isEmpty(horn)) {
                TunnelLogger.logRawTagged("i18n", "hornResult is not empty，不取兜底配置");
            } else {
                String config = CommonUtils.readDefaultConfigByRegion(SecurityHelper.getContext());
                SLTextReplaceRuleBean bean = HornConfigUtils.newGson().fromJson(config, SLTextReplaceRuleBean.class);
                // A config that parses to null or has no rules leaves the client's rules
                // unchanged.
                if (bean != null && bean.rules != null) {
                    I18nClient.setRules(bean.rules);
                }
            }
        } catch (Exception e_s) {
            // A read or parse failure is only logged, so the rest of startup continues.
            TunnelLogger.logFormattedThrowable("i18n", "checkAndSetDefaultReplaceTextByRegion error", e_s);
        }
    }
}
