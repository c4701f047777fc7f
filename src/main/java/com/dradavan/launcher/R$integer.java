/*
 * Holds 34 named int constants and nothing else. Each is static, final and literal-initialised, so
 * the compiler inlines the number into any class that names it, and that class sees a changed
 * value only after it is recompiled. The values run from 2131296256 to 2131296289.
 */
package com.dradavan.launcher;

public final class R$integer
{
    /**
     * abc_max_action_buttons holds the lowest value, 2131296256. The config_ fields that follow
     * are listed by name, not by value: config_workspaceUnshrinkTime is listed last yet holds
     * 2131296260.
     */
    public static final int abc_max_action_buttons = 2131296256;
    /**
     * The four apps_customize_ fields take the top four values, 2131296286 to 2131296289, and pair
     * up as x and y.
     */
    public static final int apps_customize_cling_focused_x = 2131296286;
    public static final int apps_customize_cling_focused_y = 2131296287;
    public static final int apps_customize_widget_cell_count_x = 2131296288;
    public static final int apps_customize_widget_cell_count_y = 2131296289;
    public static final int config_appsCustomizeDragSlopeThreshold = 2131296274;
    public static final int config_appsCustomizeFadeInTime = 2131296267;
    public static final int config_appsCustomizeFadeOutTime = 2131296268;
    public static final int config_appsCustomizeSpringLoadedBgAlpha = 2131296259;
    public static final int config_appsCustomizeWorkspaceAnimationStagger = 2131296270;
    public static final int config_appsCustomizeWorkspaceShrinkTime = 2131296269;
    public static final int config_appsCustomizeZoomInTime = 2131296264;
    public static final int config_appsCustomizeZoomOutTime = 2131296265;
    public static final int config_appsCustomizeZoomScaleFactor = 2131296266;
    public static final int config_cameraDistance = 2131296284;
    public static final int config_dragFadeOutAlpha = 2131296282;
    public static final int config_dragFadeOutDuration = 2131296283;
    public static final int config_dragOutlineFadeTime = 2131296276;
    public static final int config_dragOutlineMaxAlpha = 2131296277;
    public static final int config_dropAnimMaxDist = 2131296281;
    public static final int config_dropAnimMaxDuration = 2131296279;
    public static final int config_dropAnimMinDuration = 2131296278;
    public static final int config_dropTargetBgTransitionDuration = 2131296275;
    public static final int config_flingToDeleteMinVelocity = 2131296258;
    public static final int config_folderAnimDuration = 2131296280;
    public static final int config_maxNumberOfPageIndicatorsToShow = 2131296257;
    public static final int config_overviewTransitionTime = 2131296261;
    public static final int config_shortAnimTime = 2131296285;
    public static final int config_tabTransitionDuration = 2131296273;
    public static final int config_workspaceAppsCustomizeAnimationStagger = 2131296271;
    public static final int config_workspaceDefaultScreen = 2131296272;
    public static final int config_workspaceOverviewShrinkPercentage = 2131296263;
    public static final int config_workspaceSpringLoadShrinkPercentage = 2131296262;
    public static final int config_workspaceUnshrinkTime = 2131296260;
    
    /**
     * Public and empty. Every field is static, so an instance adds nothing.
     */
    public R$integer()
    {
    }
}
