package com.sankuai.waimai.mach.utils;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a CSS "linear-gradient(direction, colour, colour ...)" into a drawable. The direction
 * is "to right" and the like or an angle in degrees (0deg points up); without one the gradient
 * runs top to bottom. Colour stops take no positions here: the colours are spread evenly.
 */
public final class GradientParser {

    private GradientParser() {
    }

    /** Null when the text holds fewer than two colours that read. */
    public static GradientDrawable parse(String value) {
        int start = value.indexOf('(');
        int end = value.lastIndexOf(')');
        if (start < 0 || end <= start) {
            return null;
        }
        List<String> parts = splitTopLevel(value.substring(start + 1, end));
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        int first = 0;
        if (!parts.isEmpty()) {
            GradientDrawable.Orientation given = orientation(parts.get(0));
            if (given != null) {
                orientation = given;
                first = 1;
            }
        }
        List<Integer> colors = new ArrayList<>();
        for (int i = first; i < parts.size(); i++) {
            String part = parts.get(i);
            // A stop position after the colour, as in "#fff 50%", is dropped.
            int space = part.lastIndexOf(' ');
            if (space > 0 && part.lastIndexOf(')') < space) {
                part = part.substring(0, space).trim();
            }
            Integer color = UiUtil.b(part);
            if (color != null) {
                colors.add(color);
            }
        }
        if (colors.size() < 2) {
            return null;
        }
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new GradientDrawable(orientation, colorArray);
    }

    private static GradientDrawable.Orientation orientation(String direction) {
        switch (direction) {
            case "to top":
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case "to bottom":
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case "to left":
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case "to right":
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case "to top right":
            case "to right top":
                return GradientDrawable.Orientation.BL_TR;
            case "to top left":
            case "to left top":
                return GradientDrawable.Orientation.BR_TL;
            case "to bottom right":
            case "to right bottom":
                return GradientDrawable.Orientation.TL_BR;
            case "to bottom left":
            case "to left bottom":
                return GradientDrawable.Orientation.TR_BL;
            default:
                break;
        }
        if (!direction.endsWith("deg")) {
            return null;
        }
        float degrees;
        try {
            degrees = Float.parseFloat(direction.substring(0, direction.length() - 3).trim());
        } catch (NumberFormatException e) {
            return null;
        }
        // The angle is rounded to the nearest of the eight directions a GradientDrawable has.
        int step = Math.round((((degrees % 360) + 360) % 360) / 45f) % 8;
        GradientDrawable.Orientation[] byStep = {
                GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BL_TR,
                GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.TL_BR,
                GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TR_BL,
                GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.BR_TL};
        return byStep[step];
    }

    /** Splits on the commas that are not inside parentheses, so "rgba(0, 0, 0, 0.5)" stays whole. */
    private static List<String> splitTopLevel(String text) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int from = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parts.add(text.substring(from, i).trim());
                from = i + 1;
            }
        }
        parts.add(text.substring(from).trim());
        return parts;
    }
}
