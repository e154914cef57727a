/*
 * Night theme, returned by AnimatedMenuThemeFactory for hours 20–23 and 0–4 once twelve hours have
 * passed since install. Like the other themes, it caches five colours at construction, with clouds
 * using the shared resource, and looks up the border colour through the activity on each call. Its
 * buttons are drawable resource IDs, mostly purple variants with red play, parent and ad buttons.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea.themes;

import android.app.Activity;
import android.content.res.Resources;

import au.com.veltelor.android.playtime.R;

public class AnimatedMenuTheme_Night_Configuration implements AnimatedMenuThemeConfiguration {

    /**
     * Kept only for the per-call border colour lookup.
     */
    private Activity activity;

    private final int animated_menu_color_grass;
    private final int animated_menu_color_background;
    private final int animated_menu_color_clouds;
    private final int animated_menu_color_tree_with_trunk_trunk;
    private final int animated_menu_color_tree_with_trunk_tree;

    public AnimatedMenuTheme_Night_Configuration(Activity activity) {
        this.activity = activity;
        // Resolves all five colours once; the getters below just return the stored ints.
        Resources resources = activity.getResources();
        animated_menu_color_grass = resources.getColor(R.color.animated_menu_color_grass_night);
        animated_menu_color_background = resources.getColor(R.color.animated_menu_color_background_night);
        animated_menu_color_clouds = resources.getColor(R.color.animated_menu_color_clouds);
        animated_menu_color_tree_with_trunk_trunk = resources.getColor(R.color.animated_menu_color_tree_with_trunk_trunk_night);
        animated_menu_color_tree_with_trunk_tree = resources.getColor(R.color.animated_menu_color_tree_with_trunk_tree_night);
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
        // Reuses the with-trunk tree colour, since no separate trunkless colour is held.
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
        // Fetched from resources every time it is called.
        return activity.getResources().getColor(R.color.menu_cross_promotion_border_red);
    }

    @Override
    public int getAnimatedMenuCrossPromotionButtonRead() {
        // Resource ID of the purple variant; callers load the image themselves.
        return R.drawable.menu_animated_cross_promotion_read_purple;
    }

    @Override
    public int getAnimatedMenuCrossPromotionButtonSpell() {
        return R.drawable.menu_animated_cross_promotion_spell_purple;
    }

    @Override
    public int getAnimatedMenuCrossPromotionButtonWrite() {
        return R.drawable.menu_animated_cross_promotion_write_purple;
    }

    @Override
    public int getAnimatedMenuStickersButton() {
        return R.drawable.menu_button_sticker_purple;
    }

    @Override
    public int getAnimatedMenuPlayButton() {
        return R.drawable.menu_button_play_red;
    }

    @Override
    public int getAnimatedMenuSettingsButton() {
        return R.drawable.menu_settings_button_purple;
    }

    @Override
    public int getAnimatedMenuProgressCloudButton() {
        // Same drawable as the afternoon theme, not a purple variant.
        return R.drawable.menu_progress_cloud_button;
    }

    @Override
    public int getAnimatedMenuForParentsButton() {
        // The plain red drawable, where the afternoon theme uses the _alt one.
        return R.drawable.menu_animated_for_parents_red;
    }

    @Override
    public int getAnimatedMenuRateInExchangeForAdFreeButton() {
        // Shared with the afternoon theme.
        return R.drawable.menu_animated_remove_ads_temporary_red;
    }
}
