/*
 * Converts a JSON array of rich-text nodes into an HTML-like string. convertRichText parses the
 * first argument with Gson into a list of maps, toRichHtml wraps the nodes in an outer font tag,
 * and appendNodeHtml writes each text or image node. Parse and node failures are logged, not
 * thrown, and the final result is logged on the way out.
 */
package com.sankuai.sailor.flash.dynamic.custom.function;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.base.utils.GsonUtil;

import java.util.List;
import java.util.Map;

public final class RichTextUtils {
    public static String convertRichText(@Nullable Object[] objArr) {
        String htmlFromNodes = "";
        try {
            // Missing arguments, a null first argument, or a parse error all lead to an empty
            // string.
            if (objArr != null && objArr.length >= 1) {
                Object obj = objArr[0];
                if (obj == null) {
                    return htmlFromNodes;
                }
                try {
                    // The argument is read through toString, so it may be a JSON string or any
                    // object whose text is the JSON.
                    List<Object> list = GsonUtil.getGson().fromJson(obj.toString(), new ListMapTypeToken().getType());
                    htmlFromNodes = toRichHtml(list == null ? null : list.toArray());
                } catch (Exception e) {
                    TunnelLogger.logFormattedThrowable("RichTextUtils", "convertRichText error", e);
                }
                return htmlFromNodes;
            }
            return htmlFromNodes;
        } finally {
            TunnelLogger.logRawTagged("RichTextUtils", "convertRichText, result: " + htmlFromNodes);
        }
    }


    public static void appendNodeHtml(Map<Object, Object> nodeMap, StringBuilder output) {
        if (nodeMap == null) {
            return;
        }

        // String.valueOf turns a missing type into the text null, so a node without a type matches
        // neither branch and adds nothing.
        String nodeType = String.valueOf(nodeMap.get("type"));

        if ("text".equals(nodeType)) {
            String text = nodeMap.get("text") != null ? String.valueOf(nodeMap.get("text")) : "";
            String color = nodeMap.get("color") != null ? String.valueOf(nodeMap.get("color")) : null;
            String backgroundColor = nodeMap.get("backgroundColor") != null ? String.valueOf(nodeMap.get("backgroundColor")) : null;
            String fontFamily = nodeMap.get("fontFamily") != null ? String.valueOf(nodeMap.get("fontFamily")) : null;
            // The font size is written with a dp unit, so 14 becomes font-size: 14dp.
            String fontSize = nodeMap.get("fontSize") != null ? nodeMap.get("fontSize").toString() : null;
            String fontWeight = nodeMap.get("fontWeight") != null ? String.valueOf(nodeMap.get("fontWeight")) : null;
            String fontStyle = nodeMap.get("fontStyle") != null ? String.valueOf(nodeMap.get("fontStyle")) : null;
            String textDecoration = nodeMap.get("textDecoration") != null ? String.valueOf(nodeMap.get("textDecoration")) : null;

            StringBuilder styleBuilder = new StringBuilder();
            if (fontSize != null) {
                styleBuilder.append("font-size: ").append(fontSize).append("dp; ");
            }

            if (fontFamily != null) {
                styleBuilder.append("font-family: ").append(fontFamily).append("; ");
            }

            if (color != null) {
                styleBuilder.append("color: ").append(color).append("; ");
            }
            if (backgroundColor != null) {
                styleBuilder.append("background-color: ").append(backgroundColor).append("; ");
            }

            String openTags = "";
            String closeTags = "";

            if (fontWeight != null) {
                boolean isBold = false;
                try {
                    // Bold is medium or bold in any case, or a whole number from 500 to 900. For
                    // example 600 is bold, while 400 and semibold are not; semibold fails the
                    // integer parse, and that failure is ignored.
                    if ("medium".equalsIgnoreCase(fontWeight) || "bold".equalsIgnoreCase(fontWeight)) {
                        isBold = true;
                    } else {
                        int weight = Integer.parseInt(fontWeight);
                        if (weight >= 500 && weight <= 900) {
                            isBold = true;
                        }
                    }
                } catch (NumberFormatException ignored) {
                }
                if (isBold) {
                    openTags += "<b>";
                    // Closing tags are added to the front, so they close in reverse order: bold
                    // plus underline gives <b><u>text</u></b>.
                    closeTags = "</b>" + closeTags;
                }
            }

            if ("italic".equalsIgnoreCase(fontStyle)) {
                openTags += "<i>";
                closeTags = "</i>" + closeTags;
            }
            if (textDecoration != null) {
                // A decoration can turn on both tags, so underline line-through gives
                // <u><strike>text</strike></u>.
                if (textDecoration.contains("underline")) {
                    openTags += "<u>";
                    closeTags = "</u>" + closeTags;
                }
                if (textDecoration.contains("line-through")) {
                    openTags += "<strike>";
                    closeTags = "</strike>" + closeTags;
                }
            }

            // Style entries are joined with a trailing space, and trim removes the last one before
            // the style is written.
            output.append("<font");
            if (styleBuilder.length() > 0) {
                output.append(" style=\"").append(styleBuilder.toString().trim()).append("\"");
            }
            output.append(">").append(openTags).append(text).append(closeTags).append("</font>");

        } else if ("image".equals(nodeType)) {
            String src = nodeMap.get("src") != null ? String.valueOf(nodeMap.get("src")) : "";
            String width = nodeMap.get("width") != null ? nodeMap.get("width").toString() : null;
            String height = nodeMap.get("height") != null ? nodeMap.get("height").toString() : null;
            String verticalOffset = nodeMap.get("verticalOffset") != null ? nodeMap.get("verticalOffset").toString() : null;

            StringBuilder imgStyleBuilder = new StringBuilder();
            // The offset must be a whole number. Any other text leaves it 0, and a 0 offset writes
            // no style, so 4 becomes margin-top: 4px.
            if (verticalOffset != null) {
                int offsetInt = 0;
                try {
                    offsetInt = Integer.parseInt(verticalOffset);
                } catch (Exception ignored) {
                }
                if (offsetInt != 0) {
                    imgStyleBuilder.append("margin-top: ").append(offsetInt).append("px; ");
                }
            }

            output.append("<image");
            // Attributes that are missing are left out, and an empty src is left out as well.
            if (!src.isEmpty()) {
                output.append(" src=\"").append(src).append("\"");
            }
            if (width != null) {
                output.append(" width=\"").append(width).append("\"");
            }
            if (height != null) {
                output.append(" height=\"").append(height).append("\"");
            }
            if (imgStyleBuilder.length() > 0) {
                output.append(" style=\"").append(imgStyleBuilder.toString().trim()).append("\"");
            }
            output.append(" />");
        }
    }


    public static String toRichHtml(@Nullable Object[] arr) {
        // A null first element yields an empty string, even when later elements are valid nodes.
        if (arr == null || arr.length < 1 || arr[0] == null) {
            return "";
        }
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append("<font>");

        for (Object o : arr) {
            // Elements that are not maps, or that are empty maps, are skipped.
            if (o instanceof Map && !((Map<?, ?>) o).isEmpty()) {
                try {
                    // Each node is built in its own buffer, so a node that throws partway leaves
                    // no partial markup in the result.
                    StringBuilder nodeBuilder = new StringBuilder();
                    appendNodeHtml((Map<Object, Object>) o, nodeBuilder);
                    resultBuilder.append(nodeBuilder);
                } catch (Exception e) {
                    TunnelLogger.logFormattedThrowable("RichTextUtils", "convertRichText error", e);
                }
            }
        }

        resultBuilder.append("</font>");
        return resultBuilder.toString();
    }
}
