/*
 * Hosts a MachPro bundle in a full-screen, transparent dialog. It closes that dialog when the
 * bundle fails to load, when a script error occurs, or when the script sends a close event. The
 * constructor only stores settings, and onCreate then sets the content view and configures the
 * window. After that, initView builds the view container, wires JS event, render, modal and theme
 * listeners into its render delegate, and starts rendering. All close paths go through
 * dismissDialog, which detaches the listeners, releases the container, and either dismisses now or
 * records a pending dismiss if the dialog is not showing yet.
 */
package com.sankuai.sailor.baseadapter.mach.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.codelog.Constants;
import com.meituan.android.yoda.fragment.face.DispatchRunnable;
import com.sankuai.common.utils.NumberUtils;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;
import com.sankuai.sailor.baseadapter.LayoutIds;
import com.sankuai.sailor.baseadapter.StyleIds;
import com.sankuai.sailor.baseadapter.ViewIds;
import com.sankuai.sailor.bean.SLTheme;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.JSEventListener;
import com.sankuai.waimai.machpro.RenderListenerAdapter;
import com.sankuai.waimai.machpro.adapter.ModalLifeCycleListener;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.IMPTheme;
import com.sankuai.waimai.machpro.container.MPLoadThemeParams;
import com.sankuai.waimai.machpro.container.MPTheme;
import com.sankuai.waimai.machpro.container.MPViewContainer;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.module.builtin.MPBackPressModule;

import java.util.Map;

public class SailorDynamicDialog extends Dialog {

    public static final String TAG = "SailorDynamicDialog";

    private Activity mActivity;
    private MPViewContainer mMPViewContainer;

    private String mBundleName;
    private MachMap mMachMap;
    private boolean mCancelable;
    private JSEventListener mOnJSEventListener;
    private RenderListenerAdapter mRenderListener;
    private FrameLayout mRootView;
    /**
     * Set when a close is requested while the dialog is not showing; volatile so a read on another
     * thread sees the latest write.
     */
    private volatile boolean needDismiss;
    /**
     * 键盘弹出时调整窗口大小
     */
    private boolean mAdjustKeyPad;
    /**
     * Parsed from the constructor's string; only the value DEFAULT_MACH_USE_PRESET turns on the
     * preset flag passed to MPViewContainer.
     */
    private int usePreset;
    public static final int DEFAULT_MACH_USE_PRESET = 1;

    public static final String EVENT_CLOSE = "close";
    public static final String EVENT_CLOSE_KEY_PAD = "close_keypad";

    public SailorDynamicDialog(@NonNull Context context, String bundleName, MachMap machMap, String usePreset) {
        this(context, bundleName, true, false, machMap, usePreset);
    }

