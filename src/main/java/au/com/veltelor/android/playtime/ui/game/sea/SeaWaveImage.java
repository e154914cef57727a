/*
 * Draws a band of wave across the screen: a row of overlapping filled circles with a filled strip
 * below their centres. The row is offset horizontally by startOffsetFactor and sways back and
 * forth, with the sway timed by a triangle wave over durationOfWaveMovementBackAndForthInMillis.
 * Its height starts one wave height below the final position and is moved by callers through
 * setyPositionOfWaves, with the initial and final getters as the endpoints. Nothing is drawn until
 * setEnabled(true).
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SeaWaveImage implements SeaScreenImage {
    private final int waveColor;
    private final int waveHeight;
    private final float durationOfWaveMovementBackAndForthInMillis;
    private final String waveId;
    private final float halfDurationOfWaveMovementBackAndForthInMillis;
    private static final float MOVEMENT_ACROSS_FACTOR = 0.2f;
    private int widthOfTheScreen;
    private boolean enabled;
    private float startOffsetFactor;
    private long startTimeInMillis;
    private int finalYPositionOfWaves;
    private int initialYPositionOfWaves;
    private int yPositionOfWaves;

    public SeaWaveImage(int widthOfBitmap, int waveHeight, int waveColor, int yOfWavesEnding, float startOffsetFactor, long msForIntroAnimationToComplete, float durationOfWaveMovementBackAndForthInMillis, String waveId) {
        enabled = false;
        this.widthOfTheScreen = widthOfBitmap;
        this.waveHeight = waveHeight;
        this.waveColor = waveColor;
        finalYPositionOfWaves = yOfWavesEnding;
        // The starting position is one wave height lower on screen (a larger y) than the final
        // one.
        initialYPositionOfWaves = yOfWavesEnding + waveHeight;
        yPositionOfWaves = initialYPositionOfWaves;
        this.startOffsetFactor = startOffsetFactor;
        // This value is treated as a timestamp: draw subtracts it from the current time to get the
        // sway phase.
        startTimeInMillis = msForIntroAnimationToComplete;
        this.durationOfWaveMovementBackAndForthInMillis = durationOfWaveMovementBackAndForthInMillis;
        this.waveId = waveId;

        // Precomputed so that draw can split each cycle into an outward half and a return half.
        halfDurationOfWaveMovementBackAndForthInMillis = durationOfWaveMovementBackAndForthInMillis / 2;
    }

    public int getWaveColor() {
        return waveColor;
    }

    public String getWaveId() {
        return waveId;
    }

    public int getFinalYPositionOfWaves() {

        return finalYPositionOfWaves;
    }

    public int getInitialYPositionOfWaves() {
        return initialYPositionOfWaves;
    }

    public void setyPositionOfWaves(int yPositionOfWaves) {
        this.yPositionOfWaves = yPositionOfWaves;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!enabled) {
            return;
        }
        float timeToUse = System.currentTimeMillis() - startTimeInMillis;

        // Despite the name, this starts as milliseconds into the current cycle and is turned into
        // a 0 to 1 to 0 fraction below.
        float percentComplete = timeToUse % durationOfWaveMovementBackAndForthInMillis;

        // With a 2000 ms cycle, 400 ms in gives 0.4, while 1500 ms in gives 1 - (500 / 1000) = 0.5
        // on the way back.
        if (percentComplete > halfDurationOfWaveMovementBackAndForthInMillis) {
            percentComplete = percentComplete - halfDurationOfWaveMovementBackAndForthInMillis;
            percentComplete = percentComplete / halfDurationOfWaveMovementBackAndForthInMillis;
            percentComplete = 1 - percentComplete;
        } else {
            percentComplete = percentComplete / halfDurationOfWaveMovementBackAndForthInMillis;
        }

        Paint paint = new Paint();
        paint.setColor(waveColor);
        paint.setAntiAlias(true);

        // Circle centres step 80% of a wave height apart, so neighbours overlap: a height of 50
        // gives 50 - 10 = 40.
        int waveIncrement = waveHeight - (int) (waveHeight * MOVEMENT_ACROSS_FACTOR);
        // the circle centres sit half a wave height above the bottom of the waves
        int yPositionOfWaveCentre = yPositionOfWaves - (waveHeight / 2);

        // The whole row shifts right by up to one wave height at the peak of the sway.
        int xIncrementCumulative = (int) (waveHeight * percentComplete);

        // The row runs two wave heights past each screen edge, so the shifted circles still cover
        // the full width.
        int initialX = -2 * waveHeight;
        int finalX = widthOfTheScreen + 2 * waveHeight;

        // startOffsetFactor moves the first circle by that fraction of a wave height, which lets
        // separate waves be staggered.
        int startX = (int) (initialX + waveHeight * startOffsetFactor);

        for (int x = startX; x < finalX; x = x + waveIncrement) {
            canvas.drawCircle(x + xIncrementCumulative + (waveHeight / 2), yPositionOfWaveCentre, waveHeight / 2, paint);
        }

        // Fill in the bottom section of the circle
        canvas.drawRect(initialX, yPositionOfWaveCentre, finalX, yPositionOfWaves, paint);
    }

}
