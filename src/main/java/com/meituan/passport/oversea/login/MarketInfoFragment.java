/*
 * Hosts a Mach Pro page and forwards its bundle load result, plus two banner events sent from
 * script, to a single Callback. The script listener is added in onCreate only when a render
 * delegate exists. It is removed in onDestroy unless HornUtil.memoryLeakFixDisabled is set. The
 * callback is dropped in onDetach, and any event after that is ignored.
 */
package com.meituan.passport.oversea.login;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.passport.oversea.utils.HornUtil;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.JSEventListener;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.MPBaseFragment;

/**
 * 广告位跳转容器
 */
public class MarketInfoFragment extends MPBaseFragment {
    /**
     * The single callback; every forward checks it for null, since it may never be set or may have
     * been cleared in onDetach.
     */
    public Callback listener2;
    public JSEventListener jsEventListener;

    public void setListener(Callback listener2) {
        this.listener2 = listener2;
    }

    @Override
    public void onBundleLoadFailed(CacheException e) {
        super.onBundleLoadFailed(e);
        // The parent's handling runs first, then the callback is told of the failure.
        if (listener2 != null) {
            listener2.onBundleLoadError();
        }
    }

    @Override
    public void onBundleLoadSuccess(MPBundle bundle) {
        super.onBundleLoadSuccess(bundle);
        if (listener2 != null) {
            listener2.onBundleLoadSuccess();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbstractRenderDelegate renderDelegate = getRenderDelegate();
        if (renderDelegate != null) {
            jsEventListener = new JSEventListener() {
                @Override
                public void onReceiveEvent(String s, MachMap machMap) {
                    // Only these two banner event names are forwarded; any other event name and
                    // its map are ignored.
                    if (TextUtils.equals(s, "passportBannerLoadError")) {
                        if (listener2 != null) {
                            listener2.passportBannerLoadError();
                        }
                    } else if (TextUtils.equals(s, "passportBannerLoadSuccess")) {
                        if (listener2 != null) {
                            listener2.passportBannerLoadSuccess();
                        }
                    }
                }
            };
            renderDelegate.addJSEventListener(jsEventListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the switch is set, the listener stays registered on the delegate and the field
        // keeps its reference.
        if (!HornUtil.memoryLeakFixDisabled) {
            AbstractRenderDelegate renderDelegate = getRenderDelegate();
            if (renderDelegate != null && jsEventListener != null) {
                renderDelegate.removeJSEventListener(jsEventListener);
            }
            jsEventListener = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener2 = null;
    }

    public interface Callback {

        void onBundleLoadError();

        void onBundleLoadSuccess();

        void passportBannerLoadError();

        void passportBannerLoadSuccess();
    }
}
