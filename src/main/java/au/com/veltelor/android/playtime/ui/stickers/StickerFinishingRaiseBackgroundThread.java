/*
 * Runs the closing animation on its own thread. For 200 ms it lifts the board background, its side
 * and bottom borders, the newly placed sticker and all saved stickers upward by the same
 * decelerating offset. It then waits 300 ms and asks the UI thread to stop the play area and
 * finish the activity. Saved stickers are marked finished first so their own return glide does not
 * pull them back while they are moved. The loop checks the clock about every 5 ms, and setRunning
 * can end it early.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.app.Activity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StickerFinishingRaiseBackgroundThread extends Thread {
    private static final float START_TIME_OF_BACKGROUND_GOING_OUT = 0;
    private static final int BUFFER = 60;
    private static final float DURATION_OF_BACKGROUND_GOING_OUT = 200;
    private static final float END_TIME_OF_BACKGROUND_GOING_OUT = START_TIME_OF_BACKGROUND_GOING_OUT + DURATION_OF_BACKGROUND_GOING_OUT;
    private List<StickerPositionedImage> stickerPositionedImages;
    private List<RecordedStickerPositionedImage> recordedStickerPositionedImages;
    private Activity activity;
    private StickerBoardBackground stickerBoardBackground;
    private List<StickerSideBorder> sideBorders;
    private List<StickerBottomBorder> bottomBorders;
    private StickersPlayArea stickersPlayArea;
    private StickerPositionedImage newStickerPositionedImage;
    /**
     * Volatile so that setRunning(false) from another thread is seen by the loop at its next
     * check.
     */
    private volatile boolean running = true;
    private long startTimeInMilliseconds;
    private Set<String> phasesRun;

    public StickerFinishingRaiseBackgroundThread(List<StickerPositionedImage> stickerPositionedImages,
                                                 Activity activity, StickerBoardBackground stickerBoardBackground,
                                                 List<RecordedStickerPositionedImage> recordedStickerPositionedImages,
                                                 List<StickerSideBorder> sideBorders, List<StickerBottomBorder> bottomBorders,
                                                 StickersPlayArea stickersPlayArea) {
        this.recordedStickerPositionedImages = recordedStickerPositionedImages;
        this.stickerPositionedImages = stickerPositionedImages;
        this.activity = activity;
        this.stickerBoardBackground = stickerBoardBackground;
        this.sideBorders = sideBorders;
        this.bottomBorders = bottomBorders;
        this.stickersPlayArea = stickersPlayArea;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        this.startTimeInMilliseconds = System.currentTimeMillis();
        this.phasesRun = new HashSet<>();

        // Only the first sticker that reached its destination rides up with the board. If none
        // has, only the board, borders and saved stickers move.
        for (StickerPositionedImage stickerPositionedImage : stickerPositionedImages) {
            if (stickerPositionedImage.isReachedDestination()) {
                newStickerPositionedImage = stickerPositionedImage;
                break;
            }
        }

        while (running) {
            long timeMillis = System.currentTimeMillis() - startTimeInMilliseconds;

            if (timeMillis < END_TIME_OF_BACKGROUND_GOING_OUT) {
                // The phase name serves as a once-only guard, so the finished flags are set on the
                // first pass and not on every frame.
                if (!phasesRun.contains("END_TIME_OF_BACKGROUND_GOING_OUT")) {
                    phasesRun.add("END_TIME_OF_BACKGROUND_GOING_OUT");
                    for (RecordedStickerPositionedImage recordedStickerPositionedImage : recordedStickerPositionedImages) {
                        recordedStickerPositionedImage.setFinished(true);
                    }
                }

                raiseBackground(timeMillis);
            } else {
                // Past 200 ms, the last lifted frame stays on screen for 300 ms before the
                // activity closes. Clearing running ends the loop after this pass.
                ThreadUtil.sleep(300);
                running = false;

                // stop and finish are posted to the UI thread because this loop runs on a separate
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickersPlayArea.stop();
                        activity.finish();
                    }
                });
            }

            ThreadUtil.sleep(5);
        }
    }

    private void raiseBackground(long timeMillis) {
        Interpolator timeFrameInterpolator = new DecelerateInterpolator(1.2f);

        float actualTimeFrame = timeMillis - START_TIME_OF_BACKGROUND_GOING_OUT;
        float percentageFrameProgression = actualTimeFrame / DURATION_OF_BACKGROUND_GOING_OUT;
        float timeFrameInterpolatedFrameProgression = timeFrameInterpolator.getInterpolation(percentageFrameProgression);
        // The lift distance is the board height plus 60 px, scaled by DecelerateInterpolator(1.2)
        // of elapsed/200. Example: with height 620 at 100 ms, 0.5 interpolates to about 0.81, so
        // everything rises 680 × 0.81 ≈ 551 px.
        int goeUpBy = (int) ((stickerBoardBackground.getHeight() + BUFFER) * timeFrameInterpolatedFrameProgression);
        stickerBoardBackground.setAdjustedY(-goeUpBy);

        for (StickerBottomBorder bottomBorder : bottomBorders) {
            bottomBorder.setAdjustedY(-goeUpBy);
        }

        for (StickerSideBorder sideBorder : sideBorders) {
            sideBorder.setAdjustedY(-goeUpBy);
        }

        if (newStickerPositionedImage != null) {
            // Both kinds of sticker are set from their originalY rather than their current y, so
            // the offset is never applied twice and they stay aligned with the board.
            newStickerPositionedImage.setBitmapY(newStickerPositionedImage.getOriginalY() - goeUpBy);
        }

        for (RecordedStickerPositionedImage recordedStickerPositionedImage : recordedStickerPositionedImages) {
            recordedStickerPositionedImage.setBitmapY(recordedStickerPositionedImage.getOriginalY() - goeUpBy);
        }
    }

}
