/*
 * Lists three weight sizes with weight indexes 2, 4 and 8, and orders them for comparison. It also
 * picks sizes at random without repeats, the same way WeightGameImage picks pictures: a static set
 * of sizes already used is emptied once all three have been returned.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public enum WeightImageSize {
	SMALL(2),
	MEDIUM(4),
	LARGE(8),
	;

	private static final Set<WeightImageSize> USED_IMAGES = new HashSet<>();


	/**
	 * With LARGE as the argument only LARGE qualifies, and with MEDIUM both MEDIUM and LARGE do.
	 * Any other argument, SMALL or null, gives true.
	 */
	public boolean isEqualToOrBiggerThan(WeightImageSize weightImageSize) {
		if (weightImageSize == LARGE) {
			return this == LARGE;
		} else if (weightImageSize == MEDIUM) {
			return this == LARGE || this == MEDIUM;
		}
		return true;
	}

	public int getWeightIndex() {
		return weightIndex;
	}

	private int weightIndex;

	WeightImageSize(int weightIndex) {
		this.weightIndex = weightIndex;
	}

	/**
	 * The first three calls return the three sizes in random order. The fourth call finds all of
	 * them used, so it empties the set and starts a new cycle with a seeded shuffle.
	 */
	public static WeightImageSize getRandom() {

		List<WeightImageSize> validWeightImageSizes = new ArrayList(Arrays.asList(getValidValues()));
		Collections.shuffle(validWeightImageSizes);
		for (WeightImageSize weightImageSizes : validWeightImageSizes) {
			if (!USED_IMAGES.contains(weightImageSizes)) {
				USED_IMAGES.add(weightImageSizes);
				return weightImageSizes;
			}
		}

		USED_IMAGES.clear();

		Collections.shuffle(validWeightImageSizes, new Random(RandomNumberUtil.getRandomNumber()));
		final WeightImageSize weightImageSizes = validWeightImageSizes.get(0);
		USED_IMAGES.add(weightImageSizes);
		return weightImageSizes;
	}

	public static WeightImageSize[] getValidValues() {
		return values();
	}
}
