/*
 * Builds the pictures for one round of the silhouette game and chooses which of them go on screen.
 * getImages creates a fresh array that pairs each drawable resource with its own
 * AnimationVerticalJiggler. Before that, it reads two jump distances from the Context's resources
 * so every jiggler gets pixel values for the current display. The array is copied into a linked
 * list, shuffled with a Random seeded from RandomNumberUtil, and the first MAX_ITEMS_PER_SCREEN
 * entries are taken in that order. The selection is shuffled again with the default random source
 * of Collections.shuffle and then returned. Nothing is kept between calls, so each call starts
 * again from the full catalogue.
 */
package au.com.veltelor.android.playtime.ui.game.silhouette.images;

import android.content.Context;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.game.silhouette.SilhouetteGameImage;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Has no instance fields, so one instance can serve any number of calls, and callers share nothing
 * through it. The result of getImages depends only on the Context it is given and the random
 * values drawn during that call.
 */
public class SilhouetteImageFactory {

    /**
     * Public, so other code can refer to the jiggle length. Its value, 750, equals the first
     * argument given to every AnimationVerticalJiggler in getImages. Those calls pass the literal
     * 750 rather than this name, so changing this constant alone leaves the jigglers built there
     * unchanged.
     */
    public static final int JIGGLE_DURATION_IN_MILLISECONDS = 750;

    /**
     * Sets how many images one round receives, because the selection loop runs exactly this many
     * times. Each removed entry is put back at the tail, so the returned list has this many
     * entries whenever the catalogue holds at least one image. With the catalogue as declared, far
     * larger than nine, all nine are distinct array entries. A value above the catalogue size
     * would not fail; the loop would then wrap around and repeat entries.
     */
    private static final int MAX_ITEMS_PER_SCREEN = 9;

