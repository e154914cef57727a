/*
 * Turns the game boundary and three dimension resources into the pixel layout of the animated
 * menu, all worked out once in the constructor and then only read through getters. The landscape
 * takes the bottom quarter of the area's height, split into four equal bands whose start Y values
 * are kept; unit and landscape widths, the jumping image's height and scale, and the jump's height
 * and width all follow from that. Integer division truncates at each step, so band edges can fall
 * a few pixels short of the boundary's bottom.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

/**
 * Image scale calculation for the menu icons.
 */
public class AnimatedMenuScaleCalculator {

    private final Activity activity;
    private final GameBoundry gameBoundry;
    private final int menu_animated_jumping_image_hop_distance;
    private final int menu_animated_jumping_image_explosion_distance;
    /**
     * Used twice: the area height is divided by it to get the landscape height, and that result is
     * divided by it again to get one band.
     */
    private static final int COUNT_OF_LANDSCAPE_LEVELS = 4;

    private int heightOfEachLandscapeLevel;
    private int widthOfLandscape;
    private int heightOfJumpingImage;
    private float scalingRatioOfJumpingImage;
    private int animated_menu_unit_width;

    private int startYOfLandscape;
    private int startYOfOneQuarter;
    private int startYOfHalf;
    private int startYOfThreeQuarter;
    private int endYOfLandscape;

    private int heightOfLandscape;
    private int heightOfJumpingImageJump;
    private double widthOfJumpingImageJump;
    private final int menu_animated_tree_with_trunk_bobble_height;

    /**
     * The dimension resources are read before initializeVariables runs, and the boundary's height
     * and width must already be known, since every derived value is fixed here.
     */
    public AnimatedMenuScaleCalculator(GameBoundry gameBoundry, Activity activity) {
        this.gameBoundry = gameBoundry;
        this.activity = activity;
        menu_animated_jumping_image_hop_distance = activity.getResources().getDimensionPixelSize(R.dimen.menu_animated_jumping_image_hop_distance);
        menu_animated_jumping_image_explosion_distance = activity.getResources().getDimensionPixelSize(R.dimen.menu_animated_jumping_image_explosion_distance);
        menu_animated_tree_with_trunk_bobble_height = activity.getResources().getDimensionPixelSize(R.dimen.menu_animated_tree_with_trunk_bobble_height);
        initializeVariables();
    }

    private void initializeVariables() {
        int totalGameAreaHeight = gameBoundry.getTruHeight();
        // Worked example for a height of 800: the landscape is 200 high and each band 50 high.
        heightOfLandscape = totalGameAreaHeight/COUNT_OF_LANDSCAPE_LEVELS;
        heightOfEachLandscapeLevel = heightOfLandscape/COUNT_OF_LANDSCAPE_LEVELS;

        // With a height of 800 the landscape starts at 600, its bands at 650, 700 and 750, and it
        // ends at 800.
        startYOfLandscape = gameBoundry.getTruHeight()- heightOfLandscape;
        startYOfOneQuarter = startYOfLandscape + heightOfEachLandscapeLevel;
        startYOfHalf = startYOfLandscape + 2*heightOfEachLandscapeLevel;
        startYOfThreeQuarter = startYOfLandscape + 3*heightOfEachLandscapeLevel;
        endYOfLandscape = gameBoundry.getTruHeight();

        // With bands of 50 a unit is 150 wide and a full landscape ten units, 1500, so the
        // landscape width scales with the height rather than the width.
        animated_menu_unit_width = 3* heightOfEachLandscapeLevel;
        widthOfLandscape = 10* animated_menu_unit_width;
        // The jumping image is 2.6 bands tall, e.g. 130 for bands of 50, truncated to an int.
        heightOfJumpingImage = (int)(heightOfEachLandscapeLevel * 2.6);
        Bitmap jumpingImageOriginalSize = BitmapFactory.decodeResource(activity.getResources(), R.drawable.jigsaw_piece_sample);
        // The sample bitmap is decoded only to read its height; the ratio tells how much to scale
        // that image so it ends up heightOfJumpingImage tall.
        scalingRatioOfJumpingImage = (float)heightOfJumpingImage/jumpingImageOriginalSize.getHeight();

        // The jump rises half the area's height, e.g. 400 for 800, and spans 30 percent of its
        // width.
        heightOfJumpingImageJump = gameBoundry.getTruHeight()/2;
        widthOfJumpingImageJump = gameBoundry.getTruWidth() * 0.3;
    }

    public int getMenu_animated_tree_with_trunk_bobble_height() {
        return menu_animated_tree_with_trunk_bobble_height;
    }

    public int getMenu_animated_jumping_image_explosion_distance() {
        return menu_animated_jumping_image_explosion_distance;
    }

    public double getWidthOfJumpingImageJump() {
        return widthOfJumpingImageJump;
    }

    public int getHeightOfJumpingImageJump() {
        return heightOfJumpingImageJump;
    }

    public int getMenu_animated_jumping_image_hop_distance() {
        return menu_animated_jumping_image_hop_distance;
    }

    public float getScalingRatioOfJumpingImage() {
        return scalingRatioOfJumpingImage;
    }

    public int getHeightOfJumpingImage() {
        return heightOfJumpingImage;
    }

    /**
     * Returns the same field as getWidthOfLandscape.
     */
    public int getWidthOfOneFullLandscape() {
        return widthOfLandscape;
    }

    public int getAnimated_menu_unit_width() {
        return animated_menu_unit_width;
    }




    public int getStartYOfOneQuarter() {
        return startYOfOneQuarter;
    }

    public int getStartYOfHalf() {
        return startYOfHalf;
    }

    public int getStartYOfThreeQuarter() {
        return startYOfThreeQuarter;
    }

    public int getWidthOfLandscape() {
        return widthOfLandscape;
    }

    public int getHeightOfEachLandscapeLevel() {
        return heightOfEachLandscapeLevel;
    }

    public GameBoundry getGameBoundry() {
        return gameBoundry;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getHeightOfLandscape() {
        return heightOfLandscape;
    }

    public int getStartYOfLandscape() {
        return startYOfLandscape;
    }

    public int getEndYOfLandscape() {
        return endYOfLandscape;
    }
}
