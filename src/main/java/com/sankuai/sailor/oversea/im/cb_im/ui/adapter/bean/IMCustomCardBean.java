package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.List;

/**
 * A custom card (general message type 1000): a header, a body of elements, an optional countdown
 * and a paramMap whose "<i18nKey>#<paramName>" entries fill the i18n templates. An element's
 * content arrives untyped and is converted by its type.
 */
@Keep
public class IMCustomCardBean {
    public String version;
    /**
     * The card width, see {@link CardStyle}.
     */
    public String style;
    public ElementBean header;
    public BodyBean body;
    public CountdownBean countdown;
    public HashMap<String, ElementBean> paramMap;

    @Keep
    public static class BodyBean {
        public List<ElementBean> elements;
    }

    @Keep
    public static class ElementBean {
        /**
         * See {@link ElementType}.
         */
        public String type;
        /**
         * TextContent, I18nContent, ImageContent or ButtonGroupContent once converted.
         */
        public Object content;
        public ElementStyleBean style;
    }

    @Keep
    public static class ElementStyleBean {
        public Float fontSize;
        public Integer fontWeight;
        public String color;
        public Float width;
        public String align;
    }

    @Keep
    public static class TextContent {
        public String text;
        /**
         * Marks the text as the count that picks the plural form when it fills a template.
         */
        public Boolean pluralCount;
    }

    @Keep
    public static class I18nContent {
        public String i18nKey;
        public String defaultText;
        public String defaultValue;
    }

    @Keep
    public static class ImageContent {
        public String thumbnailUrl;
        public String originalUrl;
    }

    @Keep
    public static class ButtonGroupContent {
        public List<ButtonBean> buttonList;
    }

    @Keep
    public static class ButtonBean {
        public String instanceId;
        public ElementBean content;
        public ButtonStyleBean style;
        public ButtonActionBean action;
        /**
         * Sent back with the callback event as it came.
         */
        public String extra;
    }

    /**
     * show and enabled hold either a value ("1", "0", "true", "false") or a paramMap key whose
     * value decides.
     */
    @Keep
    public static class ButtonStyleBean {
        public String type;
        public String show;
        public String enabled;
    }

    @Keep
    public static class ButtonActionBean {
        /**
         * "open_url" (or "openUrl") or "callback".
         */
        public String type;
        public ButtonActionParam param;
    }

    @Keep
    public static class ButtonActionParam {
        public String url;
        public String eventRef;
    }

    @Keep
    public static class CountdownBean {
        public CountdownStyleBean style;
        public ElementBean content;
        public CountdownPropertyBean property;
    }

    @Keep
    public static class CountdownStyleBean {
        /**
         * "card" draws the countdown on the card, "page" in the banner of the chat page.
         */
        public String position;
        public String show;
    }

    @Keep
    public static class CountdownPropertyBean {
        /**
         * Milliseconds since the epoch, as a string.
         */
        public String finishedTimestamp;
    }

    public enum ElementType {
        TEXT("text"),
        I18N_KEY("i18nKey"),
        IMAGE("image"),
        BUTTON_GROUP("buttonGroup"),
        UNKNOWN("");

        public final String value;

        ElementType(String value) {
            this.value = value;
        }

        /**
         * Compares without case; a null or unlisted value gives UNKNOWN.
         */
        public static ElementType fromValue(String value) {
            if (value != null) {
                for (ElementType type : values()) {
                    if (type != UNKNOWN && type.value.equalsIgnoreCase(value)) {
                        return type;
                    }
                }
            }
            return UNKNOWN;
        }
    }

    public enum CardStyle {
        /**
         * The screen width less 12dp on each side.
         */
        FULL_SCREEN("fullScreen"),
        /**
         * A fixed 300dp.
         */
        NORMAL("normal");

        public final String value;

        CardStyle(String value) {
            this.value = value;
        }

        /**
         * Compares without case; anything but the full-screen value gives NORMAL.
         */
        public static CardStyle fromValue(String value) {
            return FULL_SCREEN.value.equalsIgnoreCase(value) ? FULL_SCREEN : NORMAL;
        }
    }
}
