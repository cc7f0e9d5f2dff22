package com.sankuai.waimai.mach;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.node.RenderNode;

/**
 * One Mach rendering: the context its views are built in, the template bundle it renders, and
 * the log report and click handler that the container configured through its Builder. Every
 * view of the rendering takes its id from this instance.
 */
public class Mach {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Context currentContext;
    private final DataCallback logReport;
    private final ClickHandler clickHandler;
    private MachBundle machBundle;
    private int lastId;

    /** Opens the forward URL of a clicked node. */
    public interface ClickHandler {
        void onClick(String forwardUrl, RenderNode node);
    }

    public static final class Builder {
        private DataCallback logReport;
        private ClickHandler clickHandler;

        public Builder setLogReport(DataCallback logReport) {
            this.logReport = logReport;
            return this;
        }

        public Builder setClickHandler(ClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return this;
        }

        public Mach build(Context context) {
            return new Mach(context, logReport, clickHandler);
        }
    }

    public Mach(Context context, DataCallback logReport, ClickHandler clickHandler) {
        this.currentContext = context;
        this.logReport = logReport;
        this.clickHandler = clickHandler;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /** Ids count up from 1 within one rendering. */
    public synchronized int getNextId() {
        return ++lastId;
    }

    public Context getCurrentContext() {
        return currentContext;
    }

    public MachBundle getMachBundle() {
        return machBundle;
    }

    public DataCallback getLogReport() {
        return logReport;
    }

    public ClickHandler getClickHandler() {
        return clickHandler;
    }
}
