/*
 * Runs a node's chosen text processors in a fixed order. The node's content is read as a
 * '|'-separated list of processor names, and formatText keeps only the names found in
 * orderedNames, in that order. It then skips any name that the
 * DynamicLayoutConfig.getSmartFormat() string does not contain, feeding each processor's output
 * into the next. processors and orderedNames are filled once in the static block, and a name with
 * no map entry leaves the text unchanged. formatSafely wraps the whole chain so that a failure
 * returns the text as passed in.
 */
package com.meituan.android.dynamiclayout.render;

import android.text.TextUtils;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.sankuai.litho.builder.ViewNodeWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 文本格式化配置中心
 */
public final class TextFormatterRegistry {

    // 文本处理器
    public static final HashMap<String, TextProcessor> processors = new HashMap<>();

    // 文本处理器顺序
    public static final ArrayList<String> orderedNames = new ArrayList<>();

    // 静态区域初始化，注册 文本处理器  符号字体 和 文本排版
    static {
        // 注册
        processors.put("format-space", new FormatSpaceProcessor());
        processors.put("pretty-symbol", new SymbolFontProcessor());
        processors.put("smart-wrap", new SmartWrapProcessor());

        // 执行顺序
        orderedNames.add("format-space");
        // This order, not the order in the node content, decides which processor runs first.
        orderedNames.add("pretty-symbol");
        orderedNames.add("smart-wrap");
    }

    /**
     * Created lazily with double-checked locking; volatile makes the fully built object visible to
     * other threads once it is assigned.
     */
    public static volatile TextFormatterRegistry instance;

    public static TextFormatterRegistry getInstance() {
        if (instance == null) {
            synchronized (TextFormatterRegistry.class) {
                if (instance == null) {
                    instance = new TextFormatterRegistry();
                }
            }

        }

        return instance;
    }

    /**
     * Any Throwable from formatText, for example from a null node, is swallowed and the text as
     * passed in is returned.
     */
    public static CharSequence formatSafely(ComponentContext c, CharSequence text, ViewNodeWrapper node) {
        try {
            return formatText(c, text, node);
        } catch (Throwable ignore) {
        }
        return text;
    }

    // 文本解析处理，按照 标签进行解析
    public static CharSequence formatText(ComponentContext c, CharSequence text, ViewNodeWrapper node) {
        // 获取文本节点内容
        String content = node.getContent();

        // 内容为空，直接透传返回
        if (TextUtils.isEmpty(content)) {
            return text;
        }

        // 处理结果列表
        List<String> processorNames = null;

        // 内容不为空，按 “|” 进行分割处理
        if (!TextUtils.isEmpty(content)) {
            // Example: "smart-wrap|format-space|format-space" selects [format-space, smart-wrap],
            // because the loop below walks orderedNames, so order and duplicates in content do not
            // matter. Names are compared exactly, so " format-space" with a leading space is not
            // picked. Content made only of '|' splits into an empty array.
            String[] names = content.split("\\|");

            // 没有处理器
            if (names == null || names.length == 0) {
                processorNames = null;
            } else {
                // 按注册顺序筛选出需要执行的处理器
                processorNames = new ArrayList<>();
                List<String> list = Arrays.asList(names);

                for (String name : orderedNames) {
                    if (list.contains(name)) {
                        processorNames.add(name);
                    }
                }
            }
        }

        // 没有处理器直接透传
        if (processorNames == null || processorNames.isEmpty()) {
            return text;
        }

        // 解析处理，无论是smart-wrap还是pretty-symbol还是format-space
        for (String processorName : processorNames) {
            if (TextUtils.isEmpty(processorName)) {
                continue;
            }

            String name = processorName.trim();
            // litho 渲染下不执行 smart-wrap
            if ("smart-wrap".equals(name) && TextUtils.equals("litho", "litho")) {
                continue;
            }

            TextProcessor processor = null;
            // The check below is a substring test, so any config string that mentions the name
            // enables it; an empty config runs nothing and the text passes through.
            String smartFormat = DynamicLayoutConfig.getSmartFormat();
            // 仅执行配置中开启的处理器
            if (!TextUtils.isEmpty(smartFormat) && smartFormat.contains(name)) {
                processor = processors.get(name);
            }
            text = processor != null ? processor.process(c, text, node) : text;
        }

        return text;
    }

    // 文本处理器，符号  smart-wrap 、pretty-symbol 、 format-space
    public interface TextProcessor {
        /**
         * Receives the text built so far and returns the next version, which may be the same
         * object or a new Spannable.
         */
        CharSequence process(ComponentContext c, CharSequence text, ViewNodeWrapper node);
    }
}
