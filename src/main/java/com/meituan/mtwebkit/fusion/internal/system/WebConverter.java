/*
 * Converts between platform webkit types and their MT counterparts in both directions. Most
 * methods simply construct one of this package's wrapper classes around a platform object. The
 * others translate values: JavaScript dialog results, console message levels, and resource
 * responses, where an empty reason phrase becomes the literal string "null". SystemWebViewImpl and
 * the two client adapters call these static methods per callback or settings access, and nothing
 * is cached between calls.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.meituan.mtwebkit.fusion.FusionView;
import com.meituan.android.knb.core.KnbWebView;
import com.meituan.mtwebkit.MTConsoleMessage;
import com.meituan.mtwebkit.MTJsResult;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.MTWebResourceResponse;

import java.util.Map;

public final class WebConverter {

    /**
     * Builds an MTJsResult whose receiver completes the captured platform result once the MT side
     * finishes: a true result confirms the dialog, false cancels it. The platform result is
     * answered only when onJsResultComplete runs.
     */
    public static MTJsResult toMTJsResult(@NonNull final JsResult jsResult) {
        return new MTJsResult(new MTJsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(MTJsResult result) {
                if (result.getResult()) {
                    jsResult.confirm();
                } else {
                    jsResult.cancel();
                }
            }
        });
    }

    public static MTConsoleMessage toMTConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        String sourceId = consoleMessage.sourceId();
        int lineNumber = consoleMessage.lineNumber();
        MTConsoleMessage.MessageLevel level = null;
        // The five platform levels map one-to-one by name, e.g. ERROR to MessageLevel.ERROR; any
        // unmatched level leaves level null in the resulting message.
        switch (consoleMessage.messageLevel()) {
            case DEBUG:
                level = MTConsoleMessage.MessageLevel.DEBUG;
                break;
            case ERROR:
                level = MTConsoleMessage.MessageLevel.ERROR;
                break;
            case LOG:
                level = MTConsoleMessage.MessageLevel.LOG;
                break;
            case TIP:
                level = MTConsoleMessage.MessageLevel.TIP;
                break;
            case WARNING:
                level = MTConsoleMessage.MessageLevel.WARNING;
                break;
            default:
                break;
        }
        return new MTConsoleMessage(message, sourceId, lineNumber, level);
    }

    public static WebResourceResponse toPlatformResponse(@NonNull MTWebResourceResponse mtWebResourceResponse) {
        WebResourceResponse webResourceResponse;
        // A status code of 0 selects the three-argument platform constructor, which carries no
        // status line, so headers are set separately; any other code uses the full constructor.
        if (mtWebResourceResponse.getStatusCode() == 0) {
            webResourceResponse = new WebResourceResponse(mtWebResourceResponse.getMimeType(), mtWebResourceResponse.getEncoding(), mtWebResourceResponse.getData());
            webResourceResponse.setResponseHeaders(mtWebResourceResponse.getResponseHeaders());
        } else {
            // The platform constructor requires a non-empty reason phrase, so an empty or null
            // phrase is replaced with the literal "null". Example: status 404 with phrase ""
            // yields reason "null".
            webResourceResponse = new WebResourceResponse(mtWebResourceResponse.getMimeType(), mtWebResourceResponse.getEncoding(), mtWebResourceResponse.getStatusCode(), TextUtils.isEmpty(mtWebResourceResponse.getReasonPhrase()) ? "null" : mtWebResourceResponse.getReasonPhrase(), mtWebResourceResponse.getResponseHeaders(), mtWebResourceResponse.getData());
        }
        return webResourceResponse;
    }

    public static MTWebResourceResponse toMTWebResourceResponse(@NonNull WebResourceResponse response) {
        // Copies every field of the platform response, with the same "null" reason-phrase
        // substitution as toPlatformResponse; status 200 with an empty phrase thus comes back as
        // 200 with phrase "null".
        Map<String, String> responseHeaders = response.getResponseHeaders();
        int statusCode = response.getStatusCode();
        String reasonPhrase = response.getReasonPhrase();
        if (TextUtils.isEmpty(reasonPhrase)) {
            reasonPhrase = "null";
        }
        MTWebResourceResponse mtWebResourceResponse = new MTWebResourceResponse(true, response.getMimeType(), response.getEncoding(), statusCode, reasonPhrase, responseHeaders, response.getData());
        return mtWebResourceResponse;
    }

    /**
     * Callbacks from the returned client report to impl and dispatch to the given helper.
     */
    public static WebChromeClientImpl createChromeClient(@NonNull final FusionView impl, @NonNull final KnbWebView.KnbChromeClient knbWebChromeHelper) {
        WebChromeClientImpl webChromeClientImpl = new WebChromeClientImpl(impl, knbWebChromeHelper);
        return webChromeClientImpl;
    }

    public static WebSettingsWrapper createSettings(@NonNull WebSettings webSettings) {
        WebSettingsWrapper webSettingsWrapper = new WebSettingsWrapper(webSettings);
        return webSettingsWrapper;
    }

    public static JsPromptResultWrapper createPromptResult(@NonNull JsPromptResult promptResult) {
        // The same platform prompt result backs both the receiver given to the MT superclass and
        // the wrapper's own confirm(String).
        PromptResultReceiver promptResultReceiver = new PromptResultReceiver(promptResult);
        JsPromptResultWrapper jsPromptResultWrapper = new JsPromptResultWrapper(promptResultReceiver, promptResult);
        return jsPromptResultWrapper;
    }

    public static ValueCallbackWrapper createValueCallback(@NonNull final MTValueCallback mtValueCallback) {
        ValueCallbackWrapper valueCallbackWrapper = new ValueCallbackWrapper(mtValueCallback);
        return valueCallbackWrapper;
    }

    public static WebResourceErrorWrapper createErrorWrapper(@NonNull WebResourceError error) {
        WebResourceErrorWrapper webResourceErrorWrapper = new WebResourceErrorWrapper(error);
        return webResourceErrorWrapper;
    }

    public static SslErrorHandlerWrapper createSslHandler(@NonNull final SslErrorHandler handler) {
        SslErrorHandlerWrapper sslErrorHandlerWrapper = new SslErrorHandlerWrapper(handler);
        return sslErrorHandlerWrapper;
    }

    public static PermissionRequestWrapper createPermissionRequest(@NonNull final PermissionRequest request) {
        PermissionRequestWrapper permissionRequestWrapper = new PermissionRequestWrapper(request);
        return permissionRequestWrapper;
    }

    /**
     * Marked API 26, the level the platform RenderProcessGoneDetail type requires;
     * WebViewClientImpl calls it only from its API 26 render-process callback.
     */
    @RequiresApi(api = 26)
    public static RenderProcessGoneDetailWrapper createRenderProcessGoneDetail(@NonNull final RenderProcessGoneDetail detail) {
        RenderProcessGoneDetailWrapper renderProcessGoneDetailWrapper = new RenderProcessGoneDetailWrapper(detail);
        return renderProcessGoneDetailWrapper;
    }

    public static WebResourceRequestWrapper createRequestWrapper(@NonNull WebResourceRequest sslErrorHandler) {
        WebResourceRequestWrapper webResourceRequestWrapper = new WebResourceRequestWrapper(sslErrorHandler);
        return webResourceRequestWrapper;
    }

    /**
     * The client reads impl's reporter at construction, so impl must already return one.
     */
    public static WebViewClientImpl createViewClient(@NonNull FusionView impl, @NonNull KnbWebView.KnbViewClient knbWebClientHelper) {
        WebViewClientImpl webViewClientImpl = new WebViewClientImpl(impl, knbWebClientHelper);
        return webViewClientImpl;
    }
}
