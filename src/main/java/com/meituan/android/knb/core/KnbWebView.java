/*
 * Wraps a system-backed web view in a FrameLayout together with an optional native error page. The
 * constructor applies the settings, installs the bridge made by the delegate, and links the
 * delegate to both this container and the inner web view. After that, the two inner client classes
 * pass page, resource, permission and render events to the delegate, and JavaScript alerts and
 * confirms are answered with native dialogs. Remote config decides whether the error page is built
 * up front or only on the first showError.
 */
package com.meituan.android.knb.core;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.meituan.android.httpdns.z;
import com.meituan.android.knb.KnbString;
import com.meituan.android.knb.common.I18nUtils2;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.core.config.KnbCoreConfig;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.KnbWebViewDelegate;
import com.meituan.android.knb.core.utils.UserAgentUtils;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.viewManager.KnbErrorPage;
import com.meituan.mtwebkit.MTJsPromptResult;
import com.meituan.mtwebkit.MTJsResult;
import com.meituan.mtwebkit.MTPermissionRequest;
import com.meituan.mtwebkit.MTRenderProcessGoneDetail;
import com.meituan.mtwebkit.MTSslErrorHandler;
import com.meituan.mtwebkit.MTWebResourceError;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.mtwebkit.fusion.FusionView;
import com.meituan.mtwebkit.fusion.FusionWebChromeHelper;
import com.meituan.mtwebkit.fusion.internal.system.SystemWebViewImpl;
import com.meituan.mtwebkit.fusion.internal.system.WebSettingsWrapper;

@SuppressLint("ViewConstructor")
public final class KnbWebView extends FrameLayout {

    public KnbErrorPage errorPage;
    public final KnbWebViewDelegate runtime;
    /**
     * Read once per instance from remote config, with a default object as fallback; its
     * lazyLoadNativeErrorPage flag controls when the error page is created, both here and in
     * showError.
     */
    public final KnbCoreConfig config = KnbRemoteConfigManager.getInstance()
            .getConfig(KnbCoreConfig.class, new KnbCoreConfig());

    public KnbWebView(@NonNull Context context, @NonNull KnbWebViewDelegate delegate) {
        super(context);
        SystemWebViewImpl fusionWebViewImpl = new SystemWebViewImpl(context);
        fusionWebViewImpl.setViewClient(new KnbViewClient());
        fusionWebViewImpl.setChromeClient(new KnbChromeClient());
        // Settings are applied only with a non-null context; the extra Titans settings below
        // depend on a separate remote flag that is read at this point.
        if (context != null) {
            WebSettingsWrapper settings = fusionWebViewImpl.getSettings();
            settings.enableJavaScript();
            settings.disableGeolocation();
            settings.enableDomStorage();
            settings.disableZoom();
            settings.applyTextZoom();
            settings.applyDefaultFontSize();
            settings.setUserAgent(UserAgentUtils.getUserAgent(context));
            settings.enableWideViewPort();
            if (KnbRemoteConfigManager.getInstance().getConfig(KnbCoreConfig.class,
                    new KnbCoreConfig()).enableTitansWebViewSettings) {
                settings.enableOverviewMode();
                settings.enableDatabase();
                settings.disableMediaGestureRequirement();
            }
        }
        // The delegate creates the bridge before setListener and setWebView run, so createBridge
        // cannot rely on either of them having happened.
        fusionWebViewImpl.addJsBridge(delegate.createBridge());
        View view = fusionWebViewImpl.getView();
        // With lazy loading, only the web content is added and errorPage stays null until
        // showError. Otherwise a hidden, full-size error page is stacked above the content. When
        // getView returns null, neither view is added.
        if (this.config.lazyLoadNativeErrorPage) {
            if (view != null) {
                addView(view, new FrameLayout.LayoutParams(-1, -1));
            }
        } else if (view != null) {
            addView(view, new FrameLayout.LayoutParams(-1, -1));
            this.errorPage = new KnbErrorPage(getContext());
            this.errorPage.setVisibility(View.GONE);
            addView(this.errorPage, new FrameLayout.LayoutParams(-1, -1));
        }
        this.runtime = delegate;
        this.runtime.setListener(this);
        this.runtime.setWebView(fusionWebViewImpl);
    }

