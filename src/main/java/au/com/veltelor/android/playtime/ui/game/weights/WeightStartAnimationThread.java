/*
 * Plays the opening sequence of the weights game on its own thread, polling wall-clock time in a
 * loop and picking a phase from the elapsed milliseconds. Slots stay hidden for 300 ms, visible
 * images drop from above the screen for 800 ms, the left panel slides in from the right for 250
 * ms, and the empty slots fade in for 500 ms. Each phase changes the shared WeightScale, left area
 * and panel images; WeightScale.draw reads the intro flag and intro arm Y set here. After 1850 ms
 * it activates everything, starts the jiggle on the visible images, enables interaction on the
 * play area and exits.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import android.app.Activity;
import android.view.animation.AnticipateOvershootInterpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeightStartAnimationThread extends Thread {

    /**
     * Phase boundaries in milliseconds from the start of run, each chained from the previous end:
     * 300, 1100, 1350 and 1850.
     */
    private static final float START_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN = 300;
    private static final float END_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN = START_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN + 800;
    private static final float START_TIME_OF_SLIDE_IN_LEFT_PANEL = END_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN;
    private static final float END_TIME_OF_SLIDE_IN_LEFT_PANEL = START_TIME_OF_SLIDE_IN_LEFT_PANEL + 250;
    private static final float START_TIME_OF_FADE_IN_EMPTY_BOXES = END_TIME_OF_SLIDE_IN_LEFT_PANEL;
    private static final float END_TIME_OF_FADE_IN_EMPTY_BOXES = START_TIME_OF_FADE_IN_EMPTY_BOXES + 500;
    private static final float END_TIME_OF_EVERNTHHING = END_TIME_OF_FADE_IN_EMPTY_BOXES;
    private static final float DURATION_OF_VISIBLE_IMAGES_DROPPING_DOWN = END_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN - START_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN;

    private static final float DURATION_OF_SLIDE_IN_LEFT_PANEL = END_TIME_OF_SLIDE_IN_LEFT_PANEL - START_TIME_OF_SLIDE_IN_LEFT_PANEL;

    private static final float DURATION_OF_FADE_IN_EMPTY_BOXES = END_TIME_OF_FADE_IN_EMPTY_BOXES - START_TIME_OF_FADE_IN_EMPTY_BOXES;

    private final Activity activity;
    private CurrentScreenResponder currentScreenResponder;
    private WeightScale weightScale;
    private int truHeight;
    private WeightLeftArea weightLeftArea;
    private List<WeightLeftPanelPositionedImage> leftPanelImages;

    /**
     * Volatile so that a setRunning call from another thread is seen by the loop.
     */
    private volatile boolean running = true;
    private long startTimeInMilliseconds;

    /**
     * Names of phases whose one-time entry work has already run; run creates it fresh.
     */
    private Set<String> phasesRun;

    private int finalLeftScaleY;
    private int truWidth;

    private final SoundPoolPlayer soundPoolPlayer;
    private final WeightPlayArea weightPlayArea;

    public WeightStartAnimationThread(Activity activity, WeightPlayArea weightPlayArea,
                                      CurrentScreenResponder currentScreenResponder,
                                      WeightScale weightScale,
                                      int truHeight,
                                      WeightLeftArea weightLeftArea,
                                      List<WeightLeftPanelPositionedImage> leftPanelImages,
                                      int truWidth) {
        this.activity = activity;
        this.currentScreenResponder = currentScreenResponder;
        this.weightScale = weightScale;
        this.truHeight = truHeight;
        this.weightLeftArea = weightLeftArea;
        this.leftPanelImages = leftPanelImages;
        this.truWidth = truWidth;
        soundPoolPlayer =  new SoundPoolPlayer(activity);
        this.weightPlayArea = weightPlayArea;
    }

    @Override
    public void run() {
        // Timing is measured from when the thread starts running, not from construction.
        startTimeInMilliseconds = System.currentTimeMillis();
        phasesRun = new HashSet<>();
        while (running) {
            //Calculate the amount of time that has passed
            long currentTime = System.currentTimeMillis();
            long timeSinceStart = currentTime - startTimeInMilliseconds;
            float elapsed = timeSinceStart;

            //Start of festivites
            if (elapsed < START_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN) {
                // This only records the phase; the hiding below repeats on every pass.
                if (!phasesRun.contains("START_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN")) {
                    phasesRun.add("START_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN");
                }
                // Slots stay invisible and inactive until the fade phase.
                for (WeightEmptyScalePositionImage e : weightScale.getEmptyRow1Images()) {
                    e.setAlpha(0);
                    e.setActive(false);
                }
                for (WeightEmptyScalePositionImage e : weightScale.getEmptyRow2Images()) {
                    e.setAlpha(0);
                    e.setActive(false);
                }
                // Keeps draw on the intro arm Y while the images fall.
                weightScale.setIntro(true);
            }
            //The bitmaps start to drop down from top of screen
            else if ( elapsed < END_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN) {
                if (!phasesRun.contains("END_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN")) {
                    phasesRun.add("END_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN");
                    finalLeftScaleY = weightScale.calculateLeftScaleY();
                }
                // Runs on every pass of this phase, recomputing positions from the current time.
                dropInImages(timeSinceStart);
            }
            //The left panel and buttons are slid in
            else if (elapsed < END_TIME_OF_SLIDE_IN_LEFT_PANEL ) {
                zoomInLeftArea(timeSinceStart);
            }
            else if (elapsed < END_TIME_OF_FADE_IN_EMPTY_BOXES) {
                // The fade phase's entry work runs only once.
                if (!phasesRun.contains("END_TIME_OF_FADE_IN_EMPTY_BOXES")) {
                    phasesRun.add("END_TIME_OF_FADE_IN_EMPTY_BOXES");
                    // The last slide frame can stop short of the end, so the panel and its images
                    // snap to their original X here.
                    weightLeftArea.setLeftX(weightLeftArea.getOriginalLeftX());
                    for (WeightLeftPanelPositionedImage left : leftPanelImages) {
                        left.setImageBitmapX(left.getOriginalImageBitmapX());
                    }
                    // Hands the arm back to weight-based positioning and ends intro mode for the
                    // images and panel.
                    weightScale.setIntro(false);
                    for (WeightVisibleScalePositionImage visible : weightScale.getVisibleRow1Images()) {
                        visible.setIntro(false);
                    }
                    for (WeightVisibleScalePositionImage visible  : weightScale.getVisibleRow2Images()) {
                        visible.setIntro(false);
                    }
                    for (WeightLeftPanelPositionedImage left : leftPanelImages) {
                        left.setStarting(false);
                    }
                }
                fadeInEmptyBoxes(timeSinceStart);
            }
            else if (elapsed > END_TIME_OF_EVERNTHHING) {
                for (WeightEmptyScalePositionImage e : weightScale.getEmptyRow1Images()) {
                    e.setActive(true);
                }
                for (WeightEmptyScalePositionImage e : weightScale.getEmptyRow2Images()) {
                    e.setActive(true);
                }
                // Offsets grow by 100 per image and carry on from row 1 into row 2: three row-1
                // images get 0, 100 and 200, and the first row-2 image gets 300.
                int jiggleOffset = 0;
                int swayAmount = activity.getResources().getDimensionPixelSize(R.dimen.position_adjuster_animation_vertical_jiggler_1);
                for (WeightVisibleScalePositionImage v : weightScale.getVisibleRow1Images()) {
                    v.setPositionAdjuster(new AnimationVerticalJiggler(750,jiggleOffset,swayAmount));
                    jiggleOffset+=100;
                }
                for (WeightVisibleScalePositionImage v : weightScale.getVisibleRow2Images()) {
                    v.setPositionAdjuster(new AnimationVerticalJiggler(750,jiggleOffset,swayAmount));
                    jiggleOffset+=100;
                }
                // Interaction is enabled only here, so a thread stopped early through setRunning
                // never enables it.
                running = false;
                weightPlayArea.enableinteraction();
                break;
            }

        }
    }

    private void fadeInEmptyBoxes(long timeSinceStart) {
        float percentage = timeSinceStart - (float)START_TIME_OF_FADE_IN_EMPTY_BOXES;
        // Fraction of the 500 ms fade: 200 ms into it gives 0.4 and an alpha of 102.
        float percentageOfTimeThatHasPassed = percentage / (float)DURATION_OF_FADE_IN_EMPTY_BOXES;
        for (WeightEmptyScalePositionImage e : weightScale.getEmptyRow1Images()) {
            int alpha = (int)(255 * percentageOfTimeThatHasPassed);
            e.setAlpha(alpha);
            e.setActive(true);
        }
        for (WeightEmptyScalePositionImage e : weightScale.getEmptyRow2Images()) {
            int alpha = (int)(255 * percentageOfTimeThatHasPassed);
            e.setAlpha(alpha);
            e.setActive(true);
        }
    }

    private void dropInImages(long timeSinceStart) {
        //Rows 1 Visible images
        long timeSinceDroppingStart = timeSinceStart - (long)START_TIME_OF_VISIBLE_IMAGES_DROPPING_DOWN;
        // Fraction of the 800 ms drop, running from 0 to just under 1.
        float percentageOfTimeThatHasPassed = timeSinceDroppingStart/(float)DURATION_OF_VISIBLE_IMAGES_DROPPING_DOWN;
        //Apply bounce animation
        float bounceAnimationPercentage = new AnticipateOvershootInterpolator().getInterpolation(percentageOfTimeThatHasPassed);
        for (WeightVisibleScalePositionImage visible : weightScale.getVisibleRow1Images()) {
            int visible1YPos = weightScale.calculateVisiblePositionYFor(visible);
            // Each image starts one truHeight above its target, so the difference is always
            // truHeight: truHeight 1000, target 206 and an eased 0.5 put the image at -794 + 500 =
            // -294.
            int scaleYStartPoint = - truHeight + visible1YPos;
            int difference = visible1YPos - scaleYStartPoint;
            float currentYPosOfTheImage = scaleYStartPoint + difference * bounceAnimationPercentage;
            visible.setIntroBitmapY((int) currentYPosOfTheImage);
            float sitePointY = visible.getIntroHalfBitmapY();
            // The rest Y was fixed in addRow1Image from the level arm; when the overshoot carries
            // the image below it, the arm drops by the same amount: level 200, rest 106 and
            // current 126 put the arm at 220.
            if (currentYPosOfTheImage > sitePointY) {
                float diffBetweenSitePointAndCurrentY = currentYPosOfTheImage - sitePointY;
                float heightOfScaleArms = weightScale.getYPositionOfEvenScale();
                float currentPointOfLeftScale = heightOfScaleArms + diffBetweenSitePointAndCurrentY;
                // Every row-1 image past its rest point overwrites this, so the last such image in
                // the list sets the arm.
                weightScale.setIntroLeftScaleY((int)currentPointOfLeftScale);
            }
            visible.setIntro(true);
            visible.setActive(true);
        }
        //Rows 2 Visible images
        for (WeightVisibleScalePositionImage visible : weightScale.getVisibleRow2Images()) {
            // Row 2 falls toward its stacked position and does not move the arm.
            int visible2YPos = weightScale.calculateVisiblePositionYForRow2(visible);
            int scaleYStartPoint = - truHeight + visible2YPos;
            int difference = visible2YPos - scaleYStartPoint;
            float currentYPosOfTheImage = scaleYStartPoint + difference * bounceAnimationPercentage;
            visible.setIntroBitmapY((int) currentYPosOfTheImage);
            visible.setIntro(true);
            visible.setActive(true);
        }
    }

    private void zoomInLeftArea(long timeSinceStart) {
        // Calculate the left boundary of the left panel image + buttons
        int leftXBoundary = weightLeftArea.getOriginalLeftX();
        // The panel starts its own width plus 10 px to the right of its original X.
        int offscreenXDistance = weightLeftArea.getWidth() + 10;
        long timeSinceDroppingStart = timeSinceStart - (long)START_TIME_OF_SLIDE_IN_LEFT_PANEL;
        float percentageOfTimeThatHasPassed = timeSinceDroppingStart/(float)DURATION_OF_SLIDE_IN_LEFT_PANEL;
        float distanceToCover = offscreenXDistance  * percentageOfTimeThatHasPassed;
        // Linear slide: a width of 300 gives a 310 offset, so halfway through the 250 ms the panel
        // sits 155 right of its original X.
        float currentLeftXOfTheImage =  leftXBoundary + offscreenXDistance - distanceToCover;
        weightLeftArea.setLeftX((int) currentLeftXOfTheImage);
        //Make the left panel active
        weightLeftArea.setActive(true);

        //Apply same effect to the left panel images and make them active
        for (WeightLeftPanelPositionedImage left : leftPanelImages) {
            // Panel images move by the same offset, so they travel with the panel.
            currentLeftXOfTheImage =  left.getOriginalImageBitmapX() + offscreenXDistance - distanceToCover;
            left.setImageBitmapX((int) currentLeftXOfTheImage);
            left.setActive(true);
        }
    }

    /**
     * The loop checks this only between passes; stopping it skips the remaining phases, including
     * the final activation.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
}