    /**
     * Returns a new mutable ArrayList on each call, holding newly built SilhouetteGameImage and
     * AnimationVerticalJiggler objects. A caller can therefore reorder, drop or start the
     * animations of these entries without affecting any later round. The Context is used only for
     * resource lookups, so a null Context fails at the first getResources call with a
     * NullPointerException. The whole catalogue is built on every call before nine entries are
     * chosen from it. All of this runs on the calling thread.
     */
    public List<SilhouetteGameImage> getImages(Context context) {
        // getDimensionPixelSize converts the dimension resource into a whole pixel count for the
        // current display. The result is read once here and shared by every jiggler below that
        // takes jumpDistanceSmall. Because it comes from the resources, a different resource
        // qualifier for another screen configuration changes it without any code change.
        int jumpDistanceSmall = context.getResources().getDimensionPixelSize(R.dimen.position_adjuster_animation_vertical_jiggler_1);
        // Reads the second distance from a separate dimension resource, also as whole pixels.
        // Editing either resource changes the jump of every entry that uses that variable. The
        // code never compares the two values, so their relative sizes are set only by the
        // resources.
        int jumpDistanceLarge = context.getResources().getDimensionPixelSize(R.dimen.position_adjuster_animation_vertical_jiggler_2);

        // Each entry ties a drawable resource id to a jiggler built from the literal 750, a second
        // number and one of the two distances. The second number rises by 100 per entry and
        // restarts at 0 at cactus_blue, apples and lined_paper. The first run steps from 900 to
        // 950 just before apples; for example, bananas gets 700 and jumpDistanceLarge. The
        // distances mostly alternate, with some neighbours sharing one. Entries in different runs
        // can share a second number, so two chosen images may match in it.
        SilhouetteGameImage[] images = {
                new SilhouetteGameImage(R.drawable.cactus_blue, new AnimationVerticalJiggler(750, 0, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.cactus_red, new AnimationVerticalJiggler(750, 100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.cactus_yellow, new AnimationVerticalJiggler(750, 200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.flower_illustration_red, new AnimationVerticalJiggler(750, 300, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.flower_pink_2, new AnimationVerticalJiggler(750, 400, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.flower_red_1, new AnimationVerticalJiggler(750, 500, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.flower_sunflower_2, new AnimationVerticalJiggler(750, 600, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.flower_sunflower, new AnimationVerticalJiggler(750, 700, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.flower_yellow_2, new AnimationVerticalJiggler(750, 800, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.pinkplant, new AnimationVerticalJiggler(750, 900, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.yellowplant, new AnimationVerticalJiggler(750, 950, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.apples, new AnimationVerticalJiggler(750, 0, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.apricot, new AnimationVerticalJiggler(750, 100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.avocado, new AnimationVerticalJiggler(750, 200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.baby_rattle, new AnimationVerticalJiggler(750, 300, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.backpack_brown, new AnimationVerticalJiggler(750, 400, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.backpack, new AnimationVerticalJiggler(750, 500, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.bag_school, new AnimationVerticalJiggler(750, 600, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.bananas, new AnimationVerticalJiggler(750, 700, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.beachball, new AnimationVerticalJiggler(750, 800, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.beach_bucket_1, new AnimationVerticalJiggler(750, 900, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.berries, new AnimationVerticalJiggler(750, 1000, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.bird_aqua, new AnimationVerticalJiggler(750, 1100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.bird_black, new AnimationVerticalJiggler(750, 1200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.bird_purple, new AnimationVerticalJiggler(750, 1300, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.boat_pink, new AnimationVerticalJiggler(750, 1400, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.boat_wooden, new AnimationVerticalJiggler(750, 1500, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.book_green, new AnimationVerticalJiggler(750, 1600, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.box_toy, new AnimationVerticalJiggler(750, 1700, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.cake_brown, new AnimationVerticalJiggler(750, 1800, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.cake_slice_orange, new AnimationVerticalJiggler(750, 1900, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.cake_slice_white_2, new AnimationVerticalJiggler(750, 2000, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.cake_slice_white, new AnimationVerticalJiggler(750, 2100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.cake_slice_white_red, new AnimationVerticalJiggler(750, 2200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.cake_strawberry, new AnimationVerticalJiggler(750, 2300, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.cake_white_strawberry, new AnimationVerticalJiggler(750, 2400, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.cake_yellow, new AnimationVerticalJiggler(750, 2500, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.camera, new AnimationVerticalJiggler(750, 2600, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.campfire, new AnimationVerticalJiggler(750, 2700, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.car_black, new AnimationVerticalJiggler(750, 2800, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.car_blue, new AnimationVerticalJiggler(750, 2900, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.car_green, new AnimationVerticalJiggler(750, 3000, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.car_orange, new AnimationVerticalJiggler(750, 3100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.car_red_2, new AnimationVerticalJiggler(750, 3200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.car_red, new AnimationVerticalJiggler(750, 3300, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.car_sedan_blue, new AnimationVerticalJiggler(750, 3400, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.car_toy_1, new AnimationVerticalJiggler(750, 3500, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.car_toy, new AnimationVerticalJiggler(750, 3600, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.car_toy_purple, new AnimationVerticalJiggler(750, 3700, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.car_toy_yellow, new AnimationVerticalJiggler(750, 3800, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.car_ute_green, new AnimationVerticalJiggler(750, 3900, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.car_yellow, new AnimationVerticalJiggler(750, 4000, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.caterpillar, new AnimationVerticalJiggler(750, 4100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.chalkboard, new AnimationVerticalJiggler(750, 4200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.cherry_1, new AnimationVerticalJiggler(750, 4300, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.cherry, new AnimationVerticalJiggler(750, 4400, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.chicken_1, new AnimationVerticalJiggler(750, 4500, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.chicken_2, new AnimationVerticalJiggler(750, 4600, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.chicken_3, new AnimationVerticalJiggler(750, 4700, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.chicken_4, new AnimationVerticalJiggler(750, 4800, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.chicken_5, new AnimationVerticalJiggler(750, 4900, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.chicken_6, new AnimationVerticalJiggler(750, 5000, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.chicken_7, new AnimationVerticalJiggler(750, 5100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.cluck_cluck, new AnimationVerticalJiggler(750, 5200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.compass, new AnimationVerticalJiggler(750, 5300, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.cookies, new AnimationVerticalJiggler(750, 5400, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.cow, new AnimationVerticalJiggler(750, 5500, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.crab, new AnimationVerticalJiggler(750, 5600, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.crab_red_2, new AnimationVerticalJiggler(750, 5700, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.dog_1, new AnimationVerticalJiggler(750, 5800, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.dog_2, new AnimationVerticalJiggler(750, 5900, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.dog_3, new AnimationVerticalJiggler(750, 6000, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.dog_toy, new AnimationVerticalJiggler(750, 6100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.doll_toy, new AnimationVerticalJiggler(750, 6200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.dragonfruit, new AnimationVerticalJiggler(750, 6300, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.drum_1, new AnimationVerticalJiggler(750, 6400, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.duck, new AnimationVerticalJiggler(750, 6500, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.durian, new AnimationVerticalJiggler(750, 6600, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.eggplant, new AnimationVerticalJiggler(750, 6700, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.elephant_toy_blue, new AnimationVerticalJiggler(750, 6800, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.farm_yellow_duck, new AnimationVerticalJiggler(750, 6900, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.fish_angry, new AnimationVerticalJiggler(750, 7000, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.fish_beautiful_orange, new AnimationVerticalJiggler(750, 7100, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.fish_blowfish, new AnimationVerticalJiggler(750, 7200, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.fish_blue_1, new AnimationVerticalJiggler(750, 7300, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.fish_blue_2, new AnimationVerticalJiggler(750, 7400, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.fish_blue_purple, new AnimationVerticalJiggler(750, 7500, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.fish_colorful, new AnimationVerticalJiggler(750, 7600, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.fish_green, new AnimationVerticalJiggler(750, 7700, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.fish_hello, new AnimationVerticalJiggler(750, 7800, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.fish_kiss, new AnimationVerticalJiggler(750, 7900, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.fish_orange_1, new AnimationVerticalJiggler(750, 8000, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.fish_orange, new AnimationVerticalJiggler(750, 8100, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.fish_pink, new AnimationVerticalJiggler(750, 8200, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.fish_sleepy_green, new AnimationVerticalJiggler(750, 8300, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.flowerpot, new AnimationVerticalJiggler(750, 8400, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.fruit_wierd, new AnimationVerticalJiggler(750, 8500, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.grapes, new AnimationVerticalJiggler(750, 8600, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.helicopter_toy_2, new AnimationVerticalJiggler(750, 8700, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.helicopter_toy, new AnimationVerticalJiggler(750, 8800, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.hot_air_balloon, new AnimationVerticalJiggler(750, 8900, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.icecream_black, new AnimationVerticalJiggler(750, 9000, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.jack_in_box, new AnimationVerticalJiggler(750, 9100, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.kayak_pink, new AnimationVerticalJiggler(750, 9200, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.king, new AnimationVerticalJiggler(750, 9300, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.kiwifruit, new AnimationVerticalJiggler(750, 9400, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.knight_1, new AnimationVerticalJiggler(750, 9500, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.knight_2, new AnimationVerticalJiggler(750, 9600, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.knight_3, new AnimationVerticalJiggler(750, 9700, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.lantern_blue, new AnimationVerticalJiggler(750, 9800, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.lantern_red, new AnimationVerticalJiggler(750, 9900, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.life_buoy, new AnimationVerticalJiggler(750, 10000, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.lined_paper, new AnimationVerticalJiggler(750, 0, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.lychee, new AnimationVerticalJiggler(750, 100, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.matchbox, new AnimationVerticalJiggler(750, 200, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.melon, new AnimationVerticalJiggler(750, 300, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.monkey_toy, new AnimationVerticalJiggler(750, 400, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.moose_cherry, new AnimationVerticalJiggler(750, 500, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.moose_cup, new AnimationVerticalJiggler(750, 600, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.moose_orange, new AnimationVerticalJiggler(750, 700, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.octopus_purple, new AnimationVerticalJiggler(750, 800, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.paint_and_brush, new AnimationVerticalJiggler(750, 900, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.peacock, new AnimationVerticalJiggler(750, 1000, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.pear, new AnimationVerticalJiggler(750, 1100, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.pig, new AnimationVerticalJiggler(750, 1200, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.pineapple, new AnimationVerticalJiggler(750, 1300, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.plane_1, new AnimationVerticalJiggler(750, 1400, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.plane_2, new AnimationVerticalJiggler(750, 1500, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.plane_3, new AnimationVerticalJiggler(750, 1600, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.plane_4, new AnimationVerticalJiggler(750, 1700, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.plane_5, new AnimationVerticalJiggler(750, 1800, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.plane_6, new AnimationVerticalJiggler(750, 1900, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.plane_7, new AnimationVerticalJiggler(750, 2000, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.plane_8, new AnimationVerticalJiggler(750, 2100, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.plane_toy, new AnimationVerticalJiggler(750, 2200, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.playground_basketball, new AnimationVerticalJiggler(750, 2300, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.playground_horse, new AnimationVerticalJiggler(750, 2400, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.playground_rope_climb, new AnimationVerticalJiggler(750, 2500, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.playground_slide_2, new AnimationVerticalJiggler(750, 2600, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.playground_slide, new AnimationVerticalJiggler(750, 2700, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.playground_swing, new AnimationVerticalJiggler(750, 2800, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.playground_trampoline, new AnimationVerticalJiggler(750, 2900, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.playground_turntable, new AnimationVerticalJiggler(750, 3000, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.police_car_toy, new AnimationVerticalJiggler(750, 3100, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.rattle_1, new AnimationVerticalJiggler(750, 3200, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.rings_toy, new AnimationVerticalJiggler(750, 3300, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.robot_1, new AnimationVerticalJiggler(750, 3400, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.robot_toy_2, new AnimationVerticalJiggler(750, 3500, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.rocket_toy_1, new AnimationVerticalJiggler(750, 3600, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.rocket_toy_4, new AnimationVerticalJiggler(750, 3700, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.rocket_toy, new AnimationVerticalJiggler(750, 3800, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.rocking_toy, new AnimationVerticalJiggler(750, 3900, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.rockmelon, new AnimationVerticalJiggler(750, 4000, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.sandals, new AnimationVerticalJiggler(750, 4100, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.sand_bucket, new AnimationVerticalJiggler(750, 4200, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.school_binder_book, new AnimationVerticalJiggler(750, 4300, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.school_books_1, new AnimationVerticalJiggler(750, 4400, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.school_books_box, new AnimationVerticalJiggler(750, 4500, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.school_many_books, new AnimationVerticalJiggler(750, 4600, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.school_open_book_1, new AnimationVerticalJiggler(750, 4700, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.school_stamp, new AnimationVerticalJiggler(750, 4800, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.school_stapler, new AnimationVerticalJiggler(750, 4900, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.scooter, new AnimationVerticalJiggler(750, 5000, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.seahorse, new AnimationVerticalJiggler(750, 5100, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.sheep, new AnimationVerticalJiggler(750, 5200, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.ship_2_toy, new AnimationVerticalJiggler(750, 5300, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.ship_black_base, new AnimationVerticalJiggler(750, 5400, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.ship_toy_blue_1, new AnimationVerticalJiggler(750, 5500, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.ship_toy_blue, new AnimationVerticalJiggler(750, 5600, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.ship_toy, new AnimationVerticalJiggler(750, 5700, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.spinning_top, new AnimationVerticalJiggler(750, 5800, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.starfish_orange, new AnimationVerticalJiggler(750, 5900, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.strawberry, new AnimationVerticalJiggler(750, 6000, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.submarine, new AnimationVerticalJiggler(750, 6100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.teddy_bear_2, new AnimationVerticalJiggler(750, 6200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.teddy_bear_brown, new AnimationVerticalJiggler(750, 6300, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.teddy_bear_light_brown, new AnimationVerticalJiggler(750, 6400, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.tent_red, new AnimationVerticalJiggler(750, 6500, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.tent_yellow, new AnimationVerticalJiggler(750, 6600, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.tomato, new AnimationVerticalJiggler(750, 6700, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.torch_blue_1, new AnimationVerticalJiggler(750, 6800, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.torch_blue, new AnimationVerticalJiggler(750, 6900, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.toucan, new AnimationVerticalJiggler(750, 7000, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.train_toy_2, new AnimationVerticalJiggler(750, 7100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.train_toy_4, new AnimationVerticalJiggler(750, 7200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.truck_green, new AnimationVerticalJiggler(750, 7300, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.turtle_green_toy, new AnimationVerticalJiggler(750, 7400, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.ufo_blue, new AnimationVerticalJiggler(750, 7500, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.ufo_gray, new AnimationVerticalJiggler(750, 7600, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.ufo, new AnimationVerticalJiggler(750, 7700, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.watermelon, new AnimationVerticalJiggler(750, 7800, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.whale_windup, new AnimationVerticalJiggler(750, 7900, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.wheely_duck, new AnimationVerticalJiggler(750, 8000, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.wheely_train_1, new AnimationVerticalJiggler(750, 8100, jumpDistanceLarge)),
                new SilhouetteGameImage(R.drawable.wheely_turtle, new AnimationVerticalJiggler(750, 8200, jumpDistanceSmall)),
                new SilhouetteGameImage(R.drawable.wind_up_rooster, new AnimationVerticalJiggler(750, 8300, jumpDistanceLarge))
        };

        //
        //  Randomise the images in the array
        //
        List<SilhouetteGameImage> imageList = Arrays.asList(images);
        // Arrays.asList gives a fixed-size view of the array, and that view rejects removal and
        // insertion. The entries are therefore copied into a LinkedList, which supports
        // removeFirst and addLast at constant cost. The copy keeps declaration order, which is the
        // order the seeded shuffle starts from. Inserting or reordering array entries therefore
        // changes which images a given seed selects.
        LinkedList<SilhouetteGameImage> rotatingList = new LinkedList<SilhouetteGameImage>(imageList);

        // The seed comes from RandomNumberUtil and is passed into a new Random. The same seed with
        // the same array yields the same shuffled order, so a round's set of nine images can be
        // reproduced from this one number.
        long randomNumber = RandomNumberUtil.getRandomNumber();
        // Only the linked copy is reordered here. The images array and imageList keep declaration
        // order, so the catalogue's starting order never depends on an earlier shuffle or an
        // earlier call.
        Collections.shuffle(rotatingList, new Random(randomNumber));

        // Collects the chosen images in the order they are taken. The same list object is shuffled
        // once more and then returned to the caller.
        List<SilhouetteGameImage> imagesForNextRound = new ArrayList<SilhouetteGameImage>();

        // Runs exactly MAX_ITEMS_PER_SCREEN times, whatever the size of the catalogue. The loop
        // has no early exit, so the result length never depends on how many images exist.
        for (int i = 0; i < MAX_ITEMS_PER_SCREEN; i++) {
            // Takes the current head of the shuffled list. removeFirst throws
            // NoSuchElementException only on an empty list. Here the catalogue is non-empty, and
            // each taken entry is put back two lines below, so the list never runs empty during
            // the loop.
            SilhouetteGameImage nextImage = rotatingList.removeFirst();
            // Appends in the order taken, which is the shuffled order. Before the final shuffle,
            // the result is therefore the first nine entries of the seeded permutation.
            imagesForNextRound.add(nextImage);
            // Moving the taken entry to the tail keeps the list size constant and lets the loop
            // run past the catalogue's end. Suppose only five shuffled entries, A to E, existed.
            // Passes one to five would take A to E, and passes six to nine would take A to D
            // again, giving repeats instead of an exception. With the catalogue as declared, each
            // of the first nine shuffled entries is taken once. rotatingList is local, so the
            // rotation is not carried into the next call.
            rotatingList.addLast(nextImage);
        }

        //
        //  Finally randomise the order of the chosen images
        //
        Collections.shuffle(imagesForNextRound);

        // The shuffle just before this line does not use the seeded Random. The seed therefore
        // fixes which nine images are chosen, but not the order in which they are returned, and
        // two calls with the same seed can list the same images differently.
        return imagesForNextRound;
    }
}
