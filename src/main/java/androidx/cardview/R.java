package androidx.cardview;

public final class R {
    public static final class attr {
        public static final int cardBackgroundColor = 2130968710;
        public static final int cardCornerRadius = 2130968711;
        public static final int cardElevation = 2130968713;
        public static final int cardMaxElevation = 2130968716;
        public static final int cardPreventCornerOverlap = 2130968717;
        public static final int cardUseCompatPadding = 2130968718;
        public static final int cardViewStyle = 2130968719;
        public static final int contentPadding = 2130968821;
        public static final int contentPaddingBottom = 2130968822;
        public static final int contentPaddingLeft = 2130968823;
        public static final int contentPaddingRight = 2130968824;
        public static final int contentPaddingTop = 2130968825;
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099771;
        public static final int cardview_light_background = 2131099772;
        public static final int cardview_shadow_end_color = 2131099773;
        public static final int cardview_shadow_start_color = 2131099774;
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165301;
        public static final int cardview_default_elevation = 2131165302;
        public static final int cardview_default_radius = 2131165303;
    }

    public static final class style {
        public static final int Base_CardView = 2131886103;
        public static final int CardView = 2131886325;
        public static final int CardView_Dark = 2131886326;
        public static final int CardView_Light = 2131886327;
    }

    public static final class styleable {
        public static final int[] CardView;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int CardView_cv_aspect_ratio = 13;
        public static final int CardView_cv_between_margin = 14;
        public static final int CardView_cv_input_width = 15;
        public static final int CardView_cv_space_width = 16;
        public static final int CardView_cv_text_width = 17;
        public static final int CardView_cv_type = 18;
        public static final int CardView_cv_width_percent = 19;

        static {
            CardView = new int[]{16843071, 16843072, 2130968710, 2130968711, 2130968713, 2130968716, 2130968717,
                    2130968718, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968847, 2130968848,
                    2130968849, 2130968850, 2130968851, 2130968852, 2130968853};
        }
    }
}
