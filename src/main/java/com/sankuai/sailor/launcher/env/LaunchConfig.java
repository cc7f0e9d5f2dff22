/*
 * Supplies the launch-monitoring environment for the app. The constructor registers the instance
 * with SailorMetricsEnv and hands contact addresses to DefenderI18nTool. The overrides answer the
 * base class's questions about app name, token, report URL, layout, dynamic string path and files
 * to keep, mostly by reading BaselineState props or by asking DefenderI18nTool with the
 * SecurityHelper context. doInitBeforeLaunch is the hook that starts the real application setup.
 */
package com.sankuai.sailor.launcher.env;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.metrics.IStage;
import com.meituan.metrics.LaunchDefender;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.metrics.SailorMetricsEnv;
import com.sankuai.sailor.infra.commons.metrics.utils.DefenderI18nTool;
import com.sankuai.sailor.launcher.BaseSailorApplication;
import com.sankuai.sailor.launcher.LaunchLayout;

public final class LaunchConfig extends SailorMetricsEnv {
    public static final String[] NOT_CLEAN_FILES = {"sailor_url", "launch_defender_i18n", "wm_mach"};

    public Object extra;

    public LaunchConfig(Context context) {
        super(context);
        // Registers this object as the launch environment right after the base constructor has
        // run, so SailorMetricsEnv holds this instance from construction onward.
        SailorMetricsEnv.setLaunchEnv(this);
        // Passes the hkEmail and saEmail common props, in that order, to
        // DefenderI18nTool.setPhoneNumbers.
        DefenderI18nTool.setPhoneNumbers(
                BaselineState.getProps().commonProps().hkEmail()
                , BaselineState.getProps().commonProps().saEmail());
    }

    public boolean hasAgreedPrivacy() {
        // Reads the has_agree_privacy flag from the channel_agree_privacy storage; when nothing
        // was ever stored the answer is false.
        return CipStorage.getInstance(SecurityHelper.getContext(), "channel_agree_privacy")
                .getBoolean("has_agree_privacy", false);
    }

    @Override
    public void doInitBeforeLaunch() {
        // Throws ClassCastException unless the running app is a BaseSailorApplication. The static
        // initSystemLanguage runs before onAppCreate.
        BaseSailorApplication application = (BaseSailorApplication) LaunchDefender.instance().app();
        BaseSailorApplication.initSystemLanguage();
        application.onAppCreate();
    }

    @Override
    public String appName() {
        return BaselineState.getProps().appProps().appName();
    }

    @Override
    public String mainActivity() {
        return "com.sankuai.sailor.homepage.MainTabActivity";
    }

    @Override
    public String token() {
        return BaselineState.getProps().appProps().perfToken();
    }

    @Override
    public String url() {
        return "https://" + DefenderI18nTool.getPerfUrl(SecurityHelper.getContext());
    }

    @Override
    public int layout() {
        return LaunchLayout.launch_defender_layout;
    }

    @Override
    public String dynString() {
        return DefenderI18nTool.getXmlPath(SecurityHelper.getContext());
    }

    @Override
    public String[] notCleanFiles() {
        // Returns the shared static array itself, so a caller that changes an element changes it
        // for every later call.
        return NOT_CLEAN_FILES;
    }

    @Override
    public IStage stageInstance() {
        BaselineState.getBuild();
        return super.stageInstance();
    }
}
