/*
 * Shows web content through a TitansFragment placed into this view, instead of owning a WebView
 * directly. After each update transaction, openTitansFragment takes the pending url and checks it.
 * It then copies the host activity's intent extras, adds the url under recce-url, and puts the
 * fragment in this view's place through the activity's support fragment manager. The fragment gets
 * a RecceContainerAdapter whose business plugin exposes RecceWebPageLifeCycle, so Titans page
 * events come back as the base class's load-end and error callbacks. The view's size is tracked
 * from layout so that children added later fill it.
 */
package com.meituan.android.recce.views.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dianping.codelog.Utils.DioUtils;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.logger.RecceLogger;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.WebOverrideUrlLoadingParam;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.utils.SslErrorHandler;
import com.sankuai.titans.protocol.utils.WebResourceError;
import com.sankuai.titans.protocol.webcompat.IWebView;

import java.util.HashMap;

/**
 * 基于 Titans 新框架 TitansFragment 的 WebView 实现。
 */
@SuppressLint("ViewConstructor")
public class RecceNewTitansWrapper extends RecceWebViewImpl {
  /**
   * Serves as the fragment tag, the back stack entry name and the adapter's scheme.
   */
  private final String TAG = "RecceNewTitansWrapper";
  /**
   * Bundle key for the url; the adapter reports the same key through h5UrlParameterName.
   */
  private final String RecceNewTitansUrlKey = "recce-url";
  /**
   * Plugin name and version, read by the TitansPlugin annotation on RecceWebPlugin.
   */
  private final String RecceWebPluginName = "RecceWebPlugin";
  private final String RecceWebPluginVersion = "1.19.0";
  /**
   * Last known size, taken from onLayout and onSizeChanged; onViewAdded uses it to size new
   * children.
   */
  private int mWidth;
  private int mHeight;

  /**
   * Compared against raw getX/getY differences, so the threshold is in pixels.
   */
  private static final int TOUCH_SLOP = 10;// 对于滑动距离的判断的限制

  private float mDownX;
  private float mDownY;

  /**
   * Set on each open that gets as far as building the fragment; the page lifecycle uses it to push
   * HTML into the page.
   */
  private TitansFragment titansFragment;

  private RecceComponentApi recceContext;

  public RecceNewTitansWrapper(@NonNull RecceComponentApi recceComponent) {
    super(recceComponent.getSelf());
    recceContext = recceComponent;

    // This view fills its parent, and the fragment's content is later placed inside it.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    setLayoutParams(layoutParams);
  }

  /**
   * Runs only when a source is pending and consumes it first, so a rejected url is dropped rather
   * than retried on the next update.
   */
  private void openTitansFragment(RecceComponentApi recceComponentApi) {
    if (!isPendingLoad()) {
      return;
    }
    String pendingUrl = getUrl();
    resetPendingSource();
    // Only a url opens the fragment; HTML on its own is never opened here and is only injected by
    // RecceWebPageLifeCycle after a page finishes.
    if (TextUtils.isEmpty(pendingUrl)) {
      HashMap<String, Object> customInfo = new HashMap<>();
      customInfo.put("logan_tags", new String[] { "Recce-Android" });
      RecceLogger.sendEventWithContext(recceContext.getRecceContext(),
          "WebView 传入的 url 参数为空！", customInfo);
      return;
    }
    // Titans 新框架不支持加载文件类型的 url
    if (DioUtils.isDioUri(Uri.parse(pendingUrl))) {
      HashMap<String, Object> customInfo = new HashMap<>();
      customInfo.put("logan_tags", new String[] { "Recce-Android" });
      RecceLogger.sendEventWithContext(recceContext.getRecceContext(),
          "Titans新框架不支持对文件类型 url 的处理", customInfo);
      return;
    }
    Activity recceActivity = recceComponentApi.getActivity();

    // 沿用宿主 Activity 的 intent 参数
    Bundle bundle = new Bundle();
    // Falls back to an empty Bundle when there is no activity, intent or extras.
    if (recceComponentApi.getActivity() != null &&
        recceComponentApi.getActivity().getIntent() != null &&
        recceComponentApi.getActivity().getIntent().getExtras() != null) {
      bundle = recceComponentApi.getActivity().getIntent().getExtras();
    }
    bundle.putString(RecceNewTitansUrlKey, pendingUrl);
    // The adapter connects the fragment's page events back to this wrapper's callbacks.
    titansFragment = TitansFragment.newInstance(bundle, new RecceContainerAdapter(this));
    if (recceActivity instanceof FragmentActivity) {
      FragmentTransaction transaction = ((FragmentActivity) recceActivity).getSupportFragmentManager().beginTransaction();
      // The container is found by this view's id, and each open adds a back stack entry under TAG,
      // so pressing back can pop the fragment.
      transaction.replace(this.getId(), titansFragment, TAG);
      transaction.addToBackStack(TAG);
      // commit is asynchronous, so the fragment attaches on a later pass of the main thread.
      transaction.commit();
    } else {
      // Without a FragmentActivity no page is shown; the event is only logged.
      HashMap<String, Object> customInfo = new HashMap<>();
      customInfo.put("logan_tags", new String[] { "Recce-Android" });
      RecceLogger.sendEventWithContext(recceContext.getRecceContext(),
          "当前Activity 非  FragmentActivity，不支持 TitansFragment 唤起", customInfo);
    }
  }

