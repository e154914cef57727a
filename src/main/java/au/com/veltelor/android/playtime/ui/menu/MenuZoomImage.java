/*
 * Lists the images used for the menu zoom, binding each constant to a drawable resource id. It
 * hands them out in random order with no repeats until every constant has been returned once. The
 * memory of what was used lives in one static set, shared by all callers for the life of the
 * class.
 */
package au.com.veltelor.android.playtime.ui.menu;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public enum MenuZoomImage {
	
	bird_aqua(R.drawable.bird_aqua),
	bird_purple(R.drawable.bird_purple_reversed),
	boat_pink(R.drawable.boat_pink),
	cake_slice_orange(R.drawable.cake_slice_orange_reversed),
	cake_slice_white_red(R.drawable.cake_slice_white_red),
	chicken_1(R.drawable.chicken_1),
	crab(R.drawable.crab),
	dog_1(R.drawable.dog_1_reversed),
	dog_3(R.drawable.dog_3_reversed),
	dragonfruit(R.drawable.dragonfruit),
	fish_hello(R.drawable.fish_hello_reversed), 
	fish_pink(R.drawable.fish_pink_reversed),
	flower_red_1(R.drawable.flower_red_1_reversed),
	flowerpot(R.drawable.flowerpot),
	helicopter_toy_2(R.drawable.helicopter_toy_2_reversed),
	king(R.drawable.king),
	knight_1(R.drawable.knight_1),
	knight_2(R.drawable.knight_2),
	pear(R.drawable.pear),
	plane_1(R.drawable.plane_1_reversed),
	plane_2(R.drawable.plane_2_reversed),
	plane_3(R.drawable.plane_3),
	plane_4(R.drawable.plane_4),
	plane_toy(R.drawable.plane_toy_reversed),
	rocking_toy(R.drawable.rocking_toy_reversed),
	starfish_orange(R.drawable.starfish_orange),
	submarine(R.drawable.submarine_reversed),
	ufo(R.drawable.ufo_reversed);

	/**
	 * Starts empty when the class loads and grows by one on each successful pick. It is cleared
	 * once it holds all 28 constants.
	 */
	private static Set<MenuZoomImage> PREVIOUSLY_USED = new HashSet<MenuZoomImage>();

	// Picks a random image not yet used; once all have been used, starts over.
	public static MenuZoomImage nextRandom() {
		List<MenuZoomImage> all =  new ArrayList<>(Arrays.asList(values()));
		// The shuffle order decides the result, because the loop takes the first unused constant
		// it meets.
		Collections.shuffle(all, new Random(RandomNumberUtil.getRandomNumber()));
		MenuZoomImage next = null;
		for(MenuZoomImage option : all) {
			if (!PREVIOUSLY_USED.contains(option)) {
				next = option;
				PREVIOUSLY_USED.add(option);
				break;
			}
		}
		// Example: calls 1 to 28 each return a different constant. Call 29 finds none unused,
		// clears the set and recurses. The recursive call then finds every constant unused, so it
		// may return the same image as call 28.
		if (next == null) {
			PREVIOUSLY_USED.clear();
			next = nextRandom();
		}
		return next;
	}
	
	MenuZoomImage(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}

	private int imageResourceId;

	public int getImageResourceId() {
		return imageResourceId;
	}

}
