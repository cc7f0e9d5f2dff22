package com.sankuai.xm.imui.common.processors;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns a text message into what its bubble shows: each processor, in the order added, works on
 * the same text. A link colour of -1 leaves links in the view's own link colour.
 */
public class TextProcessorChain {
    private final List<TextProcessor> processors = new ArrayList<>();
    private boolean showUnderline = true;
    private int linkColor = -1;
    private Set<String> linkSchemas = Collections.emptySet();
    private int textSize;

    public void addProcessor(TextProcessor processor) {
        if (processor != null) {
            processors.add(processor);
        }
    }

    public void setShowUnderline(boolean showUnderline) {
        this.showUnderline = showUnderline;
    }

    public boolean isShowUnderline() {
        return showUnderline;
    }

    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    public int getLinkColor() {
        return linkColor;
    }

    /** The app's own schemes ("scheme", without "://") whose links the text also links. */
    public void setLinkSchemas(Set<String> linkSchemas) {
        this.linkSchemas = linkSchemas == null ? Collections.<String>emptySet() : new HashSet<>(linkSchemas);
    }

    public Set<String> getLinkSchemas() {
        return linkSchemas;
    }

    /** In pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    /** The text after every processor; an empty text for null. */
    public SpannableStringBuilder process(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        for (TextProcessor processor : processors) {
            processor.process(builder, this);
        }
        return builder;
    }
}
