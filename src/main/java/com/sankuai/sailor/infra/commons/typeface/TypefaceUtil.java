/*
 * Resolves Typeface objects for font-family names that contain KeeTa-style weight tokens, building
 * each one from bundled font resources on first request and keeping it in a static field for later
 * calls. getTypeface is the entry point. On API 29 and above it builds a Typeface with a custom
 * fallback chain of several font families. On older devices it delegates to getLegacyTypeface,
 * which returns a single-family font from the plain getters. Each builder picks one resource set
 * when AppIdentityUtil reports the sailor or courier app and a v3_ set otherwise, except the
 * semi-bold ones, which use the same resources for every app. Failures are logged through
 * TunnelLogger and reach callers as null.
 */
package com.sankuai.sailor.infra.commons.typeface;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;
import com.sankuai.sailor.typeface.FontResIds;

import java.io.IOException;

/**
 * Holds no instance state; all caches are static and shared by every caller in the process.
 */
public class TypefaceUtil {

    /**
     * Single-family fonts used by getLegacyTypeface and the plain getters. Each stays null until
     * its getter first loads it, and a getter loads again on any call that finds its field still
     * null.
     */
    public static Typeface boldTypeface;
    public static Typeface regularTypeface;
    public static Typeface mediumTypeface;
    public static Typeface semiBoldTypeface;

    /**
     * Multi-family fonts for API 29 and above, built by getTypeface and
     * getRegularFallbackTypeface. A field is assigned only after its whole fallback chain has
     * built, so a build that throws leaves it null and the next call retries from scratch.
     */
    public static Typeface regularFallbackTypeface;
    public static Typeface boldFallbackTypeface;
    public static Typeface semiBoldFallbackTypeface;
    public static Typeface mediumFallbackTypeface;

    /**
     * Loads the bold font on the first call and returns the cached instance afterward. The
     * app-identity check runs only while the field is null, so whichever resource set the first
     * successful load picked stays in use.
     */
    public static Typeface getBoldTypeface() {
        if (boldTypeface == null) {
            if (AppIdentityUtil.isSailorApp() || AppIdentityUtil.isCourierApp()) {
                // The sailor and courier apps use the unprefixed resource, while every other app
                // uses the v3_ counterpart; the same split appears in each getter below.
                boldTypeface = ResourcesCompat.getFont(SecurityHelper.getContext(), FontResIds.notosans_bold);
            } else {
                boldTypeface = ResourcesCompat.getFont(SecurityHelper.getContext(), FontResIds.v3_notosans_bold);
            }
        }
        return boldTypeface;
    }

    /**
     * Same lazy pattern as getBoldTypeface, applied to the medium weight.
     */
    public static Typeface getMediumTypeface() {
        if (mediumTypeface == null) {
            if (AppIdentityUtil.isSailorApp() || AppIdentityUtil.isCourierApp()) {
                mediumTypeface = ResourcesCompat.getFont(SecurityHelper.getContext(), FontResIds.notosans_medium);
            } else {
                mediumTypeface = ResourcesCompat.getFont(SecurityHelper.getContext(), FontResIds.v3_notosans_medium);
            }
        }
        return mediumTypeface;
    }

    /**
     * Same lazy pattern for the regular weight. It is also the default that getLegacyTypeface
     * returns when no token matches.
     */
    public static Typeface getRegularTypeface() {
        if (regularTypeface  == null) {
            if (AppIdentityUtil.isSailorApp() || AppIdentityUtil.isCourierApp()) {
                regularTypeface = ResourcesCompat.getFont(SecurityHelper.getContext(), FontResIds.notosans_regular);
            } else {
                regularTypeface = ResourcesCompat.getFont(SecurityHelper.getContext(), FontResIds.v3_notosans_regular);
            }
        }
        return regularTypeface;
    }


