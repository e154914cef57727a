/*
 * Plays the sequence that follows a wrong tap on a right-panel image, on its own worker thread. It
 * flashes the tapped view on the UI thread and disables the panel buttons. It then moves the panel
 * out and lights each hidden position image with its matching spotlight image in random order.
 * After a pause it switches them all off in a new random order and brings the panel back. Between
 * stages the thread checks the volatile running flag, which stopGracefully clears from another
 * thread, so a stop ends the sequence early and leaves the panel out.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.game.memory.HiddenMemoryPositionImage;
import au.com.veltelor.android.playtime.ui.game.memory.HiddenMemorySpotlightPositionImage;
import au.com.veltelor.android.playtime.ui.game.memory.RightPanelGameImage;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class IncorrectRightPanelImageTappedThread extends Thread {

    private Activity activity;
    /**
     * Volatile so that a write from stopGracefully on another thread is seen both by this worker
     * and by the posted UI runnable.
     */
    private volatile boolean running = true;
    private final SoundPoolPlayer soundPoolPlayer;
    private View buttonTapped;
    private CurrentGameScreenMemoryInitializer initializer;
    private final List<HiddenMemoryPositionImage> positionImages;
    private final List<HiddenMemorySpotlightPositionImage> spotlightPositionImages;

    public IncorrectRightPanelImageTappedThread(Activity activity,
                                                CurrentGameScreenMemoryInitializer initializer,
                                                View buttonTapped,
                                                List<HiddenMemoryPositionImage> positionImages,
                                                List<HiddenMemorySpotlightPositionImage> spotlightPositionImages) {
        // Each sequence creates its own sound player from the activity, and it is used only on the
        // worker thread for the click sounds.
        this.soundPoolPlayer = new SoundPoolPlayer(activity);
        this.activity = activity;
        this.initializer = initializer;
        this.buttonTapped = buttonTapped;
        this.positionImages = positionImages;
        this.spotlightPositionImages = spotlightPositionImages;
    }

    @Override
    public void run() {
        // The flag starts true at construction, so a stop requested before the thread starts is kept.

        // Flash the image that was tapped.
        activity.runOnUiThread(new Runnable() {

            // Runs later on the UI thread while the worker carries on, so it checks the flag again
            // itself.
            public void run() {
                // Verify the running flag.
                if (!running) {
                    return;
                }
                initializer.disableRightPanelButtons();
                Animation incorrectTapAnimation = AnimationUtils.loadAnimation(activity, R.anim.wrong_panel_image_tapped);
                // Clearing first makes the flash start from the beginning even if an earlier flash
                // is still running on the same view.
                buttonTapped.clearAnimation();
                buttonTapped.startAnimation(incorrectTapAnimation);
            }
        });

        // Verify the running flag.
        if (!running) {
            // The flash is only posted, not awaited; the one-second sleep below is what gives it
            // time to play before the panel moves.
            return;
        }

        // Pause before moving the panel.
        ThreadUtil.sleep(1000);

        // Verify the running flag.
        if (!running) {
            return;
        }

        // The 600 ms sleep after this call leaves time for the panel to move out before the lights
        // start.
        initializer.exitRightPanel();
        ThreadUtil.sleep(600);

        // Verify the running flag.
        if (!running) {
            return;
        }



        // Pairs each non-spotlight position image with the first spotlight image whose game image
        // is the same object, compared by reference; the spotlight half stays null when nothing
        // matches.
        List<HiddenImageCache> positionAndSpotlightImages = new ArrayList<HiddenImageCache>();
        for (HiddenMemoryPositionImage image : positionImages) {
            if (image.isSpotlight()) {
                continue;
            }
            RightPanelGameImage gameImage = image.getGameImage();
            HiddenMemorySpotlightPositionImage spotlightImage = null;
            for (HiddenMemorySpotlightPositionImage spotlightPositionImage : spotlightPositionImages) {
                if (spotlightPositionImage.getGameImage() == gameImage) {
                    spotlightImage = spotlightPositionImage;
                    break;
                }
            }
            positionAndSpotlightImages.add(new HiddenImageCache(image, spotlightImage));
        }
        // Seeding a new Random from RandomNumberUtil gives a different lighting order on each
        // call.
        Collections.shuffle(positionAndSpotlightImages, new Random(RandomNumberUtil.getRandomNumber()));

        // Loop through all the images making them glow.
        for (HiddenImageCache positionAndSpotlightPositionImage : positionAndSpotlightImages) {
            // Verify the running flag.
            if (!running) {
                return;
            }

            // Each pair clicks, lights both images and waits 200 ms, so five pairs take about one
            // second.
            soundPoolPlayer.playLightSwitchOn();
            positionAndSpotlightPositionImage.hiddenMemoryPositionImage.spotlight();
            positionAndSpotlightPositionImage.spotlightPositionImage.spotlight();
            ThreadUtil.sleep(200);
        }

        // Sleep for a second for each position image, at most four seconds.
        long sleepTime = positionImages.size() * 1000;
        ThreadUtil.sleep(sleepTime > 4000 ? 4000 : sleepTime);

        // Verify the running flag.
        if (!running) {
            return;
        }

        // Another loop to make the images turn off.
        positionAndSpotlightImages = new ArrayList<HiddenImageCache>();
        // Unlike the first pass, this one does not skip images that report isSpotlight, so every
        // position image is switched off.
        for (HiddenMemoryPositionImage image : positionImages) {
            RightPanelGameImage gameImage = image.getGameImage();
            HiddenMemorySpotlightPositionImage spotlightImage = null;
            for (HiddenMemorySpotlightPositionImage spotlightPositionImage : spotlightPositionImages) {
                if (spotlightPositionImage.getGameImage() == gameImage) {
                    spotlightImage = spotlightPositionImage;
                    break;
                }
            }
            positionAndSpotlightImages.add(new HiddenImageCache(image, spotlightImage));
        }
        Collections.shuffle(positionAndSpotlightImages, new Random(RandomNumberUtil.getRandomNumber()));

        // Loop through all the images.
        for (HiddenImageCache positionAndSpotlightPositionImage : positionAndSpotlightImages) {
            // Verify the running flag.
            if (!running) {
                return;
            }

            // Switching off runs at 100 ms per pair, twice as fast as switching on.
            soundPoolPlayer.playLightSwitchOff();
            positionAndSpotlightPositionImage.hiddenMemoryPositionImage.unSpotlight();
            positionAndSpotlightPositionImage.spotlightPositionImage.unSpotlight();
            ThreadUtil.sleep(100);
        }

        // Verify the running flag.
        if (!running) {
            return;
        }

        // This is reached only if no stop was requested at any check.
        initializer.bringInRightPanel();
    }

    /**
     * This only clears the flag and does not interrupt the thread, so a sleep that is already
     * running finishes before the next check ends the sequence.
     */
    public void stopGracefully() {
        this.running = false;
    }

    /**
     * Holds a position image and its spotlight partner so that one loop step switches both
     * together.
     */
    private class HiddenImageCache {

        private final HiddenMemoryPositionImage hiddenMemoryPositionImage;
        private final HiddenMemorySpotlightPositionImage spotlightPositionImage;

        private HiddenImageCache(HiddenMemoryPositionImage hiddenMemoryPositionImage, HiddenMemorySpotlightPositionImage spotlightPositionImage) {
            this.hiddenMemoryPositionImage = hiddenMemoryPositionImage;
            this.spotlightPositionImage = spotlightPositionImage;
        }
    }
}
