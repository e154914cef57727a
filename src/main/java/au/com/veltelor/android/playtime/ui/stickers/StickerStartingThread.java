/*
 * Runs a timed opening sequence for the sticker board on its own thread, polling the clock every 5
 * ms. In the first 200 ms it asks the screen responder once to raise the curtain. From 200 to 400
 * ms it drops the background, borders and recorded images in from above, and from 400 to 600 ms it
 * pins them at offset 0. From 600 to 800 ms it slides the play stickers up from below the
 * boundary. After that it gives each sticker a jiggle adjuster, enables its slide home and stops;
 * phases are picked by elapsed time alone.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.app.Activity;
import android.content.res.Resources;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StickerStartingThread extends Thread {

    /**
     * Volatile so setRunning(false) from another thread ends the loop at its next check; run also
     * clears it after the last phase.
     */
    private volatile boolean running = true;
    private static final float START_TIME_OF_CURTAIN_RAISED = 0f;
    private static final float DURATION_OF_CURTAIN_RAISED = 200f;
    private static final float END_TIME_OF_CURTAIN_RAISED = 200f;
    private static final float START_TIME_OF_BACKGROUND_COMING_IN = 200f;
    private static final float DURATION_OF_BACKGROUND_COMING_IN = 200f;
    private static final float END_TIME_OF_BACKGROUND_COMING_IN = 400f;
    private static final float START_TIME_OF_BACKGROUND_AND_CURTAIN_PAUSE = 400f;
    private static final float DURATION_OF_PAUSE_BETWEEN_CURTAIN_AND_BACKGROUND = 200f;
    private static final float END_TIME_OF_BACKGROUND_AND_CURTAIN_PAUSE = 600f;
    private static final float START_TIME_OF_HIDDEN_IMAGES_COMING_IN = 600f;
    private static final float DURATION_OF_HIDDEN_IMAGES_COMING_IN = 200f;
    private static final float END_TIME_OF_HIDDEN_IMAGES_COMING_IN = 800f;

    /**
     * Extra pixels beyond an element's height so its start position lies fully past the edge.
     */
    private static final int BUFFER = 60;
    private final StickersPlayArea stickersPlayArea;
    private CurrentScreenResponder currentScreenResponder;
    private GameBoundry gameBoundry;
    private List<StickerPositionedImage> stickerPositionedImages;
    private StickerBoardBackground stickerBoardBackground;
    private List<RecordedStickerPositionedImage> recordedStickerPositionedImages;
    /**
     * Keys of phases already entered, so one-time work in a phase runs on its first pass only.
     */
    private Set<String> phasesRun;
    private List<StickerSideBorder> sideBorders;
    private List<StickerBottomBorder> bottomBorders;
    private Activity activity;
    private long startTimeInMilliseconds;

    public StickerStartingThread(StickersPlayArea stickersPlayArea, List<StickerPositionedImage> stickerPositionedImages,
                                 Activity activity, CurrentScreenResponder currentScreenResponder, GameBoundry gameBoundry,
                                 StickerBoardBackground stickerBoardBackground, List<RecordedStickerPositionedImage> recordedStickerPositionedImages,
                                 List<StickerSideBorder> sideBorders, List<StickerBottomBorder> bottomBorders) {
        this.recordedStickerPositionedImages = recordedStickerPositionedImages;
        this.stickersPlayArea = stickersPlayArea;
        this.stickerPositionedImages = stickerPositionedImages;
        this.activity = activity;
        this.currentScreenResponder = currentScreenResponder;
        this.gameBoundry = gameBoundry;
        this.stickerBoardBackground = stickerBoardBackground;
        this.sideBorders = sideBorders;
        this.bottomBorders = bottomBorders;
    }

    public void setRunning(boolean isRunning) {
        running = isRunning;
    }

    @Override
    public void run() {
        // All phase boundaries are measured from this moment, not from construction.
        startTimeInMilliseconds = System.currentTimeMillis();
        phasesRun = new HashSet<String>();
        while(running) {
            long timeSinceStartInMilliseconds = System.currentTimeMillis() - startTimeInMilliseconds;

            float timeSinceStart = (float) timeSinceStartInMilliseconds;
            if (timeSinceStart < START_TIME_OF_CURTAIN_RAISED) {
                // Program should not reach this point
            } else if  (timeSinceStart < START_TIME_OF_BACKGROUND_COMING_IN) {
                // The key is added on the first pass, so raiseCurtain runs once during the first
                // 200 ms.
                if (!phasesRun.contains("END_TIME_OF_CURTAIN_RAISED")) {
                    phasesRun.add("END_TIME_OF_CURTAIN_RAISED");
                    currentScreenResponder.raiseCurtain();
                }
            } else if  (timeSinceStart < START_TIME_OF_BACKGROUND_AND_CURTAIN_PAUSE) {
                // Only the key is one-time here; the drop below runs on every pass of this window.
                if (!phasesRun.contains("END_TIME_OF_BACKGROUND_COMING_IN")) {
                    phasesRun.add("END_TIME_OF_BACKGROUND_COMING_IN");
                }
                dropInBackground(timeSinceStartInMilliseconds);
            } else if  (timeSinceStart < START_TIME_OF_HIDDEN_IMAGES_COMING_IN) {
                if (!phasesRun.contains("END_TIME_OF_BACKGROUND_AND_CURTAIN_PAUSE")) {
                    phasesRun.add("END_TIME_OF_BACKGROUND_AND_CURTAIN_PAUSE");
                    // Pins the board at exactly 0, because the last drop pass can stop short.
                    // Borders and recorded images are pinned to 0 with it.
                    stickerBoardBackground.setAdjustedY(0);
                    for (StickerSideBorder sideBorder : sideBorders) {
                        sideBorder.setAdjustedY(0);
                    }
                    for (StickerBottomBorder bottomBorder : bottomBorders) {
                        bottomBorder.setAdjustedY(0);
                    }
                    for (RecordedStickerPositionedImage image : recordedStickerPositionedImages) {
                        image.setAdjustedY(0);
                    }
                }
            } else if  (timeSinceStart < END_TIME_OF_HIDDEN_IMAGES_COMING_IN) {
                if (!phasesRun.contains("END_TIME_OF_HIDDEN_IMAGES_COMING_IN")) {
                    phasesRun.add("END_TIME_OF_HIDDEN_IMAGES_COMING_IN");
                }
                walkIn(timeSinceStartInMilliseconds);
            } else  {
                // Runs once: clearing running ends the loop after this pass's sleep.
                adjustJigglerToSmallWiggle();
                running = false;
            }
            ThreadUtil.sleep(5);
        }
    }

    /**
     * Moves the board and everything drawn with it from fully above into place. size is the
     * background height plus BUFFER, and the offset is −(size − size × ease(t)), with t counted
     * from 200 ms. For a 540 px background, size is 600, so t = 0 gives −600. At 300 ms, t = 0.5
     * eases to 1 − 0.5^2.4 ≈ 0.81, giving −(600 − 486) = −114.
     */
    private void dropInBackground(long timeSinceStartInMilliseconds) {
        float timeSinceStartMinusDelay = timeSinceStartInMilliseconds - START_TIME_OF_BACKGROUND_COMING_IN;
        Interpolator decelerateInterpolator = new DecelerateInterpolator(1.2f);
        float percentageComplete = timeSinceStartMinusDelay/(DURATION_OF_BACKGROUND_COMING_IN);
        int size = stickerBoardBackground.getHeight() + BUFFER;
        int adjustedY = -(size - (int) (size* decelerateInterpolator.getInterpolation(percentageComplete)));
        stickerBoardBackground.setAdjustedY(adjustedY);
        for (StickerSideBorder sideBorder : sideBorders) {
            sideBorder.setAdjustedY(adjustedY);
        }
        for (StickerBottomBorder bottomBorder : bottomBorders) {
            bottomBorder.setAdjustedY(adjustedY);
        }
        for (RecordedStickerPositionedImage image : recordedStickerPositionedImages) {
            image.setAdjustedY(adjustedY);
        }
    }

    /**
     * Slides every play sticker from one shared start y up to its own original y over 200 ms; an
     * empty list does nothing. The start is the bottom boundary plus the first sticker's height
     * plus BUFFER, and that one height is used for all stickers. With endY 1000, height 100 and
     * original y 880, the start is 1160. At t = 0.5 the ease 1 − 0.5^2.2 ≈ 0.78 gives (int)(1160 −
     * 280 × 0.78) = 941.
     */
    private void walkIn(long timeSinceStartInMilliseconds) {
        boolean needTimeToCalculateImageSize = !stickerPositionedImages.isEmpty();
        if (needTimeToCalculateImageSize) {
            float timeSinceStartMinusDelay = timeSinceStartInMilliseconds - START_TIME_OF_HIDDEN_IMAGES_COMING_IN;
            Interpolator decelerateInterpolator = new DecelerateInterpolator(1.1f);
            int bufferOffScreen = stickerPositionedImages.get(0).getImageBitmapHeight() + BUFFER;
            int screenBufferOffScreenY = gameBoundry.getEndY() + bufferOffScreen;
            for (StickerPositionedImage imagePosition : stickerPositionedImages) {
                float percentageComplete = timeSinceStartMinusDelay/DURATION_OF_HIDDEN_IMAGES_COMING_IN;
                int startingY = screenBufferOffScreenY;
                int adjustedY = (int) (startingY - (startingY - imagePosition.getOriginalY()) * decelerateInterpolator.getInterpolation(percentageComplete));
                imagePosition.setBitmapY(adjustedY);
            }

        }


    }

    /**
     * Gives each sticker a vertical jiggler with the same 750 ms duration and a jiggle height from
     * resources. Its start delay grows by 100 per list index (0, 100, 200, ...), so the stickers
     * move out of step. Setting activeInPlay here is what lets draw slide released stickers home.
     */
    private void adjustJigglerToSmallWiggle() {
        Resources resources = activity.getResources();
        int jigglerHeight = resources.getDimensionPixelSize(R.dimen.position_adjuster_animation_vertical_jiggler_2);
        int offsetDelay = 0;
        int offsetIncrease = 100;
        long animationDuration = 750l; //milliseconds;
        for(int i = 0; i < stickerPositionedImages.size(); i++) {
            StickerPositionedImage position = stickerPositionedImages.get(i);
            position.setPositionAdjuster(new AnimationVerticalJiggler(animationDuration, offsetDelay, jigglerHeight));
            offsetDelay += offsetIncrease;
            position.setActiveInPlay(true);
        }
    }
}
