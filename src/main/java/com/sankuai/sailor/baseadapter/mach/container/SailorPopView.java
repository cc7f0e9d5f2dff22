/*
 * Shows a Mach Pro bundle as a pop-up layer at the top of the host activity's content frame. show
 * stores the bundle name and render data, inflates a FrameLayout container, and attaches it with
 * full width and wrapped height. Only after that does it build an MPViewContainer on that
 * container and render into it. A JS event listener on the container's render delegate routes the
 * "close" event to dismiss, which is also called when the bundle fails to load. dismiss detaches
 * the container, unregisters the listener and destroys the render delegate on a later main-thread
 * pass.
 */
package com.sankuai.sailor.baseadapter.mach.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.LayoutIds;
import com.sankuai.sailor.baseadapter.ViewIds;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.JSEventListener;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.MPViewContainer;

/**
 * 基于 MPViewContainer 的弹窗视图
 */
public class SailorPopView {
    private static final String TAG = "PopViewRender";

    /**
     * Event name sent by the rendered page to close the pop-up; matched in onReceiveMachEvent.
     */
    public static final String EVENT_CLOSE = "close";

    // 宿主 Activity
    private Activity mActivity;
    // 内容根布局
    private ViewGroup mContentLayout;
    // 弹窗 容器
    private FrameLayout mContainerView;
    // DaltaVo 容器
    private MPViewContainer mMPViewContainer;
    // 渲染数据
    private MachMap mRenderData;
    // 事件监听
    private JSEventListener mOnJSEventListener;
    // BundleName
    private String mBundleName;

    public SailorPopView(Activity activity) {
        this.mActivity = activity;
        // The content frame is looked up once here; show and dismiss add the pop-up container to
        // it and remove it from it.
        this.mContentLayout = activity.findViewById(android.R.id.content);
    }

    public static SailorPopView with(Activity activity) {
        return new SailorPopView(activity);
    }

    /**
     * Picks the layout params type that matches the parent so the child is pinned to the top:
     * gravity TOP for FrameLayout and LinearLayout, ALIGN_PARENT_TOP for RelativeLayout, and plain
     * margin params with no top alignment for any other parent.
     */
    private static ViewGroup.MarginLayoutParams createMarginLayoutParams(ViewGroup container, int width, int height) {
        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.TOP;
            return layoutParams;
        }
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            return layoutParams;
        }
        if (container instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.TOP;
            return layoutParams;
        }
        return new ViewGroup.MarginLayoutParams(width, height);
    }

    /**
     * Each call inflates a new container and builds a new MPViewContainer, overwriting the fields
     * left by any earlier call.
     */
    public void show(String bundleName, MachMap renderData) {
        this.mBundleName = bundleName;
        this.mRenderData = renderData;
        // 创建弹窗的容器视图
        mContainerView = (FrameLayout) LayoutInflater.from(mActivity).inflate(LayoutIds.layout_pop_root_view,
                null, false);

        // 将容器添加到内容布局顶部，宽度铺满
        ViewGroup.MarginLayoutParams marginLayoutParams = createMarginLayoutParams(mContentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container is attached before rendering because the DaltaVo container is built on it
        // and renders into it.
        showInternal(marginLayoutParams);

        // 渲染页面内容
        renderPage();
    }

    private void showInternal(ViewGroup.MarginLayoutParams params) {
        // 从内容布局中移除容器
        if (mContentLayout.getParent() != null) {
            // Detaching first keeps addView from throwing, since addView rejects a child that
            // already has a parent.
            mContentLayout.removeView(mContainerView);
        }
        // 而后添加容器
        mContentLayout.addView(mContainerView, params);
    }

    // 关闭弹窗
    public void dismiss() {
        //首先清空容器
        if (mContentLayout != null && mContainerView != null) {
            // Removing the container first takes the pop-up off screen at once, before the render
            // delegate is torn down.
            mContentLayout.removeView(mContainerView);
        }
        if (mMPViewContainer != null && mMPViewContainer.getRenderDelegate() != null) {
            // Unregistered before destruction so this delegate sends no further events to
            // onReceiveMachEvent.
            mMPViewContainer.getRenderDelegate().removeJSEventListener(mOnJSEventListener);
            // 延后销毁渲染代理
            mContentLayout.post(new Runnable() {
                @Override
                public void run() {
                    mMPViewContainer.getRenderDelegate().onDestroy();
                }
            });
        }
    }

    // 移除当前
    private void removeCurrent() {
        // Scans the content frame for the first child with the pop-up root id and removes only
        // that one match.
        View containerView = null;
        for (int i = 0, size = mContentLayout.getChildCount(); i < size; i++) {
            View child = mContentLayout.getChildAt(i);
            if (child.getId() == ViewIds.fl_pop_root_view) {
                TunnelLogger.logRawTagged(TAG, "当前已添加过PopView");
                containerView = child;
                break;
            }
        }
        if (containerView != null) {
            mContentLayout.removeView(containerView);
        }
    }

    // 渲染页面内容
    private void renderPage() {
        // The anonymous subclass hooks bundle loading: on failure it logs and closes the pop-up,
        // and on success it only logs.
        mMPViewContainer = new MPViewContainer(mActivity, mBundleName, mContainerView) {
            @Override
            public void onBundleLoadFailed(CacheException exception) {
                super.onBundleLoadFailed(exception);
                TunnelLogger.logFormattedThrowable(TAG, "首页头部容器加载异常，bundleName: {0}", exception, SailorPopView.this.mBundleName);
                // The container was already attached in show, so a failed load must take it off
                // the screen here.
                SailorPopView.this.dismiss();
            }

            @Override
            public void onBundleLoadSuccess(MPBundle mpBundle) {
                super.onBundleLoadSuccess(mpBundle);
                TunnelLogger.logFormattedTagged(TAG, "首页头部容器加载成功，bundleName: {0}", SailorPopView.this.mBundleName);
            }
        };

        // Kept in a field so dismiss can remove this same instance from the render delegate.
        mOnJSEventListener = new JSEventListener() {
            @Override
            public void onReceiveEvent(String s, MachMap machMap) {
                onReceiveMachEvent(s, machMap);
            }
        };

        // The listener is registered before render is called.
        mMPViewContainer.getRenderDelegate().addJSEventListener(mOnJSEventListener);
        mMPViewContainer.render(mRenderData);
    }

    // 当前弹窗收到了事件通知
    private void onReceiveMachEvent(String s, MachMap machMap) {
        // Only "close" is acted on; any other event name is ignored.
        switch (s) {
            case EVENT_CLOSE:
                // 关闭弹窗
                dismiss();
                break;
            default:
                break;
        }
    }



}