    /**
     * Handles chrome callbacks: alert and confirm become native dialogs, prompt is refused, and
     * progress, title and permission events go to runtime.
     */
    public final class KnbChromeClient extends FusionWebChromeHelper {
        // default video poster: a 1x1 transparent bitmap
        public final Bitmap getDefaultVideoPoster() {
            try {
                KnbLog.i("knb_core", "KnbWebView", "默认的视频封面为空");

                return Bitmap.createBitmap(new int[] {0}, 1, 1, Bitmap.Config.ARGB_8888);
            } catch (Throwable t) {
                KnbLog.e("knb_core", "KnbWebView", "获取默认视频封面失败", t);
            }
            return null;
        }

        // JS alert
        public final boolean onJsAlert(String message, MTJsResult result) {
            // Returning true takes ownership of the dialog; the page's script stays blocked until
            // showDialog confirms or cancels result.
            showDialog(message, result, false);
            return true;
        }

        // JS confirm
        public final boolean onJsConfirm(String message, MTJsResult result) {
            showDialog(message, result, true);
            return true;
        }

        // JS prompt, not supported
        public final boolean onJsPrompt(String message, MTJsPromptResult result) {
            KnbLog.a("KnbWebView", "暂不支持onJsPrompt: " + message);
            // The result is cancelled at once, because returning true makes the page wait on it.
            result.cancel();
            return true;
        }

        // progress changed
        public final void onProgressChanged(FusionView view, int progress) {
            if (KnbWebView.this.runtime != null) {
                KnbWebView.this.runtime.onProgressChanged(progress);
            }
        }

        // title received
        public final void onReceivedTitle(FusionView view, String title) {
            if (KnbWebView.this.runtime != null) {
                // The cast assumes this client is attached only to a SystemWebViewImpl, as the
                // constructor sets up.
                KnbWebView.this.runtime.onReceivedTitle((SystemWebViewImpl) view, title);
            }
        }

        /**
         * Every path either resolves result or hands it to a button: a null context or any
         * exception cancels it. An alert gets only a confirm button, while a confirm dialog also
         * gets a cancel button.
         */
        public final void showDialog(String message,
                                final MTJsResult result, boolean cancelable) {
            try {
                Context context = runtime.getContext();
                if (context == null) {
                    result.cancel();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String confirm = I18nUtils2.getI18nText(context, KnbString.knb_dialog_confirm,
                        "knb_dialog_confirm");
                builder.setTitle("").setMessage(message)
                        .setPositiveButton(confirm, new ConfirmClickListener(result))
                        .setCancelable(false);

                if (cancelable) {
                    builder.setNegativeButton(I18nUtils2.getI18nText(context, KnbString.knb_dialog_cancel,"knb_dialog_cancel"),
                            new CancelClickListener(result));
                }

                builder.show();
            } catch (Exception e) {
                KnbLog.e("knb_core", "KnbWebView", "showDialog failed", e);
                result.cancel();
            }
        }

        // permission request
        @Override
        public final void denyPermissionRequest(MTPermissionRequest request) {
            // With permissionRequestSwitch on, the runtime decides; with it off, the superclass
            // default applies. The flag is queried on every request rather than taken from the
            // config field.
            if (KnbRemoteConfigManager.getInstance().getConfig(KnbCoreConfig.class,
                    new KnbCoreConfig()).permissionRequestSwitch) {
                if (KnbWebView.this.runtime != null) {
                    KnbWebView.this.runtime.onPermissionRequest(request);
                }
            } else {
                super.denyPermissionRequest(request);
            }
        }
    }


