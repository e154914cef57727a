/*
 * Defines the fixed palette for the color game: each constant carries an off and an on hex string
 * and a list of ColorGameImage entries for pictures of that color. The static pickers copy the
 * constants, shuffle the copy with a Random seeded from RandomNumberUtil and take the first
 * entries. fromColorImage maps an image back to the constant whose list holds it. Each constant's
 * image list is shuffled once when the constant is built and again whenever shuffleImages is
 * called, and because constants are singletons that order is shared by every caller. Building the
 * images reads app resources, so the application context must exist before this enum is first
 * touched.
 */
package au.com.veltelor.android.playtime.ui.game.colors;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public enum ColorForGame {

    /**
     * The first string becomes the off color and the second the on color, following the
     * constructor's parameter order. The trailing long on each image is the delay in milliseconds
     * before its jiggle starts. The delays differ from image to image, mostly in 100 ms steps, so
     * the pictures do not all bob at once.
     */
    ORANGE("#F88E4C", "#F86800",
            new ColorGameImage(R.drawable.cake_slice_orange_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 0l),
            new ColorGameImage(R.drawable.cake_strawberry_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 100l),
            new ColorGameImage(R.drawable.car_orange, R.dimen.position_adjuster_animation_vertical_jiggler_1, 200l),
            new ColorGameImage(R.drawable.king_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 300l),
            new ColorGameImage(R.drawable.tent_yellow_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400l),
            new ColorGameImage(R.drawable.wheely_duck_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 500l),
            new ColorGameImage(R.drawable.apricot_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600l)),

    GRAY("#CBCBC9", "#929290",
            new ColorGameImage(R.drawable.car_black_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 700l),
            new ColorGameImage(R.drawable.knight_black_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800l),
            new ColorGameImage(R.drawable.bird_black_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 900l),
            new ColorGameImage(R.drawable.knight_1_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1000l),
            new ColorGameImage(R.drawable.plane_2_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1100l),
            new ColorGameImage(R.drawable.plane_5_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1200l),
            new ColorGameImage(R.drawable.police_car_toy_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1300l),
            new ColorGameImage(R.drawable.ship_black_base_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1400l),
            new ColorGameImage(R.drawable.ufo_gray_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1500l),
            new ColorGameImage(R.drawable.camera, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1600l)),

    PURPLE("#996FAC", "#c5a3d1",
            new ColorGameImage(R.drawable.berries_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1700l),
            new ColorGameImage(R.drawable.box_toy_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1800l),
            new ColorGameImage(R.drawable.cherry_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1900l),
            new ColorGameImage(R.drawable.eggplant_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 2000l),
            new ColorGameImage(R.drawable.grapes_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 2100l),
            new ColorGameImage(R.drawable.octopus_purple, R.dimen.position_adjuster_animation_vertical_jiggler_1, 2200l)),

    /**
     * The delays here are not in list order. That has no effect, because each delay stays with its
     * image and the constructor shuffles the list anyway.
     */
    RED("#E84931", "#ec6d72",
            new ColorGameImage(R.drawable.car_red_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 2300l),
            new ColorGameImage(R.drawable.car_red, R.dimen.position_adjuster_animation_vertical_jiggler_1, 2500l),
            new ColorGameImage(R.drawable.cherry_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 2400l),
            new ColorGameImage(R.drawable.crab, R.dimen.position_adjuster_animation_vertical_jiggler_1, 2700l),
            new ColorGameImage(R.drawable.dragonfruit, R.dimen.position_adjuster_animation_vertical_jiggler_1, 2800l),
            new ColorGameImage(R.drawable.plane_4, R.dimen.position_adjuster_animation_vertical_jiggler_1, 3000l),
            new ColorGameImage(R.drawable.strawberry, R.dimen.position_adjuster_animation_vertical_jiggler_1, 3100l),
            new ColorGameImage(R.drawable.tent_red, R.dimen.position_adjuster_animation_vertical_jiggler_1, 3200l),
            new ColorGameImage(R.drawable.tomato, R.dimen.position_adjuster_animation_vertical_jiggler_1, 3300l),
            new ColorGameImage(R.drawable.apples, R.dimen.position_adjuster_animation_vertical_jiggler_1, 3400l)),

    GREEN("#91D663", "#b6d699",
            new ColorGameImage(R.drawable.sandals_green_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 3500l),
            new ColorGameImage(R.drawable.car_green_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 3600l),
            new ColorGameImage(R.drawable.car_ute_green, R.dimen.position_adjuster_animation_vertical_jiggler_1, 3700l),
            new ColorGameImage(R.drawable.caterpillar_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 3800l),
            new ColorGameImage(R.drawable.fish_green_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 3900l),
            new ColorGameImage(R.drawable.fish_sleepy_green, R.dimen.position_adjuster_animation_vertical_jiggler_1, 4000l),
            new ColorGameImage(R.drawable.pear, R.dimen.position_adjuster_animation_vertical_jiggler_1, 4100l),
            new ColorGameImage(R.drawable.plane_6_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 4200l),
            new ColorGameImage(R.drawable.turtle_green_toy_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 4300l),
            new ColorGameImage(R.drawable.avocado_green_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 4400l)),

    BROWN("#A34D30", "#c17a65",
            new ColorGameImage(R.drawable.school_binder_book_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 4500l),
            new ColorGameImage(R.drawable.boat_wooden, R.dimen.position_adjuster_animation_vertical_jiggler_1, 4600l),
            new ColorGameImage(R.drawable.chicken_7_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 4700l),
            new ColorGameImage(R.drawable.dog_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 4800l),
            new ColorGameImage(R.drawable.dog_3, R.dimen.position_adjuster_animation_vertical_jiggler_1, 4900l),
            new ColorGameImage(R.drawable.dog_toy, R.dimen.position_adjuster_animation_vertical_jiggler_1, 5000l),
            new ColorGameImage(R.drawable.ice_cream_brown_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 5100l),
            new ColorGameImage(R.drawable.teddy_bear_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 5200l),
            new ColorGameImage(R.drawable.teddy_bear_brown, R.dimen.position_adjuster_animation_vertical_jiggler_1, 5300l),
            new ColorGameImage(R.drawable.teddy_bear_light_brown, R.dimen.position_adjuster_animation_vertical_jiggler_1, 5400l)),

    BLUE("#22B6E8", "#9FD7E8",
            new ColorGameImage(R.drawable.backpack_blue_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 5500l),
            new ColorGameImage(R.drawable.car_blue, R.dimen.position_adjuster_animation_vertical_jiggler_1, 5600l),
            new ColorGameImage(R.drawable.car_sedan_blue, R.dimen.position_adjuster_animation_vertical_jiggler_1, 5700l),
            new ColorGameImage(R.drawable.elephant_toy_blue, R.dimen.position_adjuster_animation_vertical_jiggler_1, 5800l),
            new ColorGameImage(R.drawable.fish_blue_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 5900l),
            new ColorGameImage(R.drawable.lantern_blue_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 6000l),
            new ColorGameImage(R.drawable.school_stapler, R.dimen.position_adjuster_animation_vertical_jiggler_1, 6100l),
            new ColorGameImage(R.drawable.ship_toy_blue_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 6200l),
            new ColorGameImage(R.drawable.torch_blue_1_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 6300l),
            new ColorGameImage(R.drawable.torch_blue_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 6400l),
            new ColorGameImage(R.drawable.ufo_blue_colorized, R.dimen.position_adjuster_animation_vertical_jiggler_1, 6500l),
            new ColorGameImage(R.drawable.whale_windup, R.dimen.position_adjuster_animation_vertical_jiggler_1, 6600l));

    private final String onHexColor;
    private final String offHexColor;
    /**
     * This is the live, mutable list in its current shuffled order. getImageResourceIds hands out
     * this same list, so shuffles and any caller's edits are seen by everyone using the constant.
     */
    private List<ColorGameImage> imageResourceIds;

    /**
     * Scans the constants in declaration order and returns the first whose list contains the
     * image. contains relies on equals, which ColorGameImage does not define, so matching is by
     * object identity rather than by isEquivalentTo. Returns null when no constant owns the image,
     * for example a ColorGameImage built outside this enum.
     */
    public static ColorForGame fromColorImage(ColorGameImage colorImage) {
        for (ColorForGame colorForGame : values()) {
            if (colorForGame.getImageResourceIds().contains(colorImage)) {
                return colorForGame;
            }
        }
        return null;
    }

    /**
     * Returns numberOfColors distinct constants in random order. A copy of values() is shuffled,
     * so the enum order is untouched, and the first numberOfColors are taken. With seven
     * constants, asking for 3 yields three different colors. Zero or a negative count yields an
     * empty list, and more than seven makes get throw IndexOutOfBoundsException.
     */
    public static List<ColorForGame> getRandom(int numberOfColors) {
        List<ColorForGame> momentaryColors = new ArrayList<>(Arrays.asList(ColorForGame.values()));
        // The Random is seeded with a value from RandomNumberUtil, so that number alone fixes the
        // shuffle order.
        Collections.shuffle(momentaryColors, new Random(RandomNumberUtil.getRandomNumber()));
        List<ColorForGame> colorsToUseInGame = new ArrayList<>();

        for (int i = 0; i < numberOfColors; i++) {
            colorsToUseInGame.add(momentaryColors.get(i));
        }

        return colorsToUseInGame;
    }

    /**
     * Works like getRandom but draws only from the constants not in colorsToExclude, and
     * duplicates in the exclusion list change nothing. Excluding RED and BLUE leaves five
     * candidates, so up to five can be requested; asking for six throws IndexOutOfBoundsException
     * from get.
     */
    public static List<ColorForGame> getRandomExcluding(int numberOfColorsWanted, List<ColorForGame> colorsToExclude) {
        List<ColorForGame> momentaryColors = new ArrayList<>(Arrays.asList(ColorForGame.values()));
        momentaryColors.removeAll(colorsToExclude);
        Collections.shuffle(momentaryColors, new Random(RandomNumberUtil.getRandomNumber()));
        List<ColorForGame> colorsToUseInGame = new ArrayList<>();

        for (int i = 0; i < numberOfColorsWanted; i++) {
            colorsToUseInGame.add(momentaryColors.get(i));
        }

        return colorsToUseInGame;
    }

    /**
     * The parameters are taken as off then on, while the fields are assigned on first. The varargs
     * images are copied into their own ArrayList, so the shuffles reorder this list rather than
     * the array. The first shuffle happens here, once per constant when the enum class
     * initialises.
     */
    private ColorForGame(String offHexColor, String onHexColor, ColorGameImage... colorGameImages) {
        this.onHexColor = onHexColor;
        this.offHexColor = offHexColor;
        this.imageResourceIds = new ArrayList<>(Arrays.asList(colorGameImages));
        shuffleImages();
    }

    /**
     * Reorders this constant's image list in place with a freshly seeded Random. Because the list
     * is shared, anyone holding the result of getImageResourceIds sees the new order.
     */
    public void shuffleImages() {
        Collections.shuffle(imageResourceIds, new Random(RandomNumberUtil.getRandomNumber()));
    }

    public String getOffHexColor() {
        return offHexColor;
    }

    public String getOnHexColor() {
        return onHexColor;
    }

    public List<ColorGameImage> getImageResourceIds() {
        return imageResourceIds;
    }
}
