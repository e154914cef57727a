/*
 * Defines the fixed set of picture categories for the category game. Each category pairs a
 * background drawable with a list of CategoryImage entries. Each constant's image list is mutable
 * and is shuffled once when the enum is initialised and again on every shuffleImages call, so its
 * current order is shared state that every caller of getImages sees. getRandom and
 * getRandomExcluding draw distinct categories from a seeded shuffle. They use getSimilar so that
 * at most one category is taken from each related group, OCEAN/FISH/BEACH and AIRPORT/ROADS.
 * fromColorImage maps an image back to the category whose list holds it.
 */
package au.com.veltelor.android.playtime.ui.game.categories;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Each constant is a singleton, so its one image list is shared by every game session; shuffling
 * it anywhere changes the order every other holder sees.
 */
public enum CategoryForGame {

    /**
     * Each constant takes its background drawable followed by any number of CategoryImage entries,
     * each built from a drawable, a dimension resource and an int. CategoryGameSession takes
     * subList(0, 3) of a category's images, so every constant needs at least three; the smallest,
     * BEACH and MEDIEVAL, have four.
     */
    POTPLANTS(
            R.drawable.category_background_potplants,
            new CategoryImage(R.drawable.cactus_blue, R.dimen.position_adjuster_animation_vertical_jiggler_1, 100),
            new CategoryImage(R.drawable.cactus_red, R.dimen.position_adjuster_animation_vertical_jiggler_1, 200),
            new CategoryImage(R.drawable.cactus_yellow, R.dimen.position_adjuster_animation_vertical_jiggler_1, 300),
            new CategoryImage(R.drawable.flower_illustration_red, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.flower_pink_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 500),
            new CategoryImage(R.drawable.flower_red_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600),
            new CategoryImage(R.drawable.flower_sunflower_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 700),
            new CategoryImage(R.drawable.flower_sunflower, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.flower_yellow_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 900),
            new CategoryImage(R.drawable.pinkplant, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1000),
            new CategoryImage(R.drawable.yellowplant, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1100)
    ),

    ROADS(
            R.drawable.category_background_roads,
            new CategoryImage(R.drawable.car_black, R.dimen.position_adjuster_animation_vertical_jiggler_1, 100),
            new CategoryImage(R.drawable.car_blue, R.dimen.position_adjuster_animation_vertical_jiggler_1, 200),
            new CategoryImage(R.drawable.car_green, R.dimen.position_adjuster_animation_vertical_jiggler_1, 300),
            new CategoryImage(R.drawable.car_orange, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.car_red_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 500),
            new CategoryImage(R.drawable.car_red, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600),
            new CategoryImage(R.drawable.car_sedan_blue, R.dimen.position_adjuster_animation_vertical_jiggler_1, 700),
            new CategoryImage(R.drawable.car_ute_green, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.car_yellow, R.dimen.position_adjuster_animation_vertical_jiggler_1, 900),
            new CategoryImage(R.drawable.truck_green, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1000)
    ),

    CAMPING(
            R.drawable.category_background_camping,
            new CategoryImage(R.drawable.compass, R.dimen.position_adjuster_animation_vertical_jiggler_1, 100),
            new CategoryImage(R.drawable.lantern_blue, R.dimen.position_adjuster_animation_vertical_jiggler_1, 200),
            new CategoryImage(R.drawable.lantern_red, R.dimen.position_adjuster_animation_vertical_jiggler_1, 300),
            new CategoryImage(R.drawable.matchbox, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.torch_blue, R.dimen.position_adjuster_animation_vertical_jiggler_1, 500),
            new CategoryImage(R.drawable.torch_blue_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600)
    ),

    BEACH(
            R.drawable.category_background_beach,
            new CategoryImage(R.drawable.beach_bucket_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 100),
            new CategoryImage(R.drawable.sand_bucket, R.dimen.position_adjuster_animation_vertical_jiggler_1, 200),
            new CategoryImage(R.drawable.sandals, R.dimen.position_adjuster_animation_vertical_jiggler_1, 300),
            new CategoryImage(R.drawable.beachball, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400)
    ),

