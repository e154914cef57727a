/*
 * Defines picture categories for the slots game, each pairing a raw sound resource with a set of
 * drawable image ids. A shuffled rotation hands out one category at a time through getNext. For a
 * chosen category, getRandomImageResourceIds picks the target pictures, and
 * getOtherImageResourceIds pools the images of all the other categories as distractors. Each
 * category's own image order is shuffled once, when the enum is built.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import au.com.veltelor.android.playtime.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public enum SlotGameTargetImageGrouping {

    FLYING_BIRD(R.raw.slots_image_grouping_flying_bird, R.drawable.bird_aqua, R.drawable.bird_black, R.drawable.bird_purple, R.drawable.flying_bird_1, R.drawable.flying_bird_2),
    DOGS(R.raw.slots_image_grouping_dogs, R.drawable.dog_1, R.drawable.dog_2, R.drawable.dog_3, R.drawable.dog_toy, R.drawable.dog_4, R.drawable.dog_5),
    BUCKET(R.raw.slots_image_grouping_buckets, R.drawable.bucket_blue, R.drawable.bucket_red, R.drawable.bucket_yellow, R.drawable.bucket_green),
    DESSERT(R.raw.slots_image_grouping_desserts, R.drawable.icecream_black, R.drawable.sundae_1, R.drawable.sundae_2, R.drawable.sundae_3, R.drawable.icecream_cone),
    KNIGHT(R.raw.slots_image_grouping_knights, R.drawable.king, R.drawable.knight_1, R.drawable.knight_2, R.drawable.knight_3, R.drawable.knight_4, R.drawable.knight_5),
    HELICOPTER(R.raw.slots_image_grouping_helicopters, R.drawable.helicopter_toy, R.drawable.helicopter_toy_2, R.drawable.helicopter_graphic_1, R.drawable.helicopter_illustration_1, R.drawable.helicopter_illustration_2, R.drawable.helicopter_illustration_3),
    CACTUS(R.raw.slots_image_grouping_cactus, R.drawable.cactus_blue, R.drawable.cactus_red, R.drawable.cactus_yellow, R.drawable.cactus_3, R.drawable.cactus_4, R.drawable.cactus_5),
    BOOKS(R.raw.slots_image_grouping_books, R.drawable.book_green, R.drawable.book_10, R.drawable.book_11, R.drawable.book_12, R.drawable.book_13),
    BALLOON(R.raw.slots_image_grouping_balloons, R.drawable.balloon_blue, R.drawable.balloon_green, R.drawable.balloon_pink, R.drawable.balloon_purple, R.drawable.balloon_red),
    BAGS(R.raw.slots_image_grouping_bags, R.drawable.backpack, R.drawable.backpack_brown, R.drawable.bag_school, R.drawable.bag_1, R.drawable.bag_2, R.drawable.bag_3, R.drawable.bag_4, R.drawable.bag_5),
    CAKES(R.raw.slots_image_grouping_cakes, R.drawable.cake_brown, R.drawable.cake_slice_orange, R.drawable.cake_slice_white, R.drawable.cake_slice_white_2, R.drawable.cake_slice_white_red, R.drawable.cake_strawberry, R.drawable.cake_white_strawberry, R.drawable.cake_yellow),
    CAR(R.raw.slots_image_grouping_cars, R.drawable.car_black, R.drawable.car_blue, R.drawable.car_green, R.drawable.car_orange, R.drawable.car_red, R.drawable.car_red_2, R.drawable.car_sedan_blue, R.drawable.car_toy, R.drawable.car_toy_1, R.drawable.car_toy_purple, R.drawable.car_toy_yellow, R.drawable.car_ute_green, R.drawable.car_yellow, R.drawable.police_car_toy),
    CHICKENS(R.raw.slots_image_grouping_chickens, R.drawable.chicken_1, R.drawable.chicken_2, R.drawable.chicken_3, R.drawable.chicken_4, R.drawable.chicken_5, R.drawable.chicken_6, R.drawable.chicken_7, R.drawable.cluck_cluck),
    FISH(R.raw.slots_image_grouping_fish, R.drawable.fish_angry, R.drawable.fish_beautiful_orange, R.drawable.fish_blowfish, R.drawable.fish_blue_1, R.drawable.fish_blue_2, R.drawable.fish_blue_purple, R.drawable.fish_colorful, R.drawable.fish_green, R.drawable.fish_hello, R.drawable.fish_kiss, R.drawable.fish_orange, R.drawable.fish_orange_1, R.drawable.fish_pink, R.drawable.fish_sleepy_green),
    FLOWER(R.raw.slots_image_grouping_flowers, R.drawable.yellowplant, R.drawable.flower_illustration_red, R.drawable.flower_pink_2, R.drawable.flowerpot, R.drawable.flower_red_1, R.drawable.flower_sunflower, R.drawable.flower_sunflower_2, R.drawable.flower_yellow_2, R.drawable.pinkplant),
    PLANES(R.raw.slots_image_grouping_airplanes, R.drawable.plane_1, R.drawable.plane_2, R.drawable.plane_3, R.drawable.plane_4, R.drawable.plane_5, R.drawable.plane_6, R.drawable.plane_7, R.drawable.plane_8, R.drawable.plane_toy),
    BOAT(R.raw.slots_image_grouping_boats, R.drawable.ship_2_toy, R.drawable.ship_black_base, R.drawable.ship_toy, R.drawable.ship_toy_blue, R.drawable.ship_toy_blue_1, R.drawable.boat_pink, R.drawable.boat_wooden, R.drawable.kayak_pink),
    FRUITS(R.raw.slots_image_grouping_fruits, R.drawable.apples, R.drawable.apricot, R.drawable.avocado, R.drawable.bananas, R.drawable.berries, R.drawable.dragonfruit, R.drawable.durian, R.drawable.eggplant, R.drawable.fruit_wierd, R.drawable.grapes, R.drawable.kiwifruit, R.drawable.lychee, R.drawable.melon, R.drawable.pear, R.drawable.pineapple, R.drawable.rockmelon);


    /**
     * Rotation order of the categories, shuffled once when the class loads. Because getNext moves
     * the head to the tail, each of the 18 constants comes up once in every 18 consecutive calls.
     */
    private static LinkedList<SlotGameTargetImageGrouping> ALL = new LinkedList<SlotGameTargetImageGrouping>(Arrays.asList(SlotGameTargetImageGrouping.values()));
    static {
        //randomize
        Collections.shuffle(ALL);
    }

    private final int soundResourceId;
    private final List<Integer> imageResourceIds;


    /**
     * Round-robin step: the returned constant goes to the back of the queue, so it is not handed
     * out again until every other constant has been.
     */
    public static SlotGameTargetImageGrouping getNext() {
        SlotGameTargetImageGrouping next = ALL.removeFirst();
        ALL.addLast(next);
        return next;
    }

    /**
     * Builds a fresh list on each call: all constants minus the excluded one (only its first match
     * is removed, and a null argument removes nothing), then every image id of what remains,
     * concatenated and shuffled.
     */
    public static List<Integer> getOtherImageResourceIds(SlotGameTargetImageGrouping notThisGrouping) {
        List<SlotGameTargetImageGrouping> remaining = new ArrayList<SlotGameTargetImageGrouping>(Arrays.asList(SlotGameTargetImageGrouping.values()));
        remaining.remove(notThisGrouping);
        List<Integer> imageIds = new ArrayList<Integer>();
        for (SlotGameTargetImageGrouping otherGrouping : remaining) {
            imageIds.addAll(otherGrouping.getImageResourceIds());
        }
        Collections.shuffle(imageIds);
        return imageIds;
    }

    /**
     * The varargs ids are copied into a new ArrayList and shuffled, so the stored order of each
     * category's images differs from run to run.
     */
    SlotGameTargetImageGrouping(int soundResourceId, Integer... trueOnly) {
        this.soundResourceId = soundResourceId;
        this.imageResourceIds = new ArrayList<Integer>(Arrays.asList(trueOnly));
        Collections.shuffle(imageResourceIds);
    }

    public int getSoundResourceId() {
        return soundResourceId;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by a caller alter this
     * category for every later caller.
     */
    public List<Integer> getImageResourceIds() {
        return imageResourceIds;
    }

    /**
     * Works on a copy. If the category has fewer images than requested, one extra copy of the full
     * set is appended, so repeats become possible. For example, BUCKET has 4 images; asking for 5
     * gives 8 shuffled entries, of which the first 5 are returned. A request larger than twice the
     * set size makes subList throw IndexOutOfBoundsException.
     */
    public List<Integer> getRandomImageResourceIds(int requiredCount) {
        List<Integer> result = new ArrayList<Integer>(imageResourceIds);
        if (result.size() < requiredCount) {
            result.addAll(imageResourceIds);
        }
        Collections.shuffle(result);
        return result.subList(0, requiredCount);

    }


}
