/*
 * Hosts a platform WebView inside the component view and drives it from the properties the base
 * class collects. After each update transaction, any pending url or HTML is loaded into it. When
 * scrolling is locked, drags beyond a 10-pixel slop are intercepted, and WebViewTouchListener is
 * installed on the inner view. The constructor calls init, which configures settings, installs
 * client classes and registers a lifecycle listener. The clients turn page start, finish and error
 * events into the base class's load-end and error callbacks, and the listener passes activity
 * pause, resume and destroy on to the WebView.
 */
package com.meituan.android.recce.views.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponent;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.lifecycle.RecceLifecycleAdapter;
import com.meituan.android.recce.utils.AppUtils2;

/**
 * 支持 webview 的基本功能。
 */
@SuppressLint("ViewConstructor")
public class DefaultWebViewWrapper extends RecceWebViewImpl {
  // 最近一次加载的 url
  public static String activeUrl;

  private static final String TAG = "DefaultWebViewWrapper";

  /**
   * Inner WebView created in init; destroy sets it back to null, and the lifecycle, script,
   * settings and scroll methods check for that before use.
   */
  protected WebView webCompat;

  private RecceComponentApi recceContext;

  /**
   * Compared against raw getX/getY differences, so the threshold is in pixels, not
   * density-independent units.
   */
  private static final int TOUCH_SLOP = 10;// 对于滑动距离的判断的限制

  /**
   * Where the current gesture went down; written on ACTION_DOWN and read on each later ACTION_MOVE
   * while scrolling is disabled.
   */
  private float mDownX;
  private float mDownY;

  /**
   * Reports only whether the action code equals ACTION_MOVE; the view argument is never consulted.
   */
  public static boolean isMoveAction(View v, MotionEvent event) {
    return checkActionMove(v, event);
  }

  private static boolean checkActionMove(View v, MotionEvent event) {
    return event.getAction() == MotionEvent.ACTION_MOVE;
  }

  @SuppressLint("SetJavaScriptEnabled")
  public DefaultWebViewWrapper(@NonNull RecceComponentApi recceContext) {
    // The component returned by getSelf is the Context for this view, and init uses it again for
    // the WebView.
    super(recceContext.getSelf());
    this.recceContext = recceContext;
    // init runs inside the constructor because it creates webCompat, which later updates and
    // lifecycle calls rely on.
    init(recceContext);
  }

