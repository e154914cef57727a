/*
 * Morning theme, returned by AnimatedMenuThemeFactory for hours 5–11 once twelve hours have passed
 * since install. Like the other themes, it caches five colours at construction, with clouds using
 * the shared resource, and looks up the border colour through the activity on each call. Its
 * buttons are drawable resource IDs, mostly blue variants with a purple play button and yellow
 * parent and ad buttons.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea.themes;

import android.app.Activity;
import android.content.res.Resources;

import au.com.veltelor.android.playtime.R;

public class AnimatedMenuTheme_Morning_Configuration implements AnimatedMenuThemeConfiguration {

    /**
     * Kept only so the border colour can be resolved when asked for.
     */
    private Activity activity;

    private final int animated_menu_color_grass;
    private final int animated_menu_color_background;
    private final int animated_menu_color_clouds;
    private final int animated_menu_color_tree_with_trunk_trunk;
    private final int animated_menu_color_tree_with_trunk_tree;


    public AnimatedMenuTheme_Morning_Configuration(Activity activity) {
        this.activity = activity;
        // All five colours are resolved here once, so a later resource change is not seen by this
        // instance.
        Resources resources = activity.getResources();
        animated_menu_color_grass = resources.getColor(R.color.animated_menu_color_grass_morning);
        animated_menu_color_background = resources.getColor(R.color.animated_menu_color_background_morning);
        animated_menu_color_clouds = resources.getColor(R.color.animated_menu_color_clouds);
        animated_menu_color_tree_with_trunk_trunk = resources.getColor(R.color.animated_menu_color_tree_with_trunk_trunk_morning);
        animated_menu_color_tree_with_trunk_tree = resources.getColor(R.color.animated_menu_color_tree_with_trunk_tree_morning);
    }

    @Override
    public int getAnimated_menu_color_tree_with_trunk_tree() {
        return animated_menu_color_tree_with_trunk_tree;
    }

    @Override
    public int getAnimated_menu_color_tree_with_trunk_trunk() {
        return animated_menu_color_tree_with_trunk_trunk;
    }

    @Override
    public int getAnimated_menu_color_tree_without_trunk_tree() {
        // Trees without trunks share the with-trunk tree colour; no separate value is stored.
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
        // Looked up on each call rather than cached like the landscape colours.
        return activity.getResources().getColor(R.color.menu_cross_promotion_border_blue);
    }

    @Override
    public int getAnimatedMenuCrossPromotionButtonRead() {
        // Drawable resource ID of the blue variant, not a decoded image.
        return R.drawable.menu_animated_cross_promotion_read_blue;
    }

    @Override
    public int getAnimatedMenuCrossPromotionButtonSpell() {
        return R.drawable.menu_animated_cross_promotion_spell_blue;
    }

    @Override
    public int getAnimatedMenuCrossPromotionButtonWrite() {
        return R.drawable.menu_animated_cross_promotion_write_blue;
    }

    @Override
    public int getAnimatedMenuStickersButton() {
        return R.drawable.menu_button_sticker_blue;
    }

    @Override
    public int getAnimatedMenuPlayButton() {
        // The only purple button in this theme; the others use blue or yellow.
        return R.drawable.menu_button_play_purple;
    }

    @Override
    public int getAnimatedMenuSettingsButton() {
        return R.drawable.menu_settings_button_blue;
    }

    @Override
    public int getAnimatedMenuProgressCloudButton() {
        return R.drawable.menu_progress_cloud_blue_button;
    }

    @Override
    public int getAnimatedMenuForParentsButton() {
        // Yellow here, where the afternoon and night themes use red drawables.
        return R.drawable.menu_animated_for_parents_yellow;
    }

    @Override
    public int getAnimatedMenuRateInExchangeForAdFreeButton() {
        return R.drawable.menu_animated_remove_ads_temporary_yellow;
    }
}
