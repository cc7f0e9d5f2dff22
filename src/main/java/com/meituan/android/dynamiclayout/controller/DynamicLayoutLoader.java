/*
 * Preloads a list of DynamicData items. The Builder collects the list, tag and variables. build()
 * then sets up an application context, the LayoutFileManager instance and a controller made by
 * DynamicLayoutFactory. runAll() creates one DynamicPreloader per item, and each shares those
 * objects. runAll() relies on the fields that build() fills in.
 */
package com.meituan.android.dynamiclayout.controller;

import android.content.Context;

import com.meituan.android.dynamiclayout.adapters.DynamicLayoutFactory;
import com.meituan.android.dynamiclayout.adapters.LayoutLoaderAdapter;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.task.DynamicPreloader;
import com.meituan.android.dynamiclayout.controller.variable.Taggable;

import java.util.List;

public final class DynamicLayoutLoader {
    public Context context;
    public LayoutFileManager dataSource;
    public DynamicLayoutController host;
    //数据
    public List<DynamicData> dataList;
    //tag
    public String tag;
    //变量
    public Taggable variables;

    public void runAll() {
        int size = 0;
        // Any throwable, including one from a null dataList, ends the loop silently; items
        // preloaded before it stay preloaded.
        try {
            size = dataList.size();
            int idx = 0;
            for (DynamicData data : dataList) {
                // Null entries are skipped and not counted in idx.
                if (data == null) {
                    continue;
                }
                idx++;
                int percentage = idx * 100 / size;
                final DynamicPreloader task = new DynamicPreloader(context, host, dataSource, tag, variables);
                task.setEnabled(true);
                task.preload(data);
            }
        } catch (Throwable ignored) {
        }
    }

    public static final class Builder {
        public List<DynamicData> dataList;
        public String tag;
        public Taggable variables;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setVariables(Taggable variables) {
            this.variables = variables;
        }

        public void setDataList(List<DynamicData> dataList) {
            this.dataList = dataList;
        }

        public DynamicLayoutLoader build() {
            final Context context = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext();
            DynamicLayoutLoader out = new DynamicLayoutLoader();
            // The application context is kept when available, falling back to the context returned
            // by SecurityHelper.
            out.context = context.getApplicationContext();
            if (out.context == null) {
                out.context = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext();
            }
            // Both the file manager and the host controller are created from out.context, so the
            // context fallback must come first.
            out.dataSource = LayoutFileManager.getInstance(out.context);
            out.host = DynamicLayoutFactory.create(out.context);
            out.dataList = dataList;
            out.tag = tag;
            out.variables = variables;

            //获取列表适配器并释放
            out.host.getListAdapter();
            ((LayoutLoaderAdapter) out.host.getListAdapter()).release();
            return out;
        }
    }
}
