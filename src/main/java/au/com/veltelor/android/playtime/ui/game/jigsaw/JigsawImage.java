/*
 * Supplies the picture sets for a four-by-four jigsaw game: each constant pairs sixteen drawable
 * resource ids, one per cell, with one drawable for the finished picture. Cells with no piece hold
 * a shared blank drawable id, and isTransparent tests an id against it. When the enum loads, its
 * static initializer copies all constants into a queue in shuffled order. getRandom then hands
 * them out in that order, one per call, cycling back to the start. The cell getters and
 * getWinningImageResourceId only return values that the constructor stored once.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import au.com.veltelor.android.playtime.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The seventeen constructor arguments map, in order, onto cells A1 to A4, then B1 to B4, C1 to C4
 * and D1 to D4, with the finished-picture drawable last. The number of blank cells differs between
 * constants, from one (BEEHIVE, BATH_GEAR, BIRD_PURPLE, BIRD_AQUA) to seven (TOOTHBRUSH,
 * PLAYGROUND_HORSE), so a puzzle has between nine and fifteen real pieces.
 */
public enum JigsawImage {
    /**
     * Worked example of the layout: arguments one to four here are blank, girl_scooter_2_1,
     * girl_scooter_3_1 and blank, so getA_1 and getA_4 return the blank id while getA_2 and getA_3
     * return real pieces. The fifth argument, blank again, becomes B1, giving this image three
     * blank cells in all.
     */
    GIRL_SCOOTER(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_girl_scooter_2_1, R.drawable.jigsaw_piece_girl_scooter_3_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_girl_scooter_2_2, R.drawable.jigsaw_piece_girl_scooter_3_2, R.drawable.jigsaw_piece_girl_scooter_4_2,
                    R.drawable.jigsaw_piece_girl_scooter_1_3, R.drawable.jigsaw_piece_girl_scooter_2_3, R.drawable.jigsaw_piece_girl_scooter_3_3, R.drawable.jigsaw_piece_girl_scooter_4_3,
                    R.drawable.jigsaw_piece_girl_scooter_1_4, R.drawable.jigsaw_piece_girl_scooter_2_4, R.drawable.jigsaw_piece_girl_scooter_3_4, R.drawable.jigsaw_piece_girl_scooter_4_4,
                    R.drawable.jigsaw_winning_girl_scooter),
    BOY_SOCCER(R.drawable.jigsaw_piece_boy_soccer_1_1, R.drawable.jigsaw_piece_boy_soccer_2_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_boy_soccer_1_2, R.drawable.jigsaw_piece_boy_soccer_2_2, R.drawable.jigsaw_piece_boy_soccer_3_2, R.drawable.jigsaw_piece_boy_soccer_4_2,
                    R.drawable.jigsaw_piece_boy_soccer_1_3, R.drawable.jigsaw_piece_boy_soccer_2_3, R.drawable.jigsaw_piece_boy_soccer_3_3, R.drawable.jigsaw_piece_boy_soccer_4_3,
                    R.drawable.jigsaw_piece_boy_soccer_1_4, R.drawable.jigsaw_piece_boy_soccer_2_4, R.drawable.jigsaw_piece_boy_soccer_3_4, R.drawable.jigsaw_piece_boy_soccer_4_4,
                    R.drawable.jigsaw_winning_boy_soccer),
    /**
     * Only the sixteenth argument is blank here, so getD_4 is the one cell for which isTransparent
     * returns true; the other fifteen getters return real pieces.
     */
    BATH_GEAR(R.drawable.jigsaw_piece_bath_gear_1_1, R.drawable.jigsaw_piece_bath_gear_2_1, R.drawable.jigsaw_piece_bath_gear_3_1, R.drawable.jigsaw_piece_bath_gear_4_1,
                    R.drawable.jigsaw_piece_bath_gear_1_2, R.drawable.jigsaw_piece_bath_gear_2_2, R.drawable.jigsaw_piece_bath_gear_3_2, R.drawable.jigsaw_piece_bath_gear_4_2,
                    R.drawable.jigsaw_piece_bath_gear_1_3, R.drawable.jigsaw_piece_bath_gear_2_3, R.drawable.jigsaw_piece_bath_gear_3_3, R.drawable.jigsaw_piece_bath_gear_4_3,
                    R.drawable.jigsaw_piece_bath_gear_1_4, R.drawable.jigsaw_piece_bath_gear_2_4, R.drawable.jigsaw_piece_bath_gear_3_4, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_bath_gear),
    ROLLERCOASTER(R.drawable.jigsaw_piece_rollercoaster_1_1, R.drawable.jigsaw_piece_rollercoaster_2_1, R.drawable.jigsaw_piece_rollercoaster_3_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_rollercoaster_1_2, R.drawable.jigsaw_piece_rollercoaster_2_2, R.drawable.jigsaw_piece_rollercoaster_3_2, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_rollercoaster_1_3, R.drawable.jigsaw_piece_rollercoaster_2_3, R.drawable.jigsaw_piece_rollercoaster_3_3, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_rollercoaster_2_4, R.drawable.jigsaw_piece_rollercoaster_3_4, R.drawable.jigsaw_piece_rollercoaster_4_4,
                    R.drawable.jigsaw_winning_rollercoaster),
    BOY_TOILET(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_boy_toilet_2_1, R.drawable.jigsaw_piece_boy_toilet_3_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_boy_toilet_2_2, R.drawable.jigsaw_piece_boy_toilet_3_2, R.drawable.jigsaw_piece_boy_toilet_4_2,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_boy_toilet_2_3, R.drawable.jigsaw_piece_boy_toilet_3_3, R.drawable.jigsaw_piece_boy_toilet_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_boy_toilet_2_4, R.drawable.jigsaw_piece_boy_toilet_3_4, R.drawable.jigsaw_piece_boy_toilet_4_4,
                    R.drawable.jigsaw_winning_boy_toilet),
    KARATE(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_karate_2_1, R.drawable.jigsaw_piece_karate_3_1, R.drawable.jigsaw_piece_karate_4_1,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_karate_2_2, R.drawable.jigsaw_piece_karate_3_2, R.drawable.jigsaw_piece_karate_4_2,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_karate_2_3, R.drawable.jigsaw_piece_karate_3_3, R.drawable.jigsaw_piece_karate_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_karate_2_4, R.drawable.jigsaw_piece_karate_3_4, R.drawable.jigsaw_piece_karate_4_4,
                    R.drawable.jigsaw_winning_karate),
    BEEHIVE(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_beehive_2_1, R.drawable.jigsaw_piece_beehive_3_1, R.drawable.jigsaw_piece_beehive_4_1,
                    R.drawable.jigsaw_piece_beehive_1_2, R.drawable.jigsaw_piece_beehive_2_2, R.drawable.jigsaw_piece_beehive_3_2, R.drawable.jigsaw_piece_beehive_4_2,
                    R.drawable.jigsaw_piece_beehive_1_3, R.drawable.jigsaw_piece_beehive_2_3, R.drawable.jigsaw_piece_beehive_3_3, R.drawable.jigsaw_piece_beehive_4_3,
                    R.drawable.jigsaw_piece_beehive_1_4, R.drawable.jigsaw_piece_beehive_2_4, R.drawable.jigsaw_piece_beehive_3_4, R.drawable.jigsaw_piece_beehive_4_4,
                    R.drawable.jigsaw_winning_beehive),
    BOY_MOTORCYCLE(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_boy_motorcycle_2_1, R.drawable.jigsaw_piece_boy_motorcycle_3_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_boy_motorcycle_1_2, R.drawable.jigsaw_piece_boy_motorcycle_2_2, R.drawable.jigsaw_piece_boy_motorcycle_3_2, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_boy_motorcycle_1_3, R.drawable.jigsaw_piece_boy_motorcycle_2_3, R.drawable.jigsaw_piece_boy_motorcycle_3_3, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_boy_motorcycle_1_4, R.drawable.jigsaw_piece_boy_motorcycle_2_4, R.drawable.jigsaw_piece_boy_motorcycle_3_4, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_boy_motorcycle),
    BRUSH(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_brush_3_1, R.drawable.jigsaw_piece_brush_4_1,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_brush_2_2, R.drawable.jigsaw_piece_brush_3_2, R.drawable.jigsaw_piece_brush_4_2,
                    R.drawable.jigsaw_piece_brush_1_3, R.drawable.jigsaw_piece_brush_2_3, R.drawable.jigsaw_piece_brush_3_3, R.drawable.jigsaw_piece_brush_4_3,
                    R.drawable.jigsaw_piece_brush_1_4, R.drawable.jigsaw_piece_brush_2_4, R.drawable.jigsaw_piece_brush_3_4, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_brush),
    /**
     * This constant has seven blank cells: A1, A2, A3, B1, C4, D3 and D4, leaving nine pieces to
     * place.
     */
    TOOTHBRUSH(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_toothbrush_4_1,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_toothbrush_2_2, R.drawable.jigsaw_piece_toothbrush_3_2, R.drawable.jigsaw_piece_toothbrush_4_2,
                    R.drawable.jigsaw_piece_toothbrush_1_3, R.drawable.jigsaw_piece_toothbrush_2_3, R.drawable.jigsaw_piece_toothbrush_3_3, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_toothbrush_1_4, R.drawable.jigsaw_piece_toothbrush_2_4, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_toothbrush),
    HAND_SOAP(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_hand_soap_3_1, R.drawable.jigsaw_piece_hand_soap_4_1,
                    R.drawable.jigsaw_piece_hand_soap_1_2, R.drawable.jigsaw_piece_hand_soap_2_2, R.drawable.jigsaw_piece_hand_soap_3_2, R.drawable.jigsaw_piece_hand_soap_4_2,
                    R.drawable.jigsaw_piece_hand_soap_1_3, R.drawable.jigsaw_piece_hand_soap_2_3, R.drawable.jigsaw_piece_hand_soap_3_3, R.drawable.jigsaw_piece_hand_soap_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_hand_soap),
    SANDALS(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_sandals_2_1, R.drawable.jigsaw_piece_sandals_3_1, R.drawable.jigsaw_piece_sandals_4_1,
                    R.drawable.jigsaw_piece_sandals_1_2, R.drawable.jigsaw_piece_sandals_2_2, R.drawable.jigsaw_piece_sandals_3_2, R.drawable.jigsaw_piece_sandals_4_2,
                    R.drawable.jigsaw_piece_sandals_1_3, R.drawable.jigsaw_piece_sandals_2_3, R.drawable.jigsaw_piece_sandals_3_3, R.drawable.jigsaw_piece_sandals_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_sandals_3_4, R.drawable.jigsaw_piece_sandals_4_4,
                    R.drawable.jigsaw_winning_sandals),
    /**
     * Blank cells here are A3, A4, B3, B4, C1, D1 and D2, seven in total, the highest count along
     * with TOOTHBRUSH.
     */
    PLAYGROUND_HORSE(R.drawable.jigsaw_piece_playground_horse_1_1, R.drawable.jigsaw_piece_playground_horse_2_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_playground_horse_1_2, R.drawable.jigsaw_piece_playground_horse_2_2, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_playground_horse_2_3, R.drawable.jigsaw_piece_playground_horse_3_3, R.drawable.jigsaw_piece_playground_horse_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_playground_horse_3_4, R.drawable.jigsaw_piece_playground_horse_4_4,
                    R.drawable.jigsaw_winning_playground_horse),
    PLANE_GREEN(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_plane_green_3_1, R.drawable.jigsaw_piece_plane_green_4_1,
                    R.drawable.jigsaw_piece_plane_green_1_2, R.drawable.jigsaw_piece_plane_green_2_2, R.drawable.jigsaw_piece_plane_green_3_2, R.drawable.jigsaw_piece_plane_green_4_2,
                    R.drawable.jigsaw_piece_plane_green_1_3, R.drawable.jigsaw_piece_plane_green_2_3, R.drawable.jigsaw_piece_plane_green_3_3, R.drawable.jigsaw_piece_plane_green_4_3,
                    R.drawable.jigsaw_piece_plane_green_1_4, R.drawable.jigsaw_piece_plane_green_2_4, R.drawable.jigsaw_piece_plane_green_3_4, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_plane_green),
    PLANE_WHITE(R.drawable.jigsaw_piece_plane_white_1_1, R.drawable.jigsaw_piece_plane_white_2_1, R.drawable.jigsaw_piece_plane_white_3_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_plane_white_1_2, R.drawable.jigsaw_piece_plane_white_2_2, R.drawable.jigsaw_piece_plane_white_3_2, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_plane_white_2_3, R.drawable.jigsaw_piece_plane_white_3_3, R.drawable.jigsaw_piece_plane_white_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_plane_white_3_4, R.drawable.jigsaw_piece_plane_white_4_4,
                    R.drawable.jigsaw_winning_plane_white),
    LANTERN_BLUE(R.drawable.jigsaw_piece_lantern_blue_1_1, R.drawable.jigsaw_piece_lantern_blue_2_1, R.drawable.jigsaw_piece_lantern_blue_3_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_lantern_blue_1_2, R.drawable.jigsaw_piece_lantern_blue_2_2, R.drawable.jigsaw_piece_lantern_blue_3_2, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_lantern_blue_1_3, R.drawable.jigsaw_piece_lantern_blue_2_3, R.drawable.jigsaw_piece_lantern_blue_3_3, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_lantern_blue_1_4, R.drawable.jigsaw_piece_lantern_blue_2_4, R.drawable.jigsaw_piece_lantern_blue_3_4, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_lantern_blue),
    EGGPLANT(R.drawable.jigsaw_piece_eggplant_1_1, R.drawable.jigsaw_piece_eggplant_2_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_eggplant_1_2, R.drawable.jigsaw_piece_eggplant_2_2, R.drawable.jigsaw_piece_eggplant_3_2, R.drawable.jigsaw_piece_eggplant_4_2,
                    R.drawable.jigsaw_piece_eggplant_1_3, R.drawable.jigsaw_piece_eggplant_2_3, R.drawable.jigsaw_piece_eggplant_3_3, R.drawable.jigsaw_piece_eggplant_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_eggplant_2_4, R.drawable.jigsaw_piece_eggplant_3_4, R.drawable.jigsaw_piece_eggplant_4_4,
                    R.drawable.jigsaw_winning_eggplant),
    DOG_TOY(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_dog_toy_3_1, R.drawable.jigsaw_piece_dog_toy_4_1,
                    R.drawable.jigsaw_piece_dog_toy_1_2, R.drawable.jigsaw_piece_dog_toy_2_2, R.drawable.jigsaw_piece_dog_toy_3_2, R.drawable.jigsaw_piece_dog_toy_4_2,
                    R.drawable.jigsaw_piece_dog_toy_1_3, R.drawable.jigsaw_piece_dog_toy_2_3, R.drawable.jigsaw_piece_dog_toy_3_3, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_dog_toy_1_4, R.drawable.jigsaw_piece_dog_toy_2_4, R.drawable.jigsaw_piece_dog_toy_3_4, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_dog_toy),
    DOG_SMOKE(R.drawable.jigsaw_piece_dog_smoke_1_1, R.drawable.jigsaw_piece_dog_smoke_2_1, R.drawable.jigsaw_piece_dog_smoke_3_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_dog_smoke_1_2, R.drawable.jigsaw_piece_dog_smoke_2_2, R.drawable.jigsaw_piece_dog_smoke_3_2, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_dog_smoke_1_3, R.drawable.jigsaw_piece_dog_smoke_2_3, R.drawable.jigsaw_piece_dog_smoke_3_3, R.drawable.jigsaw_piece_dog_smoke_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_dog_smoke_2_4, R.drawable.jigsaw_piece_dog_smoke_3_4, R.drawable.jigsaw_piece_dog_smoke_4_4,
                    R.drawable.jigsaw_winning_dog_smoke),
    DOG_BIG_EARS(R.drawable.jigsaw_piece_dog_big_ears_1_1, R.drawable.jigsaw_piece_dog_big_ears_2_1, R.drawable.jigsaw_piece_dog_big_ears_3_1, R.drawable.jigsaw_piece_dog_big_ears_4_1,
                    R.drawable.jigsaw_piece_dog_big_ears_1_2, R.drawable.jigsaw_piece_dog_big_ears_2_2, R.drawable.jigsaw_piece_dog_big_ears_3_2, R.drawable.jigsaw_piece_dog_big_ears_4_2,
                    R.drawable.jigsaw_piece_dog_big_ears_1_3, R.drawable.jigsaw_piece_dog_big_ears_2_3, R.drawable.jigsaw_piece_dog_big_ears_3_3, R.drawable.jigsaw_piece_dog_big_ears_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_dog_big_ears_3_4, R.drawable.jigsaw_piece_dog_big_ears_4_4,
                    R.drawable.jigsaw_winning_dog_big_ears),
    CRAB(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_crab_3_1, R.drawable.jigsaw_piece_crab_4_1,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_crab_2_2, R.drawable.jigsaw_piece_crab_3_2, R.drawable.jigsaw_piece_crab_4_2,
                    R.drawable.jigsaw_piece_crab_1_3, R.drawable.jigsaw_piece_crab_2_3, R.drawable.jigsaw_piece_crab_3_3, R.drawable.jigsaw_piece_crab_4_3,
                    R.drawable.jigsaw_piece_crab_1_4, R.drawable.jigsaw_piece_crab_2_4, R.drawable.jigsaw_piece_crab_3_4, R.drawable.jigsaw_piece_crab_4_4,
                    R.drawable.jigsaw_winning_crab),
    COOKIES(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_cookies_3_1, R.drawable.jigsaw_piece_cookies_4_1,
                    R.drawable.jigsaw_piece_cookies_1_2, R.drawable.jigsaw_piece_cookies_2_2, R.drawable.jigsaw_piece_cookies_3_2, R.drawable.jigsaw_piece_cookies_4_2,
                    R.drawable.jigsaw_piece_cookies_1_3, R.drawable.jigsaw_piece_cookies_2_3, R.drawable.jigsaw_piece_cookies_3_3, R.drawable.jigsaw_piece_cookies_4_3,
                    R.drawable.jigsaw_piece_cookies_1_4, R.drawable.jigsaw_piece_cookies_2_4, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_cookies),
    CHICKEN_6(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_chicken_6_2_1, R.drawable.jigsaw_piece_chicken_6_3_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_chicken_6_1_2, R.drawable.jigsaw_piece_chicken_6_2_2, R.drawable.jigsaw_piece_chicken_6_3_2, R.drawable.jigsaw_piece_chicken_6_4_2,
                    R.drawable.jigsaw_piece_chicken_6_1_3, R.drawable.jigsaw_piece_chicken_6_2_3, R.drawable.jigsaw_piece_chicken_6_3_3, R.drawable.jigsaw_piece_chicken_6_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_chicken_6_2_4, R.drawable.jigsaw_piece_chicken_6_3_4, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_chicken_6),
    CAR_TOY(R.drawable.jigsaw_piece_car_toy_1_1, R.drawable.jigsaw_piece_car_toy_2_1, R.drawable.jigsaw_piece_car_toy_3_1, R.drawable.jigsaw_piece_car_toy_4_1,
                    R.drawable.jigsaw_piece_car_toy_1_2, R.drawable.jigsaw_piece_car_toy_2_2, R.drawable.jigsaw_piece_car_toy_3_2, R.drawable.jigsaw_piece_car_toy_4_2,
                    R.drawable.jigsaw_piece_car_toy_1_3, R.drawable.jigsaw_piece_car_toy_2_3, R.drawable.jigsaw_piece_car_toy_3_3, R.drawable.jigsaw_piece_car_toy_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_car_toy_3_4, R.drawable.jigsaw_piece_car_toy_4_4,
                    R.drawable.jigsaw_winning_car_toy),
    BIRD_PURPLE(R.drawable.jigsaw_piece_bird_purple_1_1, R.drawable.jigsaw_piece_bird_purple_2_1, R.drawable.jigsaw_piece_bird_purple_3_1, R.drawable.jigsaw_piece_bird_purple_4_1,
                    R.drawable.jigsaw_piece_bird_purple_1_2, R.drawable.jigsaw_piece_bird_purple_2_2, R.drawable.jigsaw_piece_bird_purple_3_2, R.drawable.jigsaw_piece_bird_purple_4_2,
                    R.drawable.jigsaw_piece_bird_purple_1_3, R.drawable.jigsaw_piece_bird_purple_2_3, R.drawable.jigsaw_piece_bird_purple_3_3, R.drawable.jigsaw_piece_bird_purple_4_3,
                    R.drawable.jigsaw_piece_bird_purple_1_4, R.drawable.jigsaw_piece_bird_purple_2_4, R.drawable.jigsaw_piece_bird_purple_3_4, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_bird_purple),
    BIRD_AQUA(R.drawable.jigsaw_piece_bird_aqua_1_1, R.drawable.jigsaw_piece_bird_aqua_2_1, R.drawable.jigsaw_piece_bird_aqua_3_1, R.drawable.jigsaw_piece_bird_aqua_4_1,
                    R.drawable.jigsaw_piece_bird_aqua_1_2, R.drawable.jigsaw_piece_bird_aqua_2_2, R.drawable.jigsaw_piece_bird_aqua_3_2, R.drawable.jigsaw_piece_bird_aqua_4_2,
                    R.drawable.jigsaw_piece_bird_aqua_1_3, R.drawable.jigsaw_piece_bird_aqua_2_3, R.drawable.jigsaw_piece_bird_aqua_3_3, R.drawable.jigsaw_piece_bird_aqua_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_bird_aqua_2_4, R.drawable.jigsaw_piece_bird_aqua_3_4, R.drawable.jigsaw_piece_bird_aqua_4_4,
                    R.drawable.jigsaw_winning_bird_aqua),
    /**
     * The whole last group of four (D1 to D4) is blank, as is the last group of HAND_SOAP, so
     * getD_1 through getD_4 all return the blank id for this image.
     */
    BANANA(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_banana_2_1, R.drawable.jigsaw_piece_banana_3_1, R.drawable.jigsaw_piece_banana_4_1,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_banana_2_2, R.drawable.jigsaw_piece_banana_3_2, R.drawable.jigsaw_piece_banana_4_2,
                    R.drawable.jigsaw_piece_banana_1_3, R.drawable.jigsaw_piece_banana_2_3, R.drawable.jigsaw_piece_banana_3_3, R.drawable.jigsaw_piece_banana_4_3,
                    Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_winning_banana),
    AVOCADO(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_avocado_3_1, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_avocado_1_2, R.drawable.jigsaw_piece_avocado_2_2, R.drawable.jigsaw_piece_avocado_3_2, Constants.TRANSPARENT_IMAGE_RESOURCE_ID,
                    R.drawable.jigsaw_piece_avocado_1_3, R.drawable.jigsaw_piece_avocado_2_3, R.drawable.jigsaw_piece_avocado_3_3, R.drawable.jigsaw_piece_avocado_4_3,
                    R.drawable.jigsaw_piece_avocado_1_4, R.drawable.jigsaw_piece_avocado_2_4, R.drawable.jigsaw_piece_avocado_3_4, R.drawable.jigsaw_piece_avocado_4_4,
                    R.drawable.jigsaw_winning_avocado),
    /**
     * As with every constant, a cell comes from argument position and not from the suffix in the
     * drawable name. Here the third argument, jigsaw_piece_apple_1_3, becomes A3 and the fifth,
     * jigsaw_piece_apple_2_1, becomes B1.
     */
    APPLE(Constants.TRANSPARENT_IMAGE_RESOURCE_ID, Constants.TRANSPARENT_IMAGE_RESOURCE_ID, R.drawable.jigsaw_piece_apple_1_3, R.drawable.jigsaw_piece_apple_1_4,
                    R.drawable.jigsaw_piece_apple_2_1, R.drawable.jigsaw_piece_apple_2_2, R.drawable.jigsaw_piece_apple_2_3, R.drawable.jigsaw_piece_apple_2_4,
                    R.drawable.jigsaw_piece_apple_3_1, R.drawable.jigsaw_piece_apple_3_2, R.drawable.jigsaw_piece_apple_3_3, R.drawable.jigsaw_piece_apple_3_4,
                    R.drawable.jigsaw_piece_apple_4_1, R.drawable.jigsaw_piece_apple_4_2, R.drawable.jigsaw_piece_apple_4_3, R.drawable.jigsaw_piece_apple_4_4,
                    R.drawable.jigsaw_winning_apple),
    /**
     * The semicolon ends the constant list; Java requires it because fields and methods follow the
     * constants in the enum body.
     */
    ;