    /**
     * Needs API 29 because android.graphics.fonts and Typeface.CustomFallbackBuilder exist only
     * from that level; getTypeface checks SDK_INT before calling this.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Typeface getRegularFallbackTypeface() {
        // Font.Builder.build reads the resource and can throw IOException, which is logged here
        // and turned into a null result instead of propagating.
        try {
            if (regularFallbackTypeface == null) {
                if (AppIdentityUtil.isSailorApp() || AppIdentityUtil.isCourierApp()) {
                    // The family passed to CustomFallbackBuilder is tried first for each
                    // character. Characters it lacks go to the fallbacks in the order they are
                    // added, here kt_digital_display, then Noto Sans, then the Arabic UI face, so
                    // reordering the addCustomFallback calls changes which face renders shared
                    // glyphs.
                    android.graphics.fonts.FontFamily ktDigitalDisplayRegular = new android.graphics.fonts.FontFamily.Builder(
                            new android.graphics.fonts.Font.Builder(
                                    SecurityHelper.getContext().getResources(), FontResIds.kt_digital_display_regular).build()).build();


                    android.graphics.fonts.FontFamily notosansRegular = new android.graphics.fonts.FontFamily.Builder(
                            new android.graphics.fonts.Font.Builder(
                                    SecurityHelper.getContext().getResources(), FontResIds.notosans_regular).build()).build();


                    android.graphics.fonts.FontFamily notosansArabicUiRegular = new android.graphics.fonts.FontFamily.Builder(
                            new android.graphics.fonts.Font.Builder(
                                    SecurityHelper.getContext().getResources(), FontResIds.notosansarabic_ui_regular).build()).build();

                    regularFallbackTypeface = new android.graphics.Typeface.CustomFallbackBuilder(
                            ktDigitalDisplayRegular
                    ).addCustomFallback(notosansRegular)
                            .addCustomFallback(notosansArabicUiRegular).build();
                } else {
                    // The v3_ chain inserts v3_keeta between Noto Sans and the Arabic UI face,
                    // giving four families instead of three.
                    android.graphics.fonts.FontFamily ktDigitalDisplayRegular = new android.graphics.fonts.FontFamily.Builder(
                            new android.graphics.fonts.Font.Builder(
                                    SecurityHelper.getContext().getResources(), FontResIds.v3_mt_digital_displaykt_regular).build()).build();


                    android.graphics.fonts.FontFamily notosansRegular = new android.graphics.fonts.FontFamily.Builder(
                            new android.graphics.fonts.Font.Builder(
                                    SecurityHelper.getContext().getResources(), FontResIds.v3_notosans_regular).build()).build();


                    android.graphics.fonts.FontFamily keetaRegular = new android.graphics.fonts.FontFamily.Builder(
                            new android.graphics.fonts.Font.Builder(
                                    SecurityHelper.getContext().getResources(), FontResIds.v3_keeta_regular).build()).build();


                    android.graphics.fonts.FontFamily notosansArabicUiRegular = new android.graphics.fonts.FontFamily.Builder(
                            new android.graphics.fonts.Font.Builder(
                                    SecurityHelper.getContext().getResources(), FontResIds.v3_notosansarabic_ui_regular).build()).build();

                    regularFallbackTypeface = new android.graphics.Typeface.CustomFallbackBuilder(
                            ktDigitalDisplayRegular
                    ).addCustomFallback(notosansRegular)
                            .addCustomFallback(keetaRegular)
                            .addCustomFallback(notosansArabicUiRegular)
                            .build();
                }
            }

            // After the first successful build, every call returns the same cached chain.
            return regularFallbackTypeface;
        } catch (IOException e) {
            TunnelLogger.logFormattedThrowable("TypefaceUtil", "getRegularTypeface error", e);
            return null;
        }
    }

    /**
     * Dispatches on substrings of fontFamily, so a name such as "app-KeeTa-Medium" still selects
     * the medium chain. The first matching branch wins, which makes the order of the checks
     * significant.
     */
    public static Typeface getTypeface(String fontFamily) {
        // Null or empty names return null without touching any cache, which also keeps
        // getLegacyTypeface from receiving null.
        if (TextUtils.isEmpty(fontFamily)) {
            return null;
        }
        // An exception from resource loading on either path is logged and yields null. The
        // IOException handled inside getRegularFallbackTypeface never reaches this catch, because
        // that method already returns null for it.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (fontFamily.contains("KeeTa-Bold")) {
                    // Built once and then reused. The chain mirrors the regular one with bold
                    // resources: three families for the sailor or courier app, and four, adding
                    // v3_keeta_bold, otherwise.
                    if (boldFallbackTypeface == null) {
                        if (AppIdentityUtil.isSailorApp() || AppIdentityUtil.isCourierApp()) {
                            android.graphics.fonts.FontFamily ktDigitalDisplayBold = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.kt_digital_display_bold).build()).build();


                            android.graphics.fonts.FontFamily notosansBold = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.notosans_bold).build()).build();


                            android.graphics.fonts.FontFamily notosansArabicUiBold = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.notosansarabic_ui_bold).build()).build();

                            // The primary bold family comes first and the Noto and Arabic families
                            // cover the characters it lacks, in the order added.
                            boldFallbackTypeface = new android.graphics.Typeface.CustomFallbackBuilder(
                                    ktDigitalDisplayBold
                            ).addCustomFallback(notosansBold)
                                    .addCustomFallback(notosansArabicUiBold).build();
                        } else {
                            android.graphics.fonts.FontFamily ktDigitalDisplayBold = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.v3_mt_digital_displaykt_bold).build()).build();


                            android.graphics.fonts.FontFamily notosansBold = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.v3_notosans_bold).build()).build();


                            android.graphics.fonts.FontFamily keetaBold = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.v3_keeta_bold).build()).build();


                            android.graphics.fonts.FontFamily notosansArabicUiBold = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.v3_notosansarabic_ui_bold).build()).build();

                            boldFallbackTypeface = new android.graphics.Typeface.CustomFallbackBuilder(
                                    ktDigitalDisplayBold
                            ).addCustomFallback(notosansBold)
                                    .addCustomFallback(keetaBold)
                                    .addCustomFallback(notosansArabicUiBold).build();
                        }
                    }

                    return boldFallbackTypeface;
                } else if (fontFamily.contains("KeeTa-SemiBold")) {
                    // Unlike the other weights, this chain has no app-identity branch. It always
                    // uses the unprefixed resources and has three families.
                    if (semiBoldFallbackTypeface == null) {
                        android.graphics.fonts.FontFamily ktDigitalDisplaySemiBold = new android.graphics.fonts.FontFamily.Builder(
                                new android.graphics.fonts.Font.Builder(
                                        SecurityHelper.getContext().getResources(), FontResIds.kt_digital_display_semibold).build()).build();


                        android.graphics.fonts.FontFamily notosansSemiBold = new android.graphics.fonts.FontFamily.Builder(
                                new android.graphics.fonts.Font.Builder(
                                        SecurityHelper.getContext().getResources(), FontResIds.notosans_semibold).build()).build();


                        android.graphics.fonts.FontFamily notosansArabicUiSemiBold = new android.graphics.fonts.FontFamily.Builder(
                                new android.graphics.fonts.Font.Builder(
                                        SecurityHelper.getContext().getResources(), FontResIds.notosansarabic_ui_semibold).build()).build();

                        // Same three-step fallback order as the regular chain for the sailor app,
                        // with semi-bold resources.
                        semiBoldFallbackTypeface = new android.graphics.Typeface.CustomFallbackBuilder(
                                ktDigitalDisplaySemiBold
                        ).addCustomFallback(notosansSemiBold)
                                .addCustomFallback(notosansArabicUiSemiBold).build();
                    }

                    return semiBoldFallbackTypeface;
                } else if (fontFamily.contains("KeeTa-Medium")) {
                    // Same shape as the bold chain, using the medium resources for each
                    // app-identity branch.
                    if (mediumFallbackTypeface == null) {
                        if (AppIdentityUtil.isSailorApp() || AppIdentityUtil.isCourierApp()) {
                            android.graphics.fonts.FontFamily ktDigitalDisplayMedium = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.kt_digital_display_medium).build()).build();


                            android.graphics.fonts.FontFamily notosansMedium = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.notosans_medium).build()).build();


                            android.graphics.fonts.FontFamily notosansArabicUiMedium = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.notosansarabic_ui_medium).build()).build();

                            mediumFallbackTypeface = new android.graphics.Typeface.CustomFallbackBuilder(
                                    ktDigitalDisplayMedium
                            ).addCustomFallback(notosansMedium)
                                    .addCustomFallback(notosansArabicUiMedium)
                                    .build();
                        } else {
                            android.graphics.fonts.FontFamily ktDigitalDisplayMedium = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.v3_mt_digital_displaykt_medium).build()).build();


                            android.graphics.fonts.FontFamily notosansMedium = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.v3_notosans_medium).build()).build();


                            android.graphics.fonts.FontFamily keetaMedium = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.v3_keeta_medium).build()).build();


                            android.graphics.fonts.FontFamily notosansArabicUiMedium = new android.graphics.fonts.FontFamily.Builder(
                                    new android.graphics.fonts.Font.Builder(
                                            SecurityHelper.getContext().getResources(), FontResIds.v3_notosansarabic_ui_medium).build()).build();

                            // Four families in the v3_ branch, with v3_keeta_medium placed before
                            // the Arabic UI face.
                            mediumFallbackTypeface = new android.graphics.Typeface.CustomFallbackBuilder(
                                    ktDigitalDisplayMedium
                            ).addCustomFallback(notosansMedium)
                                    .addCustomFallback(keetaMedium)
                                    .addCustomFallback(notosansArabicUiMedium)
                                    .build();
                        }
                    }

                    return mediumFallbackTypeface;
                } else if (fontFamily.contains("KeeTa-Regular") || fontFamily.contains("KeeTa-BoldCond") || fontFamily.contains("KeeTa-Condensed")) {

                    return TypefaceUtil.getRegularFallbackTypeface();
                }
                // Names that match none of the tokens also fall back to the regular chain. On API
                // 29 and above, a non-empty fontFamily therefore yields either a weighted chain or
                // the regular one, or null when loading fails.
                return TypefaceUtil.getRegularFallbackTypeface();
            } else {
                // Below API 29 the single-family fonts are used, so there is no fallback to the
                // Arabic UI face for missing glyphs.
                return getLegacyTypeface(fontFamily);
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("TypefaceUtil", "getTypeface error", e);
            return null;
        }
    }

    /**
     * Expects a non-null fontFamily, since contains on null throws NullPointerException.
     * getTypeface guarantees this, and direct callers must do the same. It uses the same
     * first-match substring rule as getTypeface and has no catch of its own.
     */
    public static Typeface getLegacyTypeface(String fontFamily) {
        if (fontFamily.contains("KeeTa-Bold")) {
            // Because this is the first check, any name containing "KeeTa-Bold" resolves here
            // before the checks below are reached.
            return getBoldTypeface();
        } else if (fontFamily.contains("KeeTa-BoldCond") || fontFamily.contains("KeeTa-Condensed")) {
            return TypefaceUtil.getRegularTypeface();
        } else if (fontFamily.contains("KeeTa-Regular")) {
            return getRegularTypeface();
        } else if (fontFamily.contains("KeeTa-Medium")) {
            return getMediumTypeface();
        } else if (fontFamily.contains("KeeTa-SemiBold")) {
            // Cached like the other legacy weights but inline rather than through a getter,
            // loading notosans_semibold for every app.
            if (semiBoldTypeface == null) {
                semiBoldTypeface = ResourcesCompat.getFont(SecurityHelper.getContext(), FontResIds.notosans_semibold);
            }
            return semiBoldTypeface;
        }
        // Unmatched names default to the regular font, so with a non-empty name this path returns
        // whatever getRegularTypeface loads.
        return getRegularTypeface();
    }

}
