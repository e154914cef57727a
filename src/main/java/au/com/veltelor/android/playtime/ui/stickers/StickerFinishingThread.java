/*
 * Drives the step after a sticker is chosen, on its own thread. It takes every sticker out of
 * play, lets 200 ms pass, then for 200 ms slides stickers that did not reach a destination down
 * below the game area while keeping the one that did. At 400 ms it starts saving that sticker's
 * position as fractions of the board's right and bottom edges, calls stickerChosenContinue once
 * and ends. setRunning can stop it early.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.app.Activity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import au.com.veltelor.android.playtime.domain.stickers.RecordedSticker;
import au.com.veltelor.android.playtime.domain.stickers.StickerService;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StickerFinishingThread extends Thread {
    private static final float START_TIME_OF_EVERYTHING = 0;
    private static final int BUFFER = 60;
    private static final float DURATION_OF_HIDDEN_IMAGES_GOING_OUT = 200;
    private static final float DURATION_OF_CURTAIN_RAISED = 200;
    private final List<StickerSideBorder> sideBorders;

    private List<StickerPositionedImage> stickerPositionedImages;
    private CurrentScreenResponder currentScreenResponder;
    private GameBoundry gameBoundry;
    private StickerPositionedImage newStickerPositionedImage;
    private Activity activity;
    private StickerBoardBackground stickerBoardBackground;
    private volatile boolean running = true;
    private long startTimeInMilliseconds;
    private Set<String> phasesRun;

    public StickerFinishingThread(StickersPlayArea stickersPlayArea,
                                  List<StickerPositionedImage> stickerPositionedImages,
                                  Activity activity,
                                  CurrentScreenResponder currentScreenResponder,
                                  GameBoundry gameBoundry,
                                  StickerBoardBackground stickerBoardBackground,
                                  List<RecordedStickerPositionedImage> recordedStickerPositionedImages,
                                  List<StickerSideBorder> sideBorders) {
        this.stickerPositionedImages = stickerPositionedImages;
        this.activity = activity;
        this.currentScreenResponder = currentScreenResponder;
        this.gameBoundry = gameBoundry;
        this.stickerBoardBackground = stickerBoardBackground;
        this.sideBorders = sideBorders;
    }

    /**
     * END_TIME_OF_CURTAIN_RAISED and START_TIME_OF_HIDDEN_IMAGES_GOING_OUT are both 200 ms and
     * this is 400 ms. That splits the run into an idle 200 ms, a 200 ms slide and a final save
     * step.
     */
    private static final float END_TIME_OF_HIDDEN_IMAGES_GOING_OUT
            = START_TIME_OF_EVERYTHING + DURATION_OF_CURTAIN_RAISED + DURATION_OF_HIDDEN_IMAGES_GOING_OUT;
    private static final float START_TIME_OF_HIDDEN_IMAGES_GOING_OUT
            = START_TIME_OF_EVERYTHING + DURATION_OF_CURTAIN_RAISED;
    private static final float END_TIME_OF_CURTAIN_RAISED
            = START_TIME_OF_EVERYTHING + DURATION_OF_CURTAIN_RAISED;

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        this.startTimeInMilliseconds = System.currentTimeMillis();
        this.phasesRun = new HashSet<String>();

        for (StickerPositionedImage stickerPositionedImage : stickerPositionedImages) {
            // Done before the timeline starts, so no sticker is still in play when walkOut begins
            // writing y positions.
            stickerPositionedImage.setActiveInPlay(false);
            stickerPositionedImage.setPositionAdjuster(new DoNothingPositionAdjuster());
        }

        while (running) {
            float timeMillis = System.currentTimeMillis() - startTimeInMilliseconds;

            if (timeMillis < START_TIME_OF_EVERYTHING) {

            } else if (timeMillis < END_TIME_OF_CURTAIN_RAISED) {
                if (!phasesRun.contains("END_TIME_OF_CURTAIN_RAISED")) {
                }
            } else if (timeMillis < END_TIME_OF_HIDDEN_IMAGES_GOING_OUT) {
                if (!phasesRun.contains("END_TIME_OF_BACKGROUND_COMING_IN")) {
                    phasesRun.add("END_TIME_OF_BACKGROUND_COMING_IN");
                }

                walkOut(timeMillis);
            } else {
                // The phase set guards this so the save and the continue callback happen once.
                // running is cleared in the same pass, so the loop ends right after.
                if (!phasesRun.contains("SAVE_STICKER")) {
                    phasesRun.add("SAVE_STICKER");

                    saveNewSticker();

                    // Called straight after the save thread is started, without waiting for the
                    // save to complete.
                    currentScreenResponder.stickerChosenContinue();
                }
                running = false;
            }

            ThreadUtil.sleep(5);
        }
    }

    private void saveNewSticker() {
        // Saving runs on its own thread so the animation loop is not held up.
        // newStickerPositionedImage is set only in walkOut, so nothing is saved unless a
        // destination sticker was seen there.
        if (newStickerPositionedImage == null) {
            return;
        }
        new Thread() {
            public void run() {
                StickerService stickerService = new StickerService(activity);
                RecordedSticker recordedSticker = new RecordedSticker();
                recordedSticker.setStickerAddedAt(new Date());
                // The x fraction is the current x divided by the board's right edge, e.g. 300 over
                // 1200 gives 0.25. The y fraction uses originalY, which walkOut set to the
                // sticker's landed y, over the board's bottom edge.
                float xPositionRatio = (float) newStickerPositionedImage.getBitmapX() /
                        stickerBoardBackground.getMaxX();
                float yPositionRatio = (float) newStickerPositionedImage.getOriginalY() /
                        stickerBoardBackground.getMaxY();
                recordedSticker.setxPositionPercentage(xPositionRatio);
                recordedSticker.setyPositionPercentage(yPositionRatio);
                recordedSticker.setStickerType(newStickerPositionedImage.getStickerType());
                stickerService.add(recordedSticker);
            }
        }.start();
    }


    private void walkOut(float timeMillis) {
        if (stickerPositionedImages.isEmpty()) {
            return;
        }

        float actualTimeFrame = (timeMillis - START_TIME_OF_HIDDEN_IMAGES_GOING_OUT);
        Interpolator timeFrameInterpolator = new DecelerateInterpolator(1.1f);
        float timeFrameInterpolatedFrameProgression =
                timeFrameInterpolator.getInterpolation(actualTimeFrame / DURATION_OF_HIDDEN_IMAGES_GOING_OUT);
        // Target y below the game area: its end y plus the first sticker's height plus 60 px, e.g.
        // 1000 + 100 + 60 = 1160. The first sticker's height is used for every sticker.
        int maxY = gameBoundry.getEndY() + stickerPositionedImages.get(0).getImageBitmapHeight() + BUFFER;

        for (StickerPositionedImage stickerPositionedImage : stickerPositionedImages) {
            if (stickerPositionedImage.isReachedDestination()) {
                // If several stickers reached a destination, the last one in the list is kept for
                // saving. Its originalY is refreshed from its current y on every frame, so later
                // steps use the position where it landed.
                newStickerPositionedImage = stickerPositionedImage;

                newStickerPositionedImage.setOriginalY(newStickerPositionedImage.getBitmapY());
            } else {
                int currentYPosition = stickerPositionedImage.getOriginalY();
                // Each other sticker moves from its originalY toward maxY by
                // DecelerateInterpolator(1.1) of (elapsed - 200)/200. At 300 ms the factor is
                // about 0.78, so a sticker starting at 500 with maxY 1160 sits near 500 + 660 ×
                // 0.78 ≈ 1016.
                stickerPositionedImage.setBitmapY(
                        (int) (currentYPosition + (maxY - currentYPosition) * timeFrameInterpolatedFrameProgression));
            }
        }
    }

}
