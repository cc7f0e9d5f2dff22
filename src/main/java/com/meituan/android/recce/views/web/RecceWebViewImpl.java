/*
 * Holds the state shared by Recce web view implementations: the URL and HTML props, a pending-load
 * flag, a scroll flag, error and load-end callbacks, and the common style delegate. The setters
 * only record values; subclasses read them in onAfterUpdateTransaction, which does nothing here.
 */
package com.meituan.android.recce.views.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.recce.views.base.viewmanager.ICommonViewStyle;
import com.meituan.android.recce.views.base.viewmanager.RecceCommonStyleSetter;
import com.meituan.android.recce.views.view.RecceViewBackground;

import org.json.JSONObject;

public class RecceWebViewImpl extends FrameLayout implements IRecceWebView, RecceCommonStyleSetter {
    protected static final String BLANK_URL = "about:blank";
    protected static final String HTML_MIME_TYPE = "text/html";
    protected static final String HTML_ENCODING = "UTF-8";

    private RecceViewBackground mRecceViewBackground = new RecceViewBackground(this);

    private boolean mScrollEnabled;

    @Nullable
    private String mUrl;

    @Nullable
    private String mHtml;

    // 是否有待加载的 url：setUrl() 置位，resetPendingSource() 清除
    private boolean isPendingLoad;

    @Nullable
    private OnErrorCallback mOnErrorCallback;

    @Nullable
    private OnLoadEndCallback mOnLoadEndCallback;

    public RecceWebViewImpl(@NonNull Context context) {
        super(context);
    }

    public RecceWebViewImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ICommonViewStyle getCommonStyleDelegate() {
        return this.mRecceViewBackground;
    }

    /**
     * Hook called after each prop batch; subclasses override it to start the pending load.
     */
    public void onAfterUpdateTransaction() {

    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    /**
     * Raises the pending flag even when the URL is null or equal to the previous one, so the next
     * transaction always re-examines it.
     */
    @Override
    public void setUrl(@Nullable String url) {
        mUrl = url;
        isPendingLoad = true;
    }

    @Nullable
    public String getHTML() {
        return mHtml;
    }

    public void setHTML(@Nullable String html) {
        mHtml = html;
    }

    @Override
    public void setOnError(OnErrorCallback callback) {
        mOnErrorCallback = callback;
    }

    @Override
    public void setOnLoadEnd(OnLoadEndCallback callback) {
        mOnLoadEndCallback = callback;
    }

    @Nullable
    public OnErrorCallback getOnErrorCallback() {
        return mOnErrorCallback;
    }

    @Nullable
    public OnLoadEndCallback getOnLoadEndCallback() {
        return mOnLoadEndCallback;
    }

    public boolean isScrollEnabled() {
        return mScrollEnabled;
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    public boolean isPendingLoad() {
        return isPendingLoad;
    }

    public void setPendingLoad(boolean pendingLoad) {
        isPendingLoad = pendingLoad;
    }

    /**
     * Clears the URL as well as the flag, so getUrl returns null afterward; callers must read the
     * URL before calling this.
     */
    public void resetPendingSource() {
        isPendingLoad = false;
        mUrl = null;
    }

    /**
     * On each touch down, asks the parent not to intercept the rest of the gesture, so an
     * enclosing scroll container does not take moves away from the web content; the event itself
     * still goes through normal interception.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            final ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Example: the html <p>"hi"</p> gives javascript:setBodyHTML("<p>\"hi\"</p>"), which calls a
     * page-side setBodyHTML function with the markup.
     */
    public String getUpdateBodyJS(String html) {
        // html 作为 JS 字符串字面量传入，需完整转义
        return "javascript:setBodyHTML(" + JSONObject.quote(html) + ")";
    }
}
