package com.nornelia.cmclean;

/**
 * Each int[] lists attribute resource IDs of type 0x01 (2130771968 is 0x7F010000), in the order
 * obtainStyledAttributes returns them. Each Name_attr int is an index into that array, not a
 * resource ID. For example, AnySlidingView_viewAlpha = 9 selects AnySlidingView[9] = 2130771977.
 * Indexes and array order have to change together.
 */
public final class R$styleable {
    /**
     * Index constants are listed alphabetically, not by index: closeOnTapEnabled is 3 while
     * contentView is 0.
     */
    public static final int AnySlidingView_closeOnTapEnabled = 3;
    public static final int AnySlidingView_contentView = 0;
    public static final int AnySlidingView_edgeDrawable = 2;
    public static final int AnySlidingView_edgeWidth = 1;
    public static final int AnySlidingView_maskDim = 8;
    public static final int AnySlidingView_maskMode = 7;
    public static final int AnySlidingView_offsetWidth = 5;
    public static final int AnySlidingView_openOnTapEnabled = 4;
    public static final int AnySlidingView_stickMode = 6;
    public static final int AnySlidingView_viewAlpha = 9;
    /**
     * The ten IDs run consecutively from 0x7F010000 to 0x7F010009. Indexes 0 to 9 cover them all,
     * so any index of 10 or more would read past the TypedArray.
     */
    public static final int[] AnySlidingView = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
    public static final int ColorPointMoveLoadingView_common_radius = 0;
    public static final int ColorPointMoveLoadingView_distance = 1;
    public static final int ColorPointMoveLoadingView_interval = 2;
    public static final int ColorPointMoveLoadingView_speed = 3;
    public static final int[] ColorPointMoveLoadingView = new int[]{2130771978, 2130771979, 2130771980, 2130771981};
    /**
     * FontFamilyFont is declared before FontFamily, but its attribute IDs (2130771988 to
     * 2130771990) come after FontFamily's (2130771982 to 2130771987). Array contents are ordered
     * by attribute ID, not by declaration order.
     */
    public static final int FontFamilyFont_font = 1;
    public static final int FontFamilyFont_fontStyle = 0;
    public static final int FontFamilyFont_fontWeight = 2;
    /**
     * fontStyle is index 0, so it maps to 2130771988; font is index 1 and maps to 2130771989.
     */
    public static final int[] FontFamilyFont = new int[]{2130771988, 2130771989, 2130771990};
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
    public static final int[] FontFamily = new int[]{2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987};
    public static final int MainBtnRelativeLayout_weight = 0;
    /**
     * A single-attribute styleable still uses an array. Index 0 is the only valid index.
     */
    public static final int[] MainBtnRelativeLayout = new int[]{2130771991};
    public static final int MainTabButton_icon = 1;
    public static final int MainTabButton_titleText = 0;
    public static final int[] MainTabButton = new int[]{2130771992, 2130771993};
    public static final int PagerSlidingTabStrip_dividerColor = 2;
    public static final int PagerSlidingTabStrip_dividerPadding = 5;
    public static final int PagerSlidingTabStrip_indicatorColor = 0;
    public static final int PagerSlidingTabStrip_indicatorHeight = 3;
    public static final int PagerSlidingTabStrip_scrollOffset = 7;
    public static final int PagerSlidingTabStrip_shouldExpand = 9;
    public static final int PagerSlidingTabStrip_tabBackground = 8;
    public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
    public static final int PagerSlidingTabStrip_textAllCaps = 10;
    public static final int PagerSlidingTabStrip_underlineColor = 1;
    public static final int PagerSlidingTabStrip_underlineHeight = 4;
    public static final int PagerSlidingTabStrip_underlineLongPercentage = 11;
    /**
     * Twelve attributes, indexes 0 to 11. underlineLongPercentage = 11 is the last slot,
     * 2130772005.
     */
    public static final int[] PagerSlidingTabStrip = new int[]{2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005};
    public static final int PercentSurfaceView_bottom_fakeBoldText = 1;
    public static final int PercentSurfaceView_bottom_text = 2;
    public static final int PercentSurfaceView_bottom_textColor = 0;
    public static final int[] PercentSurfaceView = new int[]{2130772006, 2130772007, 2130772008};
    public static final int com_facebook_like_view_auxiliary_view_position = 4;
    public static final int com_facebook_like_view_foreground_color = 0;
    public static final int com_facebook_like_view_horizontal_alignment = 5;
    public static final int com_facebook_like_view_object_id = 1;
    public static final int com_facebook_like_view_object_type = 2;
    public static final int com_facebook_like_view_style = 3;
    /**
     * The com_facebook_* groups keep the lowercase names of their attributes. Callers refer to
     * them by exactly these names.
     */
    public static final int[] com_facebook_like_view = new int[]{2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014};
    public static final int com_facebook_login_view_confirm_logout = 0;
    public static final int com_facebook_login_view_login_text = 1;
    public static final int com_facebook_login_view_logout_text = 2;
    public static final int[] com_facebook_login_view = new int[]{2130772015, 2130772016, 2130772017};
    public static final int com_facebook_profile_picture_view_is_cropped = 1;
    public static final int com_facebook_profile_picture_view_preset_size = 0;
    public static final int[] com_facebook_profile_picture_view = new int[]{2130772018, 2130772019};
    public static final int loadType_load = 0;
    /**
     * loadType_load = 0 is an index into this one-element array, not an attribute ID.
     */
    public static final int[] loadType = new int[]{2130772020};
    public static final int viewgroupForeground_bottomForeground = 1;
    public static final int viewgroupForeground_topForeground = 0;
    public static final int viewgroupForeground_topHightLightForeground = 2;
    /**
     * The last attribute ID in this table is 2130772023, which is 0x7F010037, entry 55. The
     * attribute entries 0 to 55 are spread across these arrays with no overlap.
     */
    public static final int[] viewgroupForeground = new int[]{2130772021, 2130772022, 2130772023};

    public R$styleable() {
    }
}