  /**
   * Used only while scrolling is disabled: it takes the gesture from the WebView once the finger
   * moves more than TOUCH_SLOP on either axis. Example: a down at (100, 100) then a move to (105,
   * 112) gives dx 5 and dy 12, and 12 > 10 intercepts; a move to (105, 108) falls back to the
   * default ViewGroup decision.
   */
  private boolean processScrollDisable(MotionEvent event) {
    boolean ret = false;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // 记录手指按下时的位置
        mDownX = event.getX();
        mDownY = event.getY();
        // A down is never intercepted, so the WebView still receives taps and the start of each
        // gesture.
        ret = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float moveX = event.getX();
        float moveY = event.getY();
        // 获取到距离差
        float dx = Math.abs(moveX - mDownX);
        float dy = Math.abs(moveY - mDownY);
        // 后续判断移动的距离是否比最大允许移动的TouchSlop还要大
        if (dx > TOUCH_SLOP || dy > TOUCH_SLOP) {// 然后，如果实际移动大于允许移动的最大距离，就让子view不要再处理
          ret = true;
        } else {
          ret = super.onInterceptTouchEvent(event);
        }
        break;
      default:
        // Up, cancel and multi-pointer actions keep the default ViewGroup behaviour.
        ret = super.onInterceptTouchEvent(event);
        break;
    }
    return ret;
  }

  /**
   * Stops the current load, moves to a blank page, and clears history and cache, including disk
   * files, before destroying the WebView. It then drops the reference, so a second call does
   * nothing.
   */
  public void destroy() {
    if (webCompat != null) {
      webCompat.stopLoading();
      webCompat.loadUrl("about:blank");
      webCompat.clearHistory();
      webCompat.clearCache(true);
      webCompat.destroy();
      webCompat = null;
    }
  }

  /**
   * Runs script in the current page with no result callback; does nothing once the WebView is
   * destroyed.
   */
  public void evaluateJavaScript(String js) {
    if (webCompat != null) {
      webCompat.evaluateJavascript(js, null);
    }
  }

  /**
   * Returns null after destroy, so callers must handle a missing settings object.
   */
  public WebSettings getSettings() {
    WebSettings settings = null;
    if (webCompat != null) {
      settings = webCompat.getSettings();
    }
    return settings;
  }

  public WebView getWebView() {
    return webCompat;
  }

  /**
   * 初始化 webview
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void init(RecceComponentApi recceComponent) {
    RecceComponent recceSomething = recceComponent.getSelf();
    // Each init call creates a new WebView with the component as its Context.
    webCompat = new WebView(recceSomething);

    // settings
    WebSettings settings = webCompat.getSettings();
    // Page scripts get JavaScript and DOM storage, while file and content access, including cross
    // access from file URLs, stay off.
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setBuiltInZoomControls(true);
    // Pinch zoom works, but the on-screen zoom buttons are hidden.
    settings.setDisplayZoomControls(false);
    settings.setAllowFileAccess(false);
    settings.setAllowContentAccess(false);
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); // 禁止 http/https 混合加载

    // client
    webCompat.setWebViewClient(new RecceWebViewClient(this));
    // Both clients keep this wrapper so they can reach its load-end and error callbacks.
    webCompat.setWebChromeClient(new RecceWebChromeClient(recceSomething, this));

    // layout
    webCompat.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    // debug
    if (AppUtils2.isDebuggable(recceSomething)) {
      // The setting is static, so remote debugging is turned on for every WebView in the process,
      // and only in a debuggable app.
      WebView.setWebContentsDebuggingEnabled(true);
    }

    // Attached as a child that fills this view through its MATCH_PARENT params.
    addView(webCompat);

    // lifecycle
    LifecycleListener lifecycleListener = new LifecycleListener(this);
    ((RecceComponent) recceComponent).addLifecycleListener(lifecycleListener);
  }

  /**
   * Acts only when a source is pending, and consumes it with resetPendingSource before loading so
   * the same source is not loaded twice.
   */
  @Override
  public void onAfterUpdateTransaction() {
    super.onAfterUpdateTransaction();
    if (!isPendingLoad()) {
      return;
    }
    String pendingUrl = getUrl();
    resetPendingSource();
    if (pendingUrl != null) {
      String realUrl = webCompat.getUrl();
      // A pending url equal to the WebView's current url is skipped, so the page is not reloaded.
      if (realUrl == null || !realUrl.equals(pendingUrl)) {
        // 当前加载的是 url 资源
        activeUrl = pendingUrl;
        // activeUrl is static, so it holds the last url loaded by any instance.
        webCompat.loadUrl(pendingUrl);
      }
    } else {
      // 没有 url 时加载 html 内容，都没有则加载空白页
      String html = getHTML();
      if (html != null) {
        // The HTML is loaded with no base URL, so relative references in it have no page origin to
        // resolve against.
        webCompat.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
      } else {
        // With neither a url nor HTML, the page is cleared to a blank document.
        webCompat.loadUrl("about:blank");
      }
    }
  }

  /**
   * 禁止滚动时拦截超过 TOUCH_SLOP 的滑动事件
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    boolean ret = false;
    // With scrolling enabled the default ViewGroup rule applies; otherwise processScrollDisable
    // decides.
    if (isScrollEnabled()) {
      ret = super.onInterceptTouchEvent(event);
    } else {
      ret = processScrollDisable(event);
    }
    return ret;
  }

  /**
   * 设置是否允许滚动
   *
   * @param scrollEnabled 为 false 时 webview 消费滑动事件
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void setScrollEnabled(boolean scrollEnabled) {
    // The flag is stored in the base class first, so onInterceptTouchEvent sees it even after the
    // WebView is gone.
    super.setScrollEnabled(scrollEnabled);

    if (webCompat == null) {
      return;
    }

    if (scrollEnabled) {
      webCompat.setOnTouchListener(null);
    } else {
      // A fresh WebViewTouchListener is set each time scrolling is turned off; turning it on
      // removes the listener.
      webCompat.setOnTouchListener(new WebViewTouchListener());
    }
  }

  /**
   * 跟随 activity 的生命周期暂停、恢复和销毁 webview
   */
  public static class LifecycleListener extends RecceLifecycleAdapter {
    /**
     * A static nested class, so it keeps the wrapper explicitly; init registers it on the
     * component.
     */
    protected DefaultWebViewWrapper webViewWrapper;

    public LifecycleListener(DefaultWebViewWrapper recceWebView) {
      this.webViewWrapper = recceWebView;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
      // Destroying the activity destroys the WebView; after that, pause and resume find webCompat
      // null and skip.
      webViewWrapper.destroy();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
      if (webViewWrapper.webCompat != null) {
        webViewWrapper.webCompat.onPause();
      }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
      if (webViewWrapper.webCompat != null) {
        webViewWrapper.webCompat.onResume();
      }
    }
  }

  /**
   * Chrome client that keeps the default handling for console and progress and refuses file
   * choosing.
   */
  public static class RecceWebChromeClient extends WebChromeClient {
    protected Context mRecceContext;
    protected DefaultWebViewWrapper webViewWrapper;

    public RecceWebChromeClient(Context recceContext, DefaultWebViewWrapper recceWebView) {
      super();
      this.mRecceContext = recceContext;
      this.webViewWrapper = recceWebView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
      return super.onConsoleMessage(cm);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
        ValueCallback<Uri[]> filePathCallback,
        FileChooserParams fileChooserParams) {
      // Returning false tells the WebView no chooser was shown, so file inputs in the page get no
      // picker.
      return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
    }
  }

  /**
   * mLastLoadFailed records whether any error arrived between a page start and its finish.
   */
  public static class RecceWebViewClient extends WebViewClient {

    protected DefaultWebViewWrapper webViewWrapper;
    protected boolean mLastLoadFailed = false;

    public RecceWebViewClient(DefaultWebViewWrapper recceWebView) {
      super();
      this.webViewWrapper = recceWebView;
    }

    private void handleError(String errorMessage) {
      IRecceWebView.OnErrorCallback callback = webViewWrapper.getOnErrorCallback();
      if (callback != null) {
        callback.onError(errorMessage);
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // onLoadEnd fires only when no error arrived since the last start. Example: a main-frame 404
      // sets the flag, the finish that follows skips onLoadEnd, and the flag is cleared for the
      // next load.
      if (!mLastLoadFailed) {
        IRecceWebView.OnLoadEndCallback callback = webViewWrapper.getOnLoadEndCallback();
        if (callback != null) {
          callback.onLoadEnd();
        }
      }
      mLastLoadFailed = false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      mLastLoadFailed = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      // Errors for subresources such as images or iframes are ignored; only the main document
      // marks the load as failed.
      if (request.isForMainFrame()) {
        mLastLoadFailed = true;
        handleError("加载失败: " + error.getDescription());
      }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
        WebResourceResponse errorResponse) {
      super.onReceivedHttpError(view, request, errorResponse);
      if (request.isForMainFrame()) {
        mLastLoadFailed = true;
        handleError("HTTP错误: " + errorResponse.getStatusCode());
      }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // 对于任何SSL错误，我们都取消请求
      handler.cancel();
      // The load counts as failed, so the finish that follows does not report onLoadEnd.
      mLastLoadFailed = true;
      handleError("SSL证书错误");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning false lets the WebView follow each link itself rather than hand it off.
      return false;
    }

    /**
     * This legacy callback has no main-frame check, so every error it reports marks the load
     * failed.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      mLastLoadFailed = true;
      handleError(description);
    }
  }
}
