package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int cardBackgroundColor = 2130968767;
        public static int cardCornerRadius = 2130968768;
        public static int cardElevation = 2130968769;
        public static int cardMaxElevation = 2130968771;
        public static int cardPreventCornerOverlap = 2130968772;
        public static int cardUseCompatPadding = 2130968773;

        public static int cardViewStyle = 2130968774;
        public static int contentPadding = 2130968965;
        public static int contentPaddingBottom = 2130968966;
        public static int contentPaddingLeft = 2130968968;
        public static int contentPaddingRight = 2130968970;
        public static int contentPaddingTop = 2130968972;
    }
    public static final class color {
        private color() {}

        public static int cardview_dark_background = 2131099737;
        public static int cardview_light_background = 2131099738;
        public static int cardview_shadow_end_color = 2131099739;
        public static int cardview_shadow_start_color = 2131099740;
    }
    public static final class dimen {
        private dimen() {}

        public static int cardview_compat_inset_shadow = 2131165284;
        public static int cardview_default_elevation = 2131165285;
        public static int cardview_default_radius = 2131165286;
    }
    public static final class style {
        private style() {}

        public static int Base_CardView = 2132017173;
        public static int CardView = 2132017444;
        public static int CardView_Dark = 2132017445;
        public static int CardView_Light = 2132017446;
    }
    public static final class styleable {
        private styleable() {}

        public static int[] CardView = {
            16843071, 16843072, 2130968767,
            2130968768, 2130968769, 2130968771,
            2130968772, 2130968773, 2130968965,
            2130968966, 2130968968, 2130968970,
            2130968972
        };
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minWidth
         */
        public static int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minHeight
         */
        public static int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_cardUseCompatPadding = 7;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_contentPaddingBottom = 9;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_contentPaddingLeft = 10;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_contentPaddingRight = 11;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_contentPaddingTop = 12;
    }
}
