/*
 * Converts an HTML fragment into a SpannableStringBuilder by acting as the SAX ContentHandler of a
 * supplied XMLReader. parse feeds the html string to the reader. startElement drops zero-length
 * marker objects at the current end of text for each recognised opening tag, and characters
 * appends text with whitespace collapsed. endElement then finds the latest marker of the matching
 * class, removes it and sets real Android spans from the marker's position to the current end.
 * Block tags add paragraph newlines through startBlock and endBlock, style attributes become
 * markers that closeInlineSpans turns into spans, and parse finally trims paragraph-style spans
 * before returning the same builder.
 */
package com.sankuai.litho.utils.html;

import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.camera.core.h;
import androidx.core.view.z;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.render.TypefaceSpan2;
import com.meituan.android.knb.common.url_set_id.lib.HostSegmentCollector;
import com.meituan.android.recce.views.modal.FontLoader;
import com.sankuai.litho.builder.ImageTagHandler;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * html span解析类
 */
public final class HtmlSpanParser implements ContentHandler {
    /**
     * Named colours that parseColor checks before any numeric parsing; keys are lowercase because
     * lookups lowercase the input first.
     */
    public static final HashMap<String, Integer> COLOR_NAMES = new HashMap();
    /**
     * When set, parseDimension hands every dimension string to its measureText and returns that
     * result unchanged, skipping the built-in density conversion.
     */
    public final HostSegmentCollector dimenResolver;
    /**
     * Used only for the custom underline's text-decoration-thickness and text-underline-offset
     * values; when null both fall back to 0.
     */
    public final h thicknessResolver;
    /**
     * Consulted only in applyStyleAttributes: font-family is read only when this is non-null, and
     * its load result is the span a DynamicSpanMarker carries.
     */
    public final FontLoader fontLoader;
    /**
     * Source markup, wrapped in a StringReader and given to the reader on each parse call.
     */
    public final String html;
    /**
     * Receives opening and closing events for tags the element branches do not recognise, together
     * with the builder and reader; when null such tags contribute only their inner text through
     * characters.
     */
    public final ImageTagHandler tagHandler;
    /**
     * The single output builder; every handler appends to it or sets spans on it, and parse
     * returns this same instance. It is created once in the constructor and parse does not empty
     * it.
     */
    public final SpannableStringBuilder text;
    /**
     * Maps a marker's class name to the start position of the last marker of that class closed
     * through applyMarkSpan; cleared at the start of each parse.
     */
    public final HashMap spanMarks;
    /**
     * When non-null, raw style values (colours, font size, weight, family, underline colour) pass
     * through its a method before they are parsed.
     */
    public final z variableResolver;
    /**
     * The reader parse drives; parse installs this object as its content handler before each run.
     */
    public final XMLReader xmlReader;
    /**
     * Each pattern here is compiled lazily by the method that first needs it and is then reused,
     * being static, by every instance.
     */
    public static Pattern DIMEN_PATTERN;
    public static Pattern TEXT_ALIGN_PATTERN;
    public static Pattern COLOR_PATTERN;
    public static Pattern BACKGROUND_PATTERN;
    public static Pattern TEXT_DECORATION_PATTERN;
    public static Pattern FONT_SIZE_PATTERN;
    public static Pattern VERTICAL_ALIGN_PATTERN;
    public static Pattern UNDERLINE_OFFSET_PATTERN;
    public static Pattern SIGNED_DIMEN_PATTERN;
    public static Pattern FONT_FAMILY_PATTERN;
    public static Pattern FONT_WEIGHT_PATTERN;
    public static Pattern TEXT_DECORATION_COLOR_PATTERN;
    public static Pattern TEXT_DECORATION_THICKNESS_PATTERN;
    /**
     * Relative text sizes for h1 to h6, indexed by level = digit minus 1, so h1 gets 1.5 times the
     * size and h6 stays at 1.0.
     */
    public static final float[] SIZE_SCALES = new float[]{1.5F, 1.4F, 1.3F, 1.2F, 1.1F, 1.0F};

    /**
     * Stores the collaborators; dimenResolver, tagHandler, fontLoader, resolver and
     * thicknessResolver may be null because each use checks for null, while xmlReader is called
     * directly in parse and must be set.
     */
    public HtmlSpanParser(String html, HostSegmentCollector dimenResolver, ImageTagHandler tagHandler, FontLoader fontLoader, z resolver, h thicknessResolver, XMLReader xmlReader) {
        this.html = html;
        this.text = new SpannableStringBuilder();
        this.dimenResolver = dimenResolver;
        this.thicknessResolver = thicknessResolver;
        this.tagHandler = tagHandler;
        this.xmlReader = xmlReader;
        this.fontLoader = fontLoader;
        this.variableResolver = resolver;
        this.spanMarks = new HashMap();
    }

    /**
     * Runs the whole conversion: resets spanMarks, installs this handler, parses html, then tidies
     * paragraph spans. IOException and SAXException from the reader surface as an unchecked
     * RuntimeException, so malformed markup aborts the call, and whatever was already appended
     * stays in text.
     */
    public final SpannableStringBuilder parse() {
        this.spanMarks.clear();
        XMLReader reader = this.xmlReader;
        reader.setContentHandler(this);

        try {
            reader.parse(new InputSource(new StringReader(this.html)));
        } catch (IOException | SAXException e) {
            throw new RuntimeException(e);
        }

        SpannableStringBuilder ss = this.text;
        // ParagraphStyle covers the block spans set here, namely AlignmentSpan.Standard,
        // BulletSpan and QuoteSpan, plus any paragraph spans the tag handler added.
        Object[] spans = ss.getSpans(0, ss.length(), ParagraphStyle.class);

        for (int i = 0; i < spans.length; ++i) {
            int start = ss.getSpanStart(spans[i]);
            int end = ss.getSpanEnd(spans[i]);
            // Blocks end with two newlines, so a span set in endBlock also covers the blank line;
            // moving end back by one makes it stop right after the first newline. Example:
            // "Hi\n\n" with a span over 0..4 becomes 0..3.
            if (end - 2 >= 0 && ss.charAt(end - 1) == '\n' && ss.charAt(end - 2) == '\n') {
                --end;
            }

            // A block that produced no text would leave a zero-length span, so it is removed
            // instead of being re-set.
            if (end == start) {
                ss.removeSpan(spans[i]);
            } else {
                // 51 is Spanned.SPAN_PARAGRAPH; setting an object that is already attached just
                // moves it to the trimmed range with that flag.
                ss.setSpan(spans[i], start, end, 51);
            }
        }

        return this.text;
    }