    // Rotates through the shuffled queue so every image is shown before any repeats.
    public static JigsawImage getRandom() {
        // The list is filled with every constant at class load and each call puts back what it
        // removes, so it is never empty and removeFirst does not throw here.
        JigsawImage jigsawImage = items.removeFirst();
        items.addLast(jigsawImage);
        return jigsawImage;
    }

    /**
     * Shared by all callers of getRandom. Because it is declared after the constants, it is
     * assigned only after every constant has been built.
     */
    private static final LinkedList<JigsawImage> items;
    static {
        // values() is safe to call at this point because the enum constants come first in the
        // class body and are constructed before this static block runs. Arrays.asList gives a
        // fixed-size list backed by that array, which shuffle can reorder in place because it only
        // swaps elements.
        List<JigsawImage> jigsawImages = Arrays.asList(values());
        // Collections.shuffle without a Random argument uses its own default source of randomness,
        // so the order differs from one class load to the next.
        Collections.shuffle(jigsawImages);
        Collections.shuffle(jigsawImages);
        // The shuffled fixed-size view cannot add or remove elements, so it is copied into a
        // LinkedList, which supports the removeFirst and addLast calls that getRandom needs.
        items = new LinkedList<JigsawImage>(jigsawImages);
    }

    /**
     * Enum constant arguments are evaluated before any static field declared later in the enum is
     * set. Keeping the blank id in a separate nested class makes it available while those
     * arguments are evaluated.
     */
    private static class Constants {
        /**
         * One drawable id stands for every empty cell in every image. isTransparent compares
         * against this value, so a real piece that used the same drawable would also be treated as
         * blank.
         */
        public static final int TRANSPARENT_IMAGE_RESOURCE_ID = R.drawable.jigsaw_piece_blank;
    }

