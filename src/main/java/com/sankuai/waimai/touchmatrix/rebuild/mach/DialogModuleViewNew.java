package com.sankuai.waimai.touchmatrix.rebuild.mach;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.touchmatrix.data.AlertInfo;
import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;
import com.sankuai.waimai.touchmatrix.rebuild.factory.DynamicDialogController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the views that hold a dialog's modules: subclasses give the container the modules go
 * into and the frame each module gets. The rendered template marks its content and background
 * nodes, which ContainerBinder stores here for getContentView and getBgView.
 */
public abstract class DialogModuleViewNew extends FrameLayout {

    /** Told once every module of the dialog has loaded and at least one succeeded. */
    public interface ModulesReadyListener {
        void onModulesReady();
    }

    public final List<ModulesReadyListener> readyListeners = new CopyOnWriteArrayList<>();
    public TMatrixMessage tMatrixMessage;
    public DynamicDialogController controler;
    public DynamicDialogNew.DialogEventListener moduleEventListener;
    public View contentContainer;
    public View backgroundContainer;

    public DialogModuleViewNew(@NonNull Context context) {
        super(context);
    }

    public DialogModuleViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract ViewGroup getModuleContainer();

    public abstract FrameLayout createModuleContainer(@NonNull AlertInfo.Module module);

    /** The dialog this view's modules are shown in: told when they are ready or all failed. */
    public DynamicDialogController getDialogContext() {
        return controler;
    }

    public void setControler(DynamicDialogController controler) {
        this.controler = controler;
    }

    public void setTMatrixMessage(TMatrixMessage message) {
        this.tMatrixMessage = message;
    }

    public void setModuleEventListener(DynamicDialogNew.DialogEventListener listener) {
        this.moduleEventListener = listener;
    }

    public View getContentView() {
        return contentContainer;
    }

    public View getBgView() {
        return backgroundContainer;
    }
}
