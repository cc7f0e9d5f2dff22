/*
 * The host must call these methods in lifecycle order: onCreate, then any settings change, then
 * onCreateView, then loadUrl and the start, resume, pause and stop calls, with onDestroy last. The
 * container owns one web view at a time. ensureWebView makes it during onCreateView and onDestroy
 * drops it, so the load and lifecycle methods do nothing when it is null. The inner clients read
 * the listener fields each time a callback fires, so a listener set after the view exists still
 * takes effect.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.android.knb.listener.OnProgressChangeListener;
import com.sankuai.meituan.android.knb.listener.OnWebChromeClientListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;

import java.util.Map;

/**
 * A KNB web container that a host view or fragment drives by hand: it makes the page's web view
 * (under a title bar showing the page title, unless hidden), forwards the host's lifecycle to it,
 * and passes the page's load, progress and chrome callbacks to the listeners set on it.
 */
public class KNBWebCompat {
    /**
     * Kept exactly as the factory passed them.
     */
    public final int type;
    public final Bundle arguments;
    /**
     * One Settings per container; onCreateView reads it once, so a change made afterwards does not
     * alter a view already built.
     */
    private final Settings settings = new Settings();
    /**
     * Set by onCreate; while null, onCreateView takes the inflater's context instead.
     */
    private Context context;
    /**
     * Created only by ensureWebView, and cleared and destroyed only by onDestroy.
     */
    private WebView webView;
    /**
     * Replaced on each onCreateView; the chrome client writes the title into whichever bar is
     * current.
     */
    private TextView titleBar;
    /**
     * Each listener may be null; the clients then fall back to the platform default or do nothing.
     */
    private OnWebClientListener webClientListener;
    private OnWebChromeClientListener chromeClientListener;
    private OnProgressChangeListener progressListener;

    public KNBWebCompat(int type, Bundle arguments) {
        this.type = type;
        this.arguments = arguments;
    }

    /** The container's display settings; change them before onCreateView. */
    public static final class Settings {
        /**
         * Starts shown; invisibleTitleBar is the only way to change it, and nothing here turns it
         * back on.
         */
        boolean titleBarVisible = true;

        public void invisibleTitleBar() {
            titleBarVisible = false;
        }
    }

    /**
     * Keeps the host's context; a saved state is restored into a web view already made.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
        this.context = context;
        // On a first onCreate the web view is not made yet, so savedInstanceState is skipped; a
        // restore happens only when onCreate runs on a container whose view still exists.
        if (webView != null && savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    public Settings getWebSettings() {
        return settings;
    }

    /** The page's view: the title bar (when visible) over the web view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Falls back to the inflater's context when onCreate has not run.
        Context ctx = context != null ? context : inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(ctx);
        // GONE rather than INVISIBLE, so the hidden bar takes no height and the web view fills the
        // root.
        titleBar.setVisibility(settings.titleBarVisible ? View.VISIBLE : View.GONE);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the web view all the height left below the bar;
        // ensureWebView returns the existing view if there is one.
        root.addView(ensureWebView(ctx), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** Null until onCreateView has made the web view, and again after onDestroy. */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Before onCreateView or after onDestroy there is no web view, so the URL is dropped without
     * notice.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if (webView != null) {
            webView.loadUrl(url, headers);
        }
    }

    public void setOnWebViewClientListener(OnWebClientListener listener) {
        this.webClientListener = listener;
    }

    public void setOnWebChromeClientListener(OnWebChromeClientListener listener) {
        this.chromeClientListener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    /**
     * resumeTimers and pauseTimers act on every web view in the process, not only this
     * container's.
     */
    public void onStart() {
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    public void onResume() {
        if (webView != null) {
            // Unlike the timers, onResume and onPause affect only this web view.
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /** A stopped page keeps its state but runs no JavaScript timers. */
    public void onStop() {
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (webView != null && outState != null) {
            webView.saveState(outState);
        }
    }

    /** Stops and frees the web view; the container makes a new one on the next onCreateView. */
    public void onDestroy() {
        // The field is cleared before teardown, so getWebView returns null at once and a second
        // onDestroy finds nothing to free.
        WebView view = webView;
        webView = null;
        if (view != null) {
            view.stopLoading();
            // The view is removed from the view tree first, because a web view is meant to be
            // destroyed only after it is detached.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.destroy();
        }
    }

    private WebView ensureWebView(Context ctx) {
        if (webView == null) {
            webView = new WebView(ctx);
            // Set once per web view; the clients look up the current listeners on every callback
            // rather than copying them.
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ChromeClient());
        }
        return webView;
    }

    private final class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (webClientListener != null) {
                webClientListener.onPageStarted(url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (webClientListener != null) {
                webClientListener.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webClientListener != null) {
                webClientListener.onReceivedError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (webClientListener != null) {
                webClientListener.onReceivedSslError(handler, error);
            } else {
                // With no listener the default handling applies, which cancels the load that hit
                // the certificate error.
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // False lets the web view load the URL itself; only a listener answering true stops
            // the navigation.
            return webClientListener != null && webClientListener.shouldOverrideUrlLoading(url);
        }
    }

    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressListener != null) {
                progressListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleBar != null) {
                // The title is written even when the bar is GONE.
                titleBar.setText(title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (chromeClientListener != null) {
                return chromeClientListener.onConsoleMessage(consoleMessage);
            }
            // Without a listener the platform's default handling of console messages applies.
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // False tells the web view no chooser was shown; a listener that returns true must
            // later answer the callback itself.
            return chromeClientListener != null && chromeClientListener.onShowFileChooser(callback, params);
        }

        /** The file chooser of web views before Android 5, which call it by this name. */
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            // When no listener handles the request, the callback gets null at once so the page's
            // file input is not left waiting.
            if (chromeClientListener == null || !chromeClientListener.onFileChooser(callback, acceptType, capture)) {
                callback.onReceiveValue(null);
            }
        }
    }
}
