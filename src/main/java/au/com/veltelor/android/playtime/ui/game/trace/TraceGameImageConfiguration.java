/*
 * Lists the tracing pictures as enum constants, each pairing a drawable resource with an ordered
 * list of dot positions whose x and y values all lie between 0 and 100. getRandom hands out
 * constants without repeats by remembering returned ones in a static set that every caller shares.
 * Once all 41 constants have been returned, getRandom empties the set and starts a new cycle. The
 * constructor copies each constant's dot arguments into a list, and getPoints returns that list in
 * the order the points are written here.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Adding a constant makes it a candidate for getRandom straight away, because getValidValues takes
 * every constant with no filtering.
 */
public enum TraceGameImageConfiguration {
    /**
     * Nine points, ending at (61, 8); x spans from 1 to 100.
     */
    APPLES(R.drawable.trace_apples,
            new TraceGameImageDotPoint(26, 25),
            new TraceGameImageDotPoint(1, 62),
            new TraceGameImageDotPoint(13, 92),
            new TraceGameImageDotPoint(37, 92),
            new TraceGameImageDotPoint(50, 77),
            new TraceGameImageDotPoint(89, 77),
            new TraceGameImageDotPoint(100, 50),
            new TraceGameImageDotPoint(95, 5),
            new TraceGameImageDotPoint(61, 8)
    ),
    /**
     * Nine points, starting on the bottom edge at y 100 and ending at (17, 84).
     */
    APRICOT(R.drawable.trace_apricot,
            new TraceGameImageDotPoint(50, 100),
            new TraceGameImageDotPoint(86, 63),
            new TraceGameImageDotPoint(75, 33),
            new TraceGameImageDotPoint(92, 12),
            new TraceGameImageDotPoint(50, 2),
            new TraceGameImageDotPoint(52, 33),
            new TraceGameImageDotPoint(25, 33),
            new TraceGameImageDotPoint(11, 52),
            new TraceGameImageDotPoint(17, 84)
    ),
    /**
     * Nine points, ending at (53, 67); x runs from 1 to 97 and y from 19 to 82.
     */
    TRUCK_GREEN(R.drawable.trace_truck_green,
            new TraceGameImageDotPoint(32, 82),
            new TraceGameImageDotPoint(1, 67),
            new TraceGameImageDotPoint(5, 37),
            new TraceGameImageDotPoint(37, 19),
            new TraceGameImageDotPoint(51, 37),
            new TraceGameImageDotPoint(94, 37),
            new TraceGameImageDotPoint(97, 67),
            new TraceGameImageDotPoint(77, 82),
            new TraceGameImageDotPoint(53, 67)
    ),
    /**
     * Seven points, ending at (13, 25); y runs from 2 to 97.
     */
    MOOSE_CUP(R.drawable.trace_moose_cup,
            new TraceGameImageDotPoint(50, 2),
            new TraceGameImageDotPoint(84, 25),
            new TraceGameImageDotPoint(72, 62),
            new TraceGameImageDotPoint(66, 97),
            new TraceGameImageDotPoint(31, 97),
            new TraceGameImageDotPoint(25, 62),
            new TraceGameImageDotPoint(13, 25)
    ),
    /**
     * Six points, ending at (1, 67); x runs from 1 to 99.
     */
    CAKE_STRAWBERRY(R.drawable.trace_cake_strawberry,
            new TraceGameImageDotPoint(50, 86),
            new TraceGameImageDotPoint(99, 67),
            new TraceGameImageDotPoint(97, 28),
            new TraceGameImageDotPoint(50, 13),
            new TraceGameImageDotPoint(4, 28),
            new TraceGameImageDotPoint(1, 67)
    ),
    /**
     * Eight points, ending at (0, 44); x covers the full 0 to 100 range.
     */
    COOKIES(R.drawable.trace_cookies,
            new TraceGameImageDotPoint(31, 55),
            new TraceGameImageDotPoint(90, 92),
            new TraceGameImageDotPoint(100, 67),
            new TraceGameImageDotPoint(69, 47),
            new TraceGameImageDotPoint(69, 23),
            new TraceGameImageDotPoint(31, 16),
            new TraceGameImageDotPoint(2, 19),
            new TraceGameImageDotPoint(0, 44)
    ),
    /**
     * Eight points, ending at (50, 83); x covers the full 0 to 100 range.
     */
    CAKE_YELLOW(R.drawable.trace_cake_yellow,
            new TraceGameImageDotPoint(7, 66),
            new TraceGameImageDotPoint(0, 40),
            new TraceGameImageDotPoint(38, 16),
            new TraceGameImageDotPoint(73, 28),
            new TraceGameImageDotPoint(100, 48),
            new TraceGameImageDotPoint(79, 83),
            new TraceGameImageDotPoint(50, 60),
            new TraceGameImageDotPoint(50, 83)
    ),
    /**
     * Eight points, ending at (62, 2); x runs from 1 to 100 and y from 2 to 96.
     */
    CHICKEN_1(R.drawable.trace_chicken_1,
            new TraceGameImageDotPoint(40, 34),
            new TraceGameImageDotPoint(1, 40),
            new TraceGameImageDotPoint(28, 96),
            new TraceGameImageDotPoint(59, 88),
            new TraceGameImageDotPoint(68, 59),
            new TraceGameImageDotPoint(100, 40),
            new TraceGameImageDotPoint(67, 33),
            new TraceGameImageDotPoint(62, 2)
    ),
    /**
     * Nine points, ending at (34, 44); x covers 0 to 100 while y stays between 7 and 90.
     */
    CHICKEN_6(R.drawable.trace_chicken_6,
            new TraceGameImageDotPoint(48, 7),
            new TraceGameImageDotPoint(64, 44),
            new TraceGameImageDotPoint(100, 47),
            new TraceGameImageDotPoint(72, 66),
            new TraceGameImageDotPoint(62, 90),
            new TraceGameImageDotPoint(35, 90),
            new TraceGameImageDotPoint(25, 66),
            new TraceGameImageDotPoint(0, 47),
            new TraceGameImageDotPoint(34, 44)
    ),
    /**
     * Nine points, ending at (22, 76); y stays between 27 and 76.
     */
    CAR_ORANGE(R.drawable.trace_car_orange,
            new TraceGameImageDotPoint(1, 59),
            new TraceGameImageDotPoint(21, 48),
            new TraceGameImageDotPoint(27, 27),
            new TraceGameImageDotPoint(68, 27),
            new TraceGameImageDotPoint(75, 48),
            new TraceGameImageDotPoint(97, 59),
            new TraceGameImageDotPoint(75, 76),
            new TraceGameImageDotPoint(50, 67),
            new TraceGameImageDotPoint(22, 76)
    ),
    /**
     * Five points, ending at (1, 66); y stays between 26 and 72.
     */
    TENT_RED(R.drawable.trace_tent_red,
            new TraceGameImageDotPoint(25, 26),
            new TraceGameImageDotPoint(61, 26),
            new TraceGameImageDotPoint(97, 66),
            new TraceGameImageDotPoint(51, 72),
            new TraceGameImageDotPoint(1, 66)
    ),
    /**
     * Six points, ending at (97, 20); y runs from 1 to 100.
     */
    LANTERN_BLUE(R.drawable.trace_lantern_blue,
            new TraceGameImageDotPoint(75, 1),
            new TraceGameImageDotPoint(40, 21),
            new TraceGameImageDotPoint(1, 67),
            new TraceGameImageDotPoint(34, 100),
            new TraceGameImageDotPoint(80, 57),
            new TraceGameImageDotPoint(97, 20)
    ),
    /**
     * Eight points, ending at (16, 73); x runs from 1 to 100.
     */
    SANDALS(R.drawable.trace_sandals,
            new TraceGameImageDotPoint(44, 71),
            new TraceGameImageDotPoint(60, 94),
            new TraceGameImageDotPoint(90, 77),
            new TraceGameImageDotPoint(100, 28),
            new TraceGameImageDotPoint(66, 6),
            new TraceGameImageDotPoint(35, 21),
            new TraceGameImageDotPoint(1, 53),
            new TraceGameImageDotPoint(16, 73)
    ),
    /**
     * Six points, ending at (11, 33); the third and fourth points share y 94 and the last two
     * share x 11.
     */
    SAND_BUCKET(R.drawable.trace_sand_bucket,
            new TraceGameImageDotPoint(43, 1),
            new TraceGameImageDotPoint(87, 8),
            new TraceGameImageDotPoint(72, 94),
            new TraceGameImageDotPoint(25, 94),
            new TraceGameImageDotPoint(11, 72),
            new TraceGameImageDotPoint(11, 33)
    ),
    /**
     * Five points, ending at (2, 77); the first two share y 9, and the third and fifth share y 77.
     */
    BACKPACK(R.drawable.trace_backpack,
            new TraceGameImageDotPoint(28, 9),
            new TraceGameImageDotPoint(80, 9),
            new TraceGameImageDotPoint(97, 77),
            new TraceGameImageDotPoint(50, 91),
            new TraceGameImageDotPoint(2, 77)
    ),
    /**
     * Seven points, ending at (13, 16); x runs from 0 to 97.
     */
    BAG_SCHOOL(R.drawable.trace_bag_school,
            new TraceGameImageDotPoint(71, 5),
            new TraceGameImageDotPoint(97, 22),
            new TraceGameImageDotPoint(87, 48),
            new TraceGameImageDotPoint(93, 81),
            new TraceGameImageDotPoint(33, 94),
            new TraceGameImageDotPoint(0, 69),
            new TraceGameImageDotPoint(13, 16)
    ),
    /**
     * Seven points, ending at (50, 58); the fifth and sixth points share x 72.
     */
    BIRD_AQUA(R.drawable.trace_bird_aqua,
            new TraceGameImageDotPoint(33, 13),
            new TraceGameImageDotPoint(25, 33),
            new TraceGameImageDotPoint(29, 52),
            new TraceGameImageDotPoint(52, 80),
            new TraceGameImageDotPoint(72, 66),
            new TraceGameImageDotPoint(72, 34),
            new TraceGameImageDotPoint(50, 58)
    ),
    /**
     * Eight points, ending at (65, 7); y runs from 6 to 95.
     */
    BIRD_BLACK(R.drawable.trace_bird_black,
            new TraceGameImageDotPoint(44, 6),
            new TraceGameImageDotPoint(38, 33),
            new TraceGameImageDotPoint(27, 61),
            new TraceGameImageDotPoint(31, 94),
            new TraceGameImageDotPoint(51, 72),
            new TraceGameImageDotPoint(67, 95),
            new TraceGameImageDotPoint(76, 50),
            new TraceGameImageDotPoint(65, 7)
    ),
    /**
     * Nine points, ending at (57, 43); x runs from 13 to 94 and y from 2 to 90.
     */
    BIRD_PURPLE(R.drawable.trace_bird_purple,
            new TraceGameImageDotPoint(72, 7),
            new TraceGameImageDotPoint(94, 32),
            new TraceGameImageDotPoint(72, 63),
            new TraceGameImageDotPoint(50, 90),
            new TraceGameImageDotPoint(17, 69),
            new TraceGameImageDotPoint(13, 30),
            new TraceGameImageDotPoint(22, 2),
            new TraceGameImageDotPoint(37, 24),
            new TraceGameImageDotPoint(57, 43)
    ),
    /**
     * Nine points, ending at (72, 70); the first two share y 95, and the smallest y is 1.
     */
    PEACOCK(R.drawable.trace_peacock,
            new TraceGameImageDotPoint(60, 95),
            new TraceGameImageDotPoint(33, 95),
            new TraceGameImageDotPoint(25, 70),
            new TraceGameImageDotPoint(3, 41),
            new TraceGameImageDotPoint(21, 14),
            new TraceGameImageDotPoint(50, 1),
            new TraceGameImageDotPoint(83, 14),
            new TraceGameImageDotPoint(98, 41),
            new TraceGameImageDotPoint(72, 70)
    ),
    /**
     * Nine points, ending at (3, 64); the first and last share x 3, and the fifth and sixth share
     * x 96.
     */
    DOG_1(R.drawable.trace_dog_1,
            new TraceGameImageDotPoint(3, 39),
            new TraceGameImageDotPoint(55, 12),
            new TraceGameImageDotPoint(86, 27),
            new TraceGameImageDotPoint(69, 46),
            new TraceGameImageDotPoint(96, 51),
            new TraceGameImageDotPoint(96, 84),
            new TraceGameImageDotPoint(64, 76),
            new TraceGameImageDotPoint(34, 84),
            new TraceGameImageDotPoint(3, 64)
    ),
    /**
     * Ten points, ending at (27, 33); x covers the full 0 to 100 range.
     */
    AVOCADO(R.drawable.trace_avocado,
            new TraceGameImageDotPoint(58, 5),
            new TraceGameImageDotPoint(58, 40),
            new TraceGameImageDotPoint(51, 57),
            new TraceGameImageDotPoint(72, 52),
            new TraceGameImageDotPoint(100, 66),
            new TraceGameImageDotPoint(74, 94),
            new TraceGameImageDotPoint(45, 84),
            new TraceGameImageDotPoint(12, 92),
            new TraceGameImageDotPoint(0, 69),
            new TraceGameImageDotPoint(27, 33)
    ),
    /**
     * Nine points, ending at (93, 22); x covers 0 to 100.
     */
    BANANAS(R.drawable.trace_bananas,
            new TraceGameImageDotPoint(68, 59),
            new TraceGameImageDotPoint(58, 28),
            new TraceGameImageDotPoint(27, 17),
            new TraceGameImageDotPoint(27, 53),
            new TraceGameImageDotPoint(0, 86),
            new TraceGameImageDotPoint(28, 89),
            new TraceGameImageDotPoint(62, 81),
            new TraceGameImageDotPoint(100, 50),
            new TraceGameImageDotPoint(93, 22)
    ),
    /**
     * Eight points, ending at (41, 21); y runs from 1 to 100.
     */
    EGGPLANT(R.drawable.trace_eggplant,
            new TraceGameImageDotPoint(17, 52),
            new TraceGameImageDotPoint(11, 87),
            new TraceGameImageDotPoint(36, 100),
            new TraceGameImageDotPoint(72, 87),
            new TraceGameImageDotPoint(78, 55),
            new TraceGameImageDotPoint(92, 33),
            new TraceGameImageDotPoint(76, 1),
            new TraceGameImageDotPoint(41, 21)
    ),
    /**
     * Nine points, ending at (76, 13); y runs from 1 to 99.
     */
    PINEAPPLE(R.drawable.trace_pineapple,
            new TraceGameImageDotPoint(57, 1),
            new TraceGameImageDotPoint(24, 13),
            new TraceGameImageDotPoint(22, 50),
            new TraceGameImageDotPoint(28, 83),
            new TraceGameImageDotPoint(52, 99),
            new TraceGameImageDotPoint(75, 83),
            new TraceGameImageDotPoint(75, 50),
            new TraceGameImageDotPoint(82, 33),
            new TraceGameImageDotPoint(76, 13)
    ),
    /**
     * Nine points, ending at (23, 13); the fifth and sixth points share y 96.
     */
    FLOWERPOT(R.drawable.trace_flowerpot,
            new TraceGameImageDotPoint(50, 1),
            new TraceGameImageDotPoint(75, 13),
            new TraceGameImageDotPoint(82, 41),
            new TraceGameImageDotPoint(71, 63),
            new TraceGameImageDotPoint(58, 96),
            new TraceGameImageDotPoint(36, 96),
            new TraceGameImageDotPoint(22, 60),
            new TraceGameImageDotPoint(22, 41),
            new TraceGameImageDotPoint(23, 13)
    ),
    /**
     * Eleven points, ending at (45, 4); x covers 0 to 100 and y runs from 4 to 98.
     */
    KING(R.drawable.trace_king,
            new TraceGameImageDotPoint(75, 4),
            new TraceGameImageDotPoint(80, 37),
            new TraceGameImageDotPoint(100, 55),
            new TraceGameImageDotPoint(94, 91),
            new TraceGameImageDotPoint(76, 98),
            new TraceGameImageDotPoint(47, 98),
            new TraceGameImageDotPoint(34, 80),
            new TraceGameImageDotPoint(14, 80),
            new TraceGameImageDotPoint(0, 50),
            new TraceGameImageDotPoint(38, 41),
            new TraceGameImageDotPoint(45, 4)
    ),
    /**
     * Ten points, ending at (35, 36); x covers 0 to 100.
     */
    SOLDIER(R.drawable.trace_soldier,
            new TraceGameImageDotPoint(62, 5),
            new TraceGameImageDotPoint(79, 35),
            new TraceGameImageDotPoint(100, 52),
            new TraceGameImageDotPoint(94, 87),
            new TraceGameImageDotPoint(75, 92),
            new TraceGameImageDotPoint(47, 92),
            new TraceGameImageDotPoint(35, 67),
            new TraceGameImageDotPoint(13, 67),
            new TraceGameImageDotPoint(0, 45),
            new TraceGameImageDotPoint(35, 36)
    ),
    /**
     * Ten points, ending at (80, 50); x runs from 1 to 100.
     */
    UFO(R.drawable.trace_ufo,
            new TraceGameImageDotPoint(53, 21),
            new TraceGameImageDotPoint(21, 45),
            new TraceGameImageDotPoint(1, 58),
            new TraceGameImageDotPoint(15, 74),
            new TraceGameImageDotPoint(31, 69),
            new TraceGameImageDotPoint(50, 80),
            new TraceGameImageDotPoint(66, 74),
            new TraceGameImageDotPoint(84, 77),
            new TraceGameImageDotPoint(100, 63),
            new TraceGameImageDotPoint(80, 50)
    ),
    /**
     * Twelve points, ending at (8, 27); twelve is the most of any constant and is shared by four
     * of them.
     */
    PLANE_1(R.drawable.trace_plane_1,
            new TraceGameImageDotPoint(1, 55),
            new TraceGameImageDotPoint(30, 63),
            new TraceGameImageDotPoint(58, 63),
            new TraceGameImageDotPoint(83, 82),
            new TraceGameImageDotPoint(82, 56),
            new TraceGameImageDotPoint(100, 64),
            new TraceGameImageDotPoint(94, 27),
            new TraceGameImageDotPoint(80, 43),
            new TraceGameImageDotPoint(58, 36),
            new TraceGameImageDotPoint(34, 15),
            new TraceGameImageDotPoint(30, 32),
            new TraceGameImageDotPoint(8, 27)
    ),
    /**
     * Ten points, ending at (57, 36); x runs from 2 to 100.
     */
    PLANE_6(R.drawable.trace_plane_6,
            new TraceGameImageDotPoint(31, 22),
            new TraceGameImageDotPoint(17, 40),
            new TraceGameImageDotPoint(2, 58),
            new TraceGameImageDotPoint(24, 83),
            new TraceGameImageDotPoint(58, 77),
            new TraceGameImageDotPoint(78, 80),
            new TraceGameImageDotPoint(81, 58),
            new TraceGameImageDotPoint(100, 47),
            new TraceGameImageDotPoint(87, 28),
            new TraceGameImageDotPoint(57, 36)
    ),
    /**
     * Twelve points, ending at (49, 50); x covers 0 to 100.
     */
    PLAYGROUND_HORSE(R.drawable.trace_playground_horse,
            new TraceGameImageDotPoint(31, 3),
            new TraceGameImageDotPoint(0, 30),
            new TraceGameImageDotPoint(21, 38),
            new TraceGameImageDotPoint(30, 64),
            new TraceGameImageDotPoint(59, 66),
            new TraceGameImageDotPoint(47, 83),
            new TraceGameImageDotPoint(59, 94),
            new TraceGameImageDotPoint(95, 92),
            new TraceGameImageDotPoint(81, 63),
            new TraceGameImageDotPoint(100, 61),
            new TraceGameImageDotPoint(84, 50),
            new TraceGameImageDotPoint(49, 50)
    ),
    /**
     * Nine points, ending at the right edge at (100, 17); x runs from 3 to 100.
     */
    PLAYGROUND_ROPE_CLIMB(R.drawable.trace_playground_rope_climb,
            new TraceGameImageDotPoint(38, 9),
            new TraceGameImageDotPoint(30, 33),
            new TraceGameImageDotPoint(3, 61),
            new TraceGameImageDotPoint(8, 77),
            new TraceGameImageDotPoint(59, 92),
            new TraceGameImageDotPoint(77, 63),
            new TraceGameImageDotPoint(90, 30),
            new TraceGameImageDotPoint(94, 63),
            new TraceGameImageDotPoint(100, 17)
    ),
    /**
     * Nine points, ending at (12, 23); the third and fourth share x 87, and the last two share x
     * 12.
     */
    PLAYGROUND_TURNTABLE(R.drawable.trace_playground_turntable,
            new TraceGameImageDotPoint(27, 9),
            new TraceGameImageDotPoint(51, 19),
            new TraceGameImageDotPoint(87, 15),
            new TraceGameImageDotPoint(87, 57),
            new TraceGameImageDotPoint(100, 75),
            new TraceGameImageDotPoint(50, 90),
            new TraceGameImageDotPoint(0, 75),
            new TraceGameImageDotPoint(12, 57),
            new TraceGameImageDotPoint(12, 23)
    ),
    /**
     * Seven points, ending at (33, 27); the fourth and fifth points share y 95.
     */
    YELLOWPLANT(R.drawable.trace_yellowplant,
            new TraceGameImageDotPoint(63, 13),
            new TraceGameImageDotPoint(50, 56),
            new TraceGameImageDotPoint(72, 62),
            new TraceGameImageDotPoint(65, 95),
            new TraceGameImageDotPoint(30, 95),
            new TraceGameImageDotPoint(20, 62),
            new TraceGameImageDotPoint(33, 27)
    ),
    /**
     * Ten points, ending at (30, 44); y runs from 3 to 100.
     */
    CAR_PURPLE(R.drawable.trace_car_purple,
            new TraceGameImageDotPoint(47, 3),
            new TraceGameImageDotPoint(78, 3),
            new TraceGameImageDotPoint(86, 50),
            new TraceGameImageDotPoint(98, 80),
            new TraceGameImageDotPoint(77, 100),
            new TraceGameImageDotPoint(54, 80),
            new TraceGameImageDotPoint(30, 100),
            new TraceGameImageDotPoint(4, 80),
            new TraceGameImageDotPoint(8, 57),
            new TraceGameImageDotPoint(30, 44)
    ),
    /**
     * Twelve points, ending at (26, 21); x runs from 2 to 100.
     */
    CAR_TOY(R.drawable.trace_car_toy,
            new TraceGameImageDotPoint(52, 10),
            new TraceGameImageDotPoint(80, 15),
            new TraceGameImageDotPoint(94, 38),
            new TraceGameImageDotPoint(100, 66),
            new TraceGameImageDotPoint(88, 80),
            new TraceGameImageDotPoint(63, 73),
            new TraceGameImageDotPoint(41, 90),
            new TraceGameImageDotPoint(21, 83),
            new TraceGameImageDotPoint(2, 67),
            new TraceGameImageDotPoint(2, 48),
            new TraceGameImageDotPoint(20, 43),
            new TraceGameImageDotPoint(26, 21)
    ),
    /**
     * Four points, the fewest of any constant, ending at (0, 75).
     */
    CHALKBOARD(R.drawable.trace_chalkboard,
            new TraceGameImageDotPoint(13, 8),
            new TraceGameImageDotPoint(100, 25),
            new TraceGameImageDotPoint(88, 94),
            new TraceGameImageDotPoint(0, 75)
    ),
    /**
     * Eleven points, ending at (65, 50); x runs from 0 to 92.
     */
    CRAB(R.drawable.trace_crab,
            new TraceGameImageDotPoint(68, 13),
            new TraceGameImageDotPoint(91, 13),
            new TraceGameImageDotPoint(92, 41),
            new TraceGameImageDotPoint(72, 62),
            new TraceGameImageDotPoint(58, 81),
            new TraceGameImageDotPoint(23, 73),
            new TraceGameImageDotPoint(0, 52),
            new TraceGameImageDotPoint(14, 42),
            new TraceGameImageDotPoint(36, 30),
            new TraceGameImageDotPoint(51, 27),
            new TraceGameImageDotPoint(65, 50)
    ),
    /**
     * Twelve points, ending at (27, 45); x covers 0 to 100.
     */
    DOG_TOY(R.drawable.trace_dog_toy,
            new TraceGameImageDotPoint(0, 42),
            new TraceGameImageDotPoint(22, 8),
            new TraceGameImageDotPoint(38, 20),
            new TraceGameImageDotPoint(38, 35),
            new TraceGameImageDotPoint(75, 37),
            new TraceGameImageDotPoint(100, 38),
            new TraceGameImageDotPoint(85, 71),
            new TraceGameImageDotPoint(68, 91),
            new TraceGameImageDotPoint(58, 76),
            new TraceGameImageDotPoint(30, 91),
            new TraceGameImageDotPoint(38, 70),
            new TraceGameImageDotPoint(27, 45)
    ),
    /**
     * Nine points, ending at (70, 59); x runs from 5 to 94.
     */
    DOG_3(R.drawable.trace_dog_3,
            new TraceGameImageDotPoint(94, 65),
            new TraceGameImageDotPoint(72, 86),
            new TraceGameImageDotPoint(36, 79),
            new TraceGameImageDotPoint(45, 57),
            new TraceGameImageDotPoint(5, 62),
            new TraceGameImageDotPoint(13, 31),
            new TraceGameImageDotPoint(44, 14),
            new TraceGameImageDotPoint(48, 40),
            new TraceGameImageDotPoint(70, 59)
    );

