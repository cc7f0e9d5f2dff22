package com.sankuai.xm.imui.common.processors;

/**
 * Makes the chains that text messages go through: each new chain links the text's web addresses
 * and scheme links; a caller adds what else its message needs (folding ...).
 */
public final class TextProcessorFactory {
    private static final TextProcessorFactory INSTANCE = new TextProcessorFactory();

    private TextProcessorFactory() {
    }

    public static TextProcessorFactory getInstance() {
        return INSTANCE;
    }

    public TextProcessorChain newChain() {
        TextProcessorChain chain = new TextProcessorChain();
        chain.addProcessor(new LinkProcessor());
        return chain;
    }
}
