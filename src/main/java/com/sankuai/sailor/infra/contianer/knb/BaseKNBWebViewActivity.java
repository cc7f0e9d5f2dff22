/*
 * Hosts a web page inside the Titans web container. onCreate makes the status bar transparent and
 * reads the notitlebar and noLoading query parameters from the launch URI into two public fields.
 * The container then asks the ContainerAdapter for the scheme, the URL parameter name, the title
 * bar, the UI settings and the loading view. The adapter answers from the app props, from those
 * two fields and from the createTitleBar and createLoadingViewTemplate hooks that subclasses can
 * override. The fields are filled only after super.onCreate returns, so the adapter sees them only
 * when it is asked after that.
 */
package com.sankuai.sailor.infra.contianer.knb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.compose.foundation.text.input.internal.f3;
import androidx.core.content.ContextCompat;

import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.contianer.knb.utils.StatusBarUtils;
import com.sankuai.titans.base.LoadingViewTemplate;
import com.sankuai.titans.base.TitansWebActivity;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;
import com.sankuai.titans.protocol.webcompat.elements.ILoadingViewTemplate;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarUISettings;
import com.sankuai.titans.protocol.webcompat.jshost.OnActivityFinishListener;

public class BaseKNBWebViewActivity extends TitansWebActivity implements IContainerProvider {
    private static final String TAG = "BaseKNBWebViewActivity";
    public String noTitleBar = "";
    public String noLoading = "";

    @NonNull
    @Override
    public final IContainerAdapter getIContainerAdapter() {
        // A new adapter is built on every call, and the method is final, so subclasses change
        // behaviour through the two create hooks instead.
        return new ContainerAdapter();
    }

    /**
     * Default hook with no custom title bar; the adapter's getTitleBar returns whatever this
     * gives.
     */
    public ITitleBar createTitleBar() {
        return null;
    }

    /**
     * @return 如果返回null，且需要展示loading动画，则使用 ProgressLoadingTemplate
     */
    public LoadingViewTemplate createLoadingViewTemplate() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparent(this);
        try {
            // Only checks that the embedded url can be parsed; failures are logged
            String knbUrl = getIntent().getData().getQueryParameter(((SailorInit.SailorProps) BaselineState.getProps()).uriProps().knbQueryParam());
            Uri knbUri = Uri.parse(knbUrl);
            String url = knbUri.buildUpon().clearQuery().build().toString();
        } catch (Exception e) {
            f3.logException(e, new StringBuilder("parse url error "), TAG);
        }
        try {
            // getQueryParameter gives null when the key is absent, so a field can become null; the
            // adapter's "1".equals checks handle that. Example: a launch URI ending in
            // ?notitlebar=1 sets noTitleBar to "1" and leaves noLoading null.
            noTitleBar = Uri.parse(getIntent().getData().toString()).getQueryParameter("notitlebar");
            noLoading = Uri.parse(getIntent().getData().toString()).getQueryParameter("noLoading");
        } catch (Exception e) {
            f3.logException(e, new StringBuilder("updateTitleBarValue "), TAG);
        }
    }

    /**
     * A non-static inner class, so each method reads the current activity's fields and overridden
     * hooks.
     */
    private final class ContainerAdapter extends IContainerAdapter {

        @Override
        public String scheme() {
            // Scheme and parameter name come from the same uri props that BridgeConfigImpl
            // reports, so the container and the bridge agree.
            return ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().buildKNBPath();
        }

        @Override
        public String h5UrlParameterName() {
            return ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().knbQueryParam();
        }

        @Override
        public boolean isShowTitleBarOnReceivedError() {
            return true;
        }

        @Override
        public ITitleBar getTitleBar(Context context) {
            return BaseKNBWebViewActivity.this.createTitleBar();
        }

        @Override
        public ITitleBarUISettings getTitansUISettings() {
            return new TitleBarUISettings();
        }

        @Override
        public OnActivityFinishListener getActivityFinishListener() {
            return null;
        }

        @Override
        public ILoadingViewTemplate getLoadingViewTemplate() {
            // A loading view is given only when notitlebar is "1" and noLoading is not "1".
            // Example: notitlebar=1 with no noLoading yields the subclass template, or
            // ProgressLoadingTemplate when that is null; notitlebar=0 yields null whatever
            // noLoading says.
            if (!("1".equals(noTitleBar))) {
                return null;
            }
            if (("1".equals(noLoading))) {
                return null;
            }
            LoadingViewTemplate template = BaseKNBWebViewActivity.this.createLoadingViewTemplate();
            return template != null ? template : new ProgressLoadingTemplate();
        }

        private final class TitleBarUISettings implements ITitleBarUISettings {
            @Override
            public int getTitleBarHeightPixels() {
                // The height is the pixel size of the Titans title bar dimension resource, so it
                // follows the device density.
                return BaseKNBWebViewActivity.this.getResources()
                        .getDimensionPixelSize(com.dianping.titansmodel.R.dimen.titan_titlebar_height);
            }

            @Override
            public boolean shouldShowShadow() {
                return true;
            }

            @Override
            public Drawable getBackDrawable(Context context, int rightIconCount) {
                return ContextCompat.getDrawable(context, com.sankuai.meituan.sailor.R.drawable.mt_titans_black_back);
            }

            @Override
            public Drawable getShadowIconDrawable(Context context, int rightIconCount) {
                // The shadow icon starts from the same back arrow. mutate() keeps the alpha and
                // tint off other drawables that share its resource state.
                Drawable shadowDrawable = getBackDrawable(context, rightIconCount);
                if (shadowDrawable != null) {
                    shadowDrawable = shadowDrawable.mutate();
                    // 255 × 0.65 = 165.75, which the cast truncates to 165 (about 65% opaque).
                    // SRC_ATOP then paints the visible pixels black.
                    shadowDrawable.setAlpha((int) (255f * 0.65));
                    shadowDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                }
                return shadowDrawable;
            }
        }
    }
}
