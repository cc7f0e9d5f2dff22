/*
 * Retrofit callback for the version-info request. A transport failure, a missing body or a body
 * without versioninfo goes to the listener's onError wrapped in UpgradeException. Otherwise
 * versioninfo is stored on the shared UpgradeContext, marked not manual, given a forceupdate flag
 * of 1 or 0 from VersionUtils, logged, and passed to onVersionInfo.
 */
package com.meituan.android.upgrade;

import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.android.uptodate.model.VersionInfoBean;
import com.meituan.android.uptodate.util.VersionUtils;
import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.infra.middleware.dd.UpgradeCheckListener;

public final class VersionInfoCallback implements Callback<VersionInfoBean> {

    public final UpgradeContext upgradeState;
    public final UpgradeCheckListener listener;

    public VersionInfoCallback(UpgradeContext context, UpgradeCheckListener listener) {
        this.upgradeState = context;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call<VersionInfoBean> call, Throwable throwable) {
        this.listener.onError(new UpgradeException(throwable));
    }

    @Override
    public final void onResponse(Call<VersionInfoBean> call, Response<VersionInfoBean> response) {
        if (response.body() == null || response.body().versioninfo == null) {
            this.listener.onError(new UpgradeException(0));
        } else {
            this.upgradeState.versionInfo = response.body().versioninfo;
            this.upgradeState.versionInfo.isManual = false;
            VersionInfo serverInfo = this.upgradeState.versionInfo;
            VersionInfo clientInfo = this.upgradeState.versionInfo;
            // serverInfo and clientInfo refer to the same object, so the result of
            // shouldForceUpdate is written back onto the info it was computed from.
            serverInfo.forceupdate = VersionUtils.shouldForceUpdate(upgradeState.context, clientInfo) ? 1 : 0;
            TunnelHelper.logVersionInfo(this.upgradeState.versionInfo);
            this.listener.onVersionInfo(this.upgradeState.versionInfo);
        }
    }
}
