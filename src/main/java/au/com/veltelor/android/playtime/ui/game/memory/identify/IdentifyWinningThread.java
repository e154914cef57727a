/*
 * Runs the end-of-round celebration for the identify memory game on its own thread, checking the
 * clock about every 5 ms and picking a phase from the elapsed time. The right panel slides out
 * with a celebration sound (0–400 ms), spotlights grow one after another (400–1600 ms), then the
 * images jiggle as if walking and move to their finishing points with the lights on (1600–3200
 * ms). Setup that must happen once per phase is guarded by phase names held in a set. After 3200
 * ms it stops all sounds and asks the screen responder for the next screen; ending early through
 * setRunning(false) skips that hand-over.
 */
package au.com.veltelor.android.playtime.ui.game.memory.identify;

import android.app.Activity;
import android.view.animation.AccelerateInterpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.memory.HiddenMemoryPositionImage;
import au.com.veltelor.android.playtime.ui.game.memory.HiddenMemorySpotlightPositionImage;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenMemoryInitializer;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class IdentifyWinningThread extends Thread {

        private static final float START_TIME = 0;
        /**
         * Phase boundaries are cumulative milliseconds from the start of run(): 400, then 1600,
         * then 3200.
         */
        private static final float END_TIME_OF_RIGHT_PANEL_SLIDING_OUT = 400;
        private static final float END_TIME_OF_SPOTLIGHT_EXPANDING = END_TIME_OF_RIGHT_PANEL_SLIDING_OUT +
                        1200;
        private static final float END_TIME_OF_IMAGES_WALKING_OUT = END_TIME_OF_SPOTLIGHT_EXPANDING + 1600;
        private static final float END_TIME = END_TIME_OF_IMAGES_WALKING_OUT;
        /**
         * Each later spotlight in the shuffled order starts growing 150 ms after the one before
         * it.
         */
        private static final float SPOTLIGHT_OFFSET_IN_MILLISECONDS = 150;

        private static final float START_TIME_OF_RIGHT_PANEL_SLIDING_OUT = START_TIME;
        private static final float START_TIME_OF_SPOTLIGHT_EXPANDING = END_TIME_OF_RIGHT_PANEL_SLIDING_OUT;
        private static final float DURATION_OF_SPOTLIGHT_EXPANDING = END_TIME_OF_SPOTLIGHT_EXPANDING -
                        START_TIME_OF_SPOTLIGHT_EXPANDING;
        private static final float START_TIME_OF_IMAGES_WALKING_OUT = END_TIME_OF_SPOTLIGHT_EXPANDING;
        /**
         * The walk-out lasts 1600 ms in total, and each image's own walk is shortened by its start
         * offset.
         */
        private static final float DURATION_OF_HIDDEN_IMAGES_WALKING_OUT = END_TIME_OF_IMAGES_WALKING_OUT -
                        START_TIME_OF_IMAGES_WALKING_OUT;
        private static final float DURATION_OF_RIGHT_PANEL_SLIDING_OUT = END_TIME_OF_RIGHT_PANEL_SLIDING_OUT -
                        START_TIME_OF_RIGHT_PANEL_SLIDING_OUT;

        /**
         * Upper bound of the factor passed to each spotlight image; the interpolated value climbs
         * from 0 toward 40.
         */
        private static final float MAX_SPOTLIGHT_EXPANSION_FACTOR = 40;

        private final List<HiddenMemorySpotlightPositionImage> spotlightPositionImages;
        /**
         * A separate copy, so it can be shuffled for the expansion sequence while
         * spotlightPositionImages keeps the index pairing with positionImages that the walk-out
         * relies on.
         */
        private final List<HiddenMemorySpotlightPositionImage> spotlightExpansionOrder;
        private List<HiddenMemoryPositionImage> positionImages;
        private Activity activity;

        private CurrentGameScreenMemoryInitializer initializer;
        /**
         * Names of the phases whose one-time setup has already run; a new set is created each time
         * run() starts.
         */
        private Set<String> phasesRun;

        private long startTimeInMilliseconds;

        /**
         * Volatile so that a setRunning call from another thread is seen by the loop at its next
         * check.
         */
        private volatile boolean running = true;
        private CurrentScreenResponder currentScreenResponder;

        private final SoundPoolPlayer soundPoolPlayer;
        private IdentifyPlayArea identifyPlayArea;

        public IdentifyWinningThread(IdentifyPlayArea identifyPlayArea, List<HiddenMemoryPositionImage> positionImages, List<HiddenMemorySpotlightPositionImage> spotlightPositionImages,
                                     Activity activity,
                                     CurrentScreenResponder currentScreenResponder,
                                     CurrentGameScreenMemoryInitializer initializer) {
                // Each thread builds its own sound player, and stopAll is called on it only when
                // the animation reaches its end.
                this.soundPoolPlayer = new SoundPoolPlayer(activity);
                this.currentScreenResponder = currentScreenResponder;
                this.identifyPlayArea = identifyPlayArea;
                this.initializer = initializer;
                this.spotlightPositionImages = new ArrayList<>(spotlightPositionImages);
                this.spotlightExpansionOrder = new ArrayList<>(spotlightPositionImages);

                // the copy kept here stays in order; only the given list is shuffled
                this.positionImages = new ArrayList<>(positionImages);
                Collections.shuffle(positionImages, new Random(RandomNumberUtil.getRandomNumber()));

                this.activity = activity;
        }

        @Override
        public void run() {
                // Elapsed time is measured from here, not from construction, so the phases start
                // when the thread actually runs.
                startTimeInMilliseconds = System.currentTimeMillis();
                phasesRun = new HashSet<>();
                while (running) {
                        long timer = System.currentTimeMillis() - startTimeInMilliseconds;
                        if (timer < START_TIME) {
                                // nothing to draw yet
                        } else if (timer < END_TIME_OF_RIGHT_PANEL_SLIDING_OUT) {
                                // The set check makes exitRightPanel and the celebration sound
                                // happen once, on the first pass inside this window.
                                if (!phasesRun.contains("END_TIME_OF_RIGHT_PANEL_SLIDING_OUT")) {
                                        phasesRun.add("END_TIME_OF_RIGHT_PANEL_SLIDING_OUT");
                                        initializer.exitRightPanel();
                                        soundPoolPlayer.playCelebration();
                                }
                                // right panel initialized to slide out now
                        } else if (timer < END_TIME_OF_SPOTLIGHT_EXPANDING) {
                                // Shuffling on the first pass of this phase gives a fresh random
                                // spotlight order before any spotlight has grown.
                                if (!phasesRun.contains("END_TIME_OF_SPOTLIGHT_EXPANDING")) {
                                        phasesRun.add("END_TIME_OF_SPOTLIGHT_EXPANDING");
                                        // just as spotlight is about to expand,
                                        // re-shuffle
                                        Collections.shuffle(spotlightExpansionOrder, new Random(RandomNumberUtil.getRandomNumber()));
                                }
                                // Called on every pass of the phase so each spotlight's size keeps
                                // following the clock.
                                expandSpotlight(timer);
                        } else if (timer < END_TIME_OF_IMAGES_WALKING_OUT) {

                                if (!phasesRun.contains("END_TIME_OF_IMAGES_WALKING_OUT")) {
                                        phasesRun.add("END_TIME_OF_IMAGES_WALKING_OUT");
                                        // The walking jiggle, the lights and the running sound all
                                        // start together, once, as the walk-out begins.
                                        adjustJigglerToMakeItLookLikeWalking();
                                        identifyPlayArea.lightsOn();
                                        soundPoolPlayer.playRunningOut();
                                }
                                // Called on every pass so that positions follow the clock.
                                walkOffAllRemainingImages(timer);
                        } else {
                                // animation now over, hand over to the
                                // next screen
                                soundPoolPlayer.stopAll();
                                running = false;
                                currentScreenResponder.nextScreen();
                                return;
                        }
                        // The short sleep stops the loop from spinning, so each animation step is
                        // about 5 ms plus the work done in the pass.
                        ThreadUtil.sleep(5);
                }
        }

        /**
         * Moves each image in a straight line from its final point to its finishing point, and
         * moves the spotlight at the same index to the same spot, so spotlightPositionImages must
         * have at least as many entries as positionImages. Progress is the elapsed walk-out time
         * divided by that image's own duration, which is 1600 ms minus its start offset.
         */
        private void walkOffAllRemainingImages(long timer) {
                // Milliseconds since the walk-out began; this is 0 when the timer reads 1600.
                float timerAdjustedForWalkOut = timer - START_TIME_OF_IMAGES_WALKING_OUT;

                // add a little delay as each image starts walking out
                // sequentially
                final int spacingBetweenImagesStartingOut = 200;
                // startingTime grows by 200 only after an image that is still moving, so an
                // image's duration depends on how many earlier images are still walking on this
                // pass.
                int startingTime = 0;
                for (int i = 0; i < positionImages.size(); i++) {
                        HiddenMemoryPositionImage numberPositionImage = positionImages.get(i);
                        HiddenMemorySpotlightPositionImage spotlightPositionImage = spotlightPositionImages.get(i);
                        // Example: the first image gets 1600 ms and the second 1400 ms; 700 ms
                        // into the walk-out they are 700/1600 = 0.4375 and 700/1400 = 0.5 of the
                        // way along.
                        float durationOfWalkingOutForThisImage = DURATION_OF_HIDDEN_IMAGES_WALKING_OUT - startingTime;
                        // Past its duration the image is no longer moved and gets a vertical
                        // jiggler instead, so it bobs wherever the last walking pass left it.
                        if (timerAdjustedForWalkOut > durationOfWalkingOutForThisImage) {
                                final int adjustNumberOfPixelsTall = activity.getResources().getDimensionPixelSize(R.dimen.position_adjuster_animation_vertical_jiggler_2);
                                // stop movement, leave in final resting place,
                                // just adjust up and down to wave goodbye
                                numberPositionImage.setPositionAdjuster(new AnimationVerticalJiggler(
                                                750L, startingTime,
                                                adjustNumberOfPixelsTall));
                        } else {
                                float walkOutProgress = timerAdjustedForWalkOut / durationOfWalkingOutForThisImage;
                                // walk off parade, now moving to final resting
                                // place outside of area
                                int startX = numberPositionImage.getFinalX();
                                int startY = numberPositionImage.getFinalY();
                                int endX = numberPositionImage.getFinishingX();
                                int endY = numberPositionImage.getFinishingY();
                                int diffX = endX - startX;
                                int diffY = endY - startY;

                                // Linear interpolation between the two points; the int cast
                                // truncates toward zero.
                                int xTimerValue = (int) (startX + diffX * walkOutProgress);
                                int yTimerValue = (int) (startY + diffY * walkOutProgress);

                                numberPositionImage.setBitmapX(xTimerValue);
                                numberPositionImage.setBitmapY(yTimerValue);
                                // The spotlight is given the same coordinates as its image, so the
                                // light stays on it as it walks.
                                spotlightPositionImage.setBitmapX(xTimerValue);
                                spotlightPositionImage.setBitmapY(yTimerValue);

                                startingTime += spacingBetweenImagesStartingOut;
                        }
                }
        }

        /**
         * Grows each spotlight in shuffled order, and the spotlight at position i starts 400 +
         * 150·i ms after run() began. Its progress is its own elapsed time divided by 1600 −
         * 150·i, passed through an accelerate curve with factor 0.7 (t^1.4) and scaled by 40.
         * Example at timer 1000: the first spotlight is at 600/1600 = 0.375 and the second at
         * 450/1450 ≈ 0.31.
         */
        private void expandSpotlight(long timer) {
                AccelerateInterpolator interpolator = new AccelerateInterpolator(0.7f);
                int index = 0;
                for (HiddenMemorySpotlightPositionImage image : spotlightExpansionOrder) {
                        float offsetTimer = timer - START_TIME_OF_SPOTLIGHT_EXPANDING - index * SPOTLIGHT_OFFSET_IN_MILLISECONDS;
                        // Start times rise with position, so once one spotlight has not started,
                        // none of the later ones have either, and returning skips them all.
                        if (offsetTimer < 0) {
                                // not started on spotlights yet
                                return;
                        }
                        // need an offset value for the timer, so spotlights don't
                        // all start and finish at same time
                        // so each new spotlight that pops up activates a little
                        // bit later than previous
                        float timePercentage = offsetTimer
                                        / (END_TIME_OF_SPOTLIGHT_EXPANDING - index * SPOTLIGHT_OFFSET_IN_MILLISECONDS);
                        image.expandSpotlight(MAX_SPOTLIGHT_EXPANSION_FACTOR * interpolator.getInterpolation(timePercentage));
                        index++;
                }
        }

        /**
         * Gives every image a walking jiggle that starts 100 ms later than the previous image's,
         * following positionImages order, so the steps are staggered rather than in unison.
         */
        private void adjustJigglerToMakeItLookLikeWalking() {
                int delay = 0;
                final int delayOfGoodBye = 100;
                for (HiddenMemoryPositionImage positionImage : positionImages) {
                        positionImage.setPositionAdjuster(AnimationVerticalJiggler.forWalking(activity, delay));
                        delay += delayOfGoodBye;
                }
        }

        /**
         * Setting false ends the loop after its current pass. A false set before run() begins is
         * kept, so the loop does not run at all.
         */
        public void setRunning(boolean running) {
                this.running = running;
        }

}