    public SailorDynamicDialog(@NonNull Context context, String bundleName, boolean cancelable, boolean adjustKeyPad, MachMap machMap, String usePreset) {
        super(context, StyleIds.DialogFullScreen);
        // The context must be an Activity, since it is cast here and later handed to
        // MPViewContainer; any other Context throws ClassCastException.
        mActivity = (Activity) context;
        mBundleName = bundleName;
        mCancelable = cancelable;
        mMachMap = machMap;
        mAdjustKeyPad = adjustKeyPad;
        // Text that does not parse falls back to the 0 default given here, so "1" enables presets
        // and "abc" does not.
        this.usePreset = NumberUtils.parseInt(usePreset, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(mCancelable);
        // The layout must be in place before initView, which looks up the container frame by its
        // id.
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, LayoutIds.layout_dynamic_container);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // No dim and a transparent background leave any backdrop to the bundle's own content.
            window.setDimAmount(0);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // Resizing for the keyboard happens only when the caller asked for it; otherwise the
            // window keeps its default soft input mode.
            if (mAdjustKeyPad) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    private void initView() {
        mRootView = (FrameLayout) findViewById(ViewIds.fl_dynamic_container);
        mMPViewContainer = new MPViewContainer(mActivity, mBundleName, this.usePreset == DEFAULT_MACH_USE_PRESET, mRootView) {

            @Override
            public void onBundleLoadFailed(CacheException e) {
                super.onBundleLoadFailed(e);
                TunnelLogger.logMessageWithThrowable(TAG, "onBundleLoadFailed", e);
                // A failed load closes the dialog rather than leaving an empty transparent window
                // over the activity.
                SailorDynamicDialog.this.dismissDialog();
            }

            @Override
            public void onBundleLoadSuccess(MPBundle mpBundle) {
                super.onBundleLoadSuccess(mpBundle);
                // Show is reported only after the bundle loads, so a failed load never produces a
                // show notification.
                SailorDialogNotifier.getInstance().notifyDialogShow(SailorDynamicDialog.this.mBundleName);
            }
        };
        mOnJSEventListener = new JSEventListener() {
            @Override
            public void onReceiveEvent(String eventName, MachMap eventParams) {
                SailorDynamicDialog.this.onReceiveMachEvent(eventName, eventParams);
            }
        };

        mRenderListener = new RenderListenerAdapter() {
            @Override
            public void onJsError(Throwable throwable) {
                super.onJsError(throwable);
                TunnelLogger.logMessageWithThrowable(TAG, "onJsError", throwable);
                SailorDynamicDialog.this.dismissDialog();
            }
        };

        // These listeners are registered before the render call below, so events and errors raised
        // during rendering already reach this dialog.
        mMPViewContainer.getRenderDelegate().addJSEventListener(mOnJSEventListener);
        mMPViewContainer.getRenderDelegate().addRenderListener(mRenderListener);

        mMPViewContainer.getRenderDelegate().setModalLifeCycleListener(new ModalLifeCycleListener() {
            @Override
            public void onModalShow(Dialog dialog) {
                if (dialog != null) {
                    // The modal's window stays registered with ToastUtils3 while it is open, and
                    // onModalClose unregisters it.
                    ToastUtils3.registerDialogWindow(dialog.getWindow());
                }
            }

            @Override
            public void onModalClose(Dialog dialog) {
                ToastUtils3.unregisterDialogWindow(dialog.getWindow());
            }
        });

        mMPViewContainer.getRenderDelegate().onLoadTheme = new IMPTheme() {
            @Override
            public MPTheme createMPTheme(MPLoadThemeParams params) {
                MPTheme mpTheme = new MPTheme();
                SLTheme sailorTheme = ThemeManager.getInstance().getTheme();
                // A bundle-supplied custom theme is merged over the current app theme; without
                // one, the app theme's resolved data is used unchanged.
                if (params.customTheme != null) {
                    mpTheme.data = ThemeManager.getInstance().buildContainerTheme((Map) params.customTheme, sailorTheme).getResolvedData();
                } else {
                    mpTheme.data = sailorTheme.getResolvedData();
                }
                return mpTheme;
            }
        };

        mMPViewContainer.render(mMachMap);
        TunnelLogger.logFormattedTagged(TAG, "开始渲染MachPro动态弹窗, bundleName: {0}", mBundleName);


    }

    private void dismissDialog() {
        if (mMPViewContainer != null) {
            AbstractRenderDelegate delegate = mMPViewContainer.getRenderDelegate();
            if (delegate != null) {
                // Detaching first keeps later script events or errors from re-entering this method
                // through the listeners.
                delegate.removeJSEventListener(mOnJSEventListener);
                delegate.removeRenderListener(mRenderListener);

                if (mRootView != null) {
                    // Posted to the root view's queue, so the delegate work runs after the current
                    // callback returns instead of inside it.
                    mRootView.post(new DispatchRunnable(delegate, 1));
                }
            }

        }
        // Clearing these makes repeated calls skip the delegate steps and makes
        // getModuleBackPressed return false from now on.
        mMPViewContainer = null;
        mRootView = null;

        boolean isShowing = isShowing();
        TunnelLogger.logFormattedTagged(TAG, "隐藏MachPro动态弹窗 dismissDialog, bundleName: {0}, isShowing: {1}", mBundleName, isShowing);
        // If the dialog is not showing yet, for example because the load failed before show, only
        // the pending flag is set, and whoever shows the dialog can check it through
        // isNeedDismiss.
        if (isShowing == false) {
            setNeedDismiss(true);
        } else {
            LoadingDialogs.dismissSafely(this);
        }
    }

    private void onReceiveMachEvent(String eventName, MachMap eventParams) {
        switch (eventName) {
            case EVENT_CLOSE:
                TunnelLogger.logFormattedTagged(TAG, "隐藏MachPro动态弹窗 onReceiveMachEvent, bundleName: {0}", mBundleName);
                dismissDialog();
                // Without params the source stays 0, the same value the back key path reports.
                int source = 0;
                if (eventParams != null) {
                    source = Constants.SourceConverter.convert((Integer) eventParams.get("source"));
                }
                notifyDialogDismiss(source);
                break;
            case EVENT_CLOSE_KEY_PAD:
                // Hides the keyboard for whichever view has focus in this dialog; nothing happens
                // when no view is focused or the service is missing.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view != null && imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                break;
            default:
                break;
        }
    }

    private void notifyDialogDismiss(int source) {
        // The given source is passed through SourceConverter once more before it reaches the
        // notifier, keyed by this dialog's bundle name.
        SailorDialogNotifier.getInstance().notifyDialogDismiss(mBundleName, Constants.SourceConverter.convert(source));
    }

    /**
     * 监听物理返回按键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断动态模块是否处理了物理返回按键
            if (getModuleBackPressed()) {
                //动态模块已处理，消费该按键事件
                return true;
            }
            //动态模块没有处理，那么就关闭弹框
            notifyDialogDismiss(0);
        }
        // When the module did not consume the press, the base Dialog handling runs and closes a
        // cancelable dialog; the dismiss notification above is sent even if the dialog is not
        // cancelable.
        return super.onKeyUp(keyCode, event);
    }

    public boolean getModuleBackPressed() {
        // Returns false once dismissDialog has released the container, so the back key then falls
        // through to the default handling.
        if (mMPViewContainer == null) {
            return false;
        }
        if (mMPViewContainer.getRenderDelegate() == null) {
            return false;
        }
        MPModule module = mMPViewContainer.getRenderDelegate().getModule("BackPressModule");
        // True only when the module registered as "BackPressModule" is an MPBackPressModule and
        // its onBackPress reports the press as handled.
        return module instanceof MPBackPressModule && ((MPBackPressModule) module).onBackPress();
    }


    public boolean isNeedDismiss() {
        return needDismiss;
    }

    public void setNeedDismiss(boolean modalBack) {
        this.needDismiss = modalBack;
    }
}