    @Override
    public final void setDocumentLocator(Locator locator) {
    }

    @Override
    public final void startDocument() throws SAXException {
    }

    @Override
    public final void endDocument() throws SAXException {
    }

    @Override
    public final void startPrefixMapping(String prefix, String uri) throws SAXException {
    }

    @Override
    public final void endPrefixMapping(String prefix) throws SAXException {
    }

    /**
     * Opening half of the marker scheme: most tags push a zero-length marker through addMarkSpan,
     * block tags first go through startBlock, and tags with styles push more markers through
     * applyStyleAttributes. Names are compared by localName ignoring case. Each branch's marker
     * class must match the class its endElement branch looks up, or no style is produced for that
     * tag.
     */
    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // br adds nothing when it opens; its newline is appended in endElement.
        if (localName.equalsIgnoreCase("br")) {
            // 不处理br标签
        } else {
            // startBlock runs before applyStyleAttributes, so the style markers sit after the
            // block's leading newlines and the resulting spans never cover them.
            if (localName.equalsIgnoreCase("p")) {
                startBlock(this.text, attributes, 2);
                this.applyStyleAttributes(this.text, attributes);
            } else if (localName.equalsIgnoreCase("ul")) {
                startBlock(this.text, attributes, 2);
            } else if (localName.equalsIgnoreCase("li")) {
                startBlock(this.text, attributes, 2);
                int len = this.text.length();
                // 17 is SPAN_MARK_MARK; the marker records where the item's text begins, so
                // endElement can lay a BulletSpan over it.
                this.text.setSpan(new HtmlSpanParser.ListItemMarker(), len, len, 17);
                this.applyStyleAttributes(this.text, attributes);
            } else if (localName.equalsIgnoreCase("div")) {
                startBlock(this.text, attributes, 2);
            } else if (localName.equalsIgnoreCase("span")) {
                this.applyStyleAttributes(this.text, attributes);
            } else if (localName.equalsIgnoreCase("strong")) {
                addMarkSpan(this.text, new HtmlSpanParser.BoldMarker());
            } else if (localName.equalsIgnoreCase("b")) {
                addMarkSpan(this.text, new HtmlSpanParser.BoldMarker());
            } else if (localName.equalsIgnoreCase("em")) {
                addMarkSpan(this.text, new HtmlSpanParser.ItalicMarker());
            } else if (localName.equalsIgnoreCase("cite")) {
                addMarkSpan(this.text, new HtmlSpanParser.ItalicMarker());
            } else if (localName.equalsIgnoreCase("dfn")) {
                addMarkSpan(this.text, new HtmlSpanParser.ItalicMarker());
            } else if (localName.equalsIgnoreCase("i")) {
                addMarkSpan(this.text, new HtmlSpanParser.ItalicMarker());
            } else if (localName.equalsIgnoreCase("big")) {
                addMarkSpan(this.text, new HtmlSpanParser.BigMarker());
            } else if (localName.equalsIgnoreCase("small")) {
                addMarkSpan(this.text, new HtmlSpanParser.SmallMarker());
            } else if (localName.equalsIgnoreCase("font")) {
                // Style attributes are read first, then the color, background-color, face, size
                // and vertical-align attributes. Because the attribute markers are pushed later,
                // the getLastSpan lookups in endElement reach them before the style markers, which
                // closeInlineSpans then handles.
                this.applyStyleAttributes(this.text, attributes);
                String color = attributes.getValue("", "color");
                String bg_color = attributes.getValue("", "background-color");
                String face = attributes.getValue("", "face");
                String size = attributes.getValue("", "size");
                if (!TextUtils.isEmpty(color)) {
                    Integer fc1 = this.parseColor(color);
                    if (fc1 != null) {
                        addMarkSpan(this.text, new HtmlSpanParser.ForegroundColorMarker(fc1));
                    }
                }

                if (!TextUtils.isEmpty(bg_color)) {
                    Integer bc1 = this.parseColor(bg_color);
                    if (bc1 != null) {
                        addMarkSpan(this.text, new HtmlSpanParser.BackgroundColorMarker(bc1));
                    }
                }

                if (!TextUtils.isEmpty(face)) {
                    HtmlSpanParser.FontFaceMarker faceMarker;
                    (faceMarker = new HtmlSpanParser.FontFaceMarker()).fontFace = face;
                    addMarkSpan(this.text, faceMarker);
                }

                if (!TextUtils.isEmpty(size)) {
                    int sizePx;
                    // Only the failure value -1 from parseDimension is rejected here; any other
                    // result, 0 included, becomes a size marker.
                    if ((sizePx = this.parseDimension(size)) != -1) {
                        addMarkSpan(this.text, new HtmlSpanParser.FontSizeMarker(sizePx));
                    }
                }

                String valign = attributes.getValue("", "vertical-align");
                if (!TextUtils.isEmpty(valign)) {
                    Integer shift;
                    // parseSignedDimension gives null for values without a plain integer, such as
                    // "middle" or "1.5px", so those add no marker.
                    if ((shift = parseSignedDimension(valign)) != null) {
                        addMarkSpan(this.text, new HtmlSpanParser.VerticalAlignMarker(shift));
                    }
                }
            } else if (localName.equalsIgnoreCase("blockquote")) {
                startBlock(this.text, attributes, 2);
                int start = this.text.length();
                this.text.setSpan(new HtmlSpanParser.QuoteMarker(), start, start, 17);
            } else if (localName.equalsIgnoreCase("tt")) {
                addMarkSpan(this.text, new HtmlSpanParser.MonospaceMarker());
            } else if (localName.equalsIgnoreCase("a")) {
                // A missing href still pushes a marker, but endElement turns it into a URLSpan
                // only when href is non-null.
                String url = attributes.getValue("", "href");
                HtmlSpanParser.LinkMarker linkMarker;
                (linkMarker = new HtmlSpanParser.LinkMarker()).href = url;
                addMarkSpan(this.text, linkMarker);
            } else if (localName.equalsIgnoreCase("u")) {
                // With the custom underline enabled and a style attribute present, the three
                // decoration properties are read into a span that is itself pushed as the marker;
                // in every other case a plain UnderlineMarker stands in for a standard
                // UnderlineSpan.
                if (DynamicLayoutConfig.getEnableCustomUnderline()) {
                    int strikethroughColor = 0;
                    int strikethroughThickness = 0;
                    int underlineOffset = 0;
                    String style = attributes.getValue("", "style");
                    if (style != null) {
                        Matcher matcher;
                        if (TEXT_DECORATION_COLOR_PATTERN == null) {
                            TEXT_DECORATION_COLOR_PATTERN = Pattern.compile("(?:\\s+|\\A)text-decoration-color\\s*:\\s*(\\S*)\\b");
                        }
                        matcher = TEXT_DECORATION_COLOR_PATTERN.matcher(style);
                        if (matcher.find()) {
                            // A colour that fails to parse leaves strikethroughColor at 0 instead
                            // of dropping the tag.
                            Integer decorationColor = parseColor(variableResolver != null ? variableResolver.a(matcher.group(1)) : matcher.group(1));
                            strikethroughColor = decorationColor != null ? decorationColor : 0;
                        }
                        if (TEXT_DECORATION_THICKNESS_PATTERN == null) {
                            TEXT_DECORATION_THICKNESS_PATTERN = Pattern.compile("(?:\\s+|\\A)text-decoration-thickness\\s*:\\s*(\\S*)\\b");
                        }
                        matcher = TEXT_DECORATION_THICKNESS_PATTERN.matcher(style);
                        if (matcher.find()) {
                            // Without a thicknessResolver the thickness stays 0; the offset below
                            // follows the same rule.
                            strikethroughThickness = thicknessResolver != null ? thicknessResolver.a(matcher.group(1)) : 0;
                        }
                        if (UNDERLINE_OFFSET_PATTERN == null) {
                            UNDERLINE_OFFSET_PATTERN = Pattern.compile("(?:\\s+|\\A)text-underline-offset\\s*:\\s*(\\S*)\\b");
                        }
                        matcher = UNDERLINE_OFFSET_PATTERN.matcher(style);
                        if (matcher.find()) {
                            underlineOffset = thicknessResolver != null ? thicknessResolver.a(matcher.group(1)) : 0;
                        }
                        // The span object doubles as its own marker, so endElement finds it by
                        // class and re-sets that same object over the tag's text.
                        addMarkSpan(this.text, new PlaceholderStyleSpan(strikethroughColor, strikethroughThickness, underlineOffset));
                    } else {
                        addMarkSpan(this.text, new HtmlSpanParser.UnderlineMarker());
                    }
                } else {
                    addMarkSpan(this.text, new HtmlSpanParser.UnderlineMarker());
                }
            } else if (localName.equalsIgnoreCase("del")) {
                addMarkSpan(this.text, new HtmlSpanParser.StrikethroughMarker());
            } else if (localName.equalsIgnoreCase("s")) {
                addMarkSpan(this.text, new HtmlSpanParser.StrikethroughMarker());
            } else if (localName.equalsIgnoreCase("strike")) {
                addMarkSpan(this.text, new HtmlSpanParser.StrikethroughMarker());
            } else if (localName.equalsIgnoreCase("sup")) {
                addMarkSpan(this.text, new HtmlSpanParser.SuperscriptMarker());
            } else if (localName.equalsIgnoreCase("sub")) {
                addMarkSpan(this.text, new HtmlSpanParser.SubscriptMarker());
            } else if (localName.length() == 2 && Character.toLowerCase(localName.charAt(0)) == 'h' && localName.charAt(1) >= '1' && localName.charAt(1) <= '6') {
                int start;
                // 49 is the character code of '1', so h1 gives level 0 and h6 gives level 5,
                // matching the indices of SIZE_SCALES.
                int level = localName.charAt(1) - 49;
                startBlock(this.text, attributes, 2);
                HtmlSpanParser.HeadingMarker headingMarker;
                (headingMarker = new HtmlSpanParser.HeadingMarker()).level = level;
                // The heading marker is placed after the newlines startBlock appended, so size and
                // bold start at the heading's first character.
                start = this.text.length();
                this.text.setSpan(headingMarker, start, start, 17);
            } else if (localName.equalsIgnoreCase("img")) {
                // 不处理img
            } else if (localName.equalsIgnoreCase("diagonal-strike")) {
                addMarkSpan(this.text, new HtmlSpanParser.DiagonalStrikeMarker());
            } else {
                // Unrecognised tags go to tagHandler with true for an opening tag; their text
                // still reaches the builder through characters whether or not a handler exists.
                if (this.tagHandler != null) {
                    this.tagHandler.handleTag(true, localName, this.text, this.xmlReader);
                }
            }
        }
    }

    /**
     * Appends text with HTML-style whitespace collapsing: each space or newline becomes one space
     * unless the character before it is already a space or newline. Tabs and other whitespace are
     * copied unchanged. At the very start of text the previous character counts as a newline, so
     * leading whitespace is dropped. Example: with text "ab" and the chunk "  x\n\ny", this
     * appends " x y".
     */
    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        StringBuilder sb = new StringBuilder();

        int i;
        char c;
        for (i = 0; i < length; ++i) {
            if ((c = ch[i + start]) != ' ' && c != '\n') {
                sb.append(c);
            } else {
                int textLen;
                char lastChar;
                // While the chunk buffer is still empty, the comparison falls back to text's last
                // character, so whitespace after a block's newlines or after a space from an
                // earlier characters call is not doubled.
                if (sb.length() == 0) {
                    textLen = this.text.length();
                    if (textLen == 0) {
                        lastChar = '\n';
                    } else {
                        lastChar = this.text.charAt(textLen - 1);
                    }
                } else {
                    lastChar = sb.charAt(sb.length() - 1);
                }

                if (lastChar != ' ' && lastChar != '\n') {
                    sb.append(' ');
                }
            }
        }

        this.text.append(sb);
    }

    @Override
    public final void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    }

    @Override
    public final void processingInstruction(String target, String data) throws SAXException {
    }

    @Override
    public final void skippedEntity(String name) throws SAXException {
    }

    /**
     * Closing half: each branch finds the latest marker of the class its opening branch pushed,
     * removes it and sets the real span from the marker's position to the current end. For p and
     * li, which also took style attributes, closeInlineSpans runs before endBlock so colours and
     * sizes end before the trailing newlines.
     */
    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        // A line break is the only thing br contributes, and it is appended when the tag closes.
        if (localName.equalsIgnoreCase("br")) {
            this.text.append('\n');
        } else if (localName.equalsIgnoreCase("p")) {
            this.closeInlineSpans(this.text);
            endBlock(this.text);
        } else if (localName.equalsIgnoreCase("ul")) {
            endBlock(this.text);
        } else if (localName.equalsIgnoreCase("li")) {
            this.closeInlineSpans(this.text);
            endBlock(this.text);
            // endBlock runs first, so the BulletSpan also covers the item's trailing newlines;
            // parse later trims it back by one.
            applyToLastSpan(this.text, HtmlSpanParser.ListItemMarker.class, new BulletSpan());
        } else if (localName.equalsIgnoreCase("div")) {
            endBlock(this.text);
        } else if (localName.equalsIgnoreCase("span")) {
            this.closeInlineSpans(this.text);
        } else if (localName.equalsIgnoreCase("strong")) {
            // StyleSpan(1) is Typeface.BOLD; the StyleSpan(2) used for em, cite, dfn and i is
            // Typeface.ITALIC.
            applyToLastSpan(this.text, HtmlSpanParser.BoldMarker.class, new StyleSpan(1));
        } else if (localName.equalsIgnoreCase("b")) {
            applyToLastSpan(this.text, HtmlSpanParser.BoldMarker.class, new StyleSpan(1));
        } else if (localName.equalsIgnoreCase("em")) {
            applyToLastSpan(this.text, HtmlSpanParser.ItalicMarker.class, new StyleSpan(2));
        } else if (localName.equalsIgnoreCase("cite")) {
            applyToLastSpan(this.text, HtmlSpanParser.ItalicMarker.class, new StyleSpan(2));
        } else if (localName.equalsIgnoreCase("dfn")) {
            applyToLastSpan(this.text, HtmlSpanParser.ItalicMarker.class, new StyleSpan(2));
        } else if (localName.equalsIgnoreCase("i")) {
            applyToLastSpan(this.text, HtmlSpanParser.ItalicMarker.class, new StyleSpan(2));
        } else if (localName.equalsIgnoreCase("big")) {
            // BigMarker closes into a 1.25 relative size and SmallMarker below into 0.8.
            applyToLastSpan(this.text, HtmlSpanParser.BigMarker.class, new RelativeSizeSpan(1.25F));
        } else if (localName.equalsIgnoreCase("small")) {
            applyToLastSpan(this.text, HtmlSpanParser.SmallMarker.class, new RelativeSizeSpan(0.8F));
        } else {
            if (localName.equalsIgnoreCase("font")) {
                // Each lookup takes the latest marker of its class, which is the one this font
                // tag's own attributes pushed after its style markers; closeInlineSpans at the end
                // then closes the same classes again for the style attribute.
                HtmlSpanParser.VerticalAlignMarker fontMarker = getLastSpan(this.text, HtmlSpanParser.VerticalAlignMarker.class);
                if (fontMarker != null) {
                    applyMarkSpans(this.text, fontMarker, new HtmlSpanParser.BaselineShiftSpan(fontMarker.shift));
                }

                HtmlSpanParser.FontSizeMarker sizeMarker;
                if ((sizeMarker = getLastSpan(this.text, HtmlSpanParser.FontSizeMarker.class)) != null) {
                    // Size and colours go through applyMarkSpan, so a same-class range closed
                    // earlier inside this one clips it; baseline shift and face go through
                    // applyMarkSpans, which does no clipping.
                    applyMarkSpan(this.text, sizeMarker, this.spanMarks, new AbsoluteSizeSpan(sizeMarker.sizePx));
                }

                HtmlSpanParser.FontFaceMarker faceMarker;
                if ((faceMarker = getLastSpan(this.text, HtmlSpanParser.FontFaceMarker.class)) != null) {
                    applyMarkSpans(this.text, faceMarker, new TypefaceSpan(faceMarker.fontFace));
                }

                HtmlSpanParser.BackgroundColorMarker bgMarker;
                if ((bgMarker = getLastSpan(this.text, HtmlSpanParser.BackgroundColorMarker.class)) != null) {
                    applyMarkSpan(this.text, bgMarker, this.spanMarks, new BackgroundColorSpan(bgMarker.color));
                }

                HtmlSpanParser.ForegroundColorMarker fgMarker;
                if ((fgMarker = getLastSpan(this.text, HtmlSpanParser.ForegroundColorMarker.class)) != null) {
                    applyMarkSpan(this.text, fgMarker, this.spanMarks, new ForegroundColorSpan(fgMarker.color));
                }

                this.closeInlineSpans(this.text);
            } else if (localName.equalsIgnoreCase("blockquote")) {
                // endBlock runs first, so as with li the QuoteSpan range includes the block's
                // trailing newlines before parse trims one.
                endBlock(this.text);
                applyToLastSpan(this.text, HtmlSpanParser.QuoteMarker.class, new QuoteSpan());
            } else if (localName.equalsIgnoreCase("tt")) {
                // TypefaceSpan with the family "monospace" selects the platform's monospace
                // typeface.
                applyToLastSpan(this.text, HtmlSpanParser.MonospaceMarker.class, new TypefaceSpan("monospace"));
            } else if (localName.equalsIgnoreCase("a")) {
                HtmlSpanParser.LinkMarker linkMarker = getLastSpan(this.text, HtmlSpanParser.LinkMarker.class);
                if (linkMarker != null && linkMarker.href != null) {
                    applyMarkSpans(this.text, linkMarker, new URLSpan(linkMarker.href));
                }
            } else if (!localName.equalsIgnoreCase("u")) {
                if (localName.equalsIgnoreCase("del")) {
                    applyToLastSpan(this.text, HtmlSpanParser.StrikethroughMarker.class, new StrikethroughSpan());
                } else if (localName.equalsIgnoreCase("s")) {
                    applyToLastSpan(this.text, HtmlSpanParser.StrikethroughMarker.class, new StrikethroughSpan());
                } else if (localName.equalsIgnoreCase("strike")) {
                    applyToLastSpan(this.text, HtmlSpanParser.StrikethroughMarker.class, new StrikethroughSpan());
                } else if (localName.equalsIgnoreCase("sup")) {
                    applyToLastSpan(this.text, HtmlSpanParser.SuperscriptMarker.class, new SuperscriptSpan());
                } else if (localName.equalsIgnoreCase("sub")) {
                    applyToLastSpan(this.text, HtmlSpanParser.SubscriptMarker.class, new SubscriptSpan());
                } else if (localName.length() == 2 && Character.toLowerCase(localName.charAt(0)) == 'h' && localName.charAt(1) >= '1' && localName.charAt(1) <= '6') {
                    HtmlSpanParser.HeadingMarker headingMarker = getLastSpan(this.text, HtmlSpanParser.HeadingMarker.class);
                    if (headingMarker != null) {
                        // Headings get a relative size and bold over the same range before
                        // endBlock appends the trailing newlines, so neither style covers them.
                        applyMarkSpans(this.text, headingMarker, new RelativeSizeSpan(SIZE_SCALES[headingMarker.level]), new StyleSpan(1));
                    }

                    endBlock(this.text);
                } else if (localName.equalsIgnoreCase("diagonal-strike")) {
                    applyToLastSpan(this.text, HtmlSpanParser.DiagonalStrikeMarker.class, new NoOpStyleSpan());
                } else {
                    // Closing counterpart of the tagHandler call in startElement, passing false.
                    if (this.tagHandler != null) {
                        this.tagHandler.handleTag(false, localName, this.text, this.xmlReader);
                    }
                }
            } else if (DynamicLayoutConfig.getEnableCustomUnderline()) {
                PlaceholderStyleSpan underlineSpan;
                if ((underlineSpan = getLastSpan(this.text, PlaceholderStyleSpan.class)) != null) {
                    applyMarkSpans(this.text, underlineSpan, underlineSpan);
                } else {
                    applyToLastSpan(this.text, HtmlSpanParser.UnderlineMarker.class, new UnderlineSpan());
                }
            } else {
                applyToLastSpan(this.text, HtmlSpanParser.UnderlineMarker.class, new UnderlineSpan());
            }
        }
    }

    /**
     * Reads the style attribute and pushes one marker per recognised property: color, background
     * or background-color, text-decoration line-through, font-size or size, vertical-align, and a
     * combined typeface marker for font-family and font-weight. Each pattern matches only at the
     * start of the string or after whitespace, which keeps color from matching inside
     * background-color or text-decoration-color. No spans are created here; the element's closing
     * tag must run closeInlineSpans to turn these markers into spans.
     */
    public final void applyStyleAttributes(SpannableStringBuilder text, Attributes attributes) {
        String style = attributes.getValue("", "style");
        if (style != null) {
            if (COLOR_PATTERN == null) {
                // The value runs up to the next semicolon or quote: "color: #ff0000; x" yields
                // "#ff0000".
                COLOR_PATTERN = Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*([^;\"]+)");
            }

            Matcher matcher = COLOR_PATTERN.matcher(style);
            Integer color;
            if (matcher.find()) {
                color = this.parseColor(this.variableResolver != null ? this.variableResolver.a(matcher.group(1)) : matcher.group(1));
                if (color != null) {
                    addMarkSpan(text, new HtmlSpanParser.ForegroundColorMarker(color));
                }
            }

            if (BACKGROUND_PATTERN == null) {
                // Matches both background and background-color, using the same value rule as
                // color.
                BACKGROUND_PATTERN = Pattern.compile("(?:\\s+|\\A)background(?:-color)?\\s*:\\s*([^;\"]+)");
            }

            matcher = BACKGROUND_PATTERN.matcher(style);
            if (matcher.find()) {
                color = this.parseColor(this.variableResolver != null ? this.variableResolver.a(matcher.group(1)) : matcher.group(1));
                if (color != null) {
                    addMarkSpan(text, new HtmlSpanParser.BackgroundColorMarker(color));
                }
            }

            if (TEXT_DECORATION_PATTERN == null) {
                // Only the value line-through is acted on; underline and every other value are
                // ignored here.
                TEXT_DECORATION_PATTERN = Pattern.compile("(?:\\s+|\\A)text-decoration\\s*:\\s*(\\S*)\\b");
            }

            matcher = TEXT_DECORATION_PATTERN.matcher(style);
            if (matcher.find()) {
                if (matcher.group(1).equalsIgnoreCase("line-through")) {
                    addMarkSpan(text, new HtmlSpanParser.StrikethroughMarker());
                }
            }

            if (FONT_SIZE_PATTERN == null) {
                // Matches font-size or size. The value passes through variableResolver and then
                // parseDimension, and only a positive result pushes a marker, so both -1 from a
                // failed parse and 0 are dropped.
                FONT_SIZE_PATTERN = Pattern.compile("(?:\\s+|\\A)(?:font-)?size\\s*:\\s*([^;\"]+)");
            }

            matcher = FONT_SIZE_PATTERN.matcher(style);
            if (matcher.find()) {
                int sizePx = this.parseDimension(this.variableResolver != null ? this.variableResolver.a(matcher.group(1)) : matcher.group(1));
                if (sizePx > 0) {
                    addMarkSpan(text, new HtmlSpanParser.FontSizeMarker(sizePx));
                }
            }

            if (VERTICAL_ALIGN_PATTERN == null) {
                // Unlike most values here, the vertical-align value goes straight to
                // parseSignedDimension without passing through variableResolver.
                VERTICAL_ALIGN_PATTERN = Pattern.compile("(?:\\s+|\\A)vertical-align\\s*:\\s*(\\S*)\\b");
            }

            matcher = VERTICAL_ALIGN_PATTERN.matcher(style);
            if (matcher.find()) {
                Integer shift = parseSignedDimension(matcher.group(1));
                if (shift != null) {
                    addMarkSpan(text, new HtmlSpanParser.VerticalAlignMarker(shift));
                }
            }

            if (FONT_WEIGHT_PATTERN == null) {
                FONT_WEIGHT_PATTERN = Pattern.compile("(?:\\s+|\\A)(?:font-)?weight\\s*:\\s*([^;\"]+)");
            }

            matcher = FONT_WEIGHT_PATTERN.matcher(style);
            Integer fontWeight = null;
            if (matcher.find()) {
                String weightValue = matcher.group(1);
                String resolvedWeight = this.variableResolver != null ? this.variableResolver.a(weightValue) : weightValue;

                // The weight must be a plain integer: "700" gives 700, "1200" is clamped to 1000,
                // "-5" becomes 0, and "bold" fails parseInt, which leaves fontWeight null.
                try {
                    int weight;
                    // 字重限制在0到1000之间
                    if ((weight = Integer.parseInt(resolvedWeight)) < 0) {
                        weight = 0;
                    } else if (weight > 1000) {
                        weight = 1000;
                    }

                    fontWeight = weight;
                } catch (NumberFormatException e) {
                    fontWeight = null;
                }
            }

            // font-family is only looked up when a fontLoader exists, because nothing else in this
            // method uses it.
            String fontFamily = null;
            if (this.fontLoader != null) {
                if (FONT_FAMILY_PATTERN == null) {
                    FONT_FAMILY_PATTERN = Pattern.compile("(?:\\s+|\\A)(?:font-)?family\\s*:\\s*([^;\"]+)");
                }

                matcher = FONT_FAMILY_PATTERN.matcher(style);
                if (matcher.find()) {
                    fontFamily = matcher.group(1);
                    if (this.variableResolver != null) {
                        fontFamily = this.variableResolver.a(fontFamily);
                    }
                }
            }

            // A typeface marker is attempted when there is a non-empty family or a parsed weight;
            // the loader receives both, either of which may be null, and a null load result leaves
            // dynamicMarker null.
            if (!TextUtils.isEmpty(fontFamily) || fontWeight != null) {
                HtmlSpanParser.DynamicSpanMarker dynamicMarker = null;
                if (this.fontLoader != null) {
                    TypefaceSpan2 typefaceSpan;
                    if ((typefaceSpan = this.fontLoader.load(fontFamily, fontWeight)) != null) {
                        dynamicMarker = new HtmlSpanParser.DynamicSpanMarker();
                        dynamicMarker.dynamicSpan = typefaceSpan;
                    }
                }

                addMarkSpan(text, dynamicMarker);
            }
        }

    }

    /**
     * Turns a CSS length into a signed pixel baseline shift. The pattern skips leading text other
     * than '-' and digits, then captures an optional minus and the digits. The number is taken as
     * dp, converted with TypedValue.applyDimension (unit 1 is COMPLEX_UNIT_DIP) and rounded by
     * adding 0.5. Example at density 2: "4px" gives -8 and "-4px" gives 8. Decimals such as
     * "1.5px", values without digits and null input all return null.
     */
    public static Integer parseSignedDimension(String value) {
        if (value == null) {
            return null;
        } else {
            if (SIGNED_DIMEN_PATTERN == null) {
                SIGNED_DIMEN_PATTERN = Pattern.compile("[^-\\d]*(-?)([\\d.]*)[\\D]*");
            }

            Matcher matcher = SIGNED_DIMEN_PATTERN.matcher(value);
            if (matcher.find()) {
                String sign = matcher.group(1);

                int dp;
                try {
                    dp = Integer.parseInt(matcher.group(2));
                } catch (NumberFormatException e) {
                    return null;
                }

                int px = (int) (TypedValue.applyDimension(1, dp, Resources.getSystem().getDisplayMetrics()) + 0.5);
                // 基线偏移方向与css相反：无负号时向上偏移
                if (sign != null && !sign.isEmpty()) {
                    return Integer.valueOf(px);
                }

                return Integer.valueOf(-px);
            } else {
                return null;
            }
        }
    }

    /**
     * Closes the marker classes applyStyleAttributes can push, each time taking the latest marker
     * of the class. Baseline shift and strikethrough go through applyMarkSpans; size, background,
     * foreground and typeface go through applyMarkSpan and its spanMarks clipping. A class with no
     * marker is skipped.
     */
    public final void closeInlineSpans(SpannableStringBuilder text) {
        HtmlSpanParser.VerticalAlignMarker fontMarker = getLastSpan(text, HtmlSpanParser.VerticalAlignMarker.class);
        if (fontMarker != null) {
            applyMarkSpans(text, fontMarker, new HtmlSpanParser.BaselineShiftSpan(fontMarker.shift));
        }

        HtmlSpanParser.FontSizeMarker sizeMarker = getLastSpan(text, HtmlSpanParser.FontSizeMarker.class);
        if (sizeMarker != null) {
            applyMarkSpan(text, sizeMarker, this.spanMarks, new AbsoluteSizeSpan(sizeMarker.sizePx));
        }

        HtmlSpanParser.StrikethroughMarker strikeMarker = getLastSpan(text, HtmlSpanParser.StrikethroughMarker.class);
        if (strikeMarker != null) {
            applyMarkSpans(text, strikeMarker, new StrikethroughSpan());
        }

        HtmlSpanParser.BackgroundColorMarker bgMarker = getLastSpan(text, HtmlSpanParser.BackgroundColorMarker.class);
        if (bgMarker != null) {
            applyMarkSpan(text, bgMarker, this.spanMarks, new BackgroundColorSpan(bgMarker.color));
        }

        HtmlSpanParser.ForegroundColorMarker fgMarker = getLastSpan(text, HtmlSpanParser.ForegroundColorMarker.class);
        if (fgMarker != null) {
            applyMarkSpan(text, fgMarker, this.spanMarks, new ForegroundColorSpan(fgMarker.color));
        }

        HtmlSpanParser.DynamicSpanMarker dynamicSpan = getLastSpan(text, HtmlSpanParser.DynamicSpanMarker.class);
        if (dynamicSpan != null) {
            // The span the font loader returned is set as it is, wrapped in an array to fit the
            // varargs parameter.
            applyMarkSpan(text, dynamicSpan, this.spanMarks, new Object[]{dynamicSpan.dynamicSpan});
        }
    }

    /**
     * Pads text so it ends with at least minNewline newlines, counting those already there:
     * "abc\n" with minNewline 2 gets one more, and "abc\n\n" gets none. Empty text is left alone,
     * so a block at the very start adds no blank lines.
     */
    public static void appendNewlines(Editable text, int minNewline) {
        int len = text.length();
        if (len != 0) {
            int existingNewlines;
            for (existingNewlines = 0; len - 1 >= 0 && text.charAt(len - 1) == '\n'; --len) {
                ++existingNewlines;
            }

            for (int j = existingNewlines; j < minNewline; ++j) {
                text.append("\n");
            }

        }
    }

    /**
     * Returns the last span of the given class over the whole text, or null when there is none.
     * For markers pushed one after another this is the most recently opened one, which lets nested
     * tags of the same kind close innermost first.
     */
    public static <T> T getLastSpan(Spanned text, Class<T> kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        return objs.length == 0 ? null : (T) objs[objs.length - 1];
    }

    /**
     * Closes the latest marker of kind with a single style and does nothing when no such marker
     * exists.
     */
    public static void applyToLastSpan(Editable text, Class kind, Object style) {
        int end = text.length();
        Object obj = getLastSpan(text, kind);
        if (obj != null) {
            applyMarkSpans(text, obj, style);
        }

    }

    /**
     * Replaces mark with every given style over the range from the mark's start to the current
     * end; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later is not absorbed. The marker
     * is removed even when that range is empty, and then no style is set, so an empty b element
     * leaves nothing behind.
     */
    public static void applyMarkSpans(Spannable text, Object mark, Object... styles) {
        int start = text.getSpanStart(mark);
        text.removeSpan(mark);
        int end = text.length();
        if (start != end) {
            for (Object style : styles) {
                text.setSpan(style, start, end, 33);
            }

        }
    }

    // 同类标记的结束位置不超过上一次同类标记的起点，避免嵌套时重叠
    public static void applyMarkSpan(Editable text, Object mark, Map marks, Object... styles) {
        // Example with two nested span tags setting colours: the outer marker sits at 0, the inner
        // at 2, and both close at 4. The inner closes first, finds no entry, gets 2..4 and records
        // 2. The outer then finds 2 inside [0,4), ends at 2 and gets 0..2, so the two colours
        // never overlap. Entries are keyed by class name and last for the whole parse.
        int start = text.getSpanStart(mark);
        text.removeSpan(mark);
        int end = text.length();
        String className = mark.getClass().getName();
        if (marks.containsKey(className)) {
            int v;
            if ((v = ((Integer) marks.get(className)).intValue()) >= start && v < end) {
                end = v;
            }
        }

        marks.put(className, Integer.valueOf(start));
        if (start != end) {
            for (Object style : styles) {
                text.setSpan(style, start, end, 33);
            }

        }
    }

    /**
     * Converts a size string to pixels. With a dimenResolver, its measureText result is returned
     * as it is. Otherwise the first run of digits and dots is taken as dp, multiplied by the
     * system density and rounded by adding 0.5, so "12px" at density 3 gives 36. Decimals such as
     * "12.5px" and strings without digits fail parseInt and give -1, the failure value the callers
     * test for.
     */
    public final int parseDimension(String dim) {
        if (this.dimenResolver != null) {
            return this.dimenResolver.measureText(dim);
        } else {
            if (DIMEN_PATTERN == null) {
                DIMEN_PATTERN = Pattern.compile("[\\D]*([\\d.]*)[\\D]*");
            }

            Matcher matcher;
            if ((matcher = DIMEN_PATTERN.matcher(dim)).find()) {
                String d = matcher.group(1);
                float density = Resources.getSystem().getDisplayMetrics().density;

                try {
                    return (int) (Integer.parseInt(d) * density + 5.0E-1F);
                } catch (NumberFormatException e) {
                    return -1;
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Resolves a colour string to an ARGB int, or null. Names from COLOR_NAMES are checked first,
     * matched case-insensitively. Otherwise Long.decode reads the string, so '#' and 0x give hex
     * and plain digits give decimal, and a value that needs more than 32 bits is rejected. A
     * result with a zero alpha byte is made opaque, unless the string spelled that zero alpha as
     * "#00" with 9 characters or "0x00" with 10.
     */
    public final Integer parseColor(String colorString) {
        Integer color;
        if ((color = (Integer) COLOR_NAMES.get(colorString.toLowerCase(Locale.ROOT))) != null) {
            return color;
        } else {
            try {
                Integer rgb;
                // #RRGGBBAA 转成 #AARRGGBB
                if (colorString.startsWith("#") && colorString.length() == 9) {
                    colorString = "#" + colorString.substring(7, 9) + colorString.substring(1, 7);
                }

                try {
                    long alpha = Long.decode(colorString).longValue();
                    // ~4294967295L keeps only the bits above the low 32, so if any of them is set
                    // the value cannot fit an ARGB int and null results.
                    rgb = (~4294967295L & alpha) != 0L ? null : Integer.valueOf((int) alpha);
                } catch (Exception e) {
                    rgb = null;
                }

                // -16777216 is the alpha mask 0xFF000000: "#FF0000" decodes to 0x00FF0000, has
                // zero alpha and no "#00" prefix, so it is returned as 0xFFFF0000.
                if (rgb == null) {
                    return rgb;
                } else if ((rgb.intValue() & -16777216) == 0 && (!colorString.startsWith("0x00") || colorString.length() != 10) && (!colorString.startsWith("#00") || colorString.length() != 9)) {
                    // 未指定透明度时补全为不透明
                    rgb = Integer.valueOf(rgb.intValue() | -16777216);
                    return rgb;
                } else {
                    return rgb;
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    /**
     * Opens a block: ensures the text ends with margin newlines (every caller here passes 2) and
     * pushes a ParagraphMarker remembering that count. A text-align of start, center or end then
     * pushes an AlignmentMarker for ALIGN_NORMAL, ALIGN_CENTER or ALIGN_OPPOSITE; other values
     * such as left are ignored. Both markers sit after the new newlines, so the block's spans
     * begin at its first character.
     */
    public static void startBlock(Editable text, Attributes attributes, int margin) {
        int len = text.length();
        if (margin > 0) {
            appendNewlines(text, margin);
            HtmlSpanParser.ParagraphMarker paragraphMarker;
            (paragraphMarker = new HtmlSpanParser.ParagraphMarker()).newlineCount = margin;
            len = text.length();
            text.setSpan(paragraphMarker, len, len, 17);
        }

        String style = attributes.getValue("", "style");
        if (style != null) {
            if (TEXT_ALIGN_PATTERN == null) {
                TEXT_ALIGN_PATTERN = Pattern.compile("(?:\\s+|\\A)text-align\\s*:\\s*(\\S*)\\b");
            }

            Matcher matcher;
            if ((matcher = TEXT_ALIGN_PATTERN.matcher(style)).find()) {
                style = matcher.group(1);
                HtmlSpanParser.AlignmentMarker alignmentMarker;
                if (style.equalsIgnoreCase("start")) {
                    alignmentMarker = new HtmlSpanParser.AlignmentMarker(Layout.Alignment.ALIGN_NORMAL);
                    len = text.length();
                    text.setSpan(alignmentMarker, len, len, 17);
                } else if (style.equalsIgnoreCase("center")) {
                    alignmentMarker = new HtmlSpanParser.AlignmentMarker(Layout.Alignment.ALIGN_CENTER);
                    len = text.length();
                    text.setSpan(alignmentMarker, len, len, 17);
                } else if (style.equalsIgnoreCase("end")) {
                    alignmentMarker = new HtmlSpanParser.AlignmentMarker(Layout.Alignment.ALIGN_OPPOSITE);
                    len = text.length();
                    text.setSpan(alignmentMarker, len, len, 17);
                }
            }
        }

    }

    /**
     * Closes the latest block: tops the trailing newlines up to the count startBlock stored and
     * removes that marker, then applies the latest alignment marker as AlignmentSpan.Standard up
     * to the current end, newlines included, which parse later trims back by one.
     */
    public static void endBlock(Editable text) {
        HtmlSpanParser.ParagraphMarker paragraphMarker = getLastSpan(text, HtmlSpanParser.ParagraphMarker.class);
        if (paragraphMarker != null) {
            appendNewlines(text, paragraphMarker.newlineCount);
            text.removeSpan(paragraphMarker);
        }

        HtmlSpanParser.AlignmentMarker alignmentMarker = getLastSpan(text, HtmlSpanParser.AlignmentMarker.class);
        if (alignmentMarker != null) {
            applyMarkSpans(text, alignmentMarker, new AlignmentSpan.Standard(alignmentMarker.alignment));
        }

    }

    /**
     * Pushes mark as a zero-length span at the current end; with the mark-mark flag it stays put
     * while later text is appended after it, so its start still marks the element's first
     * character when the tag closes.
     */
    public static void addMarkSpan(Editable text, Object mark) {
        int len = text.length();
        text.setSpan(mark, len, len, 17); //Spanned.SPAN_MARK_MARK
    }

    static {
        COLOR_NAMES.put("black", Integer.valueOf(-16777216));
        COLOR_NAMES.put("darkgray", Integer.valueOf(-12303292));
        COLOR_NAMES.put("gray", Integer.valueOf(-7829368));
        COLOR_NAMES.put("lightgray", Integer.valueOf(-3355444));
        COLOR_NAMES.put("white", Integer.valueOf(-1));
        COLOR_NAMES.put("red", Integer.valueOf(-65536));
        COLOR_NAMES.put("green", Integer.valueOf(-16711936));
        COLOR_NAMES.put("blue", Integer.valueOf(-16776961));
        COLOR_NAMES.put("yellow", Integer.valueOf(-256));
        COLOR_NAMES.put("cyan", Integer.valueOf(-16711681));
        COLOR_NAMES.put("magenta", Integer.valueOf(-65281));
        COLOR_NAMES.put("aqua", Integer.valueOf(-16711681));
        COLOR_NAMES.put("fuchsia", Integer.valueOf(-65281));
        COLOR_NAMES.put("lime", Integer.valueOf(-16711936));
        COLOR_NAMES.put("maroon", Integer.valueOf(-8388608));
        COLOR_NAMES.put("navy", Integer.valueOf(-16777088));
        COLOR_NAMES.put("olive", Integer.valueOf(-8355840));
        COLOR_NAMES.put("purple", Integer.valueOf(-8388480));
        COLOR_NAMES.put("silver", Integer.valueOf(-4144960));
        COLOR_NAMES.put("teal", Integer.valueOf(-16744320));
        // These later puts replace the earlier darkgray, gray and lightgray values, and the final
        // green entry replaces the first green the same way.
        COLOR_NAMES.put("darkgray", Integer.valueOf(-5658199));
        COLOR_NAMES.put("gray", Integer.valueOf(-8355712));
        COLOR_NAMES.put("lightgray", Integer.valueOf(-2894893));
        COLOR_NAMES.put("darkgrey", Integer.valueOf(-5658199));
        COLOR_NAMES.put("grey", Integer.valueOf(-8355712));
        COLOR_NAMES.put("lightgrey", Integer.valueOf(-2894893));
        COLOR_NAMES.put("green", Integer.valueOf(-16744448));
    }

    public static final class DiagonalStrikeMarker {
    }

    /**
     * Pushed by h1 to h6 with a level from 0 to 5 that indexes SIZE_SCALES on close.
     */
    public static final class HeadingMarker {
        public int level;
    }

    /**
     * Carries the href read from the opening a tag; it may be null, in which case no URLSpan is
     * set.
     */
    public static final class LinkMarker {
        public String href;
    }

    public static final class FontFaceMarker {
        public String fontFace;
    }

    /**
     * Pixel size from parseDimension, applied as an AbsoluteSizeSpan, whose int constructor takes
     * pixels.
     */
    public static final class FontSizeMarker {
        public final int sizePx;

        public FontSizeMarker(int sizePx) {
            this.sizePx = sizePx;
        }
    }

    /**
     * Signed pixel shift from parseSignedDimension, applied through a BaselineShiftSpan.
     */
    public static final class VerticalAlignMarker {
        public final int shift;

        public VerticalAlignMarker(int shift) {
            this.shift = shift;
        }
    }

    public static final class BackgroundColorMarker {
        public final int color;

        public BackgroundColorMarker(int color) {
            this.color = color;
        }
    }

    public static final class ForegroundColorMarker {
        public final int color;

        public ForegroundColorMarker(int color) {
            this.color = color;
        }
    }

    public static final class MonospaceMarker {
    }

    public static final class QuoteMarker {
    }

    /**
     * Alignment chosen from text-align in startBlock; endBlock turns it into an
     * AlignmentSpan.Standard.
     */
    public static final class AlignmentMarker {
        public final Layout.Alignment alignment;

        public AlignmentMarker(Layout.Alignment alignment) {
            this.alignment = alignment;
        }
    }

    /**
     * Number of newlines startBlock ensured before the block, which endBlock tops up to again
     * after it.
     */
    public static final class ParagraphMarker {
        public int newlineCount;
    }

    public static final class BigMarker {
    }

    public static final class SmallMarker {
    }

    public static final class SubscriptMarker {
    }

    public static final class SuperscriptMarker {
    }

    public static final class StrikethroughMarker {
    }

    public static final class UnderlineMarker {
    }

    public static final class ItalicMarker {
    }

    public static final class BoldMarker {
    }

    public static final class ListItemMarker {
    }

    /**
     * Holds the span the font loader returned; closeInlineSpans sets that span itself over the
     * text, not the marker.
     */
    public static final class DynamicSpanMarker {
        public TypefaceSpan2 dynamicSpan;
    }

    /**
     * Moves glyphs vertically by adding shiftPx to TextPaint.baselineShift both when drawing and
     * when measuring, so the line metrics match what is drawn. A negative shift raises the text,
     * so the negative values parseSignedDimension returns for unsigned input move it up.
     */
    public static final class BaselineShiftSpan extends MetricAffectingSpan {
        public final int shiftPx;

        public BaselineShiftSpan(int shiftPx) {
            this.shiftPx = shiftPx;
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            ds.baselineShift += this.shiftPx;
        }

        @Override
        public final void updateMeasureState(@NonNull TextPaint paint) {
            paint.baselineShift += this.shiftPx;
        }
    }
}
