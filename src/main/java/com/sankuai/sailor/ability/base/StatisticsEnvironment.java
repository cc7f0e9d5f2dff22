/*
 * Supplies the statistics library with app and user environment values. It reads BaselineState,
 * the channel reader and the params provider each time a getter is called, so values follow the
 * current state rather than the state at init. StatisticsTask creates it at startup.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders.AppServiceProvider;
import com.sankuai.sailor.infra.base.i18n.CompassInfoJsonCache;
import com.sankuai.sailor.infra.provider.ProviderHub;

public final class StatisticsEnvironment extends AbsEnvironment {

    /**
     * Kept only so getCh can read the channel for this application.
     */
    public final Application application;

    public StatisticsEnvironment(Application application) {
        this.application = application;
    }

    @Override
    public final int getAppId() {
        return BaselineState.getProps().appProps().appId();
    }

    @Override
    public final String getAppName() {
        return BaselineState.getProps().lxProps().lxAppName();
    }

    @Override
    public final String getCh() {
        BaselineState.getBuild();
        // The channel is read from the application through ChannelReader rather than from
        // BaselineState props.
        return ChannelReader.getChannel(application);
    }

    @Override
    public final String getCityId() {
        // String.valueOf converts the city ID to text; a null reference would become "null".
        return String.valueOf(BaselineState.getEnvironment().getCityId());
    }

    /**
     * 优先读取 provider 提供的值
     * 为空时读取缓存
     *
     * @return compass tag
     */
    @Override
    public final String getCompass() {
        // The params provider must be an AppServiceProvider. A null or empty statistics ID falls
        // back to the cached compass JSON string.
        String id = ((AppServiceProvider) ProviderHub.getInstance().getParamsProvider()).getStatisticsId();
        // 尝试本地缓存
        if (TextUtils.isEmpty(id)) {
            id = CompassInfoJsonCache.getInstance().getCompassJson();
        }
        return id;
    }

    @Override
    public final String getLat() {
        return BaselineState.getEnvironment().getLocationLat();
    }

    @Override
    public final String getLng() {
        return BaselineState.getEnvironment().getLocationLng();
    }

    @Override
    public final String getLocateCityId() {
        return BaselineState.getEnvironment().getLocateCityId();
    }

    @Override
    public final String getUid() {
        return BaselineState.getEnvironment().getUserId();
    }
}
