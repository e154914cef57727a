/*
 * Describes one menu theme: the six landscape getters and
 * getAnimatedMenuCrossPromotionBackgroundBorderColor return resolved ARGB colour ints, while the
 * other button getters return drawable resource IDs.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea.themes;

public interface AnimatedMenuThemeConfiguration {
    int getAnimated_menu_color_background();
    int getAnimated_menu_color_grass();
    int getAnimated_menu_color_tree_with_trunk_tree();
    int getAnimated_menu_color_tree_with_trunk_trunk();
    int getAnimated_menu_color_tree_without_trunk_tree();
    int getAnimated_menu_color_clouds();

    /**
     * Each implementation returns an R.drawable ID here, not a loaded image, so callers must still
     * load it.
     */
    int getAnimatedMenuCrossPromotionButtonRead();
    int getAnimatedMenuCrossPromotionButtonSpell();
    int getAnimatedMenuCrossPromotionButtonWrite();
    int getAnimatedMenuStickersButton();
    int getAnimatedMenuPlayButton();
    int getAnimatedMenuSettingsButton();
    int getAnimatedMenuProgressCloudButton();
    int getAnimatedMenuForParentsButton();
    int getAnimatedMenuRateInExchangeForAdFreeButton();
    int getAnimatedMenuCrossPromotionBackgroundBorderColor();
}
