/*
 * Parses an HTML string into a SpannableStringBuilder by creating a fresh SAX XMLReader on each
 * call. It passes that reader, the source and every handler held in ParseOptions to HtmlSpanParser
 * and returns the result of its parse(). ParseOptions is a mutable holder whose public fields may
 * be set directly or through the setters; any field left unset stays null.
 */
package com.sankuai.litho.utils.html;

import android.text.SpannableStringBuilder;

import androidx.camera.core.h;
import androidx.core.view.z;

import com.meituan.android.knb.common.url_set_id.lib.HostSegmentCollector;
import com.meituan.android.recce.views.modal.FontLoader;
import com.sankuai.litho.builder.ImageTagHandler;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 将HTML富文本解析为SpannableStringBuilder
 */
public final class HtmlParser {
    public static SpannableStringBuilder parseHtml(String source, ParseOptions parseOptions) {
        XMLReader reader = null;
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            reader = parser.getXMLReader();
        } catch (SAXException | ParserConfigurationException e) {
            throw new RuntimeException(e);
        }

        // The constructor takes its arguments in a different order from the fields: link, tag,
        // modal, style, image, then the reader.
        HtmlSpanParser spanHtmlSpanBuilder =
                new HtmlSpanParser(source, parseOptions.linkHandler, parseOptions.tagHandler, parseOptions.modalCallback, parseOptions.styleHandler, parseOptions.imageGetter, reader);
        return spanHtmlSpanBuilder.parse();
    }

    public static final class ParseOptions {
        public HostSegmentCollector linkHandler;
        public h imageGetter;
        public ImageTagHandler tagHandler;
        public FontLoader modalCallback;
        public z styleHandler;

        public ParseOptions() {
        }

        public final void setLinkHandler(HostSegmentCollector linkHandler) {
            this.linkHandler = linkHandler;
        }

        public final void setImageGetter(h getter) {
            this.imageGetter = getter;
        }

        public final void setTagHandler(ImageTagHandler tagHandler) {
            this.tagHandler = tagHandler;
        }

        public final void setStyleHandler(z handler) {
            this.styleHandler = handler;
        }

        public final void setModalCallback(FontLoader modalCallback) {
            this.modalCallback = modalCallback;
        }
    }
}
