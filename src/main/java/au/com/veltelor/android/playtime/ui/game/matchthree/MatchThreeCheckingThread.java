/*
 * Runs a timed check, on its own thread, of the player's three grid selections against the three
 * left-panel images. One pair is checked in each 500 ms window, and each check marks both images
 * correct or incorrect, plays a sound and passes the result to the selection links. run()
 * busy-polls the time elapsed since it started, and a set of phase names keeps each window's work
 * to a single pass. adjustOrderingIfRequired must run before the loop, because it may swap in
 * reversed lists. After END_TIME it hands control back to the play area and plays either the
 * incorrect animation or the end animation.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.app.Activity;

import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel.MatchThreeLeftPanelConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class MatchThreeCheckingThread extends Thread {

    /**
     * Milliseconds after run() starts: 200 ms idle, then three 500 ms check windows (200–700,
     * 700–1200, 1200–1700), then a pause until 2450.
     */
    private final static float START_TIME = 200;
    private final static float END_TIME_OF_HIGHLIGHT_1 = 700;
    private final static float START_TIME_OF_HIGHLIGHT_2 = END_TIME_OF_HIGHLIGHT_1;
    private final static float END_TIME_OF_HIGHLIGHT_2 = 1200;
    private final static float START_TIME_OF_HIGHLIGHT_3 = END_TIME_OF_HIGHLIGHT_2;
    private final static float END_TIME_OF_HIGHLIGHT_3 = 1700;
    private final static float END_TIME = 2450;

    private final static float DURATION_OF_LINK = 200;

    private final static float START_TIME_OF_HIGHLIGHT_1 = START_TIME;
    private final static float DURATION_OF_EACH_HIGHLIGHT = END_TIME_OF_HIGHLIGHT_1 - START_TIME_OF_HIGHLIGHT_1;
    private final static float DURATION_TO_DWELL_AFTER_ALL_HIGHLIGHTED = END_TIME - END_TIME_OF_HIGHLIGHT_3;


    /**
     * Volatile so that a setRunning(false) call from another thread is seen by the polling loop in
     * run().
     */
    private volatile boolean running = true;

    private final MatchThreePlayArea matchThreePlayArea;
    private final Activity activity;
    private final SoundPoolPlayer soundPoolPlayer;
    private long startTimeInMilliseconds;
    /**
     * Names of the windows already handled. The loop spins many times inside each window, so
     * without this set a pair would be checked and its sound replayed on every pass.
     */
    private Set<String> phasesRun;
    /**
     * A private copy, so reversing it in adjustOrderingIfRequired does not reorder the caller's
     * list.
     */
    private LinkedList<MatchThreeGridSelectedLink> gridSelectedLinks;
    /**
     * Held by reference to the caller's list unless adjustOrderingIfRequired replaces it with a
     * reversed copy.
     */
    private LinkedList<MatchThreeGridPositionedImage> touchedAndAlreadyClicked;
    private MatchThreeLeftPanelConfiguration leftPanelConfiguration;

    public MatchThreeCheckingThread(final MatchThreePlayArea matchThreePlayArea, Activity activity,
                                    LinkedList<MatchThreeGridPositionedImage> touchedAndAlreadyClicked,
                                    MatchThreeLeftPanelConfiguration leftPanelConfiguration,
                                    LinkedList<MatchThreeGridSelectedLink> gridSelectedLinks) {
        this.matchThreePlayArea = matchThreePlayArea;
        this.activity = activity;
        this.touchedAndAlreadyClicked = touchedAndAlreadyClicked;
        this.leftPanelConfiguration = leftPanelConfiguration;
        this.gridSelectedLinks = new LinkedList<>(gridSelectedLinks);

        soundPoolPlayer = new SoundPoolPlayer(activity);
    }

    @Override
    public void run() {
        // Timing counts from thread start, not from construction, so a delay before start() does
        // not shorten the windows.
        startTimeInMilliseconds = System.currentTimeMillis();
        phasesRun = new HashSet<>();

        adjustOrderingIfRequired();

        while (running)
        {
            // There is no sleep, so this is recomputed continuously and each branch below is
            // chosen purely by elapsed time.
            float currentRunningTime = (System.currentTimeMillis() - startTimeInMilliseconds);

            if (currentRunningTime < START_TIME) {
                // Do nothing - waiting for animation to start
            }
            else if (currentRunningTime < END_TIME_OF_HIGHLIGHT_1) {
                if (!phasesRun.contains("END_TIME_OF_HIGHLIGHT_1")) {
                    phasesRun.add("END_TIME_OF_HIGHLIGHT_1");
                    // Indexes 0, 1 and 2 are used across the windows, so both the touched list and
                    // the left-panel images need at least three entries, or get() throws and ends
                    // the thread.
                    checkImage(touchedAndAlreadyClicked.get(0), leftPanelConfiguration.getLeftPanelImages().get(0));
                    gridSelectedLinks.get(0).setCorrectness(touchedAndAlreadyClicked.get(0).getCorrectness());
                }
            }
            else if (currentRunningTime < END_TIME_OF_HIGHLIGHT_2) {
                if (!phasesRun.contains("END_TIME_OF_HIGHLIGHT_2")) {
                    phasesRun.add("END_TIME_OF_HIGHLIGHT_2");
                    checkImage(touchedAndAlreadyClicked.get(1), leftPanelConfiguration.getLeftPanelImages().get(1));
                    gridSelectedLinks.get(1).setCorrectness(touchedAndAlreadyClicked.get(1).getCorrectness());
                }
            }
            else if (currentRunningTime < END_TIME_OF_HIGHLIGHT_3) {
                if (!phasesRun.contains("END_TIME_OF_HIGHLIGHT_3")) {
                    phasesRun.add("END_TIME_OF_HIGHLIGHT_3");
                    checkImage(touchedAndAlreadyClicked.get(2), leftPanelConfiguration.getLeftPanelImages().get(2));
                }
            }
            else if (currentRunningTime < END_TIME) {
                // Do nothing - just pause
            }
            else {
                // Reached once: setting running to false below ends the loop after this pass.
                matchThreePlayArea.setInteractionEnabled(true);

                //ensure we make a copy into a new list, otherwise there are issues with the list being destroyed
                ArrayList<MatchThreeGridPositionedImage> finalTouches = new ArrayList<>(matchThreePlayArea.getTouchedAndAlreadyClicked());

                // Called only after the copy above, so the touches survive for playEndAnimation.
                matchThreePlayArea.resetTouches();

                // Cleared before the outcome check so that the loop exits whether the early return
                // below is taken or not.
                running = false;

                // Any left image left INCORRECT by checkImage gives the incorrect animation. Only
                // when all are CORRECT do the copied touches go to playEndAnimation.
                for(MatchThreeLeftPanelImage leftPanelImage: leftPanelConfiguration.getLeftPanelImages()) {
                    if (MatchingThreeGridPositionedImageCorrectness.INCORRECT == leftPanelImage.getCorrectness()) {
                        matchThreePlayArea.playIncorrectAnimation();
                        return;
                    }
                }

                matchThreePlayArea.playEndAnimation(finalTouches);
            }
        }
    }

    /**
     * Reverses a copy of the touches and keeps it only if every reversed entry holds the same grid
     * image reference as the left image at that index. For example, left A,B,C with touched C,B,A
     * reverses to A,B,C, which matches, so the touches and links are swapped. Touched A,B,C
     * reverses to C,B,A and is kept as is unless A and C are the same object. An empty touch list
     * leaves the flag true, but reversing empty lists changes nothing.
     */
    private void adjustOrderingIfRequired() {
        LinkedList<MatchThreeGridPositionedImage> localTouched = new LinkedList<>(touchedAndAlreadyClicked);
        Collections.reverse(localTouched);

        boolean needToAdjustOrdering = true;

        for (int i=0; i< localTouched.size(); i++) {
            MatchThreeGridPositionedImage touchedImage = localTouched.get(i);
            MatchThreeLeftPanelImage leftPanelImage = leftPanelConfiguration.getLeftPanelImages().get(i);

            if (leftPanelImage.getGridImage() != touchedImage.getGridImage()) {
                needToAdjustOrdering = false;
                break;
            }
        }

        if (needToAdjustOrdering) {
            touchedAndAlreadyClicked = localTouched;
            Collections.reverse(gridSelectedLinks);
        }
    }

    /**
     * Compares grid images by reference. Both the touched and the left image get the same
     * correctness value, which run() later reads from the left images.
     */
    private void checkImage(MatchThreeGridPositionedImage touchedImage, MatchThreeLeftPanelImage leftImage) {
        if (leftImage.getGridImage() == touchedImage.getGridImage()) {

            touchedImage.setCorrectness(MatchingThreeGridPositionedImageCorrectness.CORRECT);
            leftImage.setCorrectness(MatchingThreeGridPositionedImageCorrectness.CORRECT);

            soundPoolPlayer.playCorrectChoice();
        }
        else {
            touchedImage.setCorrectness(MatchingThreeGridPositionedImageCorrectness.INCORRECT);
            leftImage.setCorrectness(MatchingThreeGridPositionedImageCorrectness.INCORRECT);

            soundPoolPlayer.playInCorrectChoice();
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
