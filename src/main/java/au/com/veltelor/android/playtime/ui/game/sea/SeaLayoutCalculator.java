/*
 * Computes the sea game's layout values once, from dimension resources, the screen size and the
 * natural size of a sample target image. The constructor calls initializeFields, which fills every
 * field the getters return, so the values stay fixed for the object's life. Wave rows are measured
 * up from the bottom of the screen, and the jump heights and scaling ratios come from those rows
 * and the sample image height.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;

public class SeaLayoutCalculator {

	private final float widthOfScreen;

	private final float heightOfScreen;
	private final Activity activity;

	private int sea_target_image_height;

	private int sea_target_image_top_panel_image_height;

	private int sea_target_image_top_panel_padding;
	private int maxHeightOfJumpFromWave1;
	private int maxHeightOfJumpFromWave2;
	private int maxHeightOfJumpFromWave3;

	private int heightToMinusOfStartingYPositionRelativeToWaveHeight;

	private int sea_target_image_splash_radius_of_splash_ball;

	private int sea_target_image_splash_radius_of_stars;

	private int topPanelHeight;

	private float scalingRatioOfTopPanelImage;
	private int seaWavesHeight;
	private int wave1PositionY;
	private int wave2PositionY;
	private int wave3PositionY;
	/**
	 * Configured target height over the sample image's natural height; 200 over 400 gives 0.5.
	 */
	private float scalingRatio;
	private int heightOfTargetImage;
	private int widthOfTargetImage;

	public SeaLayoutCalculator(Activity activity, float widthOfScreen, float heightOfScreen) {
		super();
		this.activity = activity;
		this.widthOfScreen = widthOfScreen;
		this.heightOfScreen = heightOfScreen;
		initializeFields();

	}

	public int getWidthOfScreen() {
		return (int) widthOfScreen;
	}

	public int getSea_target_image_splash_radius_of_splash_ball() {
		return sea_target_image_splash_radius_of_splash_ball;
	}

	public int getSea_target_image_splash_radius_of_stars() {
		return sea_target_image_splash_radius_of_stars;
	}

	private void initializeFields() {

		// getDimensionPixelSize rounds to whole pixels and returns at least 1 for a non-zero
		// dimension.
		sea_target_image_height = activity.getResources().getDimensionPixelSize(R.dimen.sea_target_image_height);

		sea_target_image_top_panel_image_height = activity.getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_image_height);

		sea_target_image_top_panel_padding = activity.getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_padding);

		sea_target_image_splash_radius_of_splash_ball = activity.getResources().getDimensionPixelSize(R.dimen.sea_target_image_splash_radius_of_splash_ball);

		sea_target_image_splash_radius_of_stars = activity.getResources().getDimensionPixelSize(R.dimen.sea_target_image_splash_radius_of_stars);

		// top panels is image plus top and bottom padding
		topPanelHeight = sea_target_image_top_panel_image_height + (sea_target_image_top_panel_padding * 2);

		seaWavesHeight = activity.getResources().getDimensionPixelSize(R.dimen.sea_waves_height);

		// Waves are stacked upward from the bottom edge. Example: a 1920px screen with 300px waves
		// gives rows at 1620, 1770 and 1920.
		wave1PositionY = (int) (heightOfScreen - seaWavesHeight);
		wave2PositionY = (int) (heightOfScreen - (seaWavesHeight / 2));
		wave3PositionY = (int) (heightOfScreen);

		// measure the sample target image
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.jigsaw_piece_sample);
		heightOfTargetImage = bitmap.getHeight();
		widthOfTargetImage = bitmap.getWidth();

        // All three waves share one jump height, computed from the top wave row. Example: row 1620
        // and a 200px target give 1620 - 300 = 1320.
        maxHeightOfJumpFromWave1 = (int) (wave1PositionY - (sea_target_image_height * 1.5f));
        maxHeightOfJumpFromWave2 = maxHeightOfJumpFromWave1;
        maxHeightOfJumpFromWave3 = maxHeightOfJumpFromWave1;
        scalingRatio = (float) sea_target_image_height / heightOfTargetImage;
        // getDimensionPixelOffset truncates instead of rounding.
        heightToMinusOfStartingYPositionRelativeToWaveHeight = activity.getResources().getDimensionPixelOffset(R.dimen.sea_target_image_moved_up_from_bottom_of_wave);
        // Scales the sample image down to the top panel image height, the same way scalingRatio
        // does for the target height.
        scalingRatioOfTopPanelImage = (float) sea_target_image_top_panel_image_height / heightOfTargetImage;

    }

    public int getHeightOfTargetImage() {
        return heightOfTargetImage;
    }

    public int getTopPanelHeight() {
        return topPanelHeight;
    }

    public float getScalingRatioOfTopPanelImage() {
        return scalingRatioOfTopPanelImage;
    }

    public int getSea_target_image_top_panel_image_height() {
        return sea_target_image_top_panel_image_height;
    }

	public int getHeightToMinusOfStartingYPositionRelativeToWaveHeight() {
		return heightToMinusOfStartingYPositionRelativeToWaveHeight;
	}

	public int getMaxHeightOfJumpFromWave1() {
		return maxHeightOfJumpFromWave1;
	}

	public int getMaxHeightOfJumpFromWave2() {
		return maxHeightOfJumpFromWave2;
	}

	public int getMaxHeightOfJumpFromWave3() {
		return maxHeightOfJumpFromWave3;
	}

	public int getSeaWavesHeight() {
		return seaWavesHeight;
	}

	public int getWave1PositionY() {
		return wave1PositionY;
	}

	public int getWave2PositionY() {
		return wave2PositionY;
	}

	public int getWave3PositionY() {
		return wave3PositionY;
	}

	public int getWidthOfTargetImage() {
		return widthOfTargetImage;
	}

	public float getScalingRatio() {
		return scalingRatio;
	}
}
