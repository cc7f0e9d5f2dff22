/*
 * Builds text paints for kingkong titles and decides their layout: line mode, truncation flag, a
 * line height value and the requested line count, packaged into a KingkongDisplayConfig.
 * layoutTitle, layoutTitleCompact and layoutTitleFullWidth all forward to layoutTitleWithLines
 * with different argument mappings. Whether double lines are allowed is read once from the config
 * when the class loads.
 */
package com.sankuai.sailor.homepage.kingkong;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

public final class KingkongTextUtils {
    /**
     * Language codes for which a title with no space character gets a single-line config.
     */
    public static final HashSet<String> SUPPORTED_LANGUAGES = new HashSet<>(
            Arrays.asList("en", "pt", "ar")
    );
    /**
     * Evaluated once during class initialization; later config changes are not seen.
     */
    public static final boolean DOUBLE_LINE_ENABLED = computeDoubleLineEnabled();

    /**
     * With useSp, the size is sp times scaledDensity, e.g. 12 at 2.0 gives 24 px; otherwise the
     * size comes from c1.i.
     */
    @NonNull
    public static TextPaint createTextPaint(@NonNull Context context, float fontSizeSp, boolean useSp) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(useSp
                ? fontSizeSp * context.getResources().getDisplayMetrics().scaledDensity
                : c1.i(context, fontSizeSp));
        paint.setTypeface(getTypeface());
        return paint;
    }

    @NonNull
    public static Typeface getTypeface() {
        return TypefaceUtil.getTypeface(HomePageHornSwitches.isHomePageGridAbStrategyE()
                ? "KeeTa-Medium"
                : "KeeTa-Regular");
    }

    public static boolean isDoubleLineEnabled() {
        return DOUBLE_LINE_ENABLED;
    }

    @NonNull
    public static KingkongDisplayConfig layoutTitle(
            @Nullable String title,
            int compactDesignHeightDp,
            int expandedDesignHeightDp,
            int textMaxWidthPx,
            @NonNull Context context,
            @NonNull TextPaint paint) {
        return layoutTitleWithLines(
                title,
                compactDesignHeightDp,
                expandedDesignHeightDp,
                textMaxWidthPx,
                context,
                paint,
                0,
                false);
    }

    /**
     * Line count is clamped to 1 or 2, so 0 acts as 1 and 5 as 2. The result is the larger of c1.b
     * on 16 per line and the font-metric height (bottom minus top) per line; both add
     * c1.b(context, 2) when there are two lines.
     */
    public static int getTitleHeight(@NonNull Context context, @NonNull TextPaint paint, int lineCount) {
        int safeLineCount = Math.max(1, Math.min(lineCount, 2));
        int spacingPx = safeLineCount > 1 ? c1.b(context, 2.0f) : 0;
        int lineHeightPx = c1.b(context, safeLineCount * 16) + spacingPx;
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int contentHeightPx = Math.max(0, fontMetrics.bottom - fontMetrics.top) * safeLineCount + spacingPx;
        return Math.max(lineHeightPx, contentHeightPx);
    }

    @NonNull
    public static KingkongDisplayConfig layoutTitleWithLines(
            @Nullable String title,
            int compactDesignHeightDp,
            int expandedDesignHeightDp,
            int textMaxWidthPx,
            @NonNull Context context,
            @NonNull TextPaint paint,
            int desiredLineHeightPx,
            boolean useStableLineHeight) {
        // Disabled: a single line with no truncation. The line height is desiredLineHeightPx when
        // stable heights are requested and it is positive, and compactDesignHeightDp otherwise.
        if (!DOUBLE_LINE_ENABLED) {
            int resolvedLineHeightPx = useStableLineHeight && desiredLineHeightPx > 0
                    ? desiredLineHeightPx
                    : compactDesignHeightDp;
            return new KingkongDisplayConfig(1, false, false, resolvedLineHeightPx, 1);
        }

        int resolvedMaxWidthPx = textMaxWidthPx > 0 ? textMaxWidthPx : c1.e(context);
        boolean doubleLineEnabled = true;
        int lineHeightPx;
        // A positive desired height wins. Otherwise the width in dp is scaled against 375: 750 px
        // at density 2 is 375 dp, a factor of 1, giving c1.b(context, 12) plus
        // compactDesignHeightDp. This is capped by expandedDesignHeightDp when that is positive.
        if (desiredLineHeightPx > 0) {
            lineHeightPx = desiredLineHeightPx;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            float screenWidthDp = density > 0 ? (resolvedMaxWidthPx / density) : 375f;
            lineHeightPx = c1.b(context, screenWidthDp / 375f * 12f) + compactDesignHeightDp;
            if (expandedDesignHeightDp > 0) {
                lineHeightPx = Math.min(lineHeightPx, expandedDesignHeightDp);
            }
        }

        // Null, empty or whitespace-only titles get the two-line mode with one requested line.
        if (TextUtils.isEmpty(title)) {
            return new KingkongDisplayConfig(2, false, doubleLineEnabled, lineHeightPx, 1);
        }

        String trimmedTitle = title.trim();
        if (TextUtils.isEmpty(trimmedTitle)) {
            return new KingkongDisplayConfig(2, false, doubleLineEnabled, lineHeightPx, 1);
        }

        // The language string is lowercased and split on '-' or '_'; e.g. "pt-BR" gives "pt".
        String currentLang = androidx.collection.d.a();
        boolean isSpaceUnnecessaryLanguage = false;
        if (!TextUtils.isEmpty(currentLang)) {
            String lowerLang = currentLang.toLowerCase(Locale.US);
            String[] parts = lowerLang.split("[-_]");
            String langOnly = parts[0];
            isSpaceUnnecessaryLanguage = SUPPORTED_LANGUAGES.contains(langOnly);
        }

        if (isSpaceUnnecessaryLanguage) {
            boolean hasSpace = false;
            int i = 0;
            int len = trimmedTitle.length();
            while (i < len) {
                int codePoint = trimmedTitle.codePointAt(i);
                // Iterates by code point so surrogate pairs advance as one. U+00A0 and U+3000 are
                // checked explicitly alongside Character.isWhitespace.
                if (Character.isWhitespace(codePoint) || codePoint == '\u00A0' || codePoint == '\u3000') {
                    hasSpace = true;
                    break;
                }
                i += Character.charCount(codePoint);
            }
            // With no space found, a single-line config is returned. Truncation is flagged when
            // the measured width exceeds expandedDesignHeightDp, which is also used as the line
            // height.
            if (!hasSpace) {
                float textWidth = paint.measureText(trimmedTitle);
                boolean shouldTruncate = textWidth > expandedDesignHeightDp;
                return new KingkongDisplayConfig(1, shouldTruncate, doubleLineEnabled, expandedDesignHeightDp, 1);
            }
        }

        // Two lines are requested when the measured width exceeds lineHeightPx, and one line
        // otherwise.
        int requestedLines = 1;
        if (paint.measureText(trimmedTitle) > lineHeightPx) {
            requestedLines = Math.min(2, 2);
        }
        return new KingkongDisplayConfig(2, false, doubleLineEnabled, lineHeightPx, requestedLines);
    }

    @NonNull
    public static KingkongDisplayConfig layoutTitleCompact(
            @Nullable String title,
            int textMaxWidthPx,
            int lineHeightPx,
            @NonNull Context context,
            @NonNull TextPaint paint) {
        return layoutTitleFullWidth(title, textMaxWidthPx, lineHeightPx, context, paint, false);
    }

    @NonNull
    public static KingkongDisplayConfig layoutTitleFullWidth(
            @Nullable String title,
            int textMaxWidthPx,
            int lineHeightPx,
            @NonNull Context context,
            @NonNull TextPaint paint,
            boolean useStableLineHeight) {
        // Forwards textMaxWidthPx as compactDesignHeightDp, lineHeightPx as both
        // expandedDesignHeightDp and desiredLineHeightPx, and c1.e(context) as textMaxWidthPx.
        int fullWidthPx = c1.e(context);
        return layoutTitleWithLines(
                title,
                textMaxWidthPx,
                lineHeightPx,
                fullWidthPx,
                context,
                paint,
                lineHeightPx,
                useStableLineHeight);
    }

    private static boolean computeDoubleLineEnabled() {
        // A missing config or a missing key counts as enabled.
        JSONObject config = HornConfigManager.getInstance().getHornAllConfig();
        return config != null
                ? config.optBoolean("kingkongTitleDoubleLineEnable", true)
                : true;
    }
}
