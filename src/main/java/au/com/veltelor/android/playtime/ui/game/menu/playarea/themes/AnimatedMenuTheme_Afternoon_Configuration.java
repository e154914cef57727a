/*
 * Afternoon theme, returned by AnimatedMenuThemeFactory for hours 12–19 and for the first twelve
 * hours after install. The constructor resolves the five landscape colours from resources once and
 * holds them. The border colour is looked up on each call through the stored activity, and every
 * button getter returns a fixed drawable resource ID.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea.themes;

import android.app.Activity;
import android.content.res.Resources;

import au.com.veltelor.android.playtime.R;

public class AnimatedMenuTheme_Afternoon_Configuration implements AnimatedMenuThemeConfiguration {

    /**
     * Kept only for the per-call colour lookup in
     * getAnimatedMenuCrossPromotionBackgroundBorderColor.
     */
    private Activity activity;

    private final int animated_menu_color_grass;
    private final int animated_menu_color_background;
    private final int animated_menu_color_clouds;
    private final int animated_menu_color_tree_with_trunk_trunk;
    private final int animated_menu_color_tree_with_trunk_tree;


    public AnimatedMenuTheme_Afternoon_Configuration(Activity activity) {
        this.activity = activity;
        Resources resources = activity.getResources();
        animated_menu_color_grass = resources.getColor(R.color.animated_menu_color_grass_afternoon);
        animated_menu_color_background = resources.getColor(R.color.animated_menu_color_background_afternoon);
        // The cloud colour uses the same resource in all three themes; only grass, background and
        // tree colours differ between them.
        animated_menu_color_clouds = resources.getColor(R.color.animated_menu_color_clouds);
        animated_menu_color_tree_with_trunk_trunk = resources.getColor(R.color.animated_menu_color_tree_with_trunk_trunk_afternoon);
        animated_menu_color_tree_with_trunk_tree = resources.getColor(R.color.animated_menu_color_tree_with_trunk_tree_afternoon);
    }


    @Override
    public int getAnimated_menu_color_tree_with_trunk_tree() {
        return animated_menu_color_tree_with_trunk_tree;
    }

    @Override
    public int getAnimated_menu_color_tree_with_trunk_trunk() {
        return animated_menu_color_tree_with_trunk_trunk;
    }

    /**
     * No separate colour is stored for trees without trunks; they reuse the with-trunk tree
     * colour.
     */
    @Override
    public int getAnimated_menu_color_tree_without_trunk_tree() {
        return animated_menu_color_tree_with_trunk_tree;
    }

    @Override
    public int getAnimated_menu_color_background() {
        return animated_menu_color_background;
    }

    @Override
    public int getAnimated_menu_color_grass() {
        return animated_menu_color_grass;
    }

    @Override
    public int getAnimated_menu_color_clouds() {
        return animated_menu_color_clouds;
    }

    @Override
    public int getAnimatedMenuCrossPromotionBackgroundBorderColor() {
        // Resolved through resources on every call, unlike the colours cached in the constructor.
        return activity.getResources().getColor(R.color.menu_cross_promotion_border_yellow);
    }

    /**
     * Returns the resource ID, not a bitmap; the caller decodes it.
     */
    @Override
    public int getAnimatedMenuCrossPromotionButtonRead() {
        return R.drawable.menu_animated_cross_promotion_read;
    }

    @Override
    public int getAnimatedMenuCrossPromotionButtonSpell() {
        return R.drawable.menu_animated_cross_promotion_spell;
    }

    @Override
    public int getAnimatedMenuCrossPromotionButtonWrite() {
        return R.drawable.menu_animated_cross_promotion_write;
    }

    @Override
    public int getAnimatedMenuStickersButton() {
        return R.drawable.menu_button_sticker;
    }

    @Override
    public int getAnimatedMenuPlayButton() {
        return R.drawable.menu_button_play;
    }

    @Override
    public int getAnimatedMenuSettingsButton() {
        return R.drawable.menu_settings_button;
    }

    @Override
    public int getAnimatedMenuProgressCloudButton() {
        // The night theme returns this same drawable.
        return R.drawable.menu_progress_cloud_button;
    }


    @Override
    public int getAnimatedMenuForParentsButton() {
        // Uses the _alt red variant; the night theme returns the plain red one.
        return R.drawable.menu_animated_for_parents_red_alt;
    }

    @Override
    public int getAnimatedMenuRateInExchangeForAdFreeButton() {
        // Identical to the night theme's drawable for this button.
        return R.drawable.menu_animated_remove_ads_temporary_red;
    }
}