  /**
   * Same slop rule as the default wrapper. Example: a down at (0, 0) then a move to (11, 3) gives
   * dx 11 > 10, so the gesture is intercepted.
   */
  private boolean processScrollDisable(MotionEvent event) {
    boolean ret = false;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // 记录手指按下时的位置
        mDownX = event.getX();
        mDownY = event.getY();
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
        ret = super.onInterceptTouchEvent(event);
        break;
    }
    return ret;
  }

  @Override
  public void onAfterUpdateTransaction() {
    super.onAfterUpdateTransaction();
    // Opens only after the transaction's properties are applied, so it uses the url set in that
    // same update.
    openTitansFragment(recceContext);
  }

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

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Size comes from the layout bounds; for example, left 0 and right 1080 give mWidth 1080.
    mWidth = right - left;
    mHeight = bottom - top;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    mWidth = w;
    mHeight = h;
  }

  @Override
  public void onViewAdded(View child) {
    super.onViewAdded(child);
    // A child added after layout, such as the fragment's view, is measured and laid out at exactly
    // this view's last size, without waiting for a new layout pass. Before any layout both values
    // are 0, so a child added then gets 0 by 0.
    if (mWidth >= 0 && mHeight >= 0) {
      int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY);
      int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY);
      child.measure(widthMeasureSpec, heightMeasureSpec);
      child.layout(0, 0, mWidth, mHeight);
    }
  }

  /**
   * 适配 Titans web 页面生命周期
   */
  public class RecceWebPageLifeCycle extends WebPageLifeCycleAdapter {

    private final RecceNewTitansWrapper recceNewTitansWrapper;
    /**
     * Set by both onWebReceivedError overloads and cleared when a page starts; unlike the default
     * wrapper, a finish does not clear it.
     */
    protected boolean mLastLoadFailed = false;

    public RecceWebPageLifeCycle(RecceNewTitansWrapper recceNewTitansWrapper) {
      this.recceNewTitansWrapper = recceNewTitansWrapper;
    }

    @Override
    public boolean onConsoleMessage(ITitansWebPageContext iTitansWebPageContext,
        ConsoleMessage consoleMessage) {
      return true;
    }

    @Override
    public boolean onShowFileChooser(ITitansWebPageContext iTitansWebPageContext, IWebView iWebView,
        ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
      return false;
    }

    @Override
    public void onWebPageFinish(ITitansWebPageContext iTitansWebPageContext) {
      if (recceNewTitansWrapper == null) {
        return;
      }

      // 有 html 内容时通过 js 更新页面 body
      String html = recceNewTitansWrapper.getHTML();
      // When HTML is set, the script built by getUpdateBodyJS is passed to the fragment's loadUrl.
      // This happens on every finish, so each page that finishes gets the same body.
      if (!TextUtils.isEmpty(html) && recceNewTitansWrapper.titansFragment != null) {
        String js = recceNewTitansWrapper.getUpdateBodyJS(html);
        recceNewTitansWrapper.titansFragment.loadUrl(js);
      }

      // 加载成功时回调 onLoadEnd
      if (!mLastLoadFailed) {
        IRecceWebView.OnLoadEndCallback callback = recceNewTitansWrapper.getOnLoadEndCallback();
        if (callback != null) {
          callback.onLoadEnd();
        }
      }
    }

    @Override
    public void onWebPageStarted(ITitansWebPageContext iTitansWebPageContext, String s,
        Bitmap bitmap) {
      // Cleared at each page start, so a failed load does not suppress onLoadEnd for the next one.
      mLastLoadFailed = false;
    }

    @Override
    public boolean openFileChooser(ITitansWebPageContext iTitansWebPageContext,
        ValueCallback<Uri> valueCallback, String s, String s1) {
      return false;
    }

    @Override
    public void onWebReceivedError(ITitansWebPageContext iTitansWebPageContext, String url,
                                   int errorCode, String description) {
      // The failure flag is set before reporting, so the next finish skips onLoadEnd even when no
      // error callback is set.
      mLastLoadFailed = true;
      if (recceNewTitansWrapper != null && recceNewTitansWrapper.getOnErrorCallback() != null) {
        // The message joins the code, description and failing url in one line.
        String errorMessage = "errorCode: " + errorCode + " description: " + description + " failingUrl: " + url;
        recceNewTitansWrapper.getOnErrorCallback().onError(errorMessage);
      }
    }

    @Override
    public void onWebReceivedError(ITitansWebPageContext iTitansWebPageContext,
                                   WebResourceRequest webResourceRequest,
                                   WebResourceError webResourceError) {
      mLastLoadFailed = true;
      if (recceNewTitansWrapper != null && recceNewTitansWrapper.getOnErrorCallback() != null) {
        // A missing error object still triggers the callback, with an empty message.
        String errorMessage = "";
        if (webResourceError != null) {
          errorMessage = "errorCode: " + webResourceError.getErrorCode() +
              " description: " + webResourceError.getDescription();
        }
        recceNewTitansWrapper.getOnErrorCallback().onError(errorMessage);
      }
    }

    @Override
    public void onWebReceivedHttpError(ITitansWebPageContext iTitansWebPageContext,
        WebResourceRequest webResourceRequest,
        WebResourceResponse webResourceResponse) {
      // HTTP errors are reported but leave mLastLoadFailed unchanged, so onLoadEnd still follows;
      // the message is the response's toString.
      if (recceNewTitansWrapper != null && recceNewTitansWrapper.getOnErrorCallback() != null) {
        String errorMessage = "";
        if (webResourceResponse != null) {
          errorMessage = webResourceResponse.toString();
        }
        recceNewTitansWrapper.getOnErrorCallback().onError(errorMessage);
      }
    }

    @Override
    public boolean onWebReceivedSslError(ITitansWebPageContext iTitansWebPageContext,
        SslErrorHandler sslErrorHandler, SslError sslError) {
      // SSL errors are reported the same way, also leave mLastLoadFailed unchanged, and use the
      // error's toString as the message.
      if (recceNewTitansWrapper != null && recceNewTitansWrapper.getOnErrorCallback() != null) {
        String errorMessage = "";
        if (sslError != null) {
          errorMessage = sslError.toString();
        }
        recceNewTitansWrapper.getOnErrorCallback().onError(errorMessage);
      }

      return true;
    }

    @Override
    public boolean onWebOverrideUrlLoading(ITitansWebPageContext iTitansWebPageContext,
        WebOverrideUrlLoadingParam webOverrideUrlLoadingParam) {
      return false;
    }
  }

  /**
   * Recce的WebPlugin，绑定到 Titans WebView 生命周期
   */
  @TitansPlugin(name = RecceWebPluginName, events = {}, version = RecceWebPluginVersion)
  public class RecceWebPlugin implements ITitansPlugin {
    // Each plugin holds one page lifecycle, bound to the wrapper given at construction.
    private RecceWebPageLifeCycle recceWebPageLifeCycle;

    public RecceWebPlugin(RecceNewTitansWrapper recceNewTitansWrapper) {
      recceWebPageLifeCycle = new RecceWebPageLifeCycle(recceNewTitansWrapper);
    }

    @Nullable
    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
      // Only the page lifecycle is supplied; the container lifecycle and the debug item are null.
      return null;
    }

    @Nullable
    @Override
    public View getDebugItem(Activity activity) {
      return null;
    }

    @Nullable
    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
      return recceWebPageLifeCycle;
    }

    @Override
    public void onTitansReady(ITitansContext iTitansContext) {
    }
  }

  public class RecceContainerAdapter extends IContainerAdapter {
    /**
     * A new adapter is made on each openTitansFragment call, so each fragment gets its own plugin
     * and page lifecycle.
     */
    private RecceWebPlugin recceWebPlugin;

    public RecceContainerAdapter(RecceNewTitansWrapper recceNewTitansWrapper) {
      recceWebPlugin = new RecceWebPlugin(recceNewTitansWrapper);
    }

    @Override
    public boolean showDebugBar() {
      return false;
    }

    @Override
    public boolean showTitleBar() {
      return false;
    }

    public boolean needKernelOverrideUrl() {
      return false;
    }

    @Nullable
    @Override
    public ITitansPlugin getBusinessPlugin() {
      return recceWebPlugin;
    }

    @Override
    public String scheme() {
      // The scheme reported to Titans is the TAG string, the same value used as the fragment tag.
      return TAG;
    }

    @Override
    public String h5UrlParameterName() {
      // Stays equal to the key written into the bundle in openTitansFragment, since both come from
      // RecceNewTitansUrlKey.
      return RecceNewTitansUrlKey;
    }
  }

}