    /**
     * Static, so it is shared by every caller and only getRandom clears it, which lets the
     * no-repeat cycle carry over between sessions. With 41 constants and three picks per session,
     * thirteen sessions use 39 of them, and the fourteenth session reaches the clear on its third
     * pick.
     */
    private static final Set<TraceGameImageConfiguration> USED_IMAGES = new HashSet<>();

    /**
     * values() returns a new array on each call, and getRandom copies it into its own list, so
     * shuffling never changes the enum's declared order.
     */
    private static TraceGameImageConfiguration[] getValidValues() {
        return TraceGameImageConfiguration.values();
    }

    public static TraceGameImageConfiguration getRandom() {
        List<TraceGameImageConfiguration> enumList = new ArrayList<>(Arrays.asList(TraceGameImageConfiguration.getValidValues()));
        // Shuffling before the scan makes the first unused constant found a random one among those
        // still unused, not the next one in declaration order.
        Collections.shuffle(enumList);
        
        // Try find a new image
        for (TraceGameImageConfiguration config : enumList) {
            // The constant is marked used before it is returned. For example, with 38 of 41 used,
            // three remain, and whichever of those the shuffle put first is returned and recorded.
            if (!USED_IMAGES.contains(config)) {
                USED_IMAGES.add(config);
                return config;
            }
        }
        
        // No new images, clear the set and pick a new image at random
        USED_IMAGES.clear();
        // The set has just been emptied, so the pick below draws from all 41 constants. The
        // constant returned just before the clear can therefore come back at once, which can put
        // the same picture twice in one three-round session.
        List<TraceGameImageConfiguration> randomisedEnumList = new ArrayList<>(enumList);
        // This second shuffle uses a Random seeded from RandomNumberUtil.getRandomNumber() instead
        // of the default source, and index 0 of the result is the pick.
        Collections.shuffle(randomisedEnumList, new Random(RandomNumberUtil.getRandomNumber()));
        TraceGameImageConfiguration config = randomisedEnumList.get(0);
        // Only this one constant is recorded, so the new cycle has 40 unused constants left for
        // the following calls.
        USED_IMAGES.add(config);
        return config;
    }

    /**
     * Drawable id from R, handed straight to callers; the enum itself never loads the image.
     */
    private int imageResourceId;
    /**
     * Dot positions, kept in the order they are written in the constant's declaration.
     */
    private List<TraceGameImageDotPoint> points;

    TraceGameImageConfiguration(int imageResourceId, TraceGameImageDotPoint... points) {
        this.imageResourceId = imageResourceId;
        // Arrays.asList is backed by the varargs array, so wrapping it in a new ArrayList gives
        // each constant a resizable list of its own.
        this.points = new ArrayList<>(Arrays.asList(points));
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    /**
     * Returns the stored list itself rather than a copy, so a change made by any caller stays on
     * this constant for every later session in the process.
     */
    public List<TraceGameImageDotPoint> getPoints() {
        return points;
    }
}
