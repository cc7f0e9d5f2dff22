package com.sankuai.xm.imui.common.processors;

/**
 * Holds the text processor that message texts go through outside a chat bubble (a plain chain
 * of the factory, made on first use).
 */
public final class ProcessorManager {
    private static final ProcessorManager INSTANCE = new ProcessorManager();

    private TextProcessorChain textProcessor;

    private ProcessorManager() {
    }

    public static ProcessorManager getInstance() {
        return INSTANCE;
    }

    public synchronized TextProcessorChain getTextProcessor() {
        if (textProcessor == null) {
            textProcessor = TextProcessorFactory.getInstance().newChain();
        }
        return textProcessor;
    }
}