    FISH(
            R.drawable.category_background_fish,
            new CategoryImage(R.drawable.crab, R.dimen.position_adjuster_animation_vertical_jiggler_1, 100),
            new CategoryImage(R.drawable.fish_beautiful_orange, R.dimen.position_adjuster_animation_vertical_jiggler_1, 200),
            new CategoryImage(R.drawable.fish_blowfish, R.dimen.position_adjuster_animation_vertical_jiggler_1, 300),
            new CategoryImage(R.drawable.fish_blue_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.fish_blue_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 500),
            new CategoryImage(R.drawable.fish_colorful, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600),
            new CategoryImage(R.drawable.fish_green, R.dimen.position_adjuster_animation_vertical_jiggler_1, 700),
            new CategoryImage(R.drawable.fish_kiss, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.fish_orange, R.dimen.position_adjuster_animation_vertical_jiggler_1, 900),
            new CategoryImage(R.drawable.fish_pink, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1000),
            new CategoryImage(R.drawable.fish_sleepy_green, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1100),
            new CategoryImage(R.drawable.octopus_purple, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1200),
            new CategoryImage(R.drawable.seahorse, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1300),
            new CategoryImage(R.drawable.starfish_orange, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1400),
            new CategoryImage(R.drawable.crab_red_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1500)
    ),

    FARM(
            R.drawable.category_background_farm,
            new CategoryImage(R.drawable.peacock, R.dimen.position_adjuster_animation_vertical_jiggler_1, 100),
            new CategoryImage(R.drawable.chicken_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 200),
            new CategoryImage(R.drawable.chicken_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 300),
            new CategoryImage(R.drawable.chicken_3, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.chicken_4, R.dimen.position_adjuster_animation_vertical_jiggler_1, 500),
            new CategoryImage(R.drawable.chicken_5, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600),
            new CategoryImage(R.drawable.chicken_6, R.dimen.position_adjuster_animation_vertical_jiggler_1, 700),
            new CategoryImage(R.drawable.chicken_7, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.pig, R.dimen.position_adjuster_animation_vertical_jiggler_1, 900),
            new CategoryImage(R.drawable.sheep, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1000),
            new CategoryImage(R.drawable.cow, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1100),
            new CategoryImage(R.drawable.duck, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1200)
    ),


    CAKES(
            R.drawable.category_background_cakes,
            new CategoryImage(R.drawable.cake_slice_orange, R.dimen.position_adjuster_animation_vertical_jiggler_1, 100),
            new CategoryImage(R.drawable.cake_slice_white_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 200),
            new CategoryImage(R.drawable.cake_slice_white, R.dimen.position_adjuster_animation_vertical_jiggler_1, 300),
            new CategoryImage(R.drawable.cake_slice_white_red, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.cake_strawberry, R.dimen.position_adjuster_animation_vertical_jiggler_1, 500),
            new CategoryImage(R.drawable.cake_white_strawberry, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600),
            new CategoryImage(R.drawable.cake_yellow, R.dimen.position_adjuster_animation_vertical_jiggler_1, 700),
            new CategoryImage(R.drawable.cookies, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.moose_cherry, R.dimen.position_adjuster_animation_vertical_jiggler_1, 900),
            new CategoryImage(R.drawable.moose_cup, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1000),
            new CategoryImage(R.drawable.moose_orange, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1100),
            new CategoryImage(R.drawable.cake_brown, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1200)
    ),

    CLASSROOM(
            R.drawable.category_background_classroom,
            new CategoryImage(R.drawable.backpack, R.dimen.position_adjuster_animation_vertical_jiggler_1, 100),
            new CategoryImage(R.drawable.bag_school, R.dimen.position_adjuster_animation_vertical_jiggler_1, 200),
            new CategoryImage(R.drawable.book_green, R.dimen.position_adjuster_animation_vertical_jiggler_1, 300),
            new CategoryImage(R.drawable.lined_paper, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.school_binder_book, R.dimen.position_adjuster_animation_vertical_jiggler_1, 500),
            new CategoryImage(R.drawable.school_books_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600),
            new CategoryImage(R.drawable.school_books_box, R.dimen.position_adjuster_animation_vertical_jiggler_1, 700),
            new CategoryImage(R.drawable.school_many_books, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.school_open_book_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 900),
            new CategoryImage(R.drawable.school_pencilcase, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1000),
            new CategoryImage(R.drawable.school_stapler, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1100),
            new CategoryImage(R.drawable.chalkboard, R.dimen.position_adjuster_animation_vertical_jiggler_1, 1200)

    ),


