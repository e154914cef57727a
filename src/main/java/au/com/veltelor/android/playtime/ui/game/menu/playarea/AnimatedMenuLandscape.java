/*
 * Builds and animates one scrolling segment of a menu landscape: grass, a mountain, trees, bushes,
 * clouds and two tappable jumping images. The constructor places every piece from measurements
 * supplied by AnimatedMenuScaleCalculator, as multiples of a unit width measured from
 * originalStartX. Call start() first, then call reCalculate and draw each frame: reCalculate turns
 * elapsed time into a leftward offset for every piece, and draw paints them back to front. A touch
 * passed to handleActionDown turns a jumping image into an exploding one, and draw later replaces
 * each finished explosion with a fresh jumping image on the same level. The jumping and exploding
 * lists are read and changed inside synchronized(this) blocks once the constructor has returned.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimatedMenuLandscape {
	
	/**
	 * Milliseconds to move one percent of widthOfOneFullLandscape, so a full width takes 100 ×
	 * 1000 = 100000 ms; after 1000 ms with a full width of 2000 px the offset is 20 px.
	 */
	private static final float DURATION_OF_EACH_PERCENT_MOVED = 1000;
	/**
	 * Height of each tree as a multiple of the level height, used for trees with and without
	 * trunks; a level of 100 px gives 140 px trees.
	 */
	private static final double HEIGHT_OF_TREE_WITH_TRUNK_FACTOR = 1.4;
	/**
	 * Sentinel held by lastDrawnEndX until the first draw; because it is negative, isExpired
	 * returns true before anything has been drawn.
	 */
	private static final int NEVER_DRAWN = -999999;
	/**
	 * Jumping images that can still be tapped; entries are removed when tapped and added back by
	 * addNewJumpingImage, always under the lock on this.
	 */
	private List<AnimatedMenuJumpingImage> jumpingImages;
	/**
	 * Wrappers for tapped images while their explosion plays; draw drops them once isActive()
	 * turns false.
	 */
	private List<AnimatedMenuExplodingJumpingImage> explodingImages;
	private AnimatedMenuMountainBitmap mountainBitmap;
    private List<AnimatedMenuTreeWithTrunkImage> treesWithTrunk;
	private List<AnimatedMenuTreeWithoutTrunkImage> treesWithoutTrunks;
	private List<AnimatedMenuCloudDoubleImage> doubleCloudImages;
	private List<AnimatedMenuCloudSingleImage> singleCloudImages;
	private List<AnimatedMenuBushesImage> bushesImages;
	/**
	 * Right edge in pixels (startX plus mountain width) as of the last draw; callers read it
	 * through getLastDrawnEndX and isExpired.
	 */
	private int lastDrawnEndX = NEVER_DRAWN;
	private AnimatedMenuScaleCalculator animatedMenuScaleCalculator;
	private final AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration;
	private Activity activity;
	
	private final int startY;
	private final int startYOfHalfWay;
	private final int startYOfOneQuarter;
	private final int startYOfThreeQuarter;
	private final int endY;
	private final int originalStartX;
	private final int truWidthOfScreen;
	private final int widthOfLandscape;
	private final int widthOfOneFullLandscape;
	private final int heightInPixels;
	private final int heightOfEachLevel;
	private final int animated_menu_unit_width;
	private final Paint grassPaint;	
	private int radiusOfHill;
	/**
	 * Current left edge of the segment; equals originalStartX until reCalculate subtracts the
	 * distance moved.
	 */
	private int startX;
	private int heightOfMountainBackgroundBitmap;
	/**
	 * Zero means start() has not been called; hasStarted tests for that.
	 */
	private long startTimeInMillis;
	public AnimatedMenuLandscape(AnimatedMenuScaleCalculator animatedMenuScaleCalculator,
								 AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration,
								 int originalStartX,
								 Activity activity,
								 List<Bitmap> mountainPartBitmaps) {
		this.animatedMenuScaleCalculator = animatedMenuScaleCalculator;
		this.animatedMenuThemeConfiguration = animatedMenuThemeConfiguration;
		this.activity = activity;
		startY = animatedMenuScaleCalculator.getStartYOfLandscape();
		startYOfHalfWay = animatedMenuScaleCalculator.getStartYOfHalf();
		startYOfOneQuarter = animatedMenuScaleCalculator.getStartYOfOneQuarter();
		startYOfThreeQuarter = animatedMenuScaleCalculator.getStartYOfThreeQuarter();
		endY = animatedMenuScaleCalculator.getEndYOfLandscape();
		this.originalStartX = originalStartX;
		truWidthOfScreen = animatedMenuScaleCalculator.getGameBoundry().getTruWidth();
		// Must be set before the initialize calls below, which place every piece relative to
		// startX; at this point startX equals originalStartX.
		startX = originalStartX;
		widthOfLandscape = animatedMenuScaleCalculator.getWidthOfLandscape();
		widthOfOneFullLandscape = animatedMenuScaleCalculator.getWidthOfOneFullLandscape();
		heightOfMountainBackgroundBitmap = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel() * 2;
		heightInPixels = animatedMenuScaleCalculator.getHeightOfLandscape();
		heightOfEachLevel = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
		animated_menu_unit_width = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		radiusOfHill = (int) ( heightOfEachLevel * 1.35 );
		// Keeps the segment in the not-started state until start() records a real time.
		startTimeInMillis = 0;
		grassPaint = createGrassPaint();
		// Created before the jumping images and starts empty; it only fills through
		// handleActionDown.
		explodingImages = new ArrayList<AnimatedMenuExplodingJumpingImage>();
		intializeJumpingImages();
		initializeSingleClouds();
		initializeDoubleClouds();
		initializeTreesWithTrunks();
		initializeTreesWithoutTrunks();
		initializeBushes();
		initializeMountainPieces(mountainPartBitmaps);
	}

	private void initializeMountainPieces (List<Bitmap> mountainPartBitmaps) {
		// This local hides the field of the same name: the mountain gets the screen's true width,
		// not getWidthOfLandscape().
		final int widthOfLandscape = animatedMenuScaleCalculator.getGameBoundry().getTruWidth();
		mountainBitmap = new AnimatedMenuMountainBitmap(startX, animated_menu_unit_width, mountainPartBitmaps, startY, widthOfLandscape);
	}

	private void intializeJumpingImages() {
		jumpingImages = new ArrayList<AnimatedMenuJumpingImage>();
		jumpingImages.add(initializeLowerJumpingImage());
		jumpingImages.add(initializeUpperJumpingImage());
	}

	/**
	 * The upper image jumps from unit 4 to unit 9 and starts a quarter of its bitmap height above
	 * startY; with unit 100, originalStartX 0 and a bitmap 80 px high, x runs from 400 to 900 and
	 * y is startY − 20.
	 */
	private AnimatedMenuJumpingImage initializeUpperJumpingImage() {
		// Each call takes the next type from AnimatedMenuJumpingImageType.getNext(), so the two
		// levels and any replacements may show different images.
		final AnimatedMenuJumpingImageType animatedMenuJumpingImageType = AnimatedMenuJumpingImageType.getNext();
		BitmapScalingCalculator bitmapScalingCalculator = new BitmapScalingCalculator(activity, animatedMenuScaleCalculator.getScalingRatioOfJumpingImage());
		Bitmap jumpingImageBitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(animatedMenuJumpingImageType.getImageResourceId());
		// Uses originalStartX, not the scrolled startX, so an image built later by
		// addNewJumpingImage gets the same base span; the scroll offset reaches it separately
		// through recalculate(distanceMoved).
		final int startOfJumpInXInPixels = originalStartX + (animated_menu_unit_width * 4);
		final int endOfJumpInXInPixels = originalStartX + (animated_menu_unit_width * 9);
		final int startOfJumpInYInPixels = ( startY - ( jumpingImageBitmap.getHeight() / 4 ) );
		return new AnimatedMenuJumpingImage(animatedMenuJumpingImageType, jumpingImageBitmap, startOfJumpInXInPixels, endOfJumpInXInPixels, startOfJumpInYInPixels, animatedMenuScaleCalculator, AnimatedMenuJumpingImageLevel.TOP);
	}

	/**
	 * The lower image jumps from unit 0 to unit 4, ending where the upper span begins, and starts
	 * a quarter of its bitmap height above the one-quarter line.
	 */
	private AnimatedMenuJumpingImage initializeLowerJumpingImage() {
		final AnimatedMenuJumpingImageType animatedMenuJumpingImageType = AnimatedMenuJumpingImageType.getNext();
		BitmapScalingCalculator bitmapScalingCalculator = new BitmapScalingCalculator(activity, animatedMenuScaleCalculator.getScalingRatioOfJumpingImage());
		Bitmap jumpingImageBitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(animatedMenuJumpingImageType.getImageResourceId());
		final int startOfJumpInXInPixels = originalStartX;
		final int endOfJumpInXInPixels = originalStartX + (animated_menu_unit_width * 4);
		final int startOfJumpInYInPixels = ( startYOfOneQuarter - ( jumpingImageBitmap.getHeight() / 4 ) );
		return new AnimatedMenuJumpingImage(animatedMenuJumpingImageType, jumpingImageBitmap, startOfJumpInXInPixels, endOfJumpInXInPixels, startOfJumpInYInPixels, animatedMenuScaleCalculator, AnimatedMenuJumpingImageLevel.BOTTOM);
	}

	private void initializeDoubleClouds() {
		doubleCloudImages = new ArrayList<AnimatedMenuCloudDoubleImage>();
		doubleCloudImages.add(initializeDoubleCloud1());
		doubleCloudImages.add(initializeDoubleCloud2());
		doubleCloudImages.add(initializeDoubleCloud3());
	}

	/**
	 * Centred on unit 1, with its top half a level above the half-way line.
	 */
	private AnimatedMenuCloudDoubleImage initializeDoubleCloud1() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 1);
		// Every cloud is level / 2.5 high and getWidthOfCloud() wide; a 100 px level gives 40 ×
		// 125 px.
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		final int startOfDoubleCloudInX = centreXInPixels - (widthInPixels / 2);
		final int startOfDoubleCloudInY = startYOfHalfWay - (heightOfEachLevel /2);
		return new AnimatedMenuCloudDoubleImage(startOfDoubleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfDoubleCloudInX,
												animatedMenuThemeConfiguration,
												"1");
	}

	/**
	 * Centred on unit 2; its top sits one cloud height below startY.
	 */
	private AnimatedMenuCloudDoubleImage initializeDoubleCloud2() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 2);
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		final int startOfDoubleCloudInX = centreXInPixels - (widthInPixels / 2);
		final int startOfDoubleCloudInY = startY + heightInPixels;
		return new AnimatedMenuCloudDoubleImage(startOfDoubleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfDoubleCloudInX,
												animatedMenuThemeConfiguration,
												"1");
	}

	/**
	 * Unlike the other clouds, its left edge (not its centre) is on unit 3, and its top is on the
	 * one-quarter line.
	 */
	private AnimatedMenuCloudDoubleImage initializeDoubleCloud3() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 3);
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		final int startOfDoubleCloudInX = centreXInPixels;
		final int startOfDoubleCloudInY = startYOfOneQuarter;
		return new AnimatedMenuCloudDoubleImage(startOfDoubleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfDoubleCloudInX,
												animatedMenuThemeConfiguration,
												"1");
	}


	/**
	 * List order is paint order in draw, so later clouds cover earlier ones where they overlap.
	 */
	private void initializeSingleClouds() {
		singleCloudImages = new ArrayList<AnimatedMenuCloudSingleImage>();
		singleCloudImages.add(initializeCloud1());
		singleCloudImages.add(initializeCloud2());
		singleCloudImages.add(initializeCloud3());
		singleCloudImages.add(initializeCloud4());
		singleCloudImages.add(initializeCloud5());
		singleCloudImages.add(initializeCloud6());
		singleCloudImages.add(initializeCloud7());
		singleCloudImages.add(initializeCloud8());
		singleCloudImages.add(initializeCloud9());
	}

	/**
	 * First of a column around unit 9: centred there, with its middle on the one-quarter line; for
	 * h = 40, y = quarter − 20.
	 */
	private AnimatedMenuCloudSingleImage initializeCloud7() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 9);
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		final int startOfSingleCloudInX = centreXInPixels - (widthInPixels / 2);
		final int startOfSingleCloudInY = startYOfOneQuarter - (heightInPixels /2);
		return new AnimatedMenuCloudSingleImage(startOfSingleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfSingleCloudInX,
												animatedMenuThemeConfiguration,
												"7");
	}

	private AnimatedMenuCloudSingleImage initializeCloud8() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 9);
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		// Subtracting a full width puts this cloud's right edge, not its centre, on unit 9.
		final int startOfSingleCloudInX = centreXInPixels - (widthInPixels);
		final double additionalYAsPercentageInPixels = ( heightInPixels * 0.1 );
		// The top is raised by h/2 + h + 0.1h; for h = 40 that is 20 + 40 + 4 = 64 px above the
		// one-quarter line.
		final int startOfSingleCloudInY = (int) (startYOfOneQuarter - (
											   ( heightInPixels / 2) +
											   ( heightInPixels ) +
											   (additionalYAsPercentageInPixels)));
		return new AnimatedMenuCloudSingleImage(startOfSingleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfSingleCloudInX,
												animatedMenuThemeConfiguration,
												"8");
	}

	private AnimatedMenuCloudSingleImage initializeCloud9() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 9);
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		// Its left edge sits on unit 9, so clouds 8 and 9 lie on either side of that line.
		final int startOfSingleCloudInX = centreXInPixels;
		// Raised by h/2 + 2.5h, so for h = 40 the top is 20 + 100 = 120 px above the one-quarter
		// line.
		final int startOfSingleCloudInY = (int) (startYOfOneQuarter - ( ( heightInPixels / 2) + ( heightInPixels * 2.5) ));
		return new AnimatedMenuCloudSingleImage(startOfSingleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfSingleCloudInX,
												animatedMenuThemeConfiguration,
												"9");
	}

	private AnimatedMenuCloudSingleImage initializeCloud6() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		// The only single cloud not on unit 6 or 9: its left edge is a quarter unit in, and its
		// top is one cloud height below startY.
		final int startOfSingleCloudInX = (int) ( startX + ( unit * 0.25 ) );
		final int startOfSingleCloudInY = startY + heightInPixels;
		return new AnimatedMenuCloudSingleImage(startOfSingleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfSingleCloudInX,
												animatedMenuThemeConfiguration,
												"6");
	}

	/**
	 * Centre of a cluster of five clouds around unit 6; this one is centred there, with its top on
	 * the one-quarter line.
	 */
	private AnimatedMenuCloudSingleImage initializeCloud1() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 6);
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		final int startOfSingleCloudInX = centreXInPixels - (widthInPixels / 2);
		final int startOfSingleCloudInY = startYOfOneQuarter;
		return new AnimatedMenuCloudSingleImage(startOfSingleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfSingleCloudInX,
												animatedMenuThemeConfiguration,
												"1");
	}

	private AnimatedMenuCloudSingleImage initializeCloud5() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 6);
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		// Shifts left by w/2 + w − 0.15w; with w = 125 that is 62 + 125 − 18.75, and the (int)
		// cast truncates the result to centre − 168.
		final int startOfSingleCloudInX = 
				(int) (centreXInPixels - (widthInPixels / 2) - (widthInPixels) + (widthInPixels * .15) );
		// Raised by 2.1 cloud heights, 84 px for h = 40, which makes it the highest cloud of the
		// unit-6 cluster.
		final int startOfSingleCloudInY = 
				(int) ( startYOfOneQuarter - (heightInPixels * 2) - (heightInPixels * 0.1));
		return new AnimatedMenuCloudSingleImage(startOfSingleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfSingleCloudInX,
												animatedMenuThemeConfiguration,
												"5");
	}

	private AnimatedMenuCloudSingleImage initializeCloud4() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 6);
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		// Shifts left by w/2 + w + 0.2w; with w = 125 that is 62 + 125 + 25 = 212 px left of unit
		// 6.
		final int startOfSingleCloudInX = 
				(int) (centreXInPixels - (widthInPixels / 2) - (widthInPixels) - (widthInPixels * .2) );
		final int startOfSingleCloudInY = startYOfOneQuarter - heightInPixels;
		return new AnimatedMenuCloudSingleImage(startOfSingleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfSingleCloudInX,
												animatedMenuThemeConfiguration,
												"4");
	}

	private AnimatedMenuCloudSingleImage initializeCloud2() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 6);
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		// With w = 125 the left edge is 62 + 31 = 93 px left of unit 6, and the top is h + h/3 =
		// 53 px above the one-quarter line for h = 40.
		final int startOfSingleCloudInX = centreXInPixels - (widthInPixels / 2) - (widthInPixels / 4);
		final int startOfSingleCloudInY = startYOfOneQuarter - (heightInPixels + (heightInPixels / 3));
		return new AnimatedMenuCloudSingleImage(startOfSingleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfSingleCloudInX,
												animatedMenuThemeConfiguration,
												"2");
	}

	private AnimatedMenuCloudSingleImage initializeCloud3() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int centreXInPixels = startX + (unit * 6);
		final int heightInPixels = (int) (heightOfEachLevel / 2.5);
		final int widthInPixels = getWidthOfCloud();
		// Adds back w/2 + w after subtracting w/2, so with w = 125 the left edge is 125 px right
		// of unit 6, apart from integer rounding.
		final int startOfSingleCloudInX = centreXInPixels - (widthInPixels / 2) + widthInPixels + (widthInPixels / 2);
		final int startOfSingleCloudInY = startYOfOneQuarter - (heightInPixels / 2);
		return new AnimatedMenuCloudSingleImage(startOfSingleCloudInY,
												heightInPixels,
												widthInPixels,
												startOfSingleCloudInX,
												animatedMenuThemeConfiguration,
												"3");
	}

	/**
	 * Width is 1.25 times the level height; a 100 px level gives 125 px.
	 */
	private int getWidthOfCloud () {
		return (int) (heightOfEachLevel / 0.8);
	}

	private void initializeBushes() {
		bushesImages = new ArrayList<AnimatedMenuBushesImage>();
		bushesImages.add(initializeBushes1());
		bushesImages.add(initializeBushes2());
	}

	/**
	 * The bushes are a level high; their width of 2 × level is only used to put their right edge
	 * on unit 6. Their top sits a level below the half-way line.
	 */
	private AnimatedMenuBushesImage initializeBushes1() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int startXInPixels = startX + (unit * 6);
		final int heightInPixels = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
		final int startYInPixels = startYOfHalfWay + heightInPixels ;
		final int widthInPixels = (int) (heightInPixels / 0.5 );
		final int startXInPixelsWithHalf = startXInPixels - widthInPixels;
		return new AnimatedMenuBushesImage(startYInPixels,
										   heightInPixels,
										   startXInPixelsWithHalf,
										   animatedMenuThemeConfiguration);
	}

	private AnimatedMenuBushesImage initializeBushes2() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int heightInPixels = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
		// Half a unit in integer pixels, which makes the bushes start at unit 8.5.
		final int additionalAsUnitInPixels = (int) (unit * 0.5);
		final int startXInPixels = 
				startX + ( (unit * 8 ) + additionalAsUnitInPixels );
		// The top sits 0.3 of a level above endY; for a 100 px level that is endY − 30.
		final int startYInPixels = (int) (endY - ( heightInPixels * 0.3 ) );
		return new AnimatedMenuBushesImage(startYInPixels,
										   heightInPixels,
										   startXInPixels,
										   animatedMenuThemeConfiguration);
	}

	private void initializeTreesWithoutTrunks() {
		treesWithoutTrunks = new ArrayList<AnimatedMenuTreeWithoutTrunkImage>();
		treesWithoutTrunks.add(initializeTreeWithoutTrunk1());
		treesWithoutTrunks.add(initializeTreeWithoutTrunk2());
		treesWithoutTrunks.add(initializeTreeWithoutTrunk3());
	}

	private void initializeTreesWithTrunks() {
		treesWithTrunk = new ArrayList<AnimatedMenuTreeWithTrunkImage>();
		treesWithTrunk.add(initializeTree1());
		treesWithTrunk.add(initializeTree2());
		treesWithTrunk.add(initializeTree3());
		treesWithTrunk.add(initializeTree4());
	}
	
	/**
	 * Trees without trunks are 1.4 levels high and height / 1.3 wide; for a 100 px level that is
	 * 140 × 107, so this tree's left edge is at unit 2 minus 107 px.
	 */
	private AnimatedMenuTreeWithoutTrunkImage initializeTreeWithoutTrunk1() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int heightInt = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
		final int heightInPixels = (int) (heightInt * HEIGHT_OF_TREE_WITH_TRUNK_FACTOR);
		final int widthInPixels = widthOfTree(heightInPixels);
		final int positionOfTreeX = startX + (unit * 2) - widthInPixels;
		// The top is half a tree height below the half-way line.
		final int positionOfTreeY = startYOfHalfWay + (heightInPixels / 2);
		return new AnimatedMenuTreeWithoutTrunkImage(positionOfTreeY,
													 heightInPixels,
													 positionOfTreeX,
													 animatedMenuThemeConfiguration);
	}

	private AnimatedMenuTreeWithoutTrunkImage initializeTreeWithoutTrunk2() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int heightInt = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
		final int heightInPixels = (int) (heightInt * HEIGHT_OF_TREE_WITH_TRUNK_FACTOR);
		// No width offset here: the left edge is at unit 4.5, and the top is half a tree height
		// below the one-quarter line.
		final int positionOfTreeX = startX + (unit * 5) - (unit / 2) ;
		final int positionOfTreeY = startYOfOneQuarter + (heightInPixels / 2);
		return new AnimatedMenuTreeWithoutTrunkImage(positionOfTreeY,
													 heightInPixels,
													 positionOfTreeX,
													 animatedMenuThemeConfiguration);
	}

	private AnimatedMenuTreeWithoutTrunkImage initializeTreeWithoutTrunk3() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int heightInt = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
		final int heightInPixels = (int) (heightInt * HEIGHT_OF_TREE_WITH_TRUNK_FACTOR);
		final int widthInPixels = widthOfTree(heightInPixels);
		// Same size and height as tree 1, but with its right edge on unit 10.
		final int positionOfTreeX = startX + (unit * 10) - widthInPixels;
		final int positionOfTreeY = startYOfHalfWay + (heightInPixels / 2);
		return new AnimatedMenuTreeWithoutTrunkImage(positionOfTreeY,
													 heightInPixels,
													 positionOfTreeX,
													 animatedMenuThemeConfiguration);
	}

	/**
	 * Trees with trunks are placed from the screen's true height, not from endY; this one has its
	 * left edge at unit 3.75 and y = truHeight − level/3.
	 */
	private AnimatedMenuTreeWithTrunkImage initializeTree2() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int offsetInPixels = unit / 2;
		final int additionalOffsetInPixels = unit / 4;
		final int startXOfTree2 = startX + (unit * 3) + offsetInPixels + additionalOffsetInPixels;
		final int truHeight = animatedMenuScaleCalculator.getGameBoundry().getTruHeight();
		// This local hides the field heightOfEachLevel but reads the same calculator value.
		final int heightOfEachLevel = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
		final int startYOfTree2 = (truHeight - (heightOfEachLevel / 3) );
		int heightInPixels = (int) (heightOfEachLevel * HEIGHT_OF_TREE_WITH_TRUNK_FACTOR);
		return new AnimatedMenuTreeWithTrunkImage(startYOfTree2,
												  heightInPixels,
												  startXOfTree2,
												  animatedMenuThemeConfiguration,
												  animatedMenuScaleCalculator);
	}

	private AnimatedMenuTreeWithTrunkImage initializeTree3() {
		final int startXOfTree3 = startXOfTree3();
		final int truHeight = animatedMenuScaleCalculator.getGameBoundry().getTruHeight();
		final int heightOfEachLevel = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
		// One level above the screen's true height.
		final int startYOfTree3 = (truHeight - (heightOfEachLevel) );
		int heightInPixels = (int) (heightOfEachLevel * HEIGHT_OF_TREE_WITH_TRUNK_FACTOR);
		return new AnimatedMenuTreeWithTrunkImage(startYOfTree3,
												  heightInPixels,
												  startXOfTree3,
												  animatedMenuThemeConfiguration, animatedMenuScaleCalculator);
	}

	/**
	 * Shared by tree 3 and tree 4, so the two stay side by side: unit 7.5 from the current startX.
	 */
	private int startXOfTree3() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		final int offsetInPixels = unit / 2;
		return startX + (unit * 7) + offsetInPixels;
	}

	private AnimatedMenuTreeWithTrunkImage initializeTree4() {
		final int truHeight = animatedMenuScaleCalculator.getGameBoundry().getTruHeight();
		final int heightOfEachLevel = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
		// Two levels above the screen's true height, which makes it the highest of the trunked
		// trees.
		final int startYOfTree4 = (truHeight - (heightOfEachLevel * 2) );
		int heightInPixels = (int) (heightOfEachLevel * HEIGHT_OF_TREE_WITH_TRUNK_FACTOR);
		final int widthOfTrunk = widthOfTree(heightInPixels);
		// Placed one tree width (height / 1.3) right of tree 3; for a 100 px level that is 107 px
		// past unit 7.5.
		final int startXOfTree4 = startXOfTree3() + widthOfTrunk;
		return new AnimatedMenuTreeWithTrunkImage(startYOfTree4,
												  heightInPixels,
												  startXOfTree4,
												  animatedMenuThemeConfiguration, animatedMenuScaleCalculator);
	}

	private AnimatedMenuTreeWithTrunkImage initializeTree1() {
		final int unit = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
		int offsetInPixels = unit / 2;
		int startXOfTree1 = startX + offsetInPixels;
		final int truHeight = animatedMenuScaleCalculator.getGameBoundry().getTruHeight();
		// Declared double so that level / 1.7 is a floating division before the cast; a 100 px
		// level gives an offset of 58.
		final double heightOfEachLevel = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
		final int startYOfTree1 = truHeight - (int) (heightOfEachLevel / 1.7);
		int heightInPixels = (int) (heightOfEachLevel * HEIGHT_OF_TREE_WITH_TRUNK_FACTOR);
		return new AnimatedMenuTreeWithTrunkImage(startYOfTree1,
												  heightInPixels,
												  startXOfTree1,
												  animatedMenuThemeConfiguration, animatedMenuScaleCalculator);
	}

    /**
     * Sets the time that reCalculate measures from; hasStarted becomes true once this has run.
     */
    public void start() {
        startTimeInMillis = System.currentTimeMillis();
    }

    /**
     * Width of a tree as height / 1.3, truncated; a 140 px tree gives 107 px.
     */
    private int widthOfTree ( final int heightInPixels) {
        return (int) (heightInPixels / 1.3);
    }	
	
	/**
	 * Paints back to front: grass, mountain, jumping and exploding images, trees, bushes, then
	 * clouds, since each later drawing covers the earlier ones on the canvas.
	 */
	public void draw (Canvas canvas) {
        // Skipped only after a first draw, and only while the left edge is past the screen's right
        // edge; the first draw always runs, even off-screen.
        if(hasStarted() && hasBeenDrawnAtLeastOnce() && startIsTooFarRight()) return;
        // Grass and mountain go first, so the jumping images stand in front of them.
		drawBottomHalfOfLandscapeThatIsALwaysFilled(canvas);
        mountainBitmap.draw(canvas);
        // Holding the lock means handleActionDown cannot add or remove entries while these loops
        // iterate.
        synchronized(this) {
		    for(final AnimatedMenuJumpingImage jumpingImage : jumpingImages) {
			    jumpingImage.draw(canvas);
		    }

		    for(final AnimatedMenuExplodingJumpingImage jumpinImage : explodingImages) {
				jumpinImage.draw(canvas);
		    }
		
		    // Finished explosions are removed and replaced by a new jumping image on the same level
		    AnimatedMenuExplodingJumpingImage explodedImage = null;
		    // Removal goes through the iterator because calling explodingImages.remove inside a
		    // for-each loop would throw ConcurrentModificationException on an ArrayList.
		    for(Iterator<AnimatedMenuExplodingJumpingImage> itr = explodingImages.iterator(); itr.hasNext(); ) {
			    final AnimatedMenuExplodingJumpingImage explodingImage = itr.next();
			    if ( explodingImage.isActive() == false ) {
				    itr.remove();
				    explodedImage = explodingImage;
			    }
		    }
		    if ( explodedImage != null ) {
			    explodedImage.cleanup(); 
			    // addNewJumpingImage locks this again; Java monitors are reentrant, so the nested
			    // synchronized block does not deadlock.
			    addNewJumpingImage(explodedImage.getLevel());
		    }
        }

        // Set after the mountain has drawn, from the current startX; with startX = −300 and a 1000
        // px mountain it becomes 700.
        lastDrawnEndX = startX + mountainBitmap.getWidthOfMountain();

		for(AnimatedMenuTreeWithTrunkImage treeWithTrunk : treesWithTrunk) {
			treeWithTrunk.draw(canvas);
		}

		for (AnimatedMenuTreeWithoutTrunkImage treeWithOutTrunk : treesWithoutTrunks) {
			treeWithOutTrunk.draw(canvas);
		}

		for(AnimatedMenuBushesImage bushes : bushesImages) {
			bushes.draw(canvas);
		}

		for(final AnimatedMenuCloudSingleImage singleCloud : singleCloudImages) {
			singleCloud.draw(canvas);
		}
		
		for(final AnimatedMenuCloudDoubleImage doubleCloud : doubleCloudImages) {
			doubleCloud.draw(canvas);
		}
	}

	/**
	 * Fills from the half-way line down to endY, and from max(startX, 0) to the screen's right
	 * edge, not to the mountain's end.
	 */
	private void drawBottomHalfOfLandscapeThatIsALwaysFilled ( final Canvas canvas) {
		final int endOfMountainXInPixels = startX + mountainBitmap.getWidthOfMountain();		
		// Nothing is filled when the segment lies wholly right of the screen or wholly left of x =
		// 0.
		if ( startX > truWidthOfScreen ) return;
		if ( endOfMountainXInPixels < 0 ) return;
		// Clamps a partly scrolled-off segment to x = 0; startX = −200 fills from 0, while startX
		// = 500 fills from 500.
		final int actualStartX = startX < 0 ? 0 : startX;
		final int endX = truWidthOfScreen;		
		canvas.drawRect( actualStartX , startYOfHalfWay, endX, endY, grassPaint);
	}

	/**
	 * Builds a replacement for a finished explosion at its original level; a level other than TOP
	 * or BOTTOM leaves jumpingImage null, and nothing is added.
	 */
	private void addNewJumpingImage(AnimatedMenuJumpingImageLevel level) {
		AnimatedMenuJumpingImage jumpingImage = null;
		switch(level) {
			case TOP:
				jumpingImage = initializeUpperJumpingImage();
				break;
			case BOTTOM:
				jumpingImage = initializeLowerJumpingImage();
				break;
		}
		if ( jumpingImage != null ) {
            synchronized (this) {
                jumpingImages.add(jumpingImage);
            }
        }
	}

    private boolean hasStarted() {
        return startTimeInMillis != 0;
    }

    /**
     * Compares against the true screen width read fresh from the calculator, the same width stored
     * in truWidthOfScreen.
     */
    private boolean startIsTooFarRight() {
		return startX > animatedMenuScaleCalculator.getGameBoundry().getTruWidth();
	}

    public int getLastDrawnEndX () {
        return lastDrawnEndX;
    }

    private boolean hasBeenDrawnAtLeastOnce() {
        return lastDrawnEndX != NEVER_DRAWN;
    }

    /**
     * True once the segment's right edge reaches or passes x = 0; it is also true before the first
     * draw, because the sentinel is negative.
     */
    public boolean isExpired() {
		return lastDrawnEndX <= 0;
	}
	
	/**
	 * Anti-aliased fill in the theme's grass colour, used for the rectangle under the landscape.
	 */
	private Paint createGrassPaint() {
        Paint paint = new Paint();
        paint.setColor(animatedMenuThemeConfiguration.getAnimated_menu_color_grass());
        paint.setAntiAlias(true);
        return paint;		
	}

    public void reCalculate() {
        // One percent of a full landscape width is moved per DURATION_OF_EACH_PERCENT_MOVED milliseconds
        final int distanceMoved = (int) ((System.currentTimeMillis() - startTimeInMillis) / DURATION_OF_EACH_PERCENT_MOVED / 100f * widthOfOneFullLandscape);
        // Every piece receives the total distance since start(), not the change since the last
        // frame, so each one repositions from its own starting place.
        startX = originalStartX - distanceMoved;
        mountainBitmap.reCalculate(distanceMoved);
        for(AnimatedMenuTreeWithTrunkImage treeWithTrunk : treesWithTrunk) {
            treeWithTrunk.reCalculate(distanceMoved);
        }
        for(AnimatedMenuTreeWithoutTrunkImage treeWithoutTrunk : treesWithoutTrunks) {
            treeWithoutTrunk.reCalculate(distanceMoved);
        }
        for(AnimatedMenuBushesImage bushes : bushesImages) {
            bushes.reCalculate(distanceMoved);
        }
        for(AnimatedMenuCloudSingleImage cloudSingleImage : singleCloudImages) {
            cloudSingleImage.reCalculate(distanceMoved);
        }
        for(AnimatedMenuCloudDoubleImage cloudDoubleImage : doubleCloudImages) {
            cloudDoubleImage.reCalculate(distanceMoved);
        }
        // Jumping images are updated under the lock because handleActionDown and draw can change
        // that list.
        synchronized (this) {
            for(final AnimatedMenuJumpingImage jumpingImage : jumpingImages) {
                jumpingImage.recalculate(distanceMoved);
            }
        }
    }

    /**
     * Empties and nulls the jumping, exploding and double-cloud lists; after this, draw,
     * reCalculate and handleActionDown dereference null lists, so this must be the last call made
     * on the instance.
     */
    public void cleanup() {
        synchronized (this) {
            jumpingImages.clear();
            jumpingImages = null;
            explodingImages.clear();
            explodingImages = null;
        }
        mountainBitmap.cleanup();
        doubleCloudImages.clear();
        doubleCloudImages = null;		
	}

    /**
     * Checks the jumping images in list order; the first one that claims the touch is wrapped in
     * an exploding image and removed, so one touch explodes at most one image and returns true. If
     * none claims it, the method returns false.
     */
    public boolean handleActionDown(final int xInPixels, final int yInPixels) {
        synchronized (this) {
            for(Iterator<AnimatedMenuJumpingImage> itr = jumpingImages.iterator(); itr.hasNext(); ) {
                final AnimatedMenuJumpingImage jumpingImage = itr.next();
                if ( jumpingImage.handleActionDown(xInPixels, yInPixels) ) {
                    explodingImages.add( new AnimatedMenuExplodingJumpingImage(jumpingImage, animatedMenuScaleCalculator) );
                    // Removed through the iterator so the list stays consistent while the loop is
                    // running; the method returns right after.
                    itr.remove();
                    return true;
                }
            }
            return false;
        }
    }	
}