    /**
     * The letter names the group of four consecutive constructor arguments (A for the first four,
     * D for the last four) and the digit names the position within that group. Each field holds
     * either a real piece drawable or the blank id, and all are final, set only by the
     * constructor.
     */
    private final int pieceA1ResourceId;
    private final int pieceA2ResourceId;
    private final int pieceA3ResourceId;
    private final int pieceA4ResourceId;
    private final int pieceB1ResourceId;
    private final int pieceB2ResourceId;
    private final int pieceB3ResourceId;
    private final int pieceB4ResourceId;
    private final int pieceC1ResourceId;
    private final int pieceC2ResourceId;
    private final int pieceC3ResourceId;
    private final int pieceC4ResourceId;
    private final int pieceD1ResourceId;
    private final int pieceD2ResourceId;
    private final int pieceD3ResourceId;
    private final int pieceD4ResourceId;
    /**
     * Set from the seventeenth constructor argument; in every constant above it is a
     * jigsaw_winning drawable, never the blank id.
     */
    private final int winningImageResourceId;

    /**
     * Enum constructors are private, so the only instances are the constants above. The argument
     * order is the whole grid mapping: swapping two arguments in a constant moves those pieces to
     * each other's cells, with no other check.
     */
    private JigsawImage(int a1, int a2, int a3, int a4,
                        int b1, int b2, int b3, int b4,
                        int c1, int c2, int c3, int c4,
                        int d1, int d2, int d3, int d4, int winningImage) {
        pieceA1ResourceId = a1;
        pieceA2ResourceId = a2;
        pieceA3ResourceId = a3;
        pieceA4ResourceId = a4;
        pieceB1ResourceId = b1;
        pieceB2ResourceId = b2;
        pieceB3ResourceId = b3;
        pieceB4ResourceId = b4;
        pieceC1ResourceId = c1;
        pieceC2ResourceId = c2;
        pieceC3ResourceId = c3;
        pieceC4ResourceId = c4;
        pieceD1ResourceId = d1;
        pieceD2ResourceId = d2;
        pieceD3ResourceId = d3;
        pieceD4ResourceId = d4;
        winningImageResourceId = winningImage;
    }