    AIRPORT(
            R.drawable.category_background_airport,
            new CategoryImage(R.drawable.plane_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.plane_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 500),
            new CategoryImage(R.drawable.plane_3, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600),
            new CategoryImage(R.drawable.plane_4, R.dimen.position_adjuster_animation_vertical_jiggler_1, 700),
            new CategoryImage(R.drawable.plane_5, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.plane_6, R.dimen.position_adjuster_animation_vertical_jiggler_1, 900),
            new CategoryImage(R.drawable.plane_7, R.dimen.position_adjuster_animation_vertical_jiggler_1, 100),
            new CategoryImage(R.drawable.plane_8, R.dimen.position_adjuster_animation_vertical_jiggler_1, 200),
            new CategoryImage(R.drawable.helicopter_toy, R.dimen.position_adjuster_animation_vertical_jiggler_1, 300),
            new CategoryImage(R.drawable.helicopter_toy_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 0)
    ),

    MEDIEVAL(
            R.drawable.category_background_castle,
            new CategoryImage(R.drawable.king, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.knight_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.knight_2, R.dimen.position_adjuster_animation_vertical_jiggler_1, 500),
            new CategoryImage(R.drawable.knight_3, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600)
    ),

    FRUIT(
            R.drawable.category_background_fruit,
            new CategoryImage(R.drawable.apples, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.apricot, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.avocado, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.bananas, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.berries, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.cherry_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.cherry, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.durian, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.eggplant, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.fruit_wierd, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.grapes, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.kiwifruit, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.lychee, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.melon, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.pear, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.pineapple, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.rockmelon, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.strawberry, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.tomato, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.watermelon, R.dimen.position_adjuster_animation_vertical_jiggler_1, 400),
            new CategoryImage(R.drawable.dragonfruit, R.dimen.position_adjuster_animation_vertical_jiggler_1, 600)
    ),

    OCEAN(
            R.drawable.category_background_ocean,
            new CategoryImage(R.drawable.boat_pink, R.dimen.position_adjuster_animation_vertical_jiggler_1, 700),
            new CategoryImage(R.drawable.kayak_pink, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.ship_2_toy, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.ship_black_base, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.ship_toy_blue_1, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.ship_toy_blue, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.ship_toy, R.dimen.position_adjuster_animation_vertical_jiggler_1, 800),
            new CategoryImage(R.drawable.submarine, R.dimen.position_adjuster_animation_vertical_jiggler_1, 900)
    );



    /**
     * Live list returned directly by getImages; at any moment its order is the result of the most
     * recent shuffle of this constant.
     */
    private List<CategoryImage> images;
    /**
     * Drawable resource for the category's background, taken from the first constructor argument.
     */
    private final int categoryTypeImageResourceId;
    /**
     * No constructor sets this, so every constant returns the same value.
     */
    private final String hexColor = "#f8f8f8";