    /**
     * A non-null session id on the host context sets hasIgnoredError, which wires the page's close
     * button to runtime.closeBridgePage. With lazy loading, the page is first built through
     * ErrorPageShower on the main thread. It is then filled and made visible only if errorPage is
     * non-null at the check below.
     */
    public final void showError(final KnbError error) {
        // Assumes the delegate's host is a KnbContextImpl; any other host type makes this cast
        // throw.
        boolean hasIgnoredError = !(((KnbContextImpl) runtime.getHost()).getSessionId()==null);
        final KnbCoreConfig config = this.config;
        if (config!=null && config.lazyLoadNativeErrorPage && this.errorPage == null) {
            ThreadUtils.runOnMainThread(new ErrorPageShower(this, hasIgnoredError));
        }
        if (this.errorPage != null) {
            if (hasIgnoredError) {
                // The close action is also set here, so a page built up front in the constructor
                // gets it too.
                this.errorPage.setCloseAction(KnbWebView.this.runtime::closeBridgePage);
            }
            this.errorPage.showError(error);
            this.errorPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 套壳web容器的client
     */
    public final class KnbViewClient extends z {
        // page finished
        public final void onPageFinished(FusionView view, String url) {
            if (KnbWebView.this.runtime != null) {
                KnbWebView.this.runtime.onPageFinished(url);
            }
        }

        // page started
        public final void onPageStarted(FusionView view, String url, Bitmap favicon) {
            if (KnbWebView.this.runtime != null) {
                KnbWebView.this.runtime.onPageStarted(url);
            }
        }

        // error received
        public final void onReceivedError(FusionView view, int errorCode, String description, String failingUrl) {
            if (KnbWebView.this.runtime != null) {
                KnbWebView.this.runtime.onReceivedError(errorCode, description, failingUrl);
            }
        }

        // resource error received
        public final void onReceivedResourceError(FusionView view, MTWebResourceRequest request, MTWebResourceError error) {
            if (KnbWebView.this.runtime != null) {
                KnbWebView.this.runtime.onReceivedResourceError(request, error);
            }
        }

        // HTTP error received
        public final void onReceivedHttpError(FusionView view, MTWebResourceRequest request, MTWebResourceResponse response) {
            if (KnbWebView.this.runtime != null) {
                KnbWebView.this.runtime.onReceivedHttpError(request, response);
            }
        }

        // SSL error received
        public final void onReceivedSslError(FusionView view, MTSslErrorHandler handler, SslError error) {
            if (KnbWebView.this.runtime != null) {
                KnbWebView.this.runtime.onReceivedSslError(handler, error);
            }
        }

        // render process gone
        public final boolean onRenderProcessGone(FusionView view, MTRenderProcessGoneDetail detail) {
            // Returns true only after runtime has been told the renderer is gone; false reports
            // the event as unhandled.
            if (KnbWebView.this.runtime == null) {
                return false;
            }
            KnbWebView.this.runtime.onRenderProcessGone(detail);
            return true;
        }

        // intercept request
        public final MTWebResourceResponse shouldInterceptRequest(FusionView view, MTWebResourceRequest request) {
            if (KnbWebView.this.runtime == null) {
                return null;
            }
            return KnbWebView.this.runtime.interceptRequest(request);
        }

        // intercept request by url
        public final MTWebResourceResponse shouldInterceptRequestUrl(FusionView view, String url) {
            if (KnbWebView.this.runtime == null) {
                return null;
            }
            return KnbWebView.this.runtime.interceptUrl(url);
        }

        // override url loading
        public final boolean shouldOverrideUrlLoading(FusionView view, MTWebResourceRequest request) {
            if (KnbWebView.this.runtime == null) {
                return false;
            }
            return KnbWebView.this.runtime.overrideRequest(request);
        }

        // override url loading by url
        public final boolean shouldOverrideUrlLoadingUrl(FusionView view, String url) {
            if (KnbWebView.this.runtime == null) {
                return false;
            }
            return KnbWebView.this.runtime.overrideUrl(url);
        }
    }
}