    /**
     * Returns the first constructor argument; callers should pass the value to isTransparent
     * before treating it as a real piece. For example, BEEHIVE's first argument is blank, so its
     * A1 cell is empty.
     */
    public int getA_1() {
        return pieceA1ResourceId;
    }

    public int getA_2() {
        return pieceA2ResourceId;
    }

    public int getA_3() {
        return pieceA3ResourceId;
    }

    public int getA_4() {
        return pieceA4ResourceId;
    }

    /**
     * Returns the fifth constructor argument, the first of the B group. For GIRL_SCOOTER and
     * KARATE this value is the blank id.
     */
    public int getB_1() {
        return pieceB1ResourceId;
    }

    public int getB_2() {
        return pieceB2ResourceId;
    }

    public int getB_3() {
        return pieceB3ResourceId;
    }

    public int getB_4() {
        return pieceB4ResourceId;
    }
    /**
     * Returns the ninth constructor argument, the first of the C group. For BOY_TOILET, KARATE and
     * PLAYGROUND_HORSE this value is blank.
     */
    public int getC_1() {
        return pieceC1ResourceId;
    }

    public int getC_2() {
        return pieceC2ResourceId;
    }

    public int getC_3() {
        return pieceC3ResourceId;
    }

    public int getC_4() {
        return pieceC4ResourceId;
    }

    /**
     * Returns the thirteenth constructor argument, the first of the D group; for example, it is
     * blank for BANANA and real for CRAB.
     */
    public int getD_1() {
        return pieceD1ResourceId;
    }

    public int getD_2() {
        return pieceD2ResourceId;
    }

    public int getD_3() {
        return pieceD3ResourceId;
    }

    /**
     * Returns the sixteenth and last grid argument. For BATH_GEAR this is the only blank cell,
     * while for CRAB it is a real piece.
     */
    public int getD_4() {
        return pieceD4ResourceId;
    }

    /**
     * Returns the drawable for the completed picture, kept apart from the sixteen cells and not
     * part of the grid.
     */
    public int getWinningImageResourceId() {
        return winningImageResourceId;
    }

    /**
     * Compares a resource id against the shared blank id; the result does not depend on which
     * constant it is called on. For GIRL_SCOOTER, isTransparent(getA_1()) is true and
     * isTransparent(getA_2()) is false. Any id that is not the blank drawable, including ids from
     * other images or unrelated resources, returns false.
     */
    public boolean isTransparent(int resId) {
        return Constants.TRANSPARENT_IMAGE_RESOURCE_ID == resId;
    }
}