    /**
     * Scans the constants in declaration order and tests membership with List.contains, which
     * relies on CategoryImage.equals. It returns the first category whose list holds the image, so
     * an image found in two lists maps to the earlier-declared constant. It returns null when no
     * list contains the image.
     */
    public static CategoryForGame fromColorImage(CategoryImage colorImage) {
        for (CategoryForGame category : CategoryForGame.values()) {
            if (category.getImages().contains(colorImage)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Returns numberOfColors distinct categories in random order, with at most one from each
     * getSimilar group. It walks the shuffled copy once with no retry. With twelve constants and
     * those two groups, at most nine can be picked; asking for more runs nextIndex past the end,
     * and get then throws IndexOutOfBoundsException. Zero or a negative count returns an empty
     * list. Example: a shuffled order of FISH, OCEAN, FARM with numberOfColors 2 takes FISH, skips
     * OCEAN because its group holds FISH, then takes FARM, giving [FISH, FARM].
     */
    public static List<CategoryForGame> getRandom(int numberOfColors) {

        // copy list to avoid modifying original list
        List<CategoryForGame> colorsCopy = new ArrayList<>(Arrays.asList(CategoryForGame.values()));

        // shuffle list in random order
        Collections.shuffle(colorsCopy, new Random(RandomNumberUtil.getRandomNumber()));

        // Holds the result and also serves as the set that each candidate's group is checked
        // against.
        List<CategoryForGame> randomColors = new ArrayList<>();
        int nextIndex = 0;

        // Each pass consumes one shuffled candidate, whether or not it is taken.
        while (randomColors.size() < numberOfColors) {

            CategoryForGame randomColor = colorsCopy.get(nextIndex);
            boolean match = false;

            // getSimilar includes the candidate itself, so this check also stops a repeat.
            // Categories outside both groups get an empty list and are always taken.
            for (CategoryForGame similarToRandomColor : randomColor.getSimilar()) {
                if (randomColors.contains(similarToRandomColor)) {
                    match = true;
                    break;
                }
            }

            if (!match) {
                randomColors.add(randomColor);
            }

            // Advanced for skipped candidates too, so each category is considered at most once.
            nextIndex++;
        }

        return randomColors;
    }


    /**
     * Works like getRandom, but only over constants not in excludingCategories. A candidate is
     * also skipped when any member of its group is excluded, so the result shares no group with
     * the excluded categories. Example: excluding [FISH, FARM, ROADS] blocks OCEAN and BEACH
     * through FISH and AIRPORT through ROADS. That leaves only POTPLANTS, CAMPING, CAKES,
     * CLASSROOM, MEDIEVAL and FRUIT. Asking for more categories than are eligible throws
     * IndexOutOfBoundsException, as in getRandom. excludingCategories is only read.
     */
    public static List<CategoryForGame> getRandomExcluding(int numberOfColors, List<CategoryForGame> excludingCategories) {

        List<CategoryForGame> colorsCopy = new ArrayList<>(Arrays.asList(CategoryForGame.values()));

        // Drops every listed constant from the copy; duplicates in excludingCategories have no
        // extra effect.
        colorsCopy.removeAll(excludingCategories);

        // Shuffled after removal, with a Random seeded from RandomNumberUtil.
        Collections.shuffle(colorsCopy, new Random(RandomNumberUtil.getRandomNumber()));


        List<CategoryForGame> randomColors = new ArrayList<>();
        int nextIndex = 0;

        while (randomColors.size() < numberOfColors) {

            CategoryForGame randomColor = colorsCopy.get(nextIndex);
            boolean match = false;

            for (CategoryForGame similarToRandomColor : randomColor.getSimilar()) {
                // The excluded check covers group members that removeAll left in place, such as
                // OCEAN when only FISH is excluded.
                if (randomColors.contains(similarToRandomColor) || excludingCategories.contains(similarToRandomColor)) {
                    match = true;
                    break;
                }
            }

            if (!match) {
                randomColors.add(randomColor);
            }
            nextIndex++;
        }

        return randomColors;
    }

    /**
     * Reorders this constant's shared list in place, using a Random seeded from RandomNumberUtil.
     * Any subList views taken earlier from getImages then show the new order.
     */
    public void shuffleImages() {
        Collections.shuffle(images, new Random(RandomNumberUtil.getRandomNumber()));
    }

    /**
     * Runs once per constant during enum class initialisation. It copies the varargs into a fresh
     * ArrayList (raw type, filled only with CategoryImage) that the constant owns and can reorder.
     */
    private CategoryForGame(int categoryTypeImageResourceId, CategoryImage... colorImages) {
        this.categoryTypeImageResourceId = categoryTypeImageResourceId;
        this.images = new ArrayList(Arrays.asList(colorImages));
        // Shuffled at initialisation, so the order is already random before any explicit
        // shuffleImages call.
        shuffleImages();
    }

    /**
     * Returns the live list, not a copy, so changes made by callers and later shuffles are visible
     * to every holder.
     */
    public List<CategoryImage> getImages() {
        return images;
    }

    public int getCategoryTypeImageResourceId() {
        return categoryTypeImageResourceId;
    }

    public String getHexColor() {
        return hexColor;
    }

    /**
     * Builds a new list on each call, so callers may change it freely. Each group includes the
     * constant itself, so a category counts as similar to itself.
     */
    public List<CategoryForGame> getSimilar() {

        if (this == OCEAN || this == FISH || this == BEACH) {
            return new ArrayList<>(Arrays.asList(OCEAN, FISH, BEACH));

        } else if (this == AIRPORT || this == ROADS) {
            return new ArrayList<>(Arrays.asList(AIRPORT, ROADS));
        }

        // Every constant outside the two groups is unrelated to all others, so it never blocks a
        // pick and is never blocked.
        return new ArrayList<>();
    }
}
